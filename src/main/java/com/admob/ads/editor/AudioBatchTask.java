/*
 * Holds fixed settings for a batch audio export and rejects inconsistent ones when it is built.
 * Required references are checked for null and the id and title lists are copied. The constructor
 * then demands at least one id, one non-blank title per id, and a destination kind other than
 * DOCUMENT or TREE, logging and throwing otherwise.
 */
package com.admob.ads.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.Log2;

/**
 * Settings for one batch audio export: several items saved to one destination.
 */
public final class AudioBatchTask {

 final String projectJson;
 final AudioExportSpec spec;
 final boolean stems;

 final List<String> ids;
 final List<String> titles;
 final boolean album;
 final AudioDestination destination;
 final String name;

 public AudioBatchTask(String projectJson,
                       AudioExportSpec spec,
                       boolean stems,
                       List<String> ids,
                       List<String> titles,
                       boolean album,
                       AudioDestination destination,
                       String name) {
  this.projectJson = Objects.requireNonNull(projectJson);
  this.spec = Objects.requireNonNull(spec);
  this.stems = stems;
  // The copies detach the task from the caller's lists, so later edits to the passed lists do not
  // change it.
  this.ids = Collections.unmodifiableList(new ArrayList<>(ids));
  this.titles = Collections.unmodifiableList(new ArrayList<>(titles));
  this.album = album;
  this.destination = Objects.requireNonNull(destination);
  this.name = Objects.requireNonNull(name);
  if (ids.isEmpty() || ids.size() != titles.size()) {
    Log2.error("one title per id, at least one");
    throw null;
  }
  for (String title : titles)
   if (title.trim().isEmpty()) {
    Log2.error("empty title");
    throw null;
   }
  if (destination.kind == AudioDestination.Kind.DOCUMENT
          || destination.kind == AudioDestination.Kind.TREE) {
   Log2.error("a batch is saved to a collection or a library folder");
   throw null;
  }
 }
}
