package app.diskcache;

import java.io.File;

public final class Entry {
  public final String key;

  /** Lengths of this entry's files. */
  public final long[] lengths;
  public final File[] cleanFiles;
  public final File[] dirtyFiles;

  /** True if this entry has ever been published. */
  public boolean readable;

  /** The ongoing edit or null if this entry is not being edited. */
  public Editor currentEditor;

  public final DiskLruCache cache;

  public Entry(DiskLruCache cache,String key) {
    this.cache = cache;
    this.key = key;
    lengths = new long[cache.valueCount];
    cleanFiles = new File[cache.valueCount];
    dirtyFiles = new File[cache.valueCount];

    // Files are named key.index and key.index.tmp. For key "abc" and two values this gives abc.0,
    // abc.0.tmp, abc.1 and abc.1.tmp.
    StringBuilder fileBuilder = new StringBuilder(key).append('.');
    int truncateTo = fileBuilder.length();
    for (int i = 0; i < cache.valueCount; i++) {
      fileBuilder.append(i);
      cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
      fileBuilder.append(".tmp");
      dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
      // Cuts the builder back to "key." so the next index starts fresh.
      fileBuilder.setLength(truncateTo);
    }
  }

  /** Returns the lengths as decimal numbers, each preceded by a space. */
  public String joinLengths() {
    // For lengths {10, 200} this returns " 10 200". With no values it returns an empty string.
    StringBuilder result = new StringBuilder();
    for (long size : lengths) {
      result.append(' ').append(size);
    }
    return result.toString();
  }

}
