/*
 * Service component that, on refresh, captures the current UTC offset in minutes and a lowercase
 * language-region tag. The getters call ensureInitialized() before returning the stored values.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

public final class LocaleInfo extends ServiceComponent {
    public long utcOffsetMinutes;
    public String localeTag;

    public LocaleInfo(ServiceContainer container) {
        super(container, 0);
    }

    @Override
    public final boolean refresh() {
        Calendar calendar = Calendar.getInstance();
        // Zone offset plus daylight-saving offset, in milliseconds. A zone at +5:30 gives
        // 19800000, which the division below turns into 330 minutes.
        long offset = (long) (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
        this.utcOffsetMinutes = offset / 60000;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String region = locale.getCountry().toLowerCase(Locale.ENGLISH);
        String localeTag = new StringBuilder(String.valueOf(language).length() + 1 + String.valueOf(region).length()).append(language).append('-').append(region).toString();
        this.localeTag = localeTag;
        return false;
    }

    public final long getUtcOffsetMinutes() {
        ensureInitialized();
        return this.utcOffsetMinutes;
    }

    public final String getLocaleTag() {
        ensureInitialized();
        return this.localeTag;
    }
}
