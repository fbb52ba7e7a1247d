package unnamed;

import java.util.HashMap;

public final class LongPairState extends AccessibilityUtils {
    public Long firstValue;
    public Long secondValue;

    @Override
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put(0, this.firstValue);
        map.put(1, this.secondValue);
        return map;
    }

    public LongPairState(byte kind) {
        super(kind);
    }
}
