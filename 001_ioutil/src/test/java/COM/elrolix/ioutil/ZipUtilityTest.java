/*
 * Checks ZipUtility's archives by reading them back with ZipInputStream into a sorted map of entry
 * names to contents. Each test starts from a fresh folder "in" holding a.txt, sub/b.txt and
 * sub/é.txt, so both nested folders and a non-ASCII name are covered.
 */
package COM.elrolix.ioutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilityTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File folder;

  @Before
  public void makeFolder() throws IOException {
    folder = tmp.newFolder("in");
    tmp.newFolder("in", "sub");
    write(new File(folder, "a.txt"), "hi");
    write(new File(folder, "sub/b.txt"), "yo");
    write(new File(folder, "sub/é.txt"), "ü");
  }

  static File write(File file, String text) throws IOException {
    return Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8)).toFile();
  }

  /** Entry names and contents, read as ISO-8859-1 unless the UTF-8 flag is set. */
  static Map<String, String> entries(InputStream in) throws IOException {
    // The TreeMap sorts entries by name, so the map's toString can be compared in a fixed order
    // whatever order the archive holds.
    Map<String, String> entries = new TreeMap<>();
    try (ZipInputStream zin = new ZipInputStream(in, StandardCharsets.ISO_8859_1)) {
      for (ZipEntry entry; (entry = zin.getNextEntry()) != null;) {
        // 0x7075 heads the Unicode path extra field
        assertEquals(0x7075, entry.getExtra()[0] | entry.getExtra()[1] << 8);
        // Reading zin here consumes only the current entry's data, decoded as UTF-8 to match how
        // write stored it.
        entries.put(entry.getName(), IOUtils.toString(zin, StandardCharsets.UTF_8));
      }
    }
    return entries;
  }

  @Test
  public void zipItStoresSingleFile() throws IOException {
    File zip = new File(tmp.getRoot(), "one.zip");
    ZipUtility.zipIt(new File(folder, "a.txt"), zip);
    assertEquals("{a.txt=hi}", entries(new FileInputStream(zip)).toString());
  }

  @Test
  public void zipItPutsFolderChildrenAtRoot() throws IOException {
    File zip = new File(tmp.getRoot(), "folder.zip");
    ZipUtility.zipIt(folder, zip);
    // Zipping a folder leaves out the folder's own name, and the subfolder appears as its own
    // entry "sub/" with empty content.
    assertEquals("{a.txt=hi, sub/=, sub/b.txt=yo, sub/é.txt=ü}", entries(new FileInputStream(zip)).toString());
  }

  @Test
  public void zipFilesToOutputStreamKeepsFolderNameAndClosesStream() throws IOException {
    boolean[] closed = {false};
    // Overrides close only to record the call, and toByteArray still works after it.
    ByteArrayOutputStream out = new ByteArrayOutputStream() {
      @Override
      public void close() {
        closed[0] = true;
      }
    };
    File file = write(tmp.newFile("x.txt"), "x");
    ZipUtility.zipFilesToOutputStream(Arrays.asList(folder, file), out);
    assertTrue(closed[0]);
    // Given a list, a folder keeps its own name as a prefix, unlike with zipIt, while the plain
    // file sits at the root.
    assertEquals("{in/=, in/a.txt=hi, in/sub/=, in/sub/b.txt=yo, in/sub/é.txt=ü, x.txt=x}",
        entries(new ByteArrayInputStream(out.toByteArray())).toString());
  }
}
