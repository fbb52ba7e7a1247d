/*
 * Routes a checked-state change to one of two handlers chosen by the kind byte, with target and
 * payload cast to the types that kind expects.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Object target;
    public final Object payload;

    public CheckChangeListener(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        byte currentKind = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        switch (currentKind) {
            case 0:
                RecorderFragment recorderFragment = (RecorderFragment) target;
                CheckedChangeDispatcher checkedChangeDispatcher = (CheckedChangeDispatcher) payload;
                // The fragment's toggle is updated before the dispatcher receives the event; any
                // kind other than 0 instead calls setItemChecked on a ServiceHelper with the
                // ItemHolder payload.
                recorderFragment.setToggleChecked(z);
                checkedChangeDispatcher.onCheckedChanged(compoundButton, z);
                break;
            default:
                ((ServiceHelper) target).resolveSummary((ViewHolder) payload, Boolean.valueOf(z));
                break;
        }
    }
}
