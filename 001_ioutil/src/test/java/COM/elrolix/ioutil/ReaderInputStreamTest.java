/*
 * Checks that ReaderInputStream hands out a reader's chars one per read and closes the reader
 * along with itself.
 */
package COM.elrolix.ioutil;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class ReaderInputStreamTest {
  @Test
  public void givesEachCharThenMinusOne() throws IOException {
    ReaderInputStream in = new ReaderInputStream(new StringReader("aé"));
    assertEquals('a', in.read());
    // 'é' comes back as its char value, not as UTF-8 bytes.
    assertEquals('é', in.read());
    assertEquals(-1, in.read());
  }

  @Test(expected = IOException.class)
  public void closeClosesTheReader() throws IOException {
    StringReader reader = new StringReader("a");
    new ReaderInputStream(reader).close();
    // A closed StringReader throws IOException here, which is what the expected exception relies
    // on.
    reader.read();
  }
}
