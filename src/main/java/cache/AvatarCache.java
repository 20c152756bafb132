/*
 * Stores one PNG per key under the cache folder's avatars directory, which the system may clear,
 * so contains can turn false between calls.
 */
package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Avatar pictures kept as PNG files in the app's cache folder, by avatar id. */
public class AvatarCache {
    private final File dir;

    public AvatarCache(Context context) {
        dir = new File(context.getCacheDir(), "avatars");
        dir.mkdirs();
    }

    public boolean contains(String key) {
        return file(key).isFile();
    }

    public Bitmap get(String key) {
        // decodeFile gives null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(file(key).getPath());
    }

    public void put(String key, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File file(String key) {
        return new File(dir, key + ".png");
    }
}
