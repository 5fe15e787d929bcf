/*
 * Background job that, under the cache's lock, trims the cache to size and rebuilds the journal
 * when it is due, then resets the redundant-operation count.
 */
package app.diskcache;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class JournalTrimTask implements Callable<Void> {
  public final DiskLruCache cache;

  public JournalTrimTask(DiskLruCache cache) {
    this.cache = cache;
  }

  @Override
  public Void call() throws IOException {
    synchronized (cache) {
      // A null writer means the cache is closed, so there is nothing to do.
      if (cache.journalWriter == null) {
        return null;
      }
      cache.trimToSize();
      if (cache.journalRebuildRequired()) {
        cache.rebuildJournal();
        cache.redundantOpCount = 0;
      }
      return null;
    }
  }
}
