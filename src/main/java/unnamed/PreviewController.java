/*
 * Holds the state of one editor preview: the current PreviewSession, its audio policy, the surface
 * binding, and SelectionState values for loading, playing, position and active ids. A SurfaceView
 * given before a session exists is parked in pendingSurface; once a session exists, attachSurface
 * binds it with the stored surfaceWidth and surfaceHeight. The static helpers prepare a Project
 * for preview without changing the caller's object: applyProxyFiles and withoutClips edit a JSON
 * round-trip copy, while collectMissingSources and hasClipsWithoutRetries only read.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.view.SurfaceView;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewAudioPolicy;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.PreviewSurfaceBinder;
import com.admob.ads.editor.ProjectSources;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;

public final class PreviewController {
   public final Application application;
   public final ExecutorService executor;
   public final Handler handler;
   public final CallbackWrapper callback;
   public final PreviewSessionListener sessionListener;
   public final SelectionState loadingState = new SelectionState(false);
   public final SelectionState playingState = new SelectionState(false);
   public final SelectionState positionState = new SelectionState(0L);
   public final SelectionState activeIdsState = new SelectionState(Collections.emptySet());
   public final RunnableTask2 refreshTask = new RunnableTask2(this, (byte)10);
   public EditorEngine engine;
   public ProjectSources sources;
   public PreviewAudioPolicy audioPolicy;
   public PreviewSurfaceBinder surfaceBinder;
   /**
    * Volatile so a session set on one thread is seen by code reading it on another.
    */
   public volatile PreviewSession previewSession;
   public volatile PreviewSession pendingSession;
   /**
    * Kept until a session exists; detachSurface or the next attachSurface discards it.
    */
   public SurfaceView pendingSurface;
   public int surfaceWidth;
   public int surfaceHeight;
   public long lastPosition;
   /** Counts preview updates; an update that is no longer the newest is dropped. */
   public long generation;

   public PreviewController(Application application, ExecutorService executor, Handler handler, CallbackWrapper callback) {
      this.sessionListener = new PreviewSessionListener(this);
      this.application = application;
      this.executor = executor;
      this.handler = handler;
      this.callback = callback;
   }

   /**
    * Adds to missingIds the id of each clip whose source cannot be measured or no longer matches
    * its recorded size; the set is only added to, never cleared.
    */
   public static void collectMissingSources(ProjectSources sources, Project project, HashSet missingIds) {
      Iterator payloads = project.layers.iterator();

      while(payloads.hasNext()) {
         Iterator groups = ((JsonPayload)payloads.next()).pendingItems.iterator();

         while(groups.hasNext()) {
            Iterator clips = ((ClipGroup)groups.next()).clips.iterator();

            while(clips.hasNext()) {
               Clip clip = (Clip)clips.next();
               if(clip.srcPath != null) {
                  int kind = clip.type;
                  // kind 4 and clips backed by a valid proxy are not checked
                  if(kind != 4 && (kind != 1 || project.findValidProxy(clip) == null)) {
                     try {
                        long size = sources.sizeOf(clip.srcPath);
                        if(size < 0L && !clip.srcPath.startsWith("content://")) {
                           missingIds.add(clip.id);
                        } else {
                           long expectedSize = clip.srcSize;
                           // e.g. srcSize 1000 and a current size of 900 flag the clip, while a
                           // recorded size of -1 turns the check off.
                           if(expectedSize >= 0L && size >= 0L && size != expectedSize) {
                              missingIds.add(clip.id);
                           }
                        }
                     } catch (EditorException e) {
                        // Any EditorException while measuring also flags the clip.
                        missingIds.add(clip.id);
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * True as soon as a layer with retryCount 0 has a group holding at least one clip; layers with
    * retries are skipped, and a project with no such clip gives false.
    */
   public static boolean hasClipsWithoutRetries(Project project) {
      Iterator payloads = project.layers.iterator();

      while(payloads.hasNext()) {
         JsonPayload payload = (JsonPayload)payloads.next();
         if(payload.retryCount != 0) {
            continue;
         }

         Iterator groups = payload.pendingItems.iterator();

         while(groups.hasNext()) {
            if(!((ClipGroup)groups.next()).clips.isEmpty()) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Returns the same object when there are no proxies; otherwise returns a copy in which type-1
    * clips with a valid proxy point at the proxy file, with size and modification time read from
    * disk, or null if the JSON round trip fails.
    */
   public static Project applyProxyFiles(Project project) {
      if(project.proxies.isEmpty()) {
         return project;
      } else {
         try {
            // Serialising and parsing back makes a deep copy, so the edits below and
            // proxies.clear() never reach the caller's Project.
            project = Project.fromJsonString(project.toJsonString());
            Iterator payloads = project.layers.iterator();

            while(payloads.hasNext()) {
               Iterator groups = ((JsonPayload)payloads.next()).pendingItems.iterator();

               while(groups.hasNext()) {
                  Iterator clips = ((ClipGroup)groups.next()).clips.iterator();

                  while(clips.hasNext()) {
                     Clip clip = (Clip)clips.next();
                     TimedLabel proxyFile;
                     if(clip.type == 1) {
                        proxyFile = project.findValidProxy(clip);
                     } else {
                        proxyFile = null;
                     }

                     // point the clip at its proxy file
                     if(proxyFile != null) {
                        File file = new File(proxyFile.label);
                        clip.srcPath = file.getAbsolutePath();
                        // File.length and lastModified return 0 for a file that does not exist,
                        // and those values are stored as they are.
                        clip.srcSize = file.length();
                        clip.srcMtime = file.lastModified();
                     }
                  }
               }
            }

            // Cleared on the copy after the clips have been repointed.
            project.proxies.clear();
            return project;
         } catch (JSONException e) {
            Logger4.logException(e);
            return null;
         }
      }
   }

   /**
    * Returns the project itself for an empty set; otherwise returns a copy without the listed
    * clips, or null if the copy fails.
    */
   public static Project withoutClips(Project project, HashSet removedIds) {
      if(removedIds.isEmpty()) {
         return project;
      } else {
         try {
            project = Project.fromJsonString(project.toJsonString());
            Iterator payloads = project.layers.iterator();

            while(payloads.hasNext()) {
               JsonPayload payload = (JsonPayload)payloads.next();
               Iterator groups = payload.pendingItems.iterator();

               while(groups.hasNext()) {
                  ClipGroup group = (ClipGroup)groups.next();
                  group.clips.removeIf(clip -> removedIds.contains(clip.id));
                  if(payload.retryCount == 0) {
                     // clear the link on clips that no longer start where the previous one ends
                     Clip previous = null;
                     Iterator clips = group.clips.iterator();

                     while(clips.hasNext()) {
                        Clip clip = (Clip)clips.next();
                        // e.g. clips at 0–1000, 1000–2000 and 2000–3000 with the middle one
                        // removed: the last one's previous ends at 1000, not 2000, so its
                        // transition is dropped. A first clip with a transition always loses it,
                        // since previous is null.
                        if(clip.transition != null && (previous == null || previous.endMs() != clip.beginMs)) {
                           clip.transition = null;
                        }

                        previous = clip;
                     }
                  }
               }
            }

            return project;
         } catch (JSONException e) {
            Logger4.logException(e);
            return null;
         }
      }
   }

   public final void attachSurface(SurfaceView surface) {
      // Unbinding first means at most one surface is bound or pending at a time.
      detachSurface();
      if(this.previewSession == null) {
         this.pendingSurface = surface;
         return;
      }

      // The width and height are passed as they stand now; later changes to the fields do not
      // reach this binder.
      this.surfaceBinder = new PreviewSurfaceBinder(this.previewSession, surface, this.surfaceWidth, this.surfaceHeight);
   }

   public final void detachSurface() {
      this.pendingSurface = null;
      PreviewSurfaceBinder binder = this.surfaceBinder;
      if(binder != null) {
         binder.unbind();
         this.surfaceBinder = null;
      }

   }

   /**
    * The old audio policy is closed before the session changes, so a session never shares a policy
    * with the one before it, and a null session leaves no policy.
    */
   public final void setPreviewSession(PreviewSession session) {
      PreviewAudioPolicy policy = this.audioPolicy;
      if(policy != null) {
         policy.close();
         this.audioPolicy = null;
      }

      this.previewSession = session;
      if(session != null) {
         this.audioPolicy = new PreviewAudioPolicy(this.application, session, new CallbackWrapper(this, (byte)20));
      }

   }
}
