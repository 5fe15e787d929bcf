/*
 * Holds the single charset used to write and read the journal.
 */
package app.diskcache;

import java.nio.charset.Charset;

public final class Util {
  /** The journal's charset. */
  public static final Charset CHARSET = Charset.forName("US-ASCII");

  private Util() {}
}
