/*
 * Keeps a context and two maps for consent values, with a fixed set of five preference keys shared
 * by every instance.
 */
package unnamed;

import android.content.Context;

import com.google.common.collect.ImmutableSet;

import java.util.HashMap;

public final class ConsentStorage {

    /**
     * The count of 5 matches the number of keys in the array.
     */
    public static final ImmutableSet CONSENT_KEYS = ImmutableSet.copyOf(new Object[]{"UMP_CoMoAdStoragePurposeConsentStatus", "UMP_CoMoAdUserDataPurposeConsentStatus", "UMP_CoMoAdPersonalizationPurposeConsentStatus", "UMP_CoMoAnalyticsStoragePurposeConsentStatus", "IABTCF_gdprApplies"});
    public final HashMap values = new HashMap();
    public final HashMap pending = new HashMap();
    public final Context context;

    public ConsentStorage(Context context) {
        this.context = context;
    }
}
