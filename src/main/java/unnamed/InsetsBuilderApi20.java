/*
 * Builds window insets on a platform WindowInsets object obtained by reflection. It copies the
 * platform's static CONSUMED instance when that field can be read, otherwise creates one through a
 * constructor taking a Rect, and holds null when neither works. Each reflective lookup runs once
 * and is cached in static fields. onFirst replaces the held platform object with an updated copy,
 * and getKeyStore wraps it together with the built slots and insets.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class InsetsBuilderApi20 extends KeySlotSet {
    public static Field CONSUMED_FIELD;
    /**
     * Set after the first lookup even when it failed, so a missing field is not searched for
     * again.
     */
    public static boolean consumedFieldLoaded;
    public static Constructor constructorRect;
    public static boolean constructorLoaded;
    public InsetValues insets;
    public WindowInsets platformInsets;

    public InsetsBuilderApi20() {
        this.platformInsets = InsetsBuilderApi20.createConsumedInsets();
    }

    private static WindowInsets createConsumedInsets() {
        Field consumedField;
        if (!consumedFieldLoaded) {
            try {
                InsetsBuilderApi20.CONSUMED_FIELD = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException ex) {}
            consumedFieldLoaded = true;
        }
        if ((consumedField = CONSUMED_FIELD) != null) {
            try {
                WindowInsets consumed = (WindowInsets)consumedField.get(null);
                if (consumed != null) {
                    // The copy constructor returns a new object, so later replacements never start
                    // from the shared consumed instance itself.
                    return new WindowInsets(consumed);
                }
            } catch (ReflectiveOperationException ex) {}
        }
        if (!constructorLoaded) {
            try {
                Class[] types = {Rect.class};
                constructorRect = WindowInsets.class.getConstructor(types);
            } catch (ReflectiveOperationException ex) {}
            constructorLoaded = true;
        }
        Constructor constructor = constructorRect;
        if (constructor != null) {
            try {
                return (WindowInsets)constructor.newInstance(new Rect());
            } catch (ReflectiveOperationException ex) {
                return null;
            }
        }
        return null;
    }

    @Override
    public ServiceOwner getKeyStore() {
        // buildSlots runs before this.slots is read and handed to the builder.
        this.buildSlots();
        ServiceOwner compat = ServiceOwner.wrap(this.platformInsets, null);
        InsetValues[] slots = this.slots;
        InsetsCompat builder = compat.builder;
        builder.setSlots(slots);
        builder.setInsets(this.insets);
        return compat;
    }

    @Override
    public void onBuilt(InsetValues insets) {
        this.insets = insets;
    }

    @Override
    public void onFirst(InsetValues values) {
        WindowInsets platform = this.platformInsets;
        // With no platform object, nothing changes. replaceSystemWindowInsets returns a new
        // object, which replaces the stored one.
        if (platform != null) {
            this.platformInsets = platform.replaceSystemWindowInsets(values.left, values.top, values.right, values.bottom);
        }
    }

    public InsetsBuilderApi20(ServiceOwner compat) {
        super(compat);
        this.platformInsets = compat.getPlatformInsets();
    }
}
