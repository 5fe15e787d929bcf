/*
 * Accumulates the bytes of one line for its LineReader and decodes them with that reader's
 * charset.
 */
package app.diskcache;

import java.io.ByteArrayOutputStream;

/** Collects a line of a {@link LineReader} that spans buffer refills. */
public final class LineBuffer extends ByteArrayOutputStream {
  public final LineReader reader;

  public LineBuffer(LineReader reader, int capacity) {
    super(capacity);
    this.reader = reader;
  }

  /** Decodes the line with the reader's charset, without one trailing '\r'. */
  @Override public String toString() {
    // Example: bytes "CLEAN a 1\r" with count 10 decode to "CLEAN a 1".
    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
    return new String(buf, 0, length, reader.charset);
  }
}
