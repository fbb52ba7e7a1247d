/*
 * Holds the index directory in static volatile fields and forwards changes to the engine once it
 * has reported itself loaded.
 */
package com.admob.ads.editor;

import java.io.File;

/**
 * The directory the engine keeps its audio index files in.
 */
public final class AudioIndexes {
  private AudioIndexes() {}

  private static volatile File directory;
  private static volatile boolean engineLoaded;

  /** Marks the engine as loaded and returns the directory set so far. */
  public static File engineLoaded() {
    engineLoaded = true;
    return directory;
  }

  /** Sets the directory; once the engine is loaded, the change is forwarded to it. */
  public static void setDirectory(File dir) {
    directory = dir;
    // Before the engine is loaded the directory is only stored, and engineLoaded returns it then.
    if (engineLoaded) {
      EditorEngine.applyAudioIndexDirectory(dir);
    }
  }
}
