/*
 * When its config flag is on and there is an ad view, checks whether that view sits inside a
 * Compose UI hierarchy and sends a usage event built from a fresh CacheState and the ad template.
 */
package unnamed;

import android.view.ViewParent;

public final class ComposeUsageReporter implements UsageReporter {
    public final CacheStateFactory builderFactory;
    public final PlayerHolder adView;
    public final AdTemplate eventPayload;

    public ComposeUsageReporter(PlayerHolder bannerAdView, CacheStateFactory eventBuilderFactory, AdTemplate adDefinition) {
        adView = bannerAdView;
        builderFactory = eventBuilderFactory;
        eventPayload = adDefinition;
    }

    // Reports whether the view is hosted inside a Compose hierarchy.
    @Override
    public final void reportComposeUsage() {
        if (((Boolean) ConfigHolder.instance.flags.get(FlagKeys.REPORT_COMPOSE_USAGE)).booleanValue() && adView != null) {
            ViewParent ancestor = adView.getView().getParent();
            String ancestorFlag = "0";
            // Walks up the parents and stops at the first class whose name starts with
            // androidx.compose.ui, which sets the flag to "1", or when the chain ends at null,
            // which leaves "0".
            while (true) {
                if (ancestor == null) {
                    break;
                } else if (ancestor.getClass().getName().startsWith("androidx.compose.ui")) {
                    ancestorFlag = "1";
                    break;
                } else {
                    ancestor = ancestor.getParent();
                }
            }
            // Each report builds a new event: parameters first, then the ad template, then send.
            CacheState builder = builderFactory.create();
            builder.putParam("action", "");
            builder.putParam("", ancestorFlag);
            builder.attachTemplate(eventPayload);
            builder.send();
        }
    }
}
