/*
 * Collects insets into a platform WindowInsets.Builder. Each slot callback copies an InsetValues'
 * insets into the builder through BuilderCompat. getKeyStore finishes the build and wraps the
 * result in a new ServiceOwner. The builder starts empty, or from an existing owner's platform
 * insets when they are available.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatBuilderImpl extends KeySlotSet {
    public final WindowInsets.Builder platBuilder;

    public WindowInsetsCompatBuilderImpl() {
        this.platBuilder = InsetsBuilders.newBuilder();
    }

    public WindowInsetsCompatBuilderImpl(ServiceOwner serviceOwner) {
        super(serviceOwner);
        WindowInsets platformInsets = serviceOwner.getPlatformInsets();
        // An owner without platform insets falls back to a fresh builder instead of failing.
        this.platBuilder = platformInsets != null ? InsetsBuilders.fromInsets(platformInsets) : InsetsBuilders.newBuilder();
    }

    @Override // unnamed.KeySlotSet
    public void onBuilt(InsetValues insetValues) {
        BuilderCompat.setBuiltInsets(this.platBuilder, insetValues.getInsets());
    }

    @Override // unnamed.KeySlotSet
    public void onFirst(InsetValues insetValues) {
        BuilderCompat.setFirstInsets(this.platBuilder, insetValues.getInsets());
    }

    @Override // unnamed.KeySlotSet
    public void onLargeSlot(InsetValues insetValues) {
        BuilderCompat.setLargeInsets(this.platBuilder, insetValues.getInsets());
    }

    @Override // unnamed.KeySlotSet
    public void onMediumSlot(InsetValues insetValues) {
        BuilderCompat.setMediumInsets(this.platBuilder, insetValues.getInsets());
    }

    @Override // unnamed.KeySlotSet
    public void onSmallSlot(InsetValues insetValues) {
        BuilderCompat.setSmallInsets(this.platBuilder, insetValues.getInsets());
    }

    @Override // unnamed.KeySlotSet
    public ServiceOwner getKeyStore() {
        // buildSlots runs first, so the slot callbacks have written into platBuilder before
        // build(). The same slots array is then handed to the new owner's keyStore.
        buildSlots();
        ServiceOwner servicePlugin = ServiceOwner.fromPlatform(this.platBuilder.build(), null);
        InsetValues[] slots = this.slots;
        servicePlugin.keyStore.setSlots(slots);
        return servicePlugin;
    }
}
