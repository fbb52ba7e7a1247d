/*
 * Turns export settings into localized display text: it maps each ViewHolder (export field) ordinal to a label
 * resource, formats single setting values and builds one-line summaries of constraint results.
 * formatSummary uses getFieldLabelRes for the label and formatValue for each value, and
 * formatValue relies on formatNumber. Number formatting uses the first locale of the context's
 * current configuration at call time, so text follows a language change without rebuilding this
 * object. The Context is the only state.
 */
package unnamed;

import android.content.Context;

import com.admob.ads.editor.AudioExportSpec;

import java.text.NumberFormat;
import java.util.List;

public final class ExportLabelFormatter {
    /**
     * Source of every string resource and of the locale used for number formatting.
     */
    public final Context context;

    public ExportLabelFormatter(Context context) {
        this.context = context;
    }

    /**
     * Maps the kind that BitUtils.ordinal derives from i to a label resource: kinds 1, 2 and 3
     * each have their own id, and every other kind, including 0, shares the fallback id.
     */
    public static int getTypeLabelRes(int i) {
        int kind = BitUtils.ordinal(i);
        if (kind == 1) {
            return 2131886895;
        }
        if (kind != 2) {
            return kind != 3 ? 2131886907 : 2131887243;
        }
        return 2131886906;
    }

    // Keyed by the field's ordinal.
    public static int getFieldLabelRes(ViewHolder field) {
        // Several ordinals share one resource: 4 and 5, 7 and 11, and 8 and 12 each return the
        // same id, while ordinal 0 and any ordinal above 68 fall to the default. Adding or
        // reordering ViewHolder constants shifts these ordinals, so this table has to follow the
        // enum's order.
        switch (field.ordinal()) {
            case 1:
                return 2131886940;
            case 2:
                return 2131887486;
            case 3:
                return 2131886841;
            case 4:
            case 5:
                return 2131886888;
            case 6:
                return 2131886966;
            case 7:
                return 2131886817;
            case 8:
                return 2131887078;
            case 9:
                return 2131886946;
            case 10:
                return 2131886947;
            case 11:
                return 2131886817;
            case 12:
                return 2131887078;
            case 13:
                return 2131886962;
            case 14:
                return 2131886968;
            case 15:
                return 2131886965;
            case 16:
                return 2131886967;
            case 17:
                return 2131886969;
            case 18:
                return 2131886964;
            case 19:
                return 2131886963;
            case 20:
                return 2131886939;
            case 21:
                return 2131886941;
            case 22:
                return 2131886944;
            case 23:
                return 2131886943;
            case 24:
                return 2131886945;
            case 25:
                return 2131886948;
            case 26:
                return 2131886942;
            case 27:
                return 2131886958;
            case 28:
                return 2131886990;
            case 29:
                return 2131886989;
            case 30:
                return 2131886950;
            case 31:
                return 2131886951;
            case 32:
                return 2131886952;
            case 33:
                return 2131886949;
            case 34:
                return 2131886953;
            case 35:
                return 2131886954;
            case 36:
                return 2131886972;
            case 37:
                return 2131886973;
            case 38:
                return 2131886975;
            case 39:
                return 2131886974;
            case 40:
                return 2131886957;
            case 41:
                return 2131886961;
            case 42:
                return 2131886986;
            case 43:
                return 2131886987;
            case 44:
                return 2131886988;
            case 45:
                return 2131886970;
            case 46:
                return 2131886959;
            case 47:
                return 2131886960;
            case 48:
                return 2131886971;
            case 49:
                return 2131886955;
            case 50:
                return 2131887532;
            case 51:
                return 2131886754;
            case 52:
                return 2131886746;
            case 53:
                return 2131886976;
            case 54:
                return 2131886982;
            case 55:
                return 2131887703;
            case 56:
                return 2131887535;
            case 57:
                return 2131886985;
            case 58:
                return 2131886979;
            case 59:
                return 2131886980;
            case 60:
                return 2131886868;
            case 61:
                return 2131886849;
            case 62:
                return 2131886978;
            case 63:
                return 2131887246;
            case 64:
                return 2131886977;
            case 65:
                return 2131886983;
            case 66:
                return 2131886984;
            case 67:
                return 2131886981;
            case 68:
                return 2131886956;
            default:
                return 2131886906;
        }
    }

