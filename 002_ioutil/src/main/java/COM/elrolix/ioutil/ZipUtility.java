/*
 * Writes ZIP archives of files and directory trees using Commons Compress. Both public methods set
 * up UTF-8 entry names with Unicode extra fields, then hand each file to zipToStream, which
 * recurses into directories and builds each entry name from a parent prefix. zipIt on a directory
 * stores only its contents at the archive root, while zipFilesToOutputStream keeps each listed
 * directory's own name as a folder.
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
import org.apache.commons.io.IOUtils;

/**
 * Zip utility class
 */
public class ZipUtility {

    /**
     * Zip file or folder
     *
     * @param input  file or folder that will be compressed
     * @param output zip compressed file
     * @throws IOException .
     */
    public static void zipIt(File input, File output) throws IOException {
        try (ZipArchiveOutputStream zout =
                     new ZipArchiveOutputStream(new FileOutputStream(output))) {
            // Sets UTF-8 names and the language-encoding flag, and always adds Unicode extra
            // fields, so readers that ignore the flag can still decode non-ASCII names.
            zout.setEncoding("UTF-8");
            zout.setUseLanguageEncodingFlag(true);
            zout.setCreateUnicodeExtraFields(ZipArchiveOutputStream.UnicodeExtraFieldPolicy.ALWAYS);
            handleFileType(input, zout);

            // finish writes the archive's central directory before try-with-resources closes the
            // stream.
            zout.finish();
        }

    }

    /**
     * 将多个文件压缩输出到一个输出流
     *
     * @param inputFiles   待压缩文件列表
     * @param outputStream 压缩结果输出流
     * @throws IOException .
     */
    public static void zipFilesToOutputStream(List<File> inputFiles, OutputStream outputStream) throws IOException {
        try (ZipArchiveOutputStream zout =
                     new ZipArchiveOutputStream(outputStream)) {
            zout.setEncoding("UTF-8");
            zout.setUseLanguageEncodingFlag(true);
            zout.setCreateUnicodeExtraFields(ZipArchiveOutputStream.UnicodeExtraFieldPolicy.ALWAYS);
            for (File inputFile : inputFiles) {
                zipToStream(inputFile, zout, "");
            }
            // try-with-resources closes the zip stream here even though the caller supplied
            // outputStream.
            zout.finish();
        }
    }

    /**
     * 将文件压缩并写入zip输出流
     *
     * @param input      待压缩文件或目录
     * @param zoutStream 压缩结果输出流
     * @param parent     文件上一层父目录，用以确定文件在zip包里的位置
     * @throws IOException .
     */
    private static void zipToStream(File input, ZipArchiveOutputStream zoutStream, String parent) throws IOException {
        if (input.isDirectory()) {
            // A trailing slash marks a directory entry, and backslashes become '/', so on Windows
            // parent "a/" and directory "b" give "a/b\" and then "a/b/".
            String folderName = parent + input.getName() + File.separator;
            folderName = folderName.replace('\\', '/');
            ZipArchiveEntry entry = new ZipArchiveEntry(folderName);
            // A directory entry carries no data, so it is closed at once.
            zoutStream.putArchiveEntry(entry);
            zoutStream.closeArchiveEntry();
            File[] list = input.listFiles();

            // listFiles returns null when the listing fails, which is treated like an empty
            // directory.
            for (File child : list != null ? list : new File[0]) {
                zipToStream(child, zoutStream, folderName);
            }
        } else {

            String fileName = parent + input.getName();
            ZipArchiveEntry entry = new ZipArchiveEntry(fileName);
            entry.setSize(input.length());
            zoutStream.putArchiveEntry(entry);
            int numBytes;
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(input);
                byte[] buffer = new byte[1024];
                // read returns -1 only at end of stream.
                while ((numBytes = fin.read(buffer)) >= 0) {
                    zoutStream.write(buffer, 0, numBytes);
                }
                zoutStream.flush();
                // Each entry must be closed before the next putArchiveEntry.
                zoutStream.closeArchiveEntry();
            } finally {
                IOUtils.closeQuietly(fin);
            }
        }
    }

    /**
     * 将单个文件或者目录下的文件添加进压缩流
     *
     * @param inputFile 待压缩文件或目录
     * @param zout      压缩结果输出流
     * @throws IOException .
     */
    private static void handleFileType(File inputFile, ZipArchiveOutputStream zout)
            throws IOException {
        // For a directory "docs" holding "a.txt", children get an empty parent, so the entry is
        // "a.txt" and not "docs/a.txt".
        if (!inputFile.isDirectory()) {
            zipToStream(inputFile, zout, "");
        } else {
            File[] children = inputFile.listFiles();
            for (File child : children != null ? children : new File[0]) {
                zipToStream(child, zout, "");
            }
        }
    }
}
