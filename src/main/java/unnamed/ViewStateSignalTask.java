/*
 * Reports a ViewTracker's view state. At construction the state is captured into lastValue.
 * collectValue passes that value through the inherited static method and writes the result into
 * the builder's SignalProto.
 */
package unnamed;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;

public final class ViewStateSignalTask extends ReflectiveSignalTask {

	public final ViewTracker source;
	public long lastValue;

	public ViewStateSignalTask(ExecutorHolder executor, ParamSetter setter, int index, ViewTracker src) {
		super(executor, "", "", setter, index, 53);
		this.source = src;
		if (source != null) {
			long state = source.viewState;
			// The view reference is checked only when the state is -2 or below.
			if (state <= -2L) {
				Reference reference = source.viewRef;
				View view = reference != null ? (View) reference.get() : null;
				// Mark the state as -3 once the tracked view is gone.
				if (view == null) {
					source.viewState = -3L;
				}
			}
			// This value is fixed at construction; later changes to source.viewState do not reach
			// collectValue.
			this.lastValue = source.viewState;
		}
	}

	@Override
	public final void collectValue() throws IllegalAccessException, InvocationTargetException {
		if (source != null) {
			// Invoked with a null receiver, so the method must be static; its result is unboxed to
			// long.
			long value = (Long) method.invoke(null, this.lastValue);
			DraftProtoBuilder protoBuilder = this.builder;
			// ensureMutable runs before the message is cast and written, so the value goes into a
			// builder that can still change.
			protoBuilder.ensureMutable();
			((SignalProto) protoBuilder.message).setValue(value);
		}
	}
}
