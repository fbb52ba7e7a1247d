/*
 * Holds the options for one audio cut-and-export run. It can be copied field by field, written to
 * a Parcel, and partly saved to SharedPreferences. The export spec is kept as a JSON string and
 * parsed into an AudioExportSpec only on request.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.admob.ads.editor.AudioExportSpec;

public final class CutterSettings implements Parcelable {
    public int qualityPercent;
    public int target;
    public boolean snapToSilence;
    public String fileName;
    public String specJson;
    public String presetName;
    public String outputPath;
    public boolean enabled;

    /**
     * Defaults: full quality (100), target 0, snapping off, empty strings, and enabled set to
     * true.
     */
    public CutterSettings() {
        this.qualityPercent = 100;
        this.target = 0;
        this.snapToSilence = false;
        this.fileName = "";
        this.specJson = "";
        this.presetName = "";
        this.outputPath = "";
        this.enabled = true;
    }

    /**
     * This constructor sets nothing, so the fields keep Java defaults: qualityPercent and target
     * are 0, the strings are null and both booleans are false, unlike the no-arg constructor.
     */
    public CutterSettings(int i) {
    }

    /**
     * A shallow copy. The Strings are shared, but they are immutable.
     */
    public final CutterSettings copy() {
        CutterSettings copy = new CutterSettings();
        copy.qualityPercent = this.qualityPercent;
        copy.target = this.target;
        copy.snapToSilence = this.snapToSilence;
        copy.fileName = this.fileName;
        copy.specJson = this.specJson;
        copy.presetName = this.presetName;
        copy.outputPath = this.outputPath;
        copy.enabled = this.enabled;
        return copy;
    }

    /**
     * Persists only the spec, preset, target and snap flag. A null string is stored as "". apply()
     * writes asynchronously.
     */
    public final void saveToPreferences(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String specJson = this.specJson;
        editor.putString("cutter_export_spec", specJson != null ? specJson : "");
        String presetName = this.presetName;
        editor.putString("cutter_export_preset", presetName != null ? presetName : "");
        editor.putInt("cutter_target", this.target);
        editor.putBoolean("cutter_snap_to_silence", this.snapToSilence);
        editor.apply();
    }

    public final AudioExportSpec getExportSpec() {
        String specJson = this.specJson;
        // Null and empty strings both return null without calling the JSON parser.
        if (specJson != null && !specJson.isEmpty()) {
            return AudioExportSpec.fromJson(this.specJson);
        }
        return null;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as 1 or 0 ints. The matching reader has to read the fields in this same
     * order.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.qualityPercent);
        parcel.writeInt(this.target);
        parcel.writeInt(this.snapToSilence ? 1 : 0);
        parcel.writeString(this.fileName);
        parcel.writeString(this.specJson);
        parcel.writeString(this.presetName);
        parcel.writeString(this.outputPath);
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    public static final Parcelable.Creator<CutterSettings> CREATOR = new ParcelableTypeCreator((byte) 10);
}
