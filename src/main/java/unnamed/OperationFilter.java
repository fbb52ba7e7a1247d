/*
 * Decides which OperationKind values apply to an OperationState and lists them either for group 0
 * alone or group by group. isApplicable filters in three steps: a single-clip restriction, a check
 * that the kind's modes contain the state's mode, and a per-kind state test; the list builders
 * walk the enum values in declaration order and collect those that pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

public abstract class OperationFilter {
    public static final EnumSet noneSet = EnumSet.of(OperationMode.NONE);
    public static final EnumSet clipSet = EnumSet.of(OperationMode.CLIP);
    public static final EnumSet rangeSet = EnumSet.of(OperationMode.RANGE);
    public static final EnumSet markSet = EnumSet.of(OperationMode.MARK);
    public static final EnumSet clipsSet = EnumSet.of(OperationMode.CLIPS);
    public static final EnumSet noneAndMarkSet = EnumSet.of(OperationMode.NONE, OperationMode.MARK);
    public static final EnumSet clipRangeMarkClipsSet = EnumSet.of(OperationMode.CLIP, OperationMode.RANGE, OperationMode.MARK, OperationMode.CLIPS);

    public static ArrayList getTopLevelOps(OperationState operationState) {
        ArrayList arrayList = new ArrayList();
        // Only kinds with group 0 are listed, in enum declaration order.
        for (OperationKind operationKind : OperationKind.values()) {
            if (operationKind.group == 0 && isApplicable(operationKind, operationState)) {
                arrayList.add(operationKind);
            }
        }
        return arrayList;
    }

    public static ArrayList getGroupedOps(OperationState operationState) {
        ArrayList arrayList = new ArrayList();
        // Groups are visited in the order BandUtils.indices(9) yields them, and kinds keep
        // declaration order within each group, so the result is ordered by group first.
        for (int i : BandUtils.indices(9)) {
            for (OperationKind operationKind : OperationKind.values()) {
                if (operationKind.group == i && isApplicable(operationKind, operationState)) {
                    arrayList.add(operationKind);
                }
            }
        }
        return arrayList;
    }

    public static boolean isApplicable(OperationKind kind, OperationState operationState) {
        // with a single clip selected only a few operations stay available
        if (operationState.mode == OperationMode.CLIP && operationState.singleSelection) {
            int ordinal = kind.ordinal();
            // Only ordinals 19, 22, 23, 31 and 67 pass this gate, and they still face the checks
            // below; ordinal 22 then passes the switch, since singleSelection is true here,
            // provided its modes contain CLIP.
            if (ordinal != 19 && ordinal != 31 && ordinal != 67 && ordinal != 22 && ordinal != 23) {
                return false;
            }
        }
        if (!kind.modes.contains(operationState.mode)) {
            return false;
        }
        // Cases match on ordinal, so reordering or inserting OperationKind constants changes which
        // kinds each case tests; ordinals not listed are applicable once the mode check passes.
        switch (kind.ordinal()) {
            case 5:
            case 6:
            case 7:
                return operationState.hasEffects;
            case 10:
            case 11:
                return operationState.splittable;
            case 12:
            case 24:
            case 34:
            case 60:
                return operationState.editable;
            case 15:
                return operationState.locked;
            case 18:
            case 31:
                return !operationState.locked;
            case 21:
                // For example, keyframeCount 0 hides ordinal 21, and markerCount 0 shows ordinal
                // 48 while hiding 47.
                return operationState.keyframeCount > 0;
            case 22:
                return operationState.singleSelection;
            case 30:
                return !operationState.singleSelection;
            case 40:
                return !operationState.muted;
            case 41:
                return operationState.muted;
            case 42:
                return operationState.hasAudio;
            case 43:
                return !operationState.hidden;
            case 44:
                return operationState.hidden;
            case 47:
                return operationState.markerCount > 0;
            case 48:
                return operationState.markerCount == 0;
            case 49:
                return operationState.clipCount > 1;
            case 55:
                return operationState.hasText;
            case 58:
            case 59:
            case 61:
            case 62:
            case 63:
            case 65:
            case 66:
            case 69:
            case 70:
                return operationState.hasMedia;
            case 64:
                return operationState.hasTransition;
            case 71:
                return operationState.hasMedia && operationState.hasNextClip;
            default:
                return true;
        }
    }
}
