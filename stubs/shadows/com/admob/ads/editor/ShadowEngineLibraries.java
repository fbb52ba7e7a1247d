/*
 * Stand-in for the loading of the engine's native libraries: EngineLibraries.load asks the
 * installed Source for its list as the app does, and the stand-ins of the natives take the place
 * of each library instead of System.loadLibrary.
 */
package com.admob.ads.editor;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.admob.ads.editor.EngineLibraries", isInAndroidSdk = false)
public class ShadowEngineLibraries {

    /** The libraries the last load was asked for, in order. */
    public static volatile List<String> loaded;

    @Implementation
    protected static void load() {
        // required() fails as on a device when the app installed no source or an empty one.
        loaded = EngineLibraries.required();
    }
}
