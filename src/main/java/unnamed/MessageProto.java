/*
 * Protocol buffer message with a shared default instance that the static block registers with fy5.
 * Both parseFrom methods pass their result through fy5.x before returning it. An enum-typed field
 * is stored as its number, with bit 0 of zza marking it as set. A repeated field is held in a jy5
 * list, and two record types share zzc as alternatives, with zzb telling which one is set. The u
 * method answers with the field layout, a new message or a new builder.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class MessageProto extends fy5 {
    private static final MessageProto DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the protobuf runtime.
    private int zza;
    /**
     * addItems swaps this list for a copy whenever its t flag is false.
     */
    private jy5 zze = gy5.x;
    private Object zzc;
    private int zzb = 0;
    private int zzd;

    static {
        MessageProto messageProto = new MessageProto();
        DEFAULT_INSTANCE = messageProto;
        // parseFrom, newBuilder and getDefaultInstance all start from this registered instance, so
        // the registration must run before any of them.
        fy5.s(MessageProto.class, messageProto);
    }

    public static MessageProto parseFrom(ByteStringKey byteString) {
        MessageProto messageProto = DEFAULT_INSTANCE;
        vx5 registry = vx5.a;
        int i = ix5.a;
        fy5 l = fy5.l(messageProto, byteString, vx5.b);
        fy5.x(l);
        return (MessageProto) l;
    }

    public static MessageProto parseFrom(byte[] bArr, vx5 registry) throws qy5 {
        fy5 w = fy5.w(DEFAULT_INSTANCE, bArr, bArr.length, registry);
        fy5.x(w);
        return (MessageProto) w;
    }

    public static MessageProtoBuilder newBuilder() {
        return (MessageProtoBuilder) DEFAULT_INSTANCE.o();
    }

    public static MessageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setType(ProtoFormat protoFormat) {
        this.zzd = protoFormat.number;
        // Bit 0 of zza records that the type was explicitly set.
        this.zza |= 1;
    }

    public final ProtoFormat getType() {
        ProtoFormat b = ProtoFormat.forNumber(this.zzd);
        // A stored number that forNumber does not recognize reads back as UNSUPPORTED rather than
        // null.
        return b == null ? ProtoFormat.UNSUPPORTED : b;
    }

    public final List getItemsList() {
        return this.zze;
    }

    public final void setOptionOne(TimingRecord timingRecord) {
        Objects.requireNonNull(timingRecord);
        this.zzc = timingRecord;
        // zzb holds 1 or 2 to record which record zzc holds, so setting one option replaces the
        // other.
        this.zzb = 1;
    }

    public final void setOptionTwo(SecondaryRecord secondaryRecord) {
        Objects.requireNonNull(secondaryRecord);
        this.zzc = secondaryRecord;
        this.zzb = 2;
    }

    public final void addItems(jy5 values) {
        jy5 list = this.zze;
        if (!((hx5) list).t) {
            gy5 arrayList = (gy5) list;
            int size = arrayList.v;
            // The replacement comes from C called with twice the current size, for example 4 for a
            // list of 2. RecordBuilder.b then copies the values into it.
            list = arrayList.C(size + size);
            this.zze = list;
        }
        RecordBuilder.b(values, list);
    }

    @Override // unnamed.fy5
    public final Object u(int i, fy5 other) {
        // Ordinal 2 returns the field layout, 3 a fresh message and 4 a new builder. Any other
        // ordinal returns null.
        int C = BandUtils.ordinalOf(i);
        if (C != 2) {
            if (C != 3) {
                if (C != 4) {
                    return null;
                }
                return new MessageProtoBuilder(DEFAULT_INSTANCE);
            }
            return new MessageProto();
        }
        Object[] objArr = {"", "", "", TimingRecord.class, SecondaryRecord.class, "", FieldDescriptors.FORMAT_VERIFIER, ""};
        MessageProto messageProto = DEFAULT_INSTANCE;
        return new ez5(messageProto, "", objArr);
    }

    public final TimingRecord getOptionOne() {
        // When the other option or neither is set, the record's default instance is returned
        // instead of null.
        if (this.zzb == 1) {
            return (TimingRecord) this.zzc;
        }
        return TimingRecord.getDefaultInstance();
    }

    public final SecondaryRecord getOptionTwo() {
        if (this.zzb == 2) {
            return (SecondaryRecord) this.zzc;
        }
        return SecondaryRecord.getDefaultInstance();
    }
}
