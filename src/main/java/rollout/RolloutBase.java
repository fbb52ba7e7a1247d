package rollout;

import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public abstract class RolloutBase {
    /**
     * Set to 0 in the static block and never changed.
     */
    public static final int typeId;

    static {
        // Runs once, when the class is first initialised.
        typeId = 0;
        // Register the same encoder for the base type and the assignment type
        JsonDataEncoderBuilder registry = new JsonDataEncoderBuilder();
        Class<RolloutBase> type = RolloutBase.class;
        RolloutEncoder encoder = RolloutEncoder.INSTANCE;
        registry.registerEncoder(type, encoder);
        registry.registerEncoder(RolloutAssignment.class, encoder);
    }
}
