/*
 * Binder-side object that carries a reason text and a reason detail, plus a helper that turns an
 * IBinder into this interface. asInterface returns the local object when the binder is in this
 * process and otherwise wraps the binder in a proxy. dispatchTransaction answers incoming calls by
 * writing one of the two strings.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class MuteThisAdReasonStub extends StubBase implements MuteThisAdReason {
	public final String reasonText;
	public final String reasonDetail;

	public MuteThisAdReasonStub(String reasonText, String reasonDetail) {
		super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
		this.reasonText = reasonText;
		this.reasonDetail = reasonDetail;
	}

	public static MuteThisAdReason asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}
		// queryLocalInterface gives a non-null result only for a binder in the same process that
		// is registered under this descriptor, so no proxy is needed in that case.
		IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
		if (queryLocalInterface instanceof MuteThisAdReason) {
			return (MuteThisAdReason) queryLocalInterface;
		}
		MuteThisAdReasonProxy muteThisAdReasonProxy = new MuteThisAdReasonProxy(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason", (byte) 4);
		return muteThisAdReasonProxy;
	}

	@Override
	public final String getReasonText() {
		return this.reasonText;
	}

	@Override
	public final String getReasonDetail() {
		return this.reasonDetail;
	}

	@Override
	public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
		// Code 1 replies with the text and code 2 with the detail; any other code returns false
		// and is left unhandled here.
		switch (i) {
			case 1:
				parcel2.writeNoException();
				parcel2.writeString(this.reasonText);
				return true;
			case 2:
				parcel2.writeNoException();
				parcel2.writeString(this.reasonDetail);
				return true;
			default:
				return false;
		}
	}
}
