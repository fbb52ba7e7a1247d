package unnamed;

import java.util.ArrayList;

/** The effect list an effect sheet edits: the project's own list for an empty key, else a track's. */
public final class EffectLists {
    private EffectLists() {
    }

    public static ArrayList of(AudioProject project, String effectsKey) {
        if (effectsKey == null || effectsKey.isEmpty()) {
            return project.effectsList();
        }
        return project.effectsOf(effectsKey);
    }
}
