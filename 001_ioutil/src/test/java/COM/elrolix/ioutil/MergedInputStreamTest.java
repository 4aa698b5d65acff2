/*
 * Checks MergedInputStream by reading its sources to the end with IOUtils and by counting how
 * often each source gets closed.
 */
package COM.elrolix.ioutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class MergedInputStreamTest {
  /**
   * Counts close calls rather than releasing anything, so a test can see whether and how often the
   * merged stream closed this source.
   */
  static class ClosingStream extends ByteArrayInputStream {
    int closed;

    ClosingStream(String text) {
      super(text.getBytes());
    }

    @Override
    public void close() {
      this.closed++;
    }
  }

  @Test
  public void readsStreamsInTurnClosingEachUsedUp() throws IOException {
    // The empty middle source checks that a stream with no bytes is passed over but still closed
    // exactly once.
    ClosingStream[] streams = {new ClosingStream("ab"), new ClosingStream(""), new ClosingStream("c")};
    MergedInputStream merged = new MergedInputStream(streams, false);
    assertEquals("abc", IOUtils.toString(merged, StandardCharsets.UTF_8));
    assertArrayEquals(new int[] {1, 1, 1}, new int[] {streams[0].closed, streams[1].closed, streams[2].closed});
  }

  @Test
  public void newLineStandsAfterEachStreamTheLastToo() throws IOException {
    InputStream[] streams = {new ClosingStream("ab"), new ClosingStream("c")};
    // With the flag true, a newline follows every source: "ab" gives "ab\n", then "c" gives "c\n".
    assertEquals("ab\nc\n", IOUtils.toString(new MergedInputStream(streams, true), StandardCharsets.UTF_8));
  }

  @Test
  public void closeClosesEveryStream() throws IOException {
    ClosingStream[] streams = {new ClosingStream("ab"), new ClosingStream("c")};
    new MergedInputStream(streams, false).close();
    assertArrayEquals(new int[] {1, 1}, new int[] {streams[0].closed, streams[1].closed});
  }
}
