/*
 * Exposes a Reader as an InputStream, one read call per character.
 */
package COM.elrolix.ioutil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class ReaderInputStream extends InputStream {
  private Reader reader;

  public ReaderInputStream(Reader r) {
    this.reader = r;
  }

  @Override
  public int read() throws IOException {
    // Returns the character code unchanged, so values above 255 can occur, and -1 at end.
    return this.reader.read();
  }

  @Override
  public void close() throws IOException {
    this.reader.close();
  }
}
