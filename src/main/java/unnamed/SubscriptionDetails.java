/*
 * What the paywall shows of one store product: its formatted price and the amount in micros with
 * the currency code, the billing period of a subscription, the free-trial days and the formatted
 * introductory price of its best offer.
 */
package unnamed;

public final class SubscriptionDetails {
    public String productId;
    public String price;
    public long priceMicros;
    public String currency;
    public String period;
    public int freeTrialDays;
    public String introPrice;
}
