/*
 * Holds eleven nullable Long slots that round-trip through a map keyed by the integers 0 to 10.
 * The constructor fills each slot from the map that AccessibilityUtils.parseMap builds from a
 * string, and toMap writes every slot back under the same key.
 */
package unnamed;

import java.util.HashMap;

public final class PackedLongRecord extends AccessibilityUtils {
    public Long valueSlot0;
    public Long valueSlot1;
    public Long valueSlot2;
    public Long valueSlot3;
    public Long valueSlot4;
    public Long valueSlot5;
    public Long valueSlot6;
    public Long valueSlot7;
    public Long valueSlot8;
    public Long valueSlot9;
    public Long valueSlot10;

    public PackedLongRecord(String str) {
        super((byte) 16);
        HashMap values = AccessibilityUtils.parseMap(str);
        // When parsing yields no map, every slot stays null; a missing key likewise leaves its
        // slot null.
        if (values != null) {
            // The literal keys autobox to Integer, so slot 0 reads the entry stored under Integer
            // 0; an entry stored under Long 0L would not match.
            this.valueSlot0 = (Long) values.get(0);
            this.valueSlot1 = (Long) values.get(1);
            this.valueSlot2 = (Long) values.get(2);
            this.valueSlot3 = (Long) values.get(3);
            this.valueSlot4 = (Long) values.get(4);
            this.valueSlot5 = (Long) values.get(5);
            this.valueSlot6 = (Long) values.get(6);
            this.valueSlot7 = (Long) values.get(7);
            this.valueSlot8 = (Long) values.get(8);
            this.valueSlot9 = (Long) values.get(9);
            this.valueSlot10 = (Long) values.get(10);
        }
    }

    @Override // unnamed.AccessibilityUtils
    public final HashMap toMap() {
        // All eleven keys are always put, null slots included, so the returned map always has size
        // 11.
        HashMap map = new HashMap();
        map.put(0, this.valueSlot0);
        map.put(1, this.valueSlot1);
        map.put(2, this.valueSlot2);
        map.put(3, this.valueSlot3);
        map.put(4, this.valueSlot4);
        map.put(5, this.valueSlot5);
        map.put(6, this.valueSlot6);
        map.put(7, this.valueSlot7);
        map.put(8, this.valueSlot8);
        map.put(9, this.valueSlot9);
        map.put(10, this.valueSlot10);
        return map;
    }
}
