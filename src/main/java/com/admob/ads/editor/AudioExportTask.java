/*
 * Holds the inputs of one export, checked in the constructors: all four values must be non-null
 * and the title must not be blank.
 */
package com.admob.ads.editor;

import java.util.Objects;

import unnamed.Log2;

/**
 * An export to run: the project as JSON, the spec, the title that names it, and where the file
 * goes.
 */
public final class AudioExportTask {
  /**
   * Package-private, so other classes in this package read them directly.
   */
  final String projectJson;
  final AudioExportSpec spec;
  final String title;
  final AudioDestination destination;

  /** Exports to {@link AudioDestination#music()}. */
  public AudioExportTask(String projectJson, AudioExportSpec spec, String title) {
    this(projectJson, spec, title, AudioDestination.music());
  }

  public AudioExportTask(
      String projectJson, AudioExportSpec spec, String title, AudioDestination destination) {
    this.projectJson = Objects.requireNonNull(projectJson);
    this.spec = Objects.requireNonNull(spec);
    this.title = Objects.requireNonNull(title);
    this.destination = Objects.requireNonNull(destination);
    // A whitespace-only title passes the null check but is rejected here; "throw null" raises a
    // NullPointerException.
    if (title.trim().isEmpty()) {
      Log2.invalidArgument("empty title");
      throw null;
    }
  }

  public AudioDestination destination() {
    return destination;
  }
}
