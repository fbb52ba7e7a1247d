package unnamed;

import java.util.Locale;

import android.os.Parcel;
import android.os.Parcelable;

/** A set of style and resource ids with a locale. Read by ParcelableTypeCreator kind 7 in the order writeToParcel writes. */
public final class ResourceIds implements Parcelable {
    public static final Parcelable.Creator<ResourceIds> CREATOR = new ParcelableTypeCreator((byte) 7);
    public int motionAttrs;
    public Integer popupAttrs;
    public Integer dialogAttrs;
    public Integer listAttrs;
    public Integer expandAttrs;
    public Integer bottomSheetAttrs;
    public Integer carouselAttrs;
    public Integer badgeAttrs;
    public int snackbarAttrs;
    public String fontAttrs;
    public int radioAttrs;
    public int themeAttrs;
    public int colorAttrs;
    public String stateAttrs;
    public String materialAttrs;
    public int insetAttrs;
    public Integer gridAttrs;
    public Integer shapeAttrs;
    public Integer elevationAttrs;
    public Integer paddingAttrs;
    public Integer marginAttrs;
    public Integer strokeAttrs;
    public Integer iconAttrs;
    public Integer gravityAttrs;
    public Integer textAttrs;
    public Integer sizeAttrs;
    public Boolean chainAttrs;
    public Locale locale;
    public Boolean overlapAttrs;
    public Integer chipAttrs;

    public ResourceIds(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(motionAttrs);
        out.writeSerializable(popupAttrs);
        out.writeSerializable(dialogAttrs);
        out.writeSerializable(listAttrs);
        out.writeSerializable(expandAttrs);
        out.writeSerializable(bottomSheetAttrs);
        out.writeSerializable(carouselAttrs);
        out.writeSerializable(badgeAttrs);
        out.writeInt(snackbarAttrs);
        out.writeString(fontAttrs);
        out.writeInt(radioAttrs);
        out.writeInt(themeAttrs);
        out.writeInt(colorAttrs);
        out.writeString(stateAttrs);
        out.writeString(materialAttrs);
        out.writeInt(insetAttrs);
        out.writeSerializable(gridAttrs);
        out.writeSerializable(shapeAttrs);
        out.writeSerializable(elevationAttrs);
        out.writeSerializable(paddingAttrs);
        out.writeSerializable(marginAttrs);
        out.writeSerializable(strokeAttrs);
        out.writeSerializable(iconAttrs);
        out.writeSerializable(gravityAttrs);
        out.writeSerializable(textAttrs);
        out.writeSerializable(sizeAttrs);
        out.writeSerializable(chainAttrs);
        out.writeSerializable(locale);
        out.writeSerializable(overlapAttrs);
        out.writeSerializable(chipAttrs);
    }
}
