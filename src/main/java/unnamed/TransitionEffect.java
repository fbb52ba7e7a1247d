package unnamed;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.TransitionSpec;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Two commands on a clip under one name: as EditCallback, the video editor's transition picker
 * gives clip elementId the transition transitionName lasting delay ms (null: none); as Observer,
 * the audio timeline's clip drop moves clip elementId to delay µs on track transitionName.
 */
public final class TransitionEffect implements Observer, EditCallback {

    public final String elementId;
    public final String transitionName;
    public final long delay;

    public TransitionEffect(long delayMs, String elementId, String transitionName) {
        this.elementId = elementId;
        this.transitionName = transitionName;
        delay = delayMs;
    }

    @Override
    public boolean apply(Project project) {
        String elementId = this.elementId;
        Clip element = project.findAsset(elementId);
        String name = transitionName;
        boolean isCompatible = false;
        Transition transition = null;
        if (element == null || name == null) {
            EditorViewModel.setTransition(project, elementId, transition);
            return isCompatible;
        }
        transition = new Transition(delay, name);
        Transition params = element.transition;
        if (params != null) {
            TransitionSpec spec = null;
            for (TransitionSpec transition2 : EditorEngine.transitions()) {
                if (transition2.name.equals(transitionName)) {
                    spec = transition2;
                    break;
                }
            }
            // Copy only the parameters that the chosen transition supports.
            for (Map.Entry entry: (Set<Map.Entry>) ((LinkedHashMap) params.params).entrySet()) {
                if ((spec != null) && (spec.param((String) entry.getKey()) != null)) {
                    ((LinkedHashMap) transition.params).put((String) entry.getKey(), (Double) entry.getValue());
                }
            }
        }
        EditorViewModel.setTransition(project, elementId, transition);
        return false;
    }

    @Override
    public void apply(AudioProject project) {
        HashSet set =  AudioEditorViewModel.undoableActionIds;
        project.moveAssetTo(delay, elementId, transitionName);
    }
}
