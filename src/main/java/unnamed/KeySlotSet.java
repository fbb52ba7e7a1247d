/*
 * Holds ten inset-value slots that setSlots fills from a bit mask and applySlots pushes to
 * subclass hooks. The first two slots are combined for onFirst, with the key store's values
 * replacing empty ones. applySlots does nothing until setSlots creates the array.
 */
package unnamed;

public abstract class KeySlotSet {
    public final ServiceOwner keyStore;
    public InsetValues[] slots;

    public KeySlotSet() {
        this(new ServiceOwner());
    }

    public final void applySlots() {
        InsetValues[] insetValuesArr = this.slots;
        if (insetValuesArr != null) {
            InsetValues first = insetValuesArr[0];
            InsetValues second = insetValuesArr[1];
            ServiceOwner owner = this.keyStore;
            // Missing slots fall back to the values held by the key store.
            InsetValues secondOrDefault = second == null ? owner.source.valueAt(2) : second;
            onFirst(InsetValues.combine(first == null ? owner.source.valueAt(1) : first, secondOrDefault));
            // Each optional hook runs only for a non-null slot, in the order 16, 32, 64.
            InsetValues banBuiltIn = this.slots[ColorUtil.bitIndex(16)];
            if (banBuiltIn != null) {
                onMediumSlot(banBuiltIn);
            }
            InsetValues banCustom = this.slots[ColorUtil.bitIndex(32)];
            if (banCustom != null) {
                onLargeSlot(banCustom);
            }
            InsetValues banInstantChat = this.slots[ColorUtil.bitIndex(64)];
            if (banInstantChat != null) {
                onSmallSlot(banInstantChat);
            }
        }
    }

    public void setSlots(int slotMask, InsetValues profile) {
        if (this.slots == null) {
            this.slots = new InsetValues[10];
        }
        // Walks bits 1 through 512. Mask 5 stores the profile at bitIndex(1) and bitIndex(4),
        // overwriting those slots while the others keep their values.
        for (int bit = 1; bit <= 512; bit <<= 1) {
            if ((slotMask & bit) != 0) {
                this.slots[ColorUtil.bitIndex(bit)] = profile;
            }
        }
    }

    public void onLargeSlot(InsetValues insetValues) {
    }

    public void onMediumSlot(InsetValues insetValues) {
    }

    public void onSmallSlot(InsetValues insetValues) {
    }

    public KeySlotSet(ServiceOwner serviceOwner) {
        this.keyStore = serviceOwner;
    }

    public abstract ServiceOwner getKeyStore();

    public abstract void onBuilt(InsetValues insetValues);

    public abstract void onFirst(InsetValues insetValues);
}
