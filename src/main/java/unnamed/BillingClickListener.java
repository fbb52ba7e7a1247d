/*
 * One click listener serves several billing-screen buttons and picks its behaviour from the action
 * byte fixed in the constructor. Actions 0, 1 and 5 and every other value select the monthly,
 * yearly, weekly and lifetime plans, 3 restores purchases, 4 opens the terms page, and 2 starts a
 * purchase. Purchase and restore first require a Wi-Fi, cellular or Ethernet network. They then
 * require that the activity's billingManager and its billingClient exist and report ready before
 * they call into billing. Purchase disables its button first and re-enables it on the early
 * failures so the user can try again.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;

public final class BillingClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 monthly, 1 yearly, 2 purchase, 3 restore, 4 terms, 5 weekly,
     * and any other value lifetime.
     */
    public final byte action;
    public final ActivityBilling billingActivity;

    public BillingClickListener(ActivityBilling billingActivity, byte action) {
        this.action = action;
        this.billingActivity = billingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int flagMonthly = ActivityBilling.DEFAULT_FLAG;
                this.billingActivity.selectPlan("monthly");
                return;
            case 1:
                int flagYearly = ActivityBilling.DEFAULT_FLAG;
                this.billingActivity.selectPlan("yearly");
                return;
            case 2:
                int flagPurchase = ActivityBilling.DEFAULT_FLAG;
                ActivityBilling activityBilling = this.billingActivity;
                // The button is disabled before any checks run, and the failures up to the
                // invalid-plan check turn it back on through enablePurchaseButton.
                activityBilling.purchaseButton.setEnabled(false);
                activityBilling.purchaseButton.setText(activityBilling.getString(R.string.processing));
                System.out.println();
                // This stays false if the connectivity lookup throws, so an error there is treated
                // the same as being offline.
                boolean hasNetwork = false;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) activityBilling.getSystemService("connectivity");
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        // Only Wi-Fi (1), cellular (0) or Ethernet (3) transports count, so an
                        // active network with none of these reads as offline.
                        if (networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))) {
                            hasNetwork = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!hasNetwork) {
                    // This toast uses the long duration (1), while the other failures in this
                    // branch use the short one (0).
                    Toast.makeText(activityBilling, activityBilling.getString(R.string.txt_no_internet), 1).show();
                    activityBilling.enablePurchaseButton();
                    return;
                }
                PurchaseManager billingSession = activityBilling.billingManager;
                if (billingSession == null) {
                    Toast.makeText(activityBilling, activityBilling.getString(R.string.err_purchase_not_available), 0).show();
                    activityBilling.enablePurchaseButton();
                    return;
                }
                BillingClient javaMethodWrapper = billingSession.billingClient;
                // The client must exist and report ready, otherwise a flow cannot be launched from
                // here.
                if (javaMethodWrapper == null || !javaMethodWrapper.isReady()) {
                    Toast.makeText(activityBilling, activityBilling.getString(R.string.billing_client_inactive), 0).show();
                    activityBilling.enablePurchaseButton();
                    return;
                }
                String plan = activityBilling.selectedPlan;
                // getClass() throws a NullPointerException when no plan is selected, before the
                // switch is reached.
                plan.getClass();
                String productId = "";
                // 65535 matches no case below, so an unknown plan such as "daily" keeps productId
                // "" and reaches the invalid-plan toast.
                char planIndex = 65535;
                // Map the selected plan to its store product id.
                switch (plan) {
                    case "weekly":
                        planIndex = 0;
                        break;
                    case "yearly":
                        planIndex = 1;
                        break;
                    case "lifetime":
                        planIndex = 2;
                        break;
                    case "monthly":
                        planIndex = 3;
                        break;
                }
                switch (planIndex) {
                    case 0:
                        productId = "premium_weekly";
                        break;
                    case 1:
                        productId = "premium_yearly";
                        break;
                    case 2:
                        productId = "premiumuser";
                        break;
                    case 3:
                        productId = "premium_monthly";
                        break;
                }
                if (productId.isEmpty()) {
                    Toast.makeText(activityBilling, activityBilling.getString(R.string.err_invalid_plan), 0).show();
                    activityBilling.enablePurchaseButton();
                    return;
                }
                // billingManager is re-read and checked again, but these failures only show a
                // toast on a live activity and leave the button disabled.
                PurchaseManager billingSession2 = activityBilling.billingManager;
                Activity activity = billingSession2.activity;
                BillingClient javaMethodWrapper2 = billingSession2.billingClient;
                if (javaMethodWrapper2 == null || !javaMethodWrapper2.isReady()) {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    Toast.makeText(activity, R.string.err_billing_not_ready, 0).show();
                    return;
                }
                // Launching needs a live activity, so a finishing or destroyed one ends the click
                // without any message.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    // Ids that PurchaseManager.isSubscription accepts are sent as "subs", and all
                    // others as "inapp".
                    String productType = PurchaseManager.isSubscription(productId) ? "subs" : "inapp";
                    QueryProductDetailsParams.Builder purchaseRequestBuilder = QueryProductDetailsParams.newBuilder();
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductId(productId);
                    productBuilder.setProductType(productType);
                    purchaseRequestBuilder.setProductList(Collections.singletonList(productBuilder.build()));
                    // The session and product id go to PurchaseCallback, which receives the
                    // product details and launches the flow.
                    javaMethodWrapper2.queryProductDetailsAsync(purchaseRequestBuilder.build(), new PurchaseCallback((byte) 4, billingSession2, productId, false));
                    return;
                } catch (Exception e) {
                    Logger3 logger = ImageUtils.defaultOptions;
                    // A failure while building or launching is recorded only as a PURCHASE_FAILED
                    // analytics event, with no toast and no re-enabled button.
                    Analytics.getInstance().logEvent("PURCHASE_FAILED");
                    return;
                }
            case 3:
                int flagRestore = ActivityBilling.DEFAULT_FLAG;
                ActivityBilling activityBilling2 = this.billingActivity;
                System.out.println();
                // Restore repeats the purchase branch's transport check, but it never disables a
                // button, so its failures have nothing to re-enable.
                boolean hasNetworkForRestore = false;
                try {
                    ConnectivityManager connectivityManager2 = (ConnectivityManager) activityBilling2.getSystemService("connectivity");
                    Network activeNetwork2 = connectivityManager2.getActiveNetwork();
                    if (activeNetwork2 != null) {
                        NetworkCapabilities networkCapabilities2 = connectivityManager2.getNetworkCapabilities(activeNetwork2);
                        if (networkCapabilities2 != null && (networkCapabilities2.hasTransport(1) || networkCapabilities2.hasTransport(0) || networkCapabilities2.hasTransport(3))) {
                            hasNetworkForRestore = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!hasNetworkForRestore) {
                    Toast.makeText(activityBilling2, activityBilling2.getString(R.string.txt_no_internet), 1).show();
                    return;
                }
                PurchaseManager billingSession3 = activityBilling2.billingManager;
                if (billingSession3 == null) {
                    Toast.makeText(activityBilling2, activityBilling2.getString(R.string.err_purchase_not_available), 0).show();
                    // When billing is missing, a retry dialog is offered instead of a re-enabled
                    // button.
                    activityBilling2.showRetryDialog();
                    return;
                }
                BillingClient javaMethodWrapper3 = billingSession3.billingClient;
                if (javaMethodWrapper3 == null || !javaMethodWrapper3.isReady()) {
                    Toast.makeText(activityBilling2, activityBilling2.getString(R.string.billing_client_inactive), 0).show();
                    activityBilling2.showRetryDialog();
                    return;
                } else {
                    Toast.makeText(activityBilling2, activityBilling2.getString(R.string.restoring_purchases), 0).show();
                    // The flag is set before queryPurchases starts, so anything that reads it
                    // during or after that call sees true.
                    activityBilling2.restoreRequested = true;
                    activityBilling2.billingManager.queryPurchases();
                    return;
                }
            case 4:
                int flagTerms = ActivityBilling.DEFAULT_FLAG;
                try {
                    // Any failure to open the page, such as no app handling the VIEW intent, is
                    // caught and the click simply ends.
                    this.billingActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://policies.example/2017/02/terms-of-service-and-privacy-policy.html")));
                    return;
                } catch (Exception e) {
                    Logger3 logger = ImageUtils.defaultOptions;
                    return;
                }
            case 5:
                int flagWeekly = ActivityBilling.DEFAULT_FLAG;
                this.billingActivity.selectPlan("weekly");
                return;
            default:
                // This branch covers action 6 and every other value not listed above.
                int flagLifetime = ActivityBilling.DEFAULT_FLAG;
                this.billingActivity.selectPlan("lifetime");
                return;
        }
    }
}
