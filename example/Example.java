import java.io.File;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import COM.elrolix.ioutil.ZipUtility;

/** Zips the file or folder named first into the archive named second, then lists its entries. */
public class Example {
  public static void main(String[] args) throws Exception {
    ZipUtility.zipIt(new File(args[0]), new File(args[1]));
    try (ZipFile zip = new ZipFile(args[1])) {
      for (ZipEntry entry : Collections.list(zip.entries())) {
        System.out.println(entry.getName() + "  " + entry.getSize() + " bytes");
      }
    }
  }
}
