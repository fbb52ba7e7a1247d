/*
 * Tracks the premium entitlement through the Play Billing client and persists it in
 * SharedPreferences under "key_ip". refreshPurchases resets the load flags and either queries both
 * purchase types or starts a connection. updatePurchases records each query's answer, grants
 * premium for any owned premium product, and revokes it only after both answers arrive without
 * one, unless a lifetime purchase was recorded. Separately, product details for the four premium
 * products are fetched and turned into SubscriptionDetails, whose offer choice comes from
 * bestOffer.
 */
package unnamed;

import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;

public final class PurchaseManager {
   public SharedPreferences prefs;
   public BillingClient billingClient;
   /**
    * In-memory mirror of the "key_ip" preference. grantPremium sets it and the revoke path in
    * updatePurchases clears it.
    */
   public boolean ipPurchased;
   public ActivityBilling activity;
   /**
    * subsLoaded, inAppLoaded and premiumFound are reset together by refreshPurchases and set by
    * updatePurchases, and revocation needs both loaded flags true while premiumFound is false.
    */
   public boolean subsLoaded;
   public boolean premiumFound;
   public boolean inAppLoaded;
   public boolean connecting;
   public boolean productsLoaded;
   public boolean purchasesQueried;
   public boolean purchaseInProgress;

   /**
    * Case-sensitive match on the three subscription IDs only. The lifetime product "premiumuser"
    * returns false here, and a null id throws NullPointerException.
    */
   public static boolean isSubscription(String productId) {
      return productId.equals("premium_weekly") || productId.equals("premium_monthly") || productId.equals("premium_yearly");
   }

   // Sums an ISO-8601 period such as "P1W" or "P1Y2M" into days, counting a month as 30 days
   public static int parseDurationDays(String period) {
      // Null input, input shorter than three characters, or input not starting with 'P' all give
      // 0.
      if (period != null && period.length() >= 3 && period.charAt(0) == 'P') {
         int days = 0;
         int number = 0;

         for(int i = 1; i < period.length(); i++) {
            char c = period.charAt(i);
            if (Character.isDigit(c)) {
               // Digits accumulate into a decimal number, so "P12D" builds 12 before the 'D' adds
               // it.
               number = number * 10 + (c - 48);
            } else {
               switch(c) {
               case 'D':
                  days += number;
                  break;
               case 'M':
                  days += number * 30;
                  break;
               case 'W':
                  days += number * 7;
                  break;
               case 'Y':
                  // Example: "P1Y2M" gives 365 + 2*30 = 425, and "P1W" gives 7.
                  days += number * 365;
               }

               // The pending number is cleared after every letter, so digits before an unlisted
               // designator such as 'T' are dropped.
               number = 0;
            }
         }

         return days;
      } else {
         return 0;
      }
   }

   // Prefers offers with a free phase (ranked by its length), then offers with a discounted intro phase
   public static ProductDetails.SubscriptionOfferDetails bestOffer(ProductDetails subscriptionGroup) {
      List offers = subscriptionGroup.getSubscriptionOfferDetails();
      ProductDetails.SubscriptionOfferDetails best = null;
      if (offers != null && !offers.isEmpty()) {
         int offerCount = offers.size();
         // Because bestRank starts at -1, the first offer with a non-empty phase list is always
         // taken. Offers with no phases are skipped, so the result is null if every offer is
         // empty.
         int bestRank = -1;
         long bestScore = Long.MIN_VALUE;

         for(int offerIndex = 0; offerIndex < offerCount; offerIndex++) {
            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails)offers.get(offerIndex);
            List phases = offer.getPricingPhases().getPricingPhaseList();
            if (phases.isEmpty()) {
               continue;
            }

            int phaseCount = phases.size();
            int rank = 0;
            long score = 0L;

            for(int phaseIndex = 0; phaseIndex < phaseCount; phaseIndex++) {
               ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase)phases.get(phaseIndex);
               // Any free phase gives rank 2, with the score set to its longest period in days.
               // For example, free phases of "P1W" and "P1M" in two offers score 7 and 30, so the
               // second wins.
               if (phase.getPriceAmountMicros() == 0L) {
                  rank = Math.max(rank, 2);
                  score = Math.max(score, (long)parseDurationDays(phase.getBillingPeriod()));
               } else if (phases.size() > 1 && phase != phases.get(phases.size() - 1)) {
                  rank = Math.max(rank, 1);
                  score = Math.max(score, -phase.getPriceAmountMicros());
               }
            }

            // Comparisons are strict, so on equal rank and score the earlier offer in the list is
            // kept.
            if (rank > bestRank || rank == bestRank && score > bestScore) {
               best = offer;
               bestRank = rank;
               bestScore = score;
            }
         }