    /**
     * Always shows exactly one fractional digit, padding or rounding as needed: in an English
     * locale 3 becomes "3.0" and 2.25 becomes "2.2" under the default half-even rounding.
     */
    public final String formatOneDecimal(double d) {
        // A fresh NumberFormat on each call picks up the current first locale and shares no
        // formatter state between calls.
        NumberFormat numberInstance = NumberFormat.getNumberInstance(this.context.getResources().getConfiguration().getLocales().get(0));
        numberInstance.setMinimumFractionDigits(1);
        numberInstance.setMaximumFractionDigits(1);
        return numberInstance.format(d);
    }

    /**
     * Shows at most i fractional digits and drops trailing zeros. Grouping is on whenever i is
     * positive, but with i of 0 only from a magnitude of 100000: in an English locale
     * formatNumber(44100, 0) gives "44100", formatNumber(123456, 0) gives "123,456" and
     * formatNumber(1234.5, 1) gives "1,234.5".
     */
    public final String formatNumber(double d, int i) {
        NumberFormat numberInstance = NumberFormat.getNumberInstance(this.context.getResources().getConfiguration().getLocales().get(0));
        numberInstance.setMinimumFractionDigits(0);
        numberInstance.setMaximumFractionDigits(i);
        numberInstance.setGroupingUsed(i > 0 || Math.abs(d) >= 100000.0d);
        return numberInstance.format(d);
    }

    /**
     * Chooses the summary by the kind BitUtils.ordinal derives from result.status. Kind 0 and any
     * kind other than 1 or 3 give fixed strings; kind 3 picks a fixed string by the ordinal of the
     * field argument; kind 1 describes the values of result.field, which need not be the field
     * argument.
     */
    public final String formatSummary(ViewHolder field, Unavailability result) {
        int i = result.status;
        ViewHolder holder = (ViewHolder) result.field;
        int kind = BitUtils.ordinal(i);
        if (kind == 0) {
            return this.context.getString(2131887020);
        }
        if (kind != 1) {
            if (kind != 3) {
                return this.context.getString(2131887017);
            }
            // Ordinals 30 to 32 share one message and 56 to 59 share another; every other field
            // gets the message of the default branch.
            switch (field.ordinal()) {
                case 30:
                case 31:
                case 32:
                    return this.context.getString(2131887012);
                case 33:
                    return this.context.getString(2131887013);
                case 34:
                    return this.context.getString(2131887018);
                case 56:
                case 57:
                case 58:
                case 59:
                    return this.context.getString(2131887019);
                case 65:
                    return this.context.getString(2131887014);
                default:
                    return this.context.getString(2131887016);
            }
        }
        // The label comes from result.field, not the field argument; both result collections are
        // cast to List.
        String string = this.context.getString(getFieldLabelRes(holder));
        List values = result.values;
        List allowed = result.allowedValues;
        // When the values are a non-empty strict subset of a non-empty allowed list, test whether they form
        // its tail or its head. For allowed [8, 16, 24, 32], values [24, 32] are the tail and the
        // summary names 24 through one format, while values [8, 16] are the head and it names 16
        // through the other; the tail test wins when both hold.
        if (!allowed.isEmpty() && !values.isEmpty() && values.size() < allowed.size() && allowed.containsAll(values)) {
            boolean subList = allowed.subList(allowed.size() - values.size(), allowed.size()).equals(values);
            boolean subList2 = allowed.subList(0, values.size()).equals(values);
            // Both shortcuts apply only to numeric values; a run of enum values at either end
            // falls through to the listing below.
            if (subList && (values.get(0) instanceof Number)) {
                return this.context.getString(2131887015, string, this.context.getString(2131887077, new Object[]{formatValue(holder, values.get(0))}));
            }
            if (subList2 && (values.get(0) instanceof Number)) {
                return this.context.getString(2131887015, string, this.context.getString(2131887076, new Object[]{formatValue(holder, values.get(values.size() - 1))}));
            }
        }
        // Lists at most the first three values joined by a separator string; with four or more
        // values the list is wrapped in a further format resource, so [1, 2, 3, 4] shows 1, 2 and
        // 3 inside that wrapper.
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        while (i2 < values.size() && i2 < 3) {
            sb.append(i2 > 0 ? this.context.getString(2131887028) : "").append(formatValue(holder, values.get(i2)));
            i2++;
        }
        return this.context.getString(2131887015, string, values.size() > 3
                ? this.context.getString(2131886916, new Object[]{sb}) : sb.toString());
    }

