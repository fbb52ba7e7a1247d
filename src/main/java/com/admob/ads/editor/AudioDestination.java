package com.admob.ads.editor;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where an exported sound is saved: a MediaStore collection (music, ringtones, notifications,
 * alarms), a folder of the shared library, a picked document or a picked folder tree.
 */
public final class AudioDestination {

    /** The kinds of place a sound can be saved to. */
    public enum Kind { COLLECTION, LIBRARY, DOCUMENT, TREE }

    /** The MediaStore collections a sound can go into. */
    public enum Collection { MUSIC, RINGTONES, NOTIFICATIONS, ALARMS }

    public final Kind kind;
    /** The collection for COLLECTION and LIBRARY saves, else null. */
    public final Collection collection;
    /** The shared-storage folder of a LIBRARY save, else null. */
    public final File directory;
    /** The picked document or tree, else null. */
    public final Uri uri;

    private AudioDestination(Kind kind, Collection collection, File directory, Uri uri) {
        this.kind = kind;
        this.collection = collection;
        this.directory = directory;
        this.uri = uri;
    }

    /** The music collection. */
    public static AudioDestination music() {
        return new AudioDestination(Kind.COLLECTION, Collection.MUSIC, null, null);
    }

    /** A document picked by the user, written in place. */
    public static AudioDestination document(Uri uri) {
        return new AudioDestination(Kind.DOCUMENT, null, null, uri);
    }

    /** Deletes the picked document when no save used it, off the calling thread. */
    public void discardUnused(Context context) {
        Context app = context.getApplicationContext();
        new Thread(() -> dispatch(app, this), "ffpe-discard").start();
    }

    /** Deletes {@code destination}'s document if this app's save recorded it. */
    public static void dispatch(Context context, AudioDestination destination) {
        AudioPublisher.discard(context, destination, true);
    }
}
