/*
 * Edits a single DiskLruCache entry. getDirtyFile hands out the entry's temporary file for value 0
 * while holding the cache lock, and commit passes this editor to completeEdit as a success.
 */
package app.diskcache;

import java.io.File;
import java.io.IOException;

import cache.Editable;

public final class Editor implements Editable {
  public boolean committed;
  public Object cache;
  public Object entry;
  public Object written;

  public Editor(DiskLruCache cache, Entry entry) {
    this.cache = cache;
    this.entry = entry;
    // Written flags are kept only for entries that have never been published; for readable entries
    // the array is null.
    this.written = (entry.readable) ? null : new boolean[cache.valueCount];
  }

  public File getDirtyFile() {
    synchronized ((DiskLruCache) cache) {
      Entry entry = (Entry) this.entry;
      // Rejects a stale editor whose entry has since been given to another edit or already
      // finished.
      if (entry.currentEditor != this) {
        throw new IllegalStateException();
      }
      if (!entry.readable) {
        ((boolean[]) written)[0] = true;
      }
      File dirtyFile = entry.dirtyFiles[0];
      ((DiskLruCache) cache).directory.mkdirs();
      return dirtyFile;
    }
  }

  /** Completes this edit successfully, publishing the written file. */
  public void commit() throws IOException {
    DiskLruCache.completeEdit((DiskLruCache) cache, this, true);
  }

  public Editor() {}
}
