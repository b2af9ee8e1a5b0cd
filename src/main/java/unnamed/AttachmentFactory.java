/*
 * Copies a given file into a fixed folder under the app's private files directory, then builds a
 * TestCaseData from a result type and a Gson JsonObject of metadata. The other factory turns an
 * org.json object into a Gson one for the same constructor. Copy errors are only logged or
 * printed, so metadata is built even when no copy was made.
 */
package unnamed;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public final class AttachmentFactory {

  public static TestCaseData createAttachment(Context context, ResultType resultType, File file) {
    String destination = context.getFilesDir() + "/Vendor/DiagnosticsService/Reporting/TestData";
    File destinationFile = new File(destination, file.getName());
    // Creates the whole folder chain when missing; its boolean result is ignored.
    destinationFile.getParentFile().mkdirs();
    JsonObject metadata = null;
    if (destinationFile != null) {
      AppLog.debug("FileUtils", "copyFile()",
          "Copying file " + file.getAbsolutePath() + " to destination: " + destinationFile.getAbsolutePath());
      FileInputStream input = null;
      try {
        input = new FileInputStream(file);
        // An existing destination is reused and truncated by FileOutputStream; if it is absent and
        // cannot be created, the copy is skipped.
        if (!destinationFile.exists() && !destinationFile.createNewFile()) {
          AppLog.error("FileUtils", "copyFile()", "Destination file does not exist and could not be created");
        } else {
          try (FileOutputStream output = new FileOutputStream(destinationFile)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = input.read(buffer)) > 0) {
              output.write(buffer, 0, read);
            }
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (input != null) {
          try {
            input.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    metadata = new JsonObject();
    String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
    String contentType = "";
    if (extension != null) {
      // Unknown extensions make getMimeTypeFromExtension return null, which Gson stores as JSON
      // null.
      contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.getDefault()));
    }
    metadata.addProperty("file_mime_type", contentType);
    String fileName = file.getName();
    String queryFileName = "";
    int index = StringUtils.indexOf(6, fileName, ".");
    // file_id stays empty unless StringUtils.indexOf finds a positive position.
    if (index > 0) {
      queryFileName = StringUtils.substring(index, fileName);
    }
    metadata.addProperty("file_id", queryFileName);

    return new TestCaseData(resultType, metadata);
  }

  public static TestCaseData createFromJson(ResultType resultType, JSONObject metadata) {
    // Serialising to text and reparsing converts the org.json object into a Gson JsonObject.
    JsonObject attributes = JsonParser.parseString(metadata.toString()).getAsJsonObject();
    return new TestCaseData(resultType, attributes);
  }

}
