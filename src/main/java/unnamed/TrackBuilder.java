/*
 * Builder that appends key frames and options to the wrapped BillingEventProto, calling
 * copyOnWrite before each append and building the argument first.
 */
package unnamed;

public final class TrackBuilder extends StatusBuilder {
	public final void addKeyFrame(BillingRequestBuilder builder) {
		copyOnWrite();
		BillingEventProto.appendKeyFrame((BillingEventProto) instance, (MediaEventInfo) builder.build());
	}

	public final void addOption(ProtoBuilderOption builder) {
		copyOnWrite();
		BillingEventProto.appendOption((BillingEventProto) instance, (ProtoOption) builder.build());
	}

	public TrackBuilder(ProtoMessageBase defaultInstance) {
		super(defaultInstance);
	}
}
