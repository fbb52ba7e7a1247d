package unnamed;

import android.os.IInterface;

/** A reason the user may give for muting an ad: its text and its detail. */
public interface MuteThisAdReason extends IInterface {
    String getReasonText();

    String getReasonDetail();
}
