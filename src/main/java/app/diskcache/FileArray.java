package app.diskcache;

import java.io.File;

/**
 * Holds an array of files.
 */
public final class FileArray {

  /**
   * The array is stored as passed, not copied, so changes through either reference are shared.
   */
  public final File[] files;

  public FileArray(File[] files) {
    this.files = files;
  }


}
