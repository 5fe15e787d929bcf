/*
 * Keeps a size-bounded set of cached files and logs every change in an append-only journal. A
 * finished edit moves each dirty file onto its clean file, adds the length difference to size and
 * appends a CLEAN or REMOVE line. trimToSize then deletes least recently used idle entries until
 * size fits. Dropped and superseded lines raise redundantOpCount; once journalRebuildRequired
 * holds, rebuildJournal rewrites the journal from lruEntries. Every mutation locks the cache
 * instance and needs journalWriter open.
 */
package app.diskcache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A cache of files in one directory, bounded by the sum of their lengths. The journal holds one
 * line per operation: "CLEAN key length...", "DIRTY key" (an edit in progress) or "REMOVE key".
 */
public final class DiskLruCache {
  public final File directory;
  /**
   * Number of files per entry; indexes 0 to valueCount - 1 address cleanFiles, dirtyFiles and
   * lengths.
   */
  public final int valueCount;
  /**
   * Byte limit enforced by trimToSize; size can exceed it until trimToSize runs.
   */
  public final long maxSize;
  /** Sum of the lengths of the published files. */
  public long size;
  /** Null once the cache is closed. */
  public Writer journalWriter;
  /** Journal lines that the live entries no longer need. */
  public int redundantOpCount;
  /** Entries in access order: the first is the least recently used. Commits put entries here. */
  public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

  /** Opens the cache in the directory, creating it, and appends to its journal. */
  public DiskLruCache(File directory, int valueCount, long maxSize) throws IOException {
    this.directory = directory;
    this.valueCount = valueCount;
    this.maxSize = maxSize;
    directory.mkdirs();
    // Appending keeps earlier journal lines, while lruEntries and size start empty; nothing here
    // reads the journal back.
    journalWriter = openJournal(new File(directory, "journal"), true);
  }

  private static Writer openJournal(File file, boolean append) throws IOException {
    // The writer is buffered, so lines reach the file only on flush or close.
    return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), Util.CHARSET));
  }

  /** Drops least recently used entries that are not being edited while size exceeds maxSize. */
  public synchronized void trimToSize() throws IOException {
    Iterator<Entry> entries = lruEntries.values().iterator();
    // The walk starts at the least recently used entry. Example with maxSize 10 and three 4-byte
    // entries a, b, c, where a is being edited: size is 12, a is skipped, b is removed, and size 8
    // ends the loop.
    while (size > maxSize && entries.hasNext()) {
      Entry entry = entries.next();
      if (entry.currentEditor != null) {
        continue;
      }
      // Removing through the iterator avoids a ConcurrentModificationException during the walk.
      entries.remove();
      for (int i = 0; i < valueCount; i++) {
        entry.cleanFiles[i].delete();
        size -= entry.lengths[i];
        entry.lengths[i] = 0;
      }
      redundantOpCount++;
      journalWriter.write("REMOVE " + entry.key + '\n');
    }
    journalWriter.flush();
  }

  /** True once the redundant lines are at least 2000 and outnumber the live entries. */
  public synchronized boolean journalRebuildRequired() {
    // Example: 2000 redundant lines with 1500 entries gives true; 2000 with 2500 entries, or 1999
    // with any count, gives false.
    return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
  }

  /** Writes one line per live entry to journal.tmp, then renames it over the journal. */
  public synchronized void rebuildJournal() throws IOException {
    if (journalWriter != null) {
      // Closed first so buffered lines are on disk and no writer holds the old journal during the
      // rename.
      journalWriter.close();
    }
    File tmp = new File(directory, "journal.tmp");
    Writer writer = openJournal(tmp, false);
    try {
      for (Entry entry : lruEntries.values()) {
        // An entry under edit has no settled lengths, so it is logged as DIRTY. The map's access
        // order is kept, so the least recently used entry comes first.
        writer.write(entry.currentEditor != null ? "DIRTY " + entry.key + '\n'
            : "CLEAN " + entry.key + entry.joinLengths() + '\n');
      }
    } finally {
      // Closing in finally releases the file even when a write throws, and the rename is then
      // never reached.
      writer.close();
    }
    File journal = new File(directory, "journal");
    // The old journal is replaced only after the new one is fully written.
    if (!tmp.renameTo(journal)) {
      throw new IOException("Cannot rename " + tmp + " to " + journal);
    }
    journalWriter = openJournal(journal, true);
  }

  /**
   * Ends the editor's edit. On success its dirty files become the clean ones; a new entry is
   * published only if each of its values was written. Otherwise the dirty files are deleted and a
   * new entry is dropped.
   */
  public static void completeEdit(DiskLruCache cache, Editor editor, boolean success)
      throws IOException {
    // Locks the same monitor as the synchronized instance methods, so an edit cannot complete
    // during a trim or rebuild.
    synchronized (cache) {
      Entry entry = (Entry) editor.entry;
      // Only the entry's current editor may finish; a replaced editor gets IllegalStateException
      // and nothing changes.
      if (entry.currentEditor != editor) {
        throw new IllegalStateException();
      }
      boolean[] written = (boolean[]) editor.written;
      // success stays true only if every flag in written is set and its dirty file exists; a null
      // written array skips this check.
      for (int i = 0; success && written != null && i < written.length; i++) {
        success = written[i] && entry.dirtyFiles[i].exists();
      }
      for (int i = 0; i < cache.valueCount; i++) {
        File dirty = entry.dirtyFiles[i];
        // Example: a value with lengths[i] 5 whose new file is 8 bytes adds 3 to size and stores
        // 8.
        if (success && dirty.exists()) {
          File clean = entry.cleanFiles[i];
          // The old clean file goes first so the rename does not meet an existing target.
          clean.delete();
          if (!dirty.renameTo(clean)) {
            throw new IOException("Cannot rename " + dirty + " to " + clean);
          }
          cache.size += clean.length() - entry.lengths[i];
          entry.lengths[i] = clean.length();
        } else {
          dirty.delete();
        }
      }
      entry.currentEditor = null;
      cache.redundantOpCount++;
      // An entry that is already readable stays published after a failed edit, keeping its
      // previous files. A new entry needs success, or it is removed and logged as REMOVE.
      if (entry.readable || success) {
        entry.readable = true;
        cache.lruEntries.put(entry.key, entry);
        cache.journalWriter.write("CLEAN " + entry.key + entry.joinLengths() + '\n');
      } else {
        cache.lruEntries.remove(entry.key);
        cache.journalWriter.write("REMOVE " + entry.key + '\n');
      }
      cache.journalWriter.flush();
    }
  }
}
