/*
 * A mutable holder of event fields (name, bundle, items, ad unit, response id, request info,
 * flags, category and value) with no behaviour of its own.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class EventParams implements Parcelable {
  /** Reads the parameter bundle back (the one field writeToParcel writes). */
  public static final Parcelable.Creator<EventParams> CREATOR = new Parcelable.Creator<EventParams>() {
    @Override
    public EventParams createFromParcel(Parcel parcel) {
      EventParams params = new EventParams();
      params.bundle = parcel.readBundle(EventParams.class.getClassLoader());
      return params;
    }

    @Override
    public EventParams[] newArray(int size) {
      return new EventParams[size];
    }
  };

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
  public long timestamp;

  public EventParams() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /** Parcels the event's parameters. */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeBundle(bundle);
  }

  /** An event of name for appId from origin at timestamp with the given parameters. */
  public EventParams(ServiceContainer container, String origin, String appId, String name, long timestamp,
                     long previousTimestamp, long elapsed, Bundle params) {
    this.origin = origin;
    this.destination = appId;
    this.eventName = name;
    this.timestamp = timestamp;
    this.bundle = params != null ? new Bundle(params) : new Bundle();
  }
}
