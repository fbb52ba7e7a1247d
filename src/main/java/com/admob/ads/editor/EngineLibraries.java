/*
 * Keeps the Source the app installs to name the engine's native libraries, and loads them in the
 * listed order through System.loadLibrary. EditorEngine's static initializer calls load, so
 * install must run before that class is first used. required reports a missing source or an empty
 * list through Checks.failState. installed and restore let a caller swap the source and later put
 * the old one back.
 */
package com.admob.ads.editor;

import java.util.List;

import unnamed.Checks;

/**
 * The engine's native libraries as provided by the app's {@link Source} install.
 */
public final class EngineLibraries {

    /** Disallows instantiation. */
    private EngineLibraries() {
    }

    /** The names handed to {@link System#loadLibrary} in load order. */
    public static List<String> required() {
        // The volatile field is read once, so the null check and the engineLibraries call use the
        // same source.
        final Source s = source;
        if (s == null) {
            Checks.failState("No engine libraries installed: call EngineLibraries.install(...) (the audio editor's EditorHosts.install does) in the app's Application.onCreate before the engine is used");
            return null;
        }
        final List<String> libraries = s.engineLibraries();
        if (libraries.isEmpty()) {
            Checks.failState("The app's EngineLibraries.Source names no library");
            return null;
        }
        return libraries;
    }

    /** Loads every library of {@link #required()}, in order. */
    public static void load() {
        // The list is walked as given, so a library another depends on must come earlier in it.
        for (final String library : required()) {
            System.loadLibrary(library);
        }
    }

    /**
     * Provides the app's native libraries.
     */
    public interface Source {

        /** The native libraries to load, in load order. */
        List<String> engineLibraries();
    }

    /** The installed source, or null until {@link #install} is called. */
    private static volatile Source source;

    /**
     * Installs the app's source of libraries, replacing any earlier install. Call it
     * before the engine is used.
     */
    public static void install(final Source newSource) {
        // This is a plain volatile write, so the last install wins; it loads nothing by itself.
        source = newSource;
    }

    /**
     * The currently installed source, or {@code null}.
     */
    public static Source installed() {
        return source;
    }

    /**
     * Restores a source obtained from {@link #installed}.
     */
    public static void restore(final Source previous) {
        source = previous;
    }
}
