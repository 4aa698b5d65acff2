/*
 * Reads a properties file at a given path into a new Properties object.
 */
package COM.elrolix.ioutil;

import java.io.FileInputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

public class PropertyLoader {

  public static Properties load(String path) {
    Properties properties = new Properties();
    FileInputStream fin = null;
    try {
      fin = new FileInputStream(path);
      properties.load(fin);
    } catch (Exception e) {
      System.err.println("Exception occurred when trying to load properties.");
    } finally {
      IOUtils.closeQuietly(fin);
    }
    return properties;
  }

}
