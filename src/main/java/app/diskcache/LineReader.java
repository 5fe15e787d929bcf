package app.diskcache;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A buffered line reader. Reads are synchronized on the underlying stream.
 */
public final class LineReader implements Closeable {
  /** Size of the read buffer in bytes. */
  public static final int MIN_BUFFER_SIZE = 8 * 1024; // 8 KiB.
  /** Extra capacity reserved for the rest of a line that spans buffer refills. */
  public static final int LINE_LENGTH = 80;
  /** Bytes stream to read data from. */
  public final InputStream stream;
  /** Buffer for buffering. */
  public byte[] buffer;
  /** Buffer position (index of the next byte to read). */
  public int pos;
  /** Buffer end (index of the last read byte + 1). */
  public int end;
  /** Charset used to decode lines. */
  public final Charset charset;

  /**
   * Creates a new LineReader with the given charset.
   *
   * @param in input source
   * @param encoding character encoding.
   * @throws IllegalArgumentException if encoding is not supported
   */
  public LineReader(FileInputStream in, Charset encoding) {
      // Null is rejected before equals is called on it.
      if(encoding == null) {
          throw new NullPointerException();
      }
      // Only Util.CHARSET is accepted. Any other charset fails here rather than when a line is
      // decoded.
      if(!encoding.equals(Util.CHARSET)) {
          throw new IllegalArgumentException("Unsupported encoding");
      }

    stream = in;
    charset = encoding;
    buffer = new byte[MIN_BUFFER_SIZE];
  }

  /**
   * Reads the next line.
   *
   * @return a string containing the contents of the line, not including any
   * line-termination characters.
   * @throws EOFException if the end of the input stream is reached.
   * @throws IOException if an I/O error occurs.
   */
  public String readLine() throws IOException {
    synchronized (stream) {
      // A null buffer marks the reader as closed.
      if (buffer == null) {
        throw new IOException("LineReader is closed");
      }

      // Read more bytes in the buffer
      if (pos >= end) {
        int bytesAvailable = buffer.length;
        int actualBytes = stream.read(buffer, 0, bytesAvailable);
        if (actualBytes == -1) {
          throw new EOFException();
        }
        pos = 0;
        end = actualBytes;
      }

      // Try to read the line directly from the buffer.
      int i = pos;
      // Fast path: the whole line, including its '\n', is already buffered.
      for (; i != end; ++i) {
        //Checking for an occurrence of '\n'
        if (buffer[i] == '\n') {
          // Drop a '\r' directly before the '\n'
          int bufferEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
          String result = new String(buffer, pos, bufferEnd - pos, charset.name());
          // Skip past the '\n'
          pos = i + 1;
          return result;
        }
      }

      // The line continues past the buffered bytes: collect it across refills
      int lineMaxLength = end - pos + LINE_LENGTH;
      LineBuffer out = new LineBuffer(this, lineMaxLength);
      while (true) {
        // Getting bytes from previous buffering
        int bytesAvailable = end - pos;
        out.write(buffer, pos, bytesAvailable);
        // Mark the buffer as consumed
        end = -1;
        int capacity = buffer.length;
        // Refill the buffer
        int actualBytes = stream.read(buffer, 0, capacity);
        if (actualBytes == -1) {
          // If input ends mid-line, the partial line is dropped and an EOFException is thrown
          // instead. A final line without '\n' is never returned.
          throw new EOFException();
        }

        pos = 0;
        end = actualBytes;
        // If no '\n' is found, the loop copies the whole buffer and refills again.
        for (int i1 = pos; i1 != end; ++i1) {
          if (buffer[i1] == '\n') {
            if (i1 != pos) {
              // Getting bytes up to '\n' from this line
              out.write(buffer, pos, i1 - pos);
            }
            // Setting buffer position on the next line
            pos = i1 + 1;
            return out.toString();
          }
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws IOException if an I/O error occurs.
   */
  @Override public void close() throws IOException {
    synchronized (stream) {
      // Closing twice is harmless. The stream is closed only once.
      if (buffer != null) {
        buffer = null;
        stream.close();
      }
    }
  }

}
