/*
 * Returns the bytes of several streams one after another, as if they were one stream. Each stream
 * is closed once it runs out, and it can optionally be followed by a single newline.
 */
package COM.elrolix.ioutil;

import java.io.IOException;
import java.io.InputStream;

public class MergedInputStream extends InputStream {
  private int currentStream;

  private InputStream[] streams;

  private boolean newLineBetweenStreams;

  public MergedInputStream(InputStream[] streams, boolean newLineBetweenStreams) {
    this.streams = streams;
    this.currentStream = 0;
    this.newLineBetweenStreams = newLineBetweenStreams;
  }

  @Override
  public int read() throws IOException {
    int val = -1;
    // The read in the condition only happens while streams remain and no value is held yet. With
    // the flag set, streams "ab" and "c" give a, b, \n, c, \n, then -1, because the '\n' ends the
    // loop.
    while ((this.currentStream < this.streams.length) && (val < 0)
        && ((val = this.streams[this.currentStream].read()) < 0)) {
      this.streams[this.currentStream].close();
      this.currentStream++;
      if (this.newLineBetweenStreams) {
        val = '\n';
      }
    }
    return val;
  }

  @Override
  public void close() throws IOException {
    for (int i = 0; i < this.streams.length; i++) {
      this.streams[i].close();
    }
  }
}
