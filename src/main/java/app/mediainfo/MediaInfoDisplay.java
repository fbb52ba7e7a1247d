/*
 * Wraps a media.MediaInfo and turns property keys into display strings. Keys found in the shared
 * formatter map are rendered by their PropertyFormatter, and a null or empty result is shown as
 * "N/A". Any other key is read straight from the info's values. Every constructor re-registers
 * nine formatters before it stores the info.
 */
package app.mediainfo;

import android.text.TextUtils;

import java.util.HashMap;

public final class MediaInfoDisplay {
	/**
	 * The map is static but refilled by every constructor, so the newest display's formatters
	 * replace earlier ones. Codec formatters read from the display that asks.
	 */
	public static final HashMap PROPERTY_FORMATTERS = new HashMap();
	public final media.MediaInfo mediaInfo;

	public MediaInfoDisplay(media.MediaInfo info) {
		final CodecNameFormatter codecLongNameFormatter = new CodecNameFormatter(this, 0);
		PROPERTY_FORMATTERS.put("codec-long-name-ui", codecLongNameFormatter);
		PROPERTY_FORMATTERS.put("codec-name-ui", new CodecNameFormatter(this, 1));
		final StreamPropertyFormatter bitRateFormatter = new StreamPropertyFormatter(0);
		PROPERTY_FORMATTERS.put("bit-rate-ui", bitRateFormatter);
		PROPERTY_FORMATTERS.put("profile-level-ui", new StreamPropertyFormatter(1));
		PROPERTY_FORMATTERS.put("pixel-format-ui", new StreamPropertyFormatter(2));
		PROPERTY_FORMATTERS.put("resolution-ui", new StreamPropertyFormatter(3));
		PROPERTY_FORMATTERS.put("frame-rate-ui", new StreamPropertyFormatter(4));
		PROPERTY_FORMATTERS.put("sample-rate-ui", new StreamPropertyFormatter(5));
		PROPERTY_FORMATTERS.put("channel-ui", new StreamPropertyFormatter(6));
		this.mediaInfo = info;
	}

	/**
	 * A display built with null info answers 0 here and null from getDisplayValue, instead of
	 * throwing.
	 */
	public final int getIntValue(String str) {
		if (this.mediaInfo == null) {
			return 0;
		}
		media.MediaInfo info = this.mediaInfo;
		return info.getInt(str);
	}

	public final String getDisplayValue(String str) {
		if (this.mediaInfo == null) {
			return null;
		}

		String name;
		if (PROPERTY_FORMATTERS.containsKey(str)) {
			name = ((PropertyFormatter) PROPERTY_FORMATTERS.get(str)).getCodecName(this);
			// TextUtils.isEmpty treats null as empty, so a registered key never returns null or ""
			// once info exists.
			return TextUtils.isEmpty(name) ? "N/A" : name;
		}
		// Unregistered keys skip the N/A fallback, so a missing value comes back however
		// values.getString reports it.
		name = this.mediaInfo.values.getString(str);
		return name;
	}
}
