package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.admob.ads.editor.AudioSourceInfo;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;

import java.io.File;
import java.io.IOException;

/**
 * Holds an owner for the code that made it; kind tells which. Kind 2: the cutter screen's export
 * listener (owner is the ActivityAudioEditor). Kind 17: the audio file loader (owner is a
 * ContentResolver). Kind 18: the video list's pool of running thumbnail tasks (tasks), one
 * shared instance.
 */
public final class PurchaseRequestBuilder {
    public final Object owner;
    public final byte kind;

    /** Kind 18: the shared pool. */
    public static PurchaseRequestBuilder instance;
    /** Kind 18: the thumbnail tasks in flight. */
    public Object tasks;

    public PurchaseRequestBuilder(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public PurchaseRequestBuilder(byte kind) {
        this(null, kind);
    }

    /**
     * Kind 17: probes a file path or content Uri through the engine and returns it as an
     * AudioFile with its size, modification time, length and format.
     */
    public AudioFile loadAudioFile(String path) throws IOException {
        ContentResolver resolver = (ContentResolver) owner;
        AudioSourceInfo info;
        try {
            info = EditorEngine.probeAudio(resolver, path);
        } catch (EditorException e) {
            throw new IOException(e.getMessage(), e);
        }
        if (info == null || !info.decodable) throw new IOException("not a readable sound: " + path);
        long size = 0;
        long mtime = 0;
        Uri uri = Uri.parse(path);
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (c != null && c.moveToFirst() && !c.isNull(0)) size = c.getLong(0);
            }
        } else {
            File file = new File(path);
            size = file.length();
            mtime = file.lastModified();
        }
        AudioFormat2 format = new AudioFormat2(info.fingerprint, size, info.durationUs, info.sampleRate,
                info.channels, info.codec, null, 0L);
        return new AudioFile(path, size, mtime, info.durationUs, PathUtils.displayNameOf(path), format);
    }
}
