/*
 * Gathers the engine's text resources. prepare reads the app's font files from the installed
 * AppFonts and registers them, together with the cached system font configuration, through
 * TextFonts. It then installs the application's TextPresets. The system configuration sits in a
 * volatile field and is rebuilt under the class lock when it is missing or its files have gone.
 */
package com.admob.ads.editor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Hands the engine its text resources: the system fonts, the app's own fonts and
 * the text presets. By default the app supplies no fonts of its own; {@link
 * #setAppFonts} replaces that.
 */
public final class EngineText {

    /** Disallows instantiation. */
    private EngineText() {
    }

    /** The app's own fonts; none until {@link #setAppFonts} installs a source. */
    private static volatile AppFonts appFonts = context -> Collections.emptyMap();

    /** The system font configuration, loaded on first use. */
    private static volatile SystemFontConfig systemFonts;

    /**
     * Replaces the source of the app's own fonts.
     */
    public static void setAppFonts(final AppFonts fonts) {
        // Only later prepare calls read the new source.
        appFonts = fonts;
    }

    /**
     * Registers this process' fonts and text presets with an engine. When the app's
     * fonts cannot be read, none of them are registered.
     */
    public static void prepare(final EditorEngine engine, final Context context)
            throws EditorException, IOException {
        // The application context is what reaches AppFonts and TextPresets, whatever kind of
        // context the caller passed in.
        final Context application = context.getApplicationContext();
        Map<String, File> files;
        try {
            files = appFonts.files(application);
        } catch (final IOException error) {
            files = Collections.emptyMap();
        }
        TextFonts.register(engine, systemFonts(), files);
        TextPresets.get(application).install(engine);
    }

    /**
     * The system font configuration, loaded again whenever none is cached or its
     * files are no longer present.
     */
    public static SystemFontConfig systemFonts() throws IOException {
        // The fast path skips the lock when the cache is usable. filesPresent is checked again
        // under the lock because another thread may have reloaded the cache in between.
        final SystemFontConfig current = systemFonts;
        if (current != null && current.filesPresent()) {
            return current;
        }
        synchronized (EngineText.class) {
            SystemFontConfig locked = systemFonts;
            if (locked == null || !locked.filesPresent()) {
                // If load throws, the old cached value stays in place and the exception reaches
                // the caller.
                locked = SystemFontConfig.load();
                systemFonts = locked;
            }
            return locked;
        }
    }

    /** The source of the app's own font files. */
    public interface AppFonts {

        /**
         * The app's font files, by id.
         */
        Map<String, File> files(Context context) throws IOException;
    }

    private static final String TAG = "EngineText";
}
