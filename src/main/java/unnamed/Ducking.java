package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/** Ducking of a track: its level drops while the tracks named in by play. */
public final class Ducking {
    public final ArrayList<String> by = new ArrayList<>();
    public double amountDb = -12;
    public int attackMs = 50;
    public int holdMs = 100;
    public int releaseMs = 300;
    public String trigger = "clips";
    public double thresholdDb = -40;
    public JSONObject extraFields = new JSONObject();
}
