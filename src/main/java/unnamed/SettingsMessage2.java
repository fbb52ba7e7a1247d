/*
 * A message holding one settings record, whose presence is tracked in a bit field, and a growable
 * list of ProtoConfig2 items. A default instance is registered at class load and serves
 * newBuilder, the layout and the builder operation. dynamicMethod maps each operation number
 * through BandUtils.toIndex before choosing what to return.
 */
package unnamed;

import java.util.Objects;

public final class SettingsMessage2 extends LiteMessage {
    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
    // Field names are resolved by name from the message layout
    private int zza;
    private ProtoRecord5 zzc;
    private ProtoList zzb = ObjectArrayList.EMPTY_LIST;

    static {
        LiteMessage.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage2Builder newBuilder() {
        return (SettingsMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setSettings(ProtoRecord5 settings) {
        Objects.requireNonNull(settings);
        this.zzc = settings;
        // Bit 1 of zza marks the settings as set, and any other bits are kept.
        this.zza |= 1;
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage message) {
        int ordinal = BandUtils.toIndex(method);
        if (ordinal == 2) {
            Object[] objects = {"", "", ProtoConfig2.class, ""};
            SettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
            return new MessageLayout(defaultInstance, "", objects);
        } else if (ordinal == 3) {
            return new SettingsMessage2();
        } else if (ordinal == 4) {
            return new SettingsMessage2Builder(DEFAULT_INSTANCE);
        }
        // Any mapped operation other than 2, 3 or 4 returns null.
        return null;
    }

    // Replaces an immutable list with a larger mutable copy before adding
    public final void addItem(ProtoConfig2 item) {
        ProtoList items = this.zzb;
        if (!((AbstractProtoList) items).mutable) {
            int size = items.size();
            // The copy asks for twice the current size: a list of 3 items becomes a copy with
            // capacity 6, and the field is pointed at the copy before the add.
            items = items.withCapacity(size + size);
            this.zzb = items;
        }
        items.add(item);
    }
}
