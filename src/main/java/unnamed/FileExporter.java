package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a bundled sticker into a project's folder. */
public final class FileExporter {
    private FileExporter() {
    }

    /** Copies the sticker asset "stickers/" + name into dir/stickers and returns the copy. */
    public static File export(Context context, File dir, String name) throws IOException {
        File stickers = new File(dir, "stickers");
        if (!stickers.isDirectory() && !stickers.mkdirs()) {
            throw new IOException("cannot create " + stickers);
        }
        File target = new File(stickers, new File(name).getName());
        try (InputStream in = context.getAssets().open("stickers/" + name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        return target;
    }
}
