/*
 * Reads, writes and checks text files in an Attempts folder under the app's data directory, and
 * resolves or renames files in the public Downloads directory. Writing builds the folder path from
 * dataDir, while reading, checking and deleting derive it from the files directory with "/files"
 * removed.
 */
package app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileHelper {
    public static void writeAttemptFile(Context context, String fileName, String content) {
        try {
            File folder = new File(context.getApplicationInfo().dataDir + "/Attempts/");
            // mkdir creates only the last folder and its result is unchecked; if the folder is
            // still absent, FileWriter throws and the catch below only logs.
            if (!folder.exists()) folder.mkdir();
            try (FileWriter fr = new FileWriter(folder.getAbsolutePath() + "/" + fileName)) {
                fr.write(content);
                fr.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteAttemptFile(Context context, String fileName) {
        // replace drops every "/files" occurrence, e.g. /d/files/Attempts/a becomes /d/Attempts/a;
        // one inside fileName would be removed too.
        String path = (context.getFilesDir().getAbsolutePath() + "/Attempts/" + fileName).replace("/files", "");
        return new File(path).delete();
    }

    public static File getDownloadsFile(String fileName) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName;
        return new File(path);
    }


    public static boolean attemptFileExists(Context context, String fileName) {
        String path = (context.getFilesDir().getAbsolutePath() + "/Attempts/" + fileName).replace("/files", "");
        return new File(path).exists();
    }

    public static boolean downloadFileExists(String fileName) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName;
        return new File(path).exists();
    }

    public static String readAttemptFile(Context context, String filename) {
        try {
            String path = (context.getFilesDir().getAbsolutePath() + "/Attempts/" + filename).replace("/files", "");
            File file = new File(path);
            FileReader reader = new FileReader(file);
            BufferedReader buff = new BufferedReader(reader);
            StringBuilder result = new StringBuilder();
            String line = buff.readLine();
            while (line != null) {
                // Each line, including the last, gets a trailing newline, so the result differs
                // from the file when it lacks a final newline.
                result.append(line).append("\n");
                line = buff.readLine();
            }
            buff.close();
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file yields an empty string, the same result as an empty
            // file.
            return "";
        }
    }

    public static boolean renameDownloadFile(String fullName, String newName) {
        // Both names resolve inside Downloads, so this renames within that directory only.
        return getDownloadsFile(fullName).renameTo(getDownloadsFile(newName));
    }
}
