package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One callback class for several sheets, by what target is: the multitrack editor activity for
 * the track mixer's rows (target and host are the activity), the clean-up sheet for its presets.
 */
public final class CleanUpDialogCallback implements MixerListener, JsonStateHolder {
    public final Object target;
    public final Object host;
    public final boolean flag;

    public CleanUpDialogCallback(Object target, boolean flag) {
        this.target = target;
        this.host = target;
        this.flag = flag;
    }

    /** The clean-up sheet's state: which options are on and their chip choices. */
    @Override
    public JSONObject current() {
        ListFragment f = (ListFragment) target;
        if (f.gainSwitch == null) return null;
        try {
            return new JSONObject()
                    .put("gain", f.gainSwitch.isChecked()).put("trim", f.trimSwitch.isChecked()).put("loudness", f.loudnessSwitch.isChecked())
                    .put("gainTarget", BaseAudioSheetFragment.getCheckedChipTag(f.gainChips))
                    .put("window", BaseAudioSheetFragment.getCheckedChipTag(f.windowChips))
                    .put("loudnessTarget", BaseAudioSheetFragment.getCheckedChipTag(f.loudnessChips));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Sets the clean-up sheet's controls from a saved state and recomputes its preview. */
    @Override
    public void restore(JSONObject state) {
        ListFragment f = (ListFragment) target;
        f.isUpdating = true;
        f.gainSwitch.setChecked(state.optBoolean("gain", f.gainSwitch.isChecked()));
        f.trimSwitch.setChecked(state.optBoolean("trim", f.trimSwitch.isChecked()));
        f.loudnessSwitch.setChecked(state.optBoolean("loudness", f.loudnessSwitch.isChecked()));
        BaseAudioSheetFragment.checkChipByTag(f.gainChips, state.optInt("gainTarget", 1));
        BaseAudioSheetFragment.checkChipByTag(f.windowChips, state.optInt("window", 1));
        BaseAudioSheetFragment.checkChipByTag(f.loudnessChips, state.optInt("loudnessTarget", 0));
        f.isUpdating = false;
        f.checkMatch();
    }
}
