/*
 * Holds mutable state for one editor session: a fresh id from AudioProject.newUuid, display flags,
 * a scale starting at 1.0, an item list, two automation curves, value bounds and a JSON object for
 * extra data.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public final class EditorState {

  public String sessionId = AudioProject.newUuid();
  public String label = "";
  public double scale = 1.0;
  public final ArrayList<AudioClip> items = new ArrayList<>();

  public boolean visible;
  public boolean locked;
  public boolean selected;

  public boolean enabled;
  public String name;
  public final Envelope leftRange = new Envelope();
  public final Envelope rightRange =
      new Envelope(false, -1.0, 1.0, false);

  public JSONObject extras = new JSONObject();

  public double minValue;
  public double maxValue;

}