    /**
     * Null and Boolean values are handled before the field is consulted, so they never reach the
     * per-field cases; null uses the same resource as the enum name NONE, and true and false the
     * same ones as ON and OFF. Each remaining case casts the value to the type its ordinal
     * expects, so a mismatched value throws ClassCastException.
     */
    public final String formatValue(ViewHolder field, Object value) {
        if (value == null) return this.context.getString(2131887398);
        if (value instanceof Boolean) return this.context.getString(((Boolean) value).booleanValue() ? 2131887062 : 2131887404);
        switch (field.ordinal()) {
            case 0:
            case 1:
                AudioExportSpec.Format format = (AudioExportSpec.Format) value;
                // AAC reads "AAC" only when the field is ViewHolder.FORMAT and "M4A" otherwise;
                // ADTS has fixed text and every other format shows its enum name.
                switch (format) {
                    case M4A:
                        if (field == ViewHolder.FORMAT) {
                            return "AAC";
                        }
                        return "M4A";
                    case ADTS:
                        return "ADTS (.aac)";
                    default:
                        return format.name();
                }
            case 2:
                // Divides by 1000 and keeps up to two decimals before inserting into the format
                // string, so 44100 becomes "44.1" and 22050 becomes "22.05".
                return this.context.getString(2131887554, new Object[]{formatNumber(((Number) value).doubleValue() / 1000.0d, 2)});
            case 4:
            case 5:
                // A depth of 32 has its own fixed string; any other depth is inserted as a number
                // into a shared format.
                int bitDepthOf = AudioExportSheet.bitDepthOf((AudioExportSpec.WavDepth) value);
                if (bitDepthOf == 32) return this.context.getString(2131886889);
                return this.context.getString(2131886890, new Object[]{Integer.valueOf(bitDepthOf)});
            case 7:
                // Ordinals 7 and 11 insert the integer value into the same format resource;
                // intValue truncates any fraction.
                return this.context.getString(2131886891, new Object[]{Integer.valueOf(((Number) value).intValue())});
            case 8:
                return this.context.getString(2131887074, new Object[]{Integer.valueOf(((Number) value).intValue())});
            case 11:
                return this.context.getString(2131886891, new Object[]{Integer.valueOf(((Number) value).intValue())});
            case 12:
                return formatNumber(((Number) value).doubleValue(), 1);
            case 13:
                return formatNumber(((Number) value).doubleValue(), 0);
            case 15:
            case 21:
                Number number = (Number) value;
                // Zero shows the same resource as the enum name AUTO; other values are divided by
                // 1000 as for ordinal 2, so 48000 gives "48". The zero test uses intValue, so a
                // value such as 0.5 that truncates to 0 also takes that branch.
                return number.intValue() == 0 ? this.context.getString(2131887044) : this.context.getString(2131887554, new Object[]{formatNumber(number.doubleValue() / 1000.0d, 2)});
            case 18:
                return this.context.getString(2131887052, new Object[]{Integer.valueOf(((Number) value).intValue())});
            case 27:
            case 35:
            case 38:
            case 64:
                // These ordinals show whole numbers with no fraction, grouped only from 100000
                // upward.
                return formatNumber(((Number) value).doubleValue(), 0);
            case 39:
                return formatNumber(((Number) value).doubleValue(), 2);
            case 42:
                // Ordinals 42 to 47 insert a number with one decimal, or none for 47, into their
                // own format resources, with 44 and 46 sharing one.
                return this.context.getString(2131887549, new Object[]{formatNumber(((Number) value).doubleValue(), 1)});
            case 43:
                return this.context.getString(2131887555, new Object[]{formatNumber(((Number) value).doubleValue(), 1)});
            case 44:
            case 46:
                return this.context.getString(2131887550, new Object[]{formatNumber(((Number) value).doubleValue(), 1)});
            case 47:
                return this.context.getString(2131887556, new Object[]{formatNumber(((Number) value).doubleValue(), 0)});
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
                return formatNumber(((Number) value).doubleValue(), 0);
            case 68:
                // For any value that is neither null nor Boolean, ordinal 68 ignores it and
                // returns one fixed string.
                return this.context.getString(2131887047);
            default:
                // Every ordinal not matched above lands here, so a new field needs no case if its
                // value is an enum or reads well through toString. Enum constants are matched by
                // name, not type, so equal names in different enums get the same text, and names
                // not listed fall back to the raw constant name.
                if (value instanceof Enum) {
                    Enum enumValue = (Enum) value;
                    String name = enumValue.name();
                    name.getClass();
                    switch (name) {
                        case "ON":
                            return this.context.getString(2131887062);
                        case "OFF":
                            return this.context.getString(2131887404);
                        case "MAIN":
                            return this.context.getString(2131887041);
                        case "LEFT":
                            return this.context.getString(2131887055);
                        case "RIGHT":
                            return this.context.getString(2131887064);
                        case "MONO":
                            return this.context.getString(2131887302);
                        case "STEREO":
                            return this.context.getString(2131887522);
                        case "NONE":
                            return this.context.getString(2131887398);
                        case "AUTO":
                            return this.context.getString(2131887044);
                        case "LUFS":
                            return this.context.getString(2131887059);
                        case "PEAK":
                            return this.context.getString(2131887425);
                        case "ALWAYS":
                            return this.context.getString(2131887043);
                        case "NEVER":
                            return this.context.getString(2131887061);
                        case "SOXR":
                            return this.context.getString(2131887067);
                        case "CBR":
                            return this.context.getString(2131887045);
                        case "VBR":
                            return this.context.getString(2131887073);
                        case "ABR":
                            return this.context.getString(2131887042);
                        case "RECTANGULAR":
                            return this.context.getString(2131887063);
                        case "TRIANGULAR":
                            return this.context.getString(2131887069);
                        case "TRIANGULAR_HP":
                            return this.context.getString(2131887070);
                        case "LIPSHITZ":
                            return this.context.getString(2131887057);
                        case "IMPROVED_E_WEIGHTED":
                            return this.context.getString(2131887053);
                        case "MODIFIED_E_WEIGHTED":
                            return this.context.getString(2131887060);
                        case "F_WEIGHTED":
                            return this.context.getString(2131887048);
                        case "SHIBATA":
                            return this.context.getString(2131887065);
                        case "JOINT_STEREO":
                            return this.context.getString(2131887054);
                        case "TWOLOOP":
                            return this.context.getString(2131887071);
                        case "LC":
                            return this.context.getString(2131887039);
                        case "CONSTANT":
                            return this.context.getString(2131887046);
                        case "SWR":
                            return this.context.getString(2131887068);
                        case "LTP":
                            return this.context.getString(2131887040);
                        case "FAST":
                            return this.context.getString(2131887049);
                        case "SOFT_CLIP":
                            return this.context.getString(2131887066);
                        case "VERY_HIGH":
                            return this.context.getString(2131887075);
                        case "HIGH":
                            return this.context.getString(2131887050);
                        case "LOW_SHIBATA":
                            return this.context.getString(2131887058);
                        case "HIGH_SHIBATA":
                            return this.context.getString(2131887051);
                        case "TRUE_PEAK_LIMITER":
                            return this.context.getString(2131887056);
                        case "VARIABLE":
                            return this.context.getString(2131887072);
                        default:
                            return enumValue.name();
                    }
                }
                // Non-enum values without a field case are shown through toString, with no locale
                // formatting.
                return value.toString();
        }
    }
}
