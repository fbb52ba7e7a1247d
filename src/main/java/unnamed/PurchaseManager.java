package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;

import org.json.JSONObject;

public final class PurchaseManager {
   public SharedPreferences prefs;
   public vp billingClient;
   public boolean ipPurchased;
   public ActivityBilling activity;
   public boolean subsLoaded;
   public boolean premiumFound;
   public boolean inAppLoaded;

   public static boolean isSubscription(String productId) {
      return productId.equals("premium_weekly") || productId.equals("premium_monthly") || productId.equals("premium_yearly");
   }

   // Sums an ISO-8601 period such as "P1W" or "P1Y2M" into days, counting a month as 30 days
   public static int parseDurationDays(String period) {
      if (period != null && period.length() >= 3 && period.charAt(0) == 'P') {
         int days = 0;
         int number = 0;

         for(int i = 1; i < period.length(); i++) {
            char c = period.charAt(i);
            if (Character.isDigit(c)) {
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
                  days += number * 365;
               }

               number = 0;
            }
         }

         return days;
      } else {
         return 0;
      }
   }

   // Prefers offers with a free phase (ranked by its length), then offers with a discounted intro phase
   public static PlanOption bestOffer(PlanGroup subscriptionGroup) {
      ArrayList offers = subscriptionGroup.offers;
      PlanOption best = null;
      if (offers != null && !offers.isEmpty()) {
         int offerCount = offers.size();
         int bestRank = -1;
         long bestScore = Long.MIN_VALUE;

         for(int offerIndex = 0; offerIndex < offerCount; offerIndex++) {
            PlanOption offer = (PlanOption)offers.get(offerIndex);
            ArrayList phases = (ArrayList)offer.details.phases;
            if (phases.isEmpty()) {
               continue;
            }

            int phaseCount = phases.size();
            int rank = 0;
            long score = 0L;

            for(int phaseIndex = 0; phaseIndex < phaseCount; phaseIndex++) {
               PlanPhase phase = (PlanPhase)phases.get(phaseIndex);
               if (phase.priceMicros == 0L) {
                  rank = Math.max(rank, 2);
                  score = Math.max(score, (long)parseDurationDays(phase.period));
               } else if (phases.size() > 1 && phase != BandUtils.elementFromEnd(1, phases)) {
                  rank = Math.max(rank, 1);
                  score = Math.max(score, -phase.priceMicros);
               }
            }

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

   public static SubscriptionDetails toSubscriptionDetails(PlanGroup subscriptionGroup) {
      try {
         SubscriptionDetails details = new SubscriptionDetails();
         details.productId = subscriptionGroup.productId;
         if (subscriptionGroup.getPricing() != null) {
            PhasePricing pricing = subscriptionGroup.getPricing();
            details.price = pricing.price;
            details.priceMicros = pricing.priceMicros;
            details.currency = pricing.currency;
            return details;
         }

         PlanOption offer = bestOffer(subscriptionGroup);
         if (offer == null) {
            return null;
         }

         ArrayList phases = (ArrayList)offer.details.phases;
         PlanPhase lastPhase = (PlanPhase)phases.get(phases.size() - 1);
         details.price = lastPhase.price;
         details.priceMicros = lastPhase.priceMicros;
         details.currency = lastPhase.currency;
         details.period = lastPhase.period;

         for(int i = 0; i < phases.size() - 1; ++i) {
            PlanPhase phase = (PlanPhase)phases.get(i);
            if (phase.priceMicros == 0L) {
               int trialDays = details.freeTrialDays;
               details.freeTrialDays = parseDurationDays(phase.period) * Math.max(1, phase.cycles) + trialDays;
            } else if (details.introPrice == null) {
               details.introPrice = phase.price;
            }
         }

         return details;
      } catch (Exception e) {
         e.getMessage();
         return null;
      }
   }

   public final void acknowledgePurchase(PurchaseRecord purchase) {
      JSONObject json = purchase.json;
      if (!json.optBoolean("acknowledged", true)) {
         String token = json.optString("token", json.optString("purchaseToken"));
         if (token != null) {
            KeyVariant params = new KeyVariant((byte)3);
            params.name = token;
            this.billingClient.a(params, new JsBridge());
         } else {
            Log2.warn("Purchase token must be set");
         }
      }

   }

   public final void grantPremium(String productId) {
      this.ipPurchased = true;
      this.prefs.edit().putBoolean("key_ip", this.ipPurchased).commit();
      boolean lifetime = this.prefs.getBoolean("is_lifetime_purchase", false);
      if (productId.equals("premiumuser") && !lifetime) {
         this.prefs.edit().putBoolean("is_lifetime_purchase", true).commit();
      }

      Analytics.getInstance().logEvent("premium_purchased");
   }

   public final void handlePurchases(List<PurchaseRecord> purchases) {
      try {
         purchases.size();
         Iterator iterator = purchases.iterator();

         while(true) {
            while(iterator.hasNext()) {
               PurchaseRecord purchase = (PurchaseRecord)iterator.next();
               if (purchase.json.optInt("purchaseState", 1) == 4) {
                  continue;
               }

               ArrayList skus = purchase.getSkus();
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

   public final synchronized void updatePurchases(List<PurchaseRecord> purchases, boolean subscriptions) {
      if (subscriptions) {
         this.subsLoaded = true;
      } else {
         this.inAppLoaded = true;
      }

      if (purchases != null && !purchases.isEmpty()) {
         Iterator iterator = purchases.iterator();

         while(iterator.hasNext()) {
            PurchaseRecord purchase = (PurchaseRecord)iterator.next();
            byte state;
            if (purchase.json.optInt("purchaseState", 1) != 4) {
               state = 1;
            } else {
               state = 2;
            }

            if (state == 1) {
               ArrayList skus = purchase.getSkus();
               int count = skus.size();
               int index = 0;

               while(index < count) {
                  String sku = (String)skus.get(index);
                  purchase.json.optInt("purchaseState", 1);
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
         if (prefs.getBoolean("key_ip", false) && !lifetime) {
            this.prefs.edit().putBoolean("key_ip", false).commit();
            this.ipPurchased = false;
            Analytics.getInstance().logEvent("PREMIUM_REVOKED");
         }
      }

   }

   public final void queryPurchases() {
      vp client = this.billingClient;
      PurchasesListener inAppListener = new EditorController(this);
      client.getClass();
      if (vp.g(new PurchaseQueryTask(client, inAppListener, "inapp"), 30000L, new DispatchTask3(client, inAppListener, (byte)15), client.h(), client.f()) == null) {
         BillingRequestParams result = client.k();
         client.s(25, 9, result);
         ResultsBuilder builder = ImmutableResults.builder;
         inAppListener.onFailure(result, ImmutableObjectArray.EMPTY);
      }

      PurchasesListener subsListener = new BackPressCallback(this, false);
      if (vp.g(new PurchaseQueryTask(client, subsListener, "subs"), 30000L, new DispatchTask3(client, subsListener, (byte)15), client.h(), client.f()) == null) {
         BillingRequestParams result = client.k();
         client.s(25, 9, result);
         ResultsBuilder builder = ImmutableResults.builder;
         subsListener.onFailure(result, ImmutableObjectArray.EMPTY);
      }

   }

   public final void queryProductDetails(EditorBridge2 callback) {
      HashMap results = new HashMap();
      AtomicInteger counter = new AtomicInteger(0);
      PurchaseRequestBuilder request = new PurchaseRequestBuilder((byte)15);
      Object[] products = new Object[3];
      ProductBuilder weekly = new ProductBuilder();
      weekly.productId = "premium_weekly";
      weekly.productType = "subs";
      products[0] = weekly.build();
      ProductBuilder monthly = new ProductBuilder();
      monthly.productId = "premium_monthly";
      monthly.productType = "subs";
      products[1] = monthly.build();
      ProductBuilder yearly = new ProductBuilder();
      yearly.productId = "premium_yearly";
      yearly.productType = "subs";
      products[2] = yearly.build();
      ImmutableListBuilder builder = ImmutableCollections.builder;
      Assertions.checkCount(products, 3);
      request.setProducts(ImmutableCollections.asImmutableList(products, 3));
      EditorBridge2 subsParams = request.build();
      vp client = this.billingClient;
      client.d(subsParams, new ArrayHolder(results, counter, callback));
      PurchaseRequestBuilder inAppRequest = new PurchaseRequestBuilder((byte)15);
      ProductBuilder lifetime = new ProductBuilder();
      lifetime.productId = "premiumuser";
      lifetime.productType = "inapp";
      inAppRequest.setProducts(ImmutableCollections.of(lifetime.build()));
      client.d(inAppRequest.build(), new ByteHolder(results, counter, callback, (byte)2));
   }

   public final synchronized void refreshPurchases() {
      vp client = this.billingClient;
      if (client == null) {
         return;
      }

      this.subsLoaded = false;
      this.inAppLoaded = false;
      this.premiumFound = false;
      if (client.E()) {
         this.queryPurchases();
      } else {
         this.billingClient.e(new EditorBridge(this));
      }

   }
}
