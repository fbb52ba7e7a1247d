/*
 * Produces C printf-style text for doubles: g() mimics %g by rounding to six significant digits
 * with BigDecimal and choosing exponent or fixed form from the rounded exponent, and wholeNumber()
 * mimics %.0f. Both spell NaN, the infinities and signed zero the way C does.
 */
package com.admob.ads.editor;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** Formats doubles the way the C {@code %g} conversion does, and the way {@code toString} never does. */
final class CFormat {

	private CFormat() {
	}

	/** {@code %g}: six significant digits, trailing zeros removed. */
	public static String g(final double value) {

		if (Double.isNaN(value)) return "nan";

		if (Double.isInfinite(value)) return value > 0d ? "inf" : "-inf";

		// 1 divided by -0.0 is negative infinity, which is how a negative zero is told apart from
		// zero.
		if (value == 0d) return 1d / value < 0d ? "-0" : "0";

		final MathContext six = new MathContext(6, RoundingMode.HALF_EVEN);

		final BigDecimal rounded = new BigDecimal(value).round(six);

		// %g chooses between %e and %f by the exponent after rounding: %e when the exponent is below -4 or at
		// least the precision.

		final int exponent = rounded.precision() - rounded.scale() - 1;

		// Example: 123456789 rounds to 1.23457E+8 with precision 6 and scale -3, giving exponent 8
		// and the result 1.23457e+08; 0.0001234 has exponent -4 and stays fixed as 0.0001234.
		if (exponent < -4 || exponent >= 6) {

			// Exponent form: keep five digits after the point, then strip the trailing zeros.
			// C writes the exponent with at least two digits.

			final BigDecimal scaled = rounded.movePointLeft(exponent);

			// Six significant digits leave at most five after the point, so setScale adds only
			// zeros and UNNECESSARY never throws.
			return strip(scaled.setScale(5, RoundingMode.UNNECESSARY).toPlainString())
					+ (exponent < 0 ? "e-" : "e+") + (Math.abs(exponent) < 10 ? "0" : "") + Math.abs(exponent);

		}

		// Fixed form: as many decimals as six significant digits need, taken from the rounded value.

		final BigDecimal fixed = rounded.setScale(Math.max(0, 5 - exponent), RoundingMode.UNNECESSARY);

		return strip(fixed.toPlainString());
	}

	private static String strip(final String digits) {

		// A whole number such as 100000 has no point, and its zeros are significant.
		if (digits.indexOf('.') < 0) return digits;

		int end = digits.length();

		while (digits.charAt(end - 1) == '0') end--;

		// 1.50000 becomes 1.5, and 2.00000 also loses the dangling point to become 2.
		return digits.substring(0, digits.charAt(end - 1) == '.' ? end - 1 : end);
	}

	/** {@code %.0f}: rounding to a whole number, half to even. */
	public static String wholeNumber(final double value) {

		if (Double.isNaN(value)) return "nan";

		if (Double.isInfinite(value)) return value > 0d ? "inf" : "-inf";

		if (value == 0d) return 1d / value < 0d ? "-0" : "0";

		// new BigDecimal(value) holds the exact binary value, so 2.5 gives 2 and 3.5 gives 4 under
		// half-to-even.
		return new BigDecimal(value).setScale(0, RoundingMode.HALF_EVEN).toPlainString();
	}
}
