/*
 * Checks PropertyLoader.load against a real temporary file and against a path that does not exist.
 */
package COM.elrolix.ioutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyLoaderTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void loadsPropertiesFromFile() throws IOException {
    File file = tmp.newFile("app.properties");
    // The spaces around "=" in "name = ioutil" must not end up in the key or value read back.
    Files.write(file.toPath(), "name = ioutil\nsize=3\n".getBytes("ISO-8859-1"));
    Properties properties = PropertyLoader.load(file.getPath());
    assertEquals(2, properties.size());
    assertEquals("ioutil", properties.getProperty("name"));
  }

  @Test
  public void missingFileGivesEmptyProperties() {
    // There is no throws clause here, so load must report a missing file by returning empty
    // Properties, not by a checked exception.
    assertTrue(PropertyLoader.load(new File(tmp.getRoot(), "missing.properties").getPath()).isEmpty());
  }
}
