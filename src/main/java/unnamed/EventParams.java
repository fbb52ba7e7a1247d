/*
 * A mutable holder of event fields (name, bundle, items, ad unit, response id, request info,
 * flags, category and value) with no behaviour of its own.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class EventParams {
  public String eventName;
  public Bundle bundle;
  public ArrayList items;
  public String destination;
  public ResultHandler callerInfo;
  public Object payload;
  public String origin;
  public String adUnit;
  public String responseId;
  public AdRequestInfo adRequest;
  public boolean isDebug;
  public boolean isRequired;
  public String category;
  public Double value;
}
