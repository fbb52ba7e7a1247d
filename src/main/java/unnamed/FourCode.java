/*
 * Base class for types named by an int code that prints as four characters, one per byte, with the
 * most significant byte first.
 */
package unnamed;

public abstract class FourCode {

	public final int code;

	public FourCode(int i) {
		this.code = i;
	}

	/**
	 * Each byte is masked to 0..255 and cast to char, so 0x41424344 becomes "ABCD".
	 */
	public static String toFourCc(int i) {
		char c = (char) ((i >> 24) & 255);
		int length = String.valueOf(c).length();
		char c2 = (char) ((i >> 16) & 255);
		int length2 = String.valueOf(c2).length();
		char c3 = (char) ((i >> 8) & 255);
		int length3 = String.valueOf(c3).length();
		char c4 = (char) (i & 255);
		int length4 = String.valueOf(c4).length();
		return new StringBuilder(BandUtils.totalLength(length, length2, length3, length4)).append(c).append(c2).append(c3).append(c4).toString();
	}

	@Override
	public String toString() {
		return toFourCc(this.code);
	}
}