         return best;
      } else {
         return null;
      }
   }

   /**
    * Builds price details for one product, returning null when no usable offer exists or any call
    * throws.
    */
   public static SubscriptionDetails toSubscriptionDetails(ProductDetails subscriptionGroup) {
      try {
         SubscriptionDetails details = new SubscriptionDetails();
         details.productId = subscriptionGroup.getProductId();
         // A one-time purchase offer takes precedence and fills only the price fields, leaving the
         // period, trial and intro fields unset.
         if (subscriptionGroup.getOneTimePurchaseOfferDetails() != null) {
            ProductDetails.OneTimePurchaseOfferDetails pricing = subscriptionGroup.getOneTimePurchaseOfferDetails();
            details.price = pricing.getFormattedPrice();
            details.priceMicros = pricing.getPriceAmountMicros();
            details.currency = pricing.getPriceCurrencyCode();
            return details;
         }

         ProductDetails.SubscriptionOfferDetails offer = bestOffer(subscriptionGroup);
         if (offer == null) {
            return null;
         }

         List phases = offer.getPricingPhases().getPricingPhaseList();
         // The last phase of the chosen offer is treated as the recurring price and supplies the
         // billing period.
         ProductDetails.PricingPhase lastPhase = (ProductDetails.PricingPhase)phases.get(phases.size() - 1);
         details.price = lastPhase.getFormattedPrice();
         details.priceMicros = lastPhase.getPriceAmountMicros();
         details.currency = lastPhase.getPriceCurrencyCode();
         details.period = lastPhase.getBillingPeriod();

         // Only the phases before the last one are scanned. Free phases add to freeTrialDays, and
         // the first paid phase sets introPrice.
         for(int i = 0; i < phases.size() - 1; ++i) {
            ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase)phases.get(i);
            if (phase.getPriceAmountMicros() == 0L) {
               int trialDays = details.freeTrialDays;
               // The cycle count is raised to at least 1, so a free "P1W" phase with 2 cycles adds
               // 14 days, and one with 0 cycles still adds 7.
               details.freeTrialDays = parseDurationDays(phase.getBillingPeriod()) * Math.max(1, phase.getBillingCycleCount()) + trialDays;
            } else if (details.introPrice == null) {
               details.introPrice = phase.getFormattedPrice();
            }
         }

         return details;
      } catch (Exception e) {
         e.getMessage();
         return null;
      }
   }

   /**
    * Acknowledges only purchases not yet acknowledged, and needs a token. A null token logs a
    * warning and sends nothing.
    */
   public final void acknowledgePurchase(Purchase purchase) {
      if (!purchase.isAcknowledged()) {
         String token = purchase.getPurchaseToken();
         if (token != null) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
            this.billingClient.acknowledgePurchase(params, new JsBridge());
         } else {
            Log2.warn("Purchase token must be set");
         }
      }

   }

   /**
    * Uses commit so the preference write completes before the method returns. The analytics event
    * is logged on every call, including repeat grants.
    */
   public final void grantPremium(String productId) {
      this.ipPurchased = true;
      this.prefs.edit().putBoolean("key_ip", this.ipPurchased).commit();
      boolean lifetime = this.prefs.getBoolean("is_lifetime_purchase", false);
      // Buying "premiumuser" sets the lifetime flag once, and that flag later stops
      // updatePurchases from revoking premium.
      if (productId.equals("premiumuser") && !lifetime) {
         this.prefs.edit().putBoolean("is_lifetime_purchase", true).commit();
      }

      Analytics.getInstance().logEvent("premium_purchased");
   }

   /**
    * Grants and acknowledges each non-pending purchase that contains a premium product. Any
    * exception, including a null list, is swallowed.
    */
   public final void handlePurchases(List<Purchase> purchases) {
      try {
         purchases.size();
         Iterator iterator = purchases.iterator();

         while(true) {
            while(iterator.hasNext()) {
               Purchase purchase = (Purchase)iterator.next();
               if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                  continue;
               }

               List skus = purchase.getProducts();
               int index = 0;
               int count = skus.size();

               while(true) {
                  if (index >= count) {
                     break;
                  }

                  String sku = (String)skus.get(index);
                  if (!sku.equals("premiumuser") && !sku.equals("premium_weekly") && !sku.equals("premium_monthly") && !sku.equals("premium_yearly")) {
                     ++index;
                  } else {
                     this.grantPremium(sku);
                     this.acknowledgePurchase(purchase);
                     // Only the first premium product of a purchase is granted and acknowledged
                     // before moving to the next purchase.
                     break;
                  }
               }
            }

            return;
         }
      } catch (Exception e) {
         Logger3 logger = ImageUtils.defaultOptions;
      }
   }

   /**
    * Synchronized with refreshPurchases, so the flag resets and the updates from the two query
    * answers don't interleave.
    */
   public final synchronized void updatePurchases(List<Purchase> purchases, boolean subscriptions) {
      if (subscriptions) {
         this.subsLoaded = true;
      } else {
         this.inAppLoaded = true;
      }

      if (purchases != null && !purchases.isEmpty()) {
         Iterator iterator = purchases.iterator();

         while(iterator.hasNext()) {
            Purchase purchase = (Purchase)iterator.next();
            byte state;
            // Every state other than PENDING, including an unspecified state, is treated as owned.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
               state = 1;
            } else {
               state = 2;
            }

            if (state == 1) {
               List skus = purchase.getProducts();
               int count = skus.size();
               int index = 0;

               while(index < count) {
                  String sku = (String)skus.get(index);
                  purchase.getPurchaseState();
                  // Here premium is granted without acknowledging. Acknowledgement happens only in
                  // handlePurchases.
                  if (sku.equals("premiumuser") || isSubscription(sku)) {
                     this.premiumFound = true;
                     this.grantPremium(sku);
                     break;
                  }

                  ++index;
               }
            }
         }
      }

      // Revoke premium only after both purchase queries answered without an active premium product
      if (this.subsLoaded && this.inAppLoaded && !this.premiumFound) {
         SharedPreferences prefs = this.prefs;
         boolean lifetime = prefs.getBoolean("is_lifetime_purchase", false);
         // The write happens only when "key_ip" is currently true and no lifetime purchase is
         // stored, so the revoke event is logged once per loss of premium.
         if (prefs.getBoolean("key_ip", false) && !lifetime) {
            this.prefs.edit().putBoolean("key_ip", false).commit();
            this.ipPurchased = false;
            Analytics.getInstance().logEvent("PREMIUM_REVOKED");
         }
      }

   }

   /**
    * Issues two independent asynchronous queries, one for "inapp" and one for "subs", each with
    * its own listener built on this manager.
    */
   public final void queryPurchases() {
      BillingClient client = this.billingClient;
      PurchasesResponseListener inAppListener = new EditorController(this);
      client.getClass();
      client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), inAppListener);

      PurchasesResponseListener subsListener = new BackPressCallback(this, false);
      client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), subsListener);

   }

   /**
    * Requests details for the three subscriptions and the lifetime product in two asynchronous
    * calls. Both listeners receive the same results map, counter and callback.
    */
   public final void queryProductDetails(EditorBridge2 callback) {
      HashMap results = new HashMap();
      AtomicInteger counter = new AtomicInteger(0);
      QueryProductDetailsParams.Builder request = QueryProductDetailsParams.newBuilder();
      QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[3];
      products[0] = QueryProductDetailsParams.Product.newBuilder().setProductId("premium_weekly").setProductType("subs").build();
      products[1] = QueryProductDetailsParams.Product.newBuilder().setProductId("premium_monthly").setProductType("subs").build();
      products[2] = QueryProductDetailsParams.Product.newBuilder().setProductId("premium_yearly").setProductType("subs").build();
      request.setProductList(Arrays.asList(products));
      QueryProductDetailsParams subsParams = request.build();
      BillingClient client = this.billingClient;
      client.queryProductDetailsAsync(subsParams, new ArrayHolder(results, counter, callback));
      QueryProductDetailsParams.Builder inAppRequest = QueryProductDetailsParams.newBuilder();
      inAppRequest.setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId("premiumuser").setProductType("inapp").build()));
      client.queryProductDetailsAsync(inAppRequest.build(), new ByteHolder(results, counter, callback, (byte)2));
   }

   /**
    * Connects the client built by the paywall and checks the user's purchases, so a premium
    * bought earlier, or lost since, is applied at once.
    */
   public final void initialize() {
      this.refreshPurchases();
   }

   /**
    * Asked for from the billing-unavailable dialog: reconnects when needed and checks the
    * purchases again.
    */
   public final void restart() {
      this.refreshPurchases();
   }

   /**
    * The store says the product is owned already: the purchases are read again so its grant
    * is restored.
    */
   public final void onAlreadyOwned() {
      this.refreshPurchases();
   }

   /**
    * Does nothing until a billing client exists.
    */
   public final synchronized void refreshPurchases() {
      BillingClient client = this.billingClient;
      if (client == null) {
         return;
      }

      // The flags are cleared before querying, so revocation waits for fresh answers to both
      // queries rather than reusing earlier ones.
      this.subsLoaded = false;
      this.inAppLoaded = false;
      this.premiumFound = false;
      if (client.isReady()) {
         this.queryPurchases();
      } else {
         // When the client is not ready, a connection is started with an EditorBridge listener
         // built on this manager, and no query is issued here.
         this.billingClient.startConnection(new EditorBridge(this));
      }

   }
}
