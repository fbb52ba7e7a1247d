package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * The image loader's downloader: opens files (a plain path or file://), content uris (album art,
 * MediaStore rows) and http(s) addresses. A video, by file or by content uri, gives its thumbnail
 * as a PNG stream. Streams are buffered so a decoder can read the bounds and rewind.
 */
public final class NetworkDownloader implements StreamSource {
    public static final int BUFFER_SIZE = 32768;
    public final Context context;
    public final int connectTimeout;
    public final int readTimeout;

    public NetworkDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectTimeout = 5000;
        this.readTimeout = 20000;
    }

    @Override
    public InputStream open(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            if (uri.startsWith("/") || uri.startsWith("file://")) {
                String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
                if (isVideo(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(path)))) {
                    return toStream(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
                }
                File file = new File(path);
                return file.isFile() ? new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE) : null;
            }
            if (uri.startsWith("content://")) {
                ContentResolver resolver = context.getContentResolver();
                Uri contentUri = Uri.parse(uri);
                if (isVideo(resolver.getType(contentUri))) {
                    return toStream(resolver.loadThumbnail(contentUri, new Size(512, 384), null));
                }
                InputStream in = resolver.openInputStream(contentUri);
                return in == null ? null : new BufferedInputStream(in, BUFFER_SIZE);
            }
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                if (conn.getResponseCode() != 200) {
                    conn.disconnect();
                    return null;
                }
                return new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String extensionOf(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    private static InputStream toStream(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
