package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Applies the topics ad-personalization consent from a received map to the current preferences,
 * but only while the matching feature flag is on.
 */
public final class TopicsConsentListener implements MapConsumer {
   @Override
   public final void accept(HashMap messages) {
      if(((Boolean)ConfigHolder.instance.flags.get(FlagKeys.TOPICS_AD_PERSONALIZATION_ENABLED)).booleanValue()) {
         if(!messages.isEmpty()) {
            String key;
            boolean isTopicsAdPersonalizationAllowed;
            // A missing or empty value leaves the stored preference unchanged.
            if(!TextUtils.isEmpty((CharSequence)(key = (String)messages.get("is_topics_ad_personalization_allowed")))) {
               // parseBoolean gives true only for "true" in any letter case; "yes" or "1" stores
               // false.
               isTopicsAdPersonalizationAllowed = Boolean.parseBoolean(key);
               AppServices.instance.preferences.getCurrent().setTopicsAdPersonalizationAllowed(isTopicsAdPersonalizationAllowed);
            }
         }

      }
   }
}
