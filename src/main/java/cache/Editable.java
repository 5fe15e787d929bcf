/*
 * Two-step edit: write the whole dirty file first, then commit it.
 */
package cache;

import java.io.File;
import java.io.IOException;

/** An edit of one cache value: the caller writes the dirty file, then commits it. */
public interface Editable {
  File getDirtyFile();

  void commit() throws IOException;
}
