/*
 * Rebuilds parcelled objects for one of 29 types, chosen by the type byte, so one Creator class
 * serves many Parcelable classes. newArray and createFromParcel switch on the same byte, so each
 * value must map to the same class in both, and any value outside 0 to 28 falls through to
 * RatingCompat. Some cases hand the parcel to a constructor. Others create the object, set
 * defaults and then read fields one at a time, so each read sequence must match the order in which
 * the matching writer wrote them. Null strings are often replaced with empty strings, and stored
 * ints become booleans by comparing them with 1 or 0.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import pub.devrel.easypermissions.AppSettingsDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each instance is fixed to one type value because the byte is final, so the same creator always
 * builds the same class.
 */
public final class ParcelableTypeCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final byte type;

    /**
     * Any byte is accepted: values of 29 and above, and negative values, all select RatingCompat
     * through the default branches.
     */
    public ParcelableTypeCreator(byte type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The case numbers here must stay aligned with createFromParcel, or an array would be
        // allocated with an element type different from the objects read into it.
        switch (this.type) {
            case 0:
                return new ActivityResult[i];
            case 1:
                return new CheckableSavedState[i];
            case 2:
                return new AppSettingsDialog[i];
            case 3:
                return new ParcelableMarker[i];
            case 4:
                return new SavedState[i];
            case 5:
                return new SnapshotEntry[i];
            case 6:
                return new SnapshotState[i];
            case 7:
                return new ResourceIds[i];
            case 8:
                return new RangeState[i];
            case 9:
                return new AudioSettings[i];
            case 10:
                return new CutterSettings[i];
            case 11:
                return new TimelineSegment[i];
            case 12:
                return new TaggedCode[i];
            case 13:
                return new ManagerSnapshot[i];
            case 14:
                return new RestoredState[i];
            case 15:
                return new IntentSenderRequest[i];
            case 16:
                return new IntPairState[i];
            case 17:
                return new NullableIntState[i];
            case 18:
                return new MediaBrowserCompat.MediaItem[i];
            case 19:
                return new MediaDescriptionCompat[i];
            case 20:
                return new MediaMetadataCompat[i];
            case 21:
                return new MediaSessionCompat.QueueItem[i];
            case 22:
                return new ResultReceiverWrapper[i];
            case 23:
                return new MediaSessionCompat.Token[i];
            case 24:
                return new MediaRecord[i];
            case 25:
                return new IntParcelState[i];
            case 26:
                return new ParcelImpl[i];
            case 27:
                return new ParcelableVolumeInfo[i];
            case 28:
                return new PlaybackStateCompat[i];
            // Reached for every byte not listed above, including negative ones.
            default:
                return new RatingCompat[i];
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        MediaDescriptionCompat mediaDescriptionCompat;
        Uri uri;
        // trueValue is only used by the ternaries in cases 10 and 16 and is never reassigned.
        boolean trueValue = true;
        switch (this.type) {
            case 0:
                return ActivityResult.CREATOR.createFromParcel(parcel);
            case 1:
                CheckableSavedState checkableSavedState = new CheckableSavedState(parcel);
                // The constructor reads its part of the parcel first, then this byte; any nonzero
                // byte means checked.
                checkableSavedState.checked = parcel.readByte() != 0;
                return checkableSavedState;
            case 2:
                return AppSettingsDialog.CREATOR.createFromParcel(parcel);
            case 3:
                return new ParcelableMarker(parcel);
            case 4:
                SavedState savedState = new SavedState(parcel);
                // Read after the constructor has consumed its own fields, so the writer must write
                // this int last.
                savedState.rowScroll = parcel.readInt();
                return savedState;
            case 5:
                return new SnapshotEntry(parcel);
            case 6:
                return new SnapshotState(parcel);
            case 7:
                // The defaults set here are all overwritten by the reads below. Thirty values of
                // mixed int, String and serializable Integer, Boolean and Locale must be read in
                // exactly the order the writer used.
                ResourceIds resourceIds = new ResourceIds(0);
                resourceIds.snackbarAttrs = 255;
                resourceIds.radioAttrs = -2;
                resourceIds.themeAttrs = -2;
                resourceIds.colorAttrs = -2;
                resourceIds.chainAttrs = Boolean.TRUE;
                resourceIds.motionAttrs = parcel.readInt();
                // readSerializable returns Object, so a null that was written stays null. If the
                // stream holds another type at this position, the cast throws ClassCastException.
                resourceIds.popupAttrs = (Integer) parcel.readSerializable();
                resourceIds.dialogAttrs = (Integer) parcel.readSerializable();
                resourceIds.listAttrs = (Integer) parcel.readSerializable();
                resourceIds.expandAttrs = (Integer) parcel.readSerializable();
                resourceIds.bottomSheetAttrs = (Integer) parcel.readSerializable();
                resourceIds.carouselAttrs = (Integer) parcel.readSerializable();
                resourceIds.badgeAttrs = (Integer) parcel.readSerializable();
                resourceIds.snackbarAttrs = parcel.readInt();
                resourceIds.fontAttrs = parcel.readString();
                resourceIds.radioAttrs = parcel.readInt();
                resourceIds.themeAttrs = parcel.readInt();
                resourceIds.colorAttrs = parcel.readInt();
                resourceIds.stateAttrs = parcel.readString();
                resourceIds.materialAttrs = parcel.readString();
                resourceIds.insetAttrs = parcel.readInt();
                resourceIds.gridAttrs = (Integer) parcel.readSerializable();
                resourceIds.shapeAttrs = (Integer) parcel.readSerializable();
                resourceIds.elevationAttrs = (Integer) parcel.readSerializable();
                resourceIds.paddingAttrs = (Integer) parcel.readSerializable();
                resourceIds.marginAttrs = (Integer) parcel.readSerializable();
                resourceIds.strokeAttrs = (Integer) parcel.readSerializable();
                resourceIds.iconAttrs = (Integer) parcel.readSerializable();
                resourceIds.gravityAttrs = (Integer) parcel.readSerializable();
                resourceIds.textAttrs = (Integer) parcel.readSerializable();
                resourceIds.sizeAttrs = (Integer) parcel.readSerializable();
                resourceIds.chainAttrs = (Boolean) parcel.readSerializable();
                resourceIds.locale = (Locale) parcel.readSerializable();
                resourceIds.overlapAttrs = (Boolean) parcel.readSerializable();
                resourceIds.chipAttrs = (Integer) parcel.readSerializable();
                return resourceIds;
            case 8:
                RangeState rangeState = new RangeState(parcel);
                rangeState.minValue = parcel.readFloat();
                rangeState.maxValue = parcel.readFloat();
                ClassLoader classLoader = Float.class.getClassLoader();
                rangeState.values = new ArrayList();
                // readList adds into the list it is given rather than returning one, so the list
                // must be created first.
                parcel.readList(rangeState.values, classLoader);
                rangeState.step = parcel.readFloat();
                // Only the first element of the boolean array is used as the focused flag.
                rangeState.focused = parcel.createBooleanArray()[0];
                return rangeState;
            case 9:
                AudioSettings audioSettings = new AudioSettings(0);
                audioSettings.format = 1;
                audioSettings.bitrate = 320;
                audioSettings.speed = 0.0f;
                audioSettings.pitch = 0.0f;
                audioSettings.volume = 100;
                audioSettings.fadeIn = 0;
                audioSettings.fadeOut = 0;
                audioSettings.noiseLevel = 0;
                audioSettings.normalize = false;
                audioSettings.label = "";
                // The stored int is used as an index into the array from Ordinals.values(4), so
                // the writer must store a valid index.
                audioSettings.format = BandUtils.values(4)[parcel.readInt()];
                audioSettings.bitrate = parcel.readInt();
                audioSettings.speed = parcel.readFloat();
                audioSettings.pitch = parcel.readFloat();
                audioSettings.volume = parcel.readInt();
                audioSettings.fadeIn = parcel.readInt();
                audioSettings.fadeOut = parcel.readInt();
                audioSettings.noiseLevel = parcel.readInt();
                // normalize is true only for an exact 1; any other int reads as false.
                audioSettings.normalize = parcel.readInt() == 1;
                String label = parcel.readString();
                audioSettings.label = label;
                // A null label becomes an empty string, so code reading label never sees null; the
                // same rule is applied to the four strings of case 10.
                if (label == null) {
                    audioSettings.label = "";
                }
                return audioSettings;
            case 10:
                CutterSettings cutterSettings = new CutterSettings(0);
                cutterSettings.qualityPercent = 100;
                cutterSettings.target = 0;
                cutterSettings.snapToSilence = false;
                cutterSettings.fileName = "";
                cutterSettings.specJson = "";
                cutterSettings.presetName = "";
                cutterSettings.outputPath = "";
                cutterSettings.enabled = true;
                // Every default above is replaced by the values read here, in this order: three
                // ints, four strings, then the enabled int.
                cutterSettings.qualityPercent = parcel.readInt();
                cutterSettings.target = parcel.readInt();
                cutterSettings.snapToSilence = parcel.readInt() == 1;
                String fileName = parcel.readString();
                cutterSettings.fileName = fileName;
                if (fileName == null) {
                    cutterSettings.fileName = "";
                }
                String specJson = parcel.readString();
                cutterSettings.specJson = specJson;
                if (specJson == null) {
                    cutterSettings.specJson = "";
                }
                String presetName = parcel.readString();
                cutterSettings.presetName = presetName;
                if (presetName == null) {
                    cutterSettings.presetName = "";
                }
                String outputPath = parcel.readString();
                cutterSettings.outputPath = outputPath;
                if (outputPath == null) {
                    cutterSettings.outputPath = "";
                }
                // As with normalize, only 1 means enabled. Both 0 and 2 give false, despite the
                // default of true.
                cutterSettings.enabled = parcel.readInt() != 1 ? false : trueValue;
                return cutterSettings;
            case 11:
                return new TimelineSegment(parcel);
            case 12:
                TaggedCode taggedCode = new TaggedCode();
                // The tag string is read before the code int, so the writer must write them in
                // that order.
                taggedCode.tag = parcel.readString();
                taggedCode.code = parcel.readInt();
                return taggedCode;
            case 13:
                ManagerSnapshot managerSnapshot = new ManagerSnapshot();
                // primaryKey and the two lists get defaults first, then all of them are replaced
                // by the values read below. createStringArrayList and createTypedArrayList return
                // null for a list written as null, so these fields can end up null.
                managerSnapshot.primaryKey = null;
                managerSnapshot.stateKeys = new ArrayList<>();
                managerSnapshot.states = new ArrayList<>();
                managerSnapshot.activeKeys = parcel.createStringArrayList();
                managerSnapshot.addedKeys = parcel.createStringArrayList();
                // Entries and states are rebuilt through the CREATOR fields of SnapshotEntry and
                // SnapshotState, which must decode the layout their writers used.
                managerSnapshot.entries = parcel.createTypedArray(SnapshotEntry.CREATOR);
                managerSnapshot.entryIndex = parcel.readInt();
                managerSnapshot.primaryKey = parcel.readString();
                managerSnapshot.stateKeys = parcel.createStringArrayList();
                managerSnapshot.states = parcel.createTypedArrayList(SnapshotState.CREATOR);
                managerSnapshot.taggedCodes = parcel.createTypedArrayList(TaggedCode.CREATOR);
                return managerSnapshot;
            case 14:
                return new RestoredState(parcel);
            case 15:
                // Reads the IntentSender, then the Intent, then two ints, and passes them to the
                // constructor in that same order.
                Parcelable senderParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                IntentSender intentSender = (IntentSender) senderParcelable;
                Parcelable intentParcelable = parcel.readParcelable(Intent.class.getClassLoader());
                int firstValue = parcel.readInt();
                int secondValue = parcel.readInt();
                return new IntentSenderRequest(intentSender, (Intent) intentParcelable, firstValue, secondValue);
            case 16:
                IntPairState intPairState = new IntPairState();
                intPairState.first = parcel.readInt();
                intPairState.second = parcel.readInt();
                // Same exact-1 rule as case 10: only a stored 1 sets the flag.
                intPairState.flag = parcel.readInt() != 1 ? false : trueValue;
                return intPairState;
            case 17:
                NullableIntState nullableIntState = new NullableIntState(parcel);
                // readValue keeps the Integer boxed, so a null that was written comes back as null
                // rather than 0.
                nullableIntState.value = (Integer) parcel.readValue(NullableIntState.class.getClassLoader());
                return nullableIntState;
            case 18:
                return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel);
            case 19:
                // The framework MediaDescription reads the parcel itself, and the compat object is
                // then built from its getters.
                MediaDescription mediaDescription = MediaDescription.CREATOR.createFromParcel(parcel);
                if (mediaDescription != null) {
                    String mediaId = mediaDescription.getMediaId();
                    CharSequence title = mediaDescription.getTitle();
                    CharSequence subtitle = mediaDescription.getSubtitle();
                    CharSequence description = mediaDescription.getDescription();
                    Bitmap iconBitmap = mediaDescription.getIconBitmap();
                    Uri iconUri = mediaDescription.getIconUri();
                    Bundle extras = mediaDescription.getExtras();
                    if (extras != null) {
                        // prepareBundle runs on the extras before the MEDIA_URI lookup.
                        MediaSessionCompat.ensureClassLoader(extras);
                        Uri mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                        if (mediaUri != null) {
                            // A bundle holding only the URI and the null-bundle marker carried
                            // nothing but the URI, so it becomes null. Otherwise both keys are
                            // removed so callers see only their own extras. Example: MEDIA_URI,
                            // NULL_BUNDLE_FLAG and one user key give size 3, so only the two keys
                            // are removed.
                            if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                                extras = null;
                            } else {
                                extras.remove("android.support.v4.media.description.MEDIA_URI");
                                extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                            }
                        }
                        uri = mediaUri;
                    } else {
                        uri = null;
                    }
                    // When the extras were absent or had no MEDIA_URI, the URI comes from the
                    // framework description itself.
                    if (uri == null) {
                        uri = mediaDescription.getMediaUri();
                    }
                    // The compat description is built from the values read above.
                    mediaDescriptionCompat = new MediaDescriptionCompat.Builder().setMediaId(mediaId).setTitle(title)
                            .setSubtitle(subtitle).setDescription(description).setIconBitmap(iconBitmap)
                            .setIconUri(iconUri).setExtras(extras).setMediaUri(uri).build();
                } else {
                    // A null framework description gives a null result rather than an empty compat
                    // object.
                    mediaDescriptionCompat = null;
                }
                return mediaDescriptionCompat;
            case 20:
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
            case 21:
                return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel);
            case 22:
                ResultReceiverWrapper wrapper = new ResultReceiverWrapper();
                // The wrapper holds a ResultReceiver read through the framework's own CREATOR.
                wrapper.t = ResultReceiver.CREATOR.createFromParcel(parcel);
                return wrapper;
            case 23:
                // Reads a parcelable with a null class loader and passes null as the second
                // constructor argument.
                return MediaSessionCompat.Token.fromToken(parcel.readParcelable(null));
            case 24:
                MediaRecord mediaRecord = new MediaRecord();
                mediaRecord.start = 0L;
                mediaRecord.end = 0L;
                // Reads id, name and a URI string, then the start and end longs. The zeroed start
                // and end above are always overwritten.
                mediaRecord.id = parcel.readString();
                mediaRecord.name = parcel.readString();
                mediaRecord.uri = Uri.parse(parcel.readString());
                mediaRecord.start = parcel.readLong();
                mediaRecord.end = parcel.readLong();
                return mediaRecord;
            case 25:
                IntParcelState intParcelState = new IntParcelState(parcel);
                intParcelState.value = parcel.readInt();
                return intParcelState;
            case 26:
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 27:
                // The library's own reader takes its five ints in the order they were written.
                return ParcelableVolumeInfo.CREATOR.createFromParcel(parcel);
            case 28:
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
            default:
                // The style is read before the value, but the constructor takes the value first.
                // Swapping the arguments would silently mix the two.
                return RatingCompat.CREATOR.createFromParcel(parcel);
        }
    }
}
