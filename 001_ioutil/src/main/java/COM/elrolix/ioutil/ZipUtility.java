/*
 * Writes files and directory trees into zip archives with UTF-8 entry names, either into a new
 * file or into a caller's stream. Both public methods set up the archive stream the same way and
 * hand each input to zipToStream. zipToStream recurses through directories and builds each entry
 * name from its parent's path.
 */
package COM.elrolix.ioutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public class ZipUtility {
  public ZipUtility() {
  }

  public static void zipIt(File input, File output) throws IOException {
    try (ZipArchiveOutputStream zout = new ZipArchiveOutputStream(new FileOutputStream(output))) {
      // These three settings store names as UTF-8, set the language encoding flag, and always add
      // Unicode extra fields for tools that ignore that flag.
      zout.setEncoding("UTF-8");
      zout.setUseLanguageEncodingFlag(true);
      zout.setCreateUnicodeExtraFields(ZipArchiveOutputStream.UnicodeExtraFieldPolicy.ALWAYS);
      handleFileType(input, zout);
      // Finishing writes the archive's central directory; without it the output is not a readable
      // zip.
      zout.finish();
    }
  }

  public static void zipFilesToOutputStream(List<File> inputFiles, OutputStream outputStream) throws IOException {
    try (ZipArchiveOutputStream zout = new ZipArchiveOutputStream(outputStream)) {
      zout.setEncoding("UTF-8");
      zout.setUseLanguageEncodingFlag(true);
      zout.setCreateUnicodeExtraFields(ZipArchiveOutputStream.UnicodeExtraFieldPolicy.ALWAYS);
      for (File inputFile : inputFiles) {
        zipToStream(inputFile, zout, "");
      }
      zout.finish();
    }
  }

  private static void zipToStream(File input, ZipArchiveOutputStream zoutStream, String parent) throws IOException {
    if (input.isDirectory()) {
      // The name ends with a separator so the entry is treated as a directory. For example, parent
      // "a/" and directory "b" give "a/b/", which then becomes the prefix for the children.
      String folderName = parent + input.getName() + File.separator;
      // Zip entry names use '/' on every platform.
      folderName = folderName.replace('\\', '/');
      ZipArchiveEntry entry = new ZipArchiveEntry(folderName);
      zoutStream.putArchiveEntry(entry);
      zoutStream.closeArchiveEntry();
      File[] list = input.listFiles();
      // listFiles returns null when the directory can't be listed, and that case is handled as an
      // empty directory.
      for (File child : list != null ? list : new File[0]) {
        zipToStream(child, zoutStream, folderName);
      }
    } else {
      String fileName = parent + input.getName();
      ZipArchiveEntry entry = new ZipArchiveEntry(fileName);
      // The size is known before writing because it comes from the file's length on disk.
      entry.setSize(input.length());
      zoutStream.putArchiveEntry(entry);

      try (FileInputStream fin = new FileInputStream(input)) {
        byte[] buffer = new byte[1024];

        int numBytes;
        // The loop copies 1024-byte chunks until read returns -1 at the end of the file.
        while ((numBytes = fin.read(buffer)) >= 0) {
          zoutStream.write(buffer, 0, numBytes);
        }

        zoutStream.flush();
        zoutStream.closeArchiveEntry();
      }
    }
  }

  /**
   * A single file becomes one entry at the archive root, and a directory gets no entry of its own.
   */
  private static void handleFileType(File inputFile, ZipArchiveOutputStream zout) throws IOException {
    // a directory's children are placed at the archive root
    if (!inputFile.isDirectory()) {
      zipToStream(inputFile, zout, "");
    } else {
      for (File child : java.util.Optional
          .ofNullable(inputFile.listFiles())
          .orElse(new File[] {})) {
        zipToStream(child, zout, "");
      }
    }
  }
}
