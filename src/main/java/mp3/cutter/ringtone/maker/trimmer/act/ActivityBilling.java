/*
 * Shows the premium paywall: a screen of plan cards (weekly, monthly, yearly, lifetime), prices
 * and a purchase button. onCreate builds the billing session and reads remote config to decide
 * which plans appear and which is selected first, then starts the price load through
 * retryProductLoad. The activity then reacts to string events from the billing layer through
 * onMessageEvent. selectedPlan and isPremium are the shared state behind the button text, the card
 * highlighting and whether the plan views are locked.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.color.MaterialColors;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mp3.cutter.ringtone.maker.trimmer.R;

import unnamed.BillingConnectionListener;
import unnamed.EditorBridge2;
import unnamed.EditorCallback;
import unnamed.ExecutorHub;
import unnamed.IntentFactory;
import unnamed.BillingClickListener;
import unnamed.PurchaseManager;
import unnamed.TypedHolder;
import unnamed.TaskDispatcher;
import unnamed.ToolType;
import unnamed.BillingDialogClickListener;
import unnamed.DismissClickListener;
import unnamed.SubscriptionDetails;

public class ActivityBilling extends ActivityEventCompat {
    public SharedPreferences prefs;

    public TextView featureBadge1, featureBadge2, featureBadge3;
    public View headerBackground;

    public PurchaseManager billingManager;
    /**
     * Keyed by product id strings such as "premium_yearly" or "premiumuser"; updatePurchaseButton
     * reads SubscriptionDetails values out of it.
     */
    public final HashMap productDetails = new HashMap();

    public MaterialCardView monthlyCard;
    public MaterialCardView yearlyCard;
    public MaterialCardView weeklyCard;
    public MaterialCardView lifetimeCard;

    public RadioButton monthlyRadio;
    public RadioButton yearlyRadio;
    public RadioButton weeklyRadio;
    public RadioButton lifetimeRadio;

    public MaterialButton purchaseButton;

    public TextView termsLink;
    public TextView privacyLink;
    public TextView subscriptionsLabel;

    public TextView priceText1;
    public TextView priceText2;
    public TextView priceText3;
    public TextView priceText4;

    public TextView detailText1;
    public TextView detailText2;
    public TextView detailText3;
    public TextView detailText4;
    public TextView detailText5;
    public TextView planNoteText;

    /**
     * Loaded from the "key_ip" preference in onCreate, and flipped by the "premium_purchased" and
     * "PREMIUM_REVOKED" events; while true, updatePurchaseButton leaves the button text alone.
     */
    public boolean isPremium = false;

    public static final int DEFAULT_FLAG;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts one-second connection polls in retryProductLoad; reset to 0 on success and after the
     * tenth failure, so a later call always starts a fresh ten-try window.
     */
    public int retryCount = 0;
    /**
     * Holds the single pending poll so a new one can cancel the previous one first; onDestroy
     * clears it through removeCallbacksAndMessages.
     */
    public EditorCallback pollRunnable;
    /**
     * Must never be null, because selectPlan and updatePurchaseButton call equals and switch on
     * it; the value is also saved under "plan" across recreation.
     */
    public String selectedPlan = "lifetime";
    public boolean subscriptionsShown = false;
    /**
     * Gates the "nothing to restore" toast in onMessageEvent; it is cleared by every premium state
     * change.
     */
    public boolean restoreRequested = false;

    public int selectedStrokeColor;
    public int unselectedStrokeColor;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The preferences are fetched before super.onCreate, so they are already set when the base
        // classes run.
        prefs = ExecutorHub.get(this);
        super.onCreate(savedInstanceState);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.act_billing);
        setTitle(getString(R.string.str_go_premium));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        System.out.println();
        // The connectivity check only warns with a toast; the screen keeps loading, and billing
        // falls back to its own retry loop. Any exception from the system service counts as
        // offline.
        boolean hasInternet = false;
        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            final Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                final NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    hasInternet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            hasInternet = false;
        }
        if (!hasInternet) {
            Toast.makeText(this, getString(R.string.str_no_internet), Toast.LENGTH_LONG).show();
        }

        isPremium = prefs.getBoolean("key_ip", false);

        weeklyCard = findViewById(R.id.weekly_card);
        monthlyCard = findViewById(R.id.monthly_card);
        yearlyCard = findViewById(R.id.yearly_card);
        lifetimeCard = findViewById(R.id.lifetime_card);
        weeklyRadio = findViewById(R.id.weekly_radio);
        monthlyRadio = findViewById(R.id.monthly_radio);
        yearlyRadio = findViewById(R.id.yearly_radio);
        lifetimeRadio = findViewById(R.id.lifetime_radio);
        purchaseButton = findViewById(R.id.purchase_button);
        termsLink = findViewById(R.id.terms_link);
        privacyLink = findViewById(R.id.privacy_link);
        subscriptionsLabel = findViewById(R.id.subscriptions_label);
        headerBackground = findViewById(R.id.header_background);
        featureBadge1 = findViewById(R.id.feature_badge1);
        featureBadge2 = findViewById(R.id.feature_badge2);
        featureBadge3 = findViewById(R.id.feature_badge3);
        priceText1 = findViewById(R.id.price_text_1);
        priceText2 = findViewById(R.id.price_text_2);
        priceText3 = findViewById(R.id.price_text_3);
        priceText4 = findViewById(R.id.price_text_4);
        detailText1 = findViewById(R.id.detail_text_1);
        detailText2 = findViewById(R.id.detail_text_2);
        detailText3 = findViewById(R.id.detail_text_3);
        detailText4 = findViewById(R.id.detail_text_4);
        detailText5 = findViewById(R.id.detail_text_5);
        planNoteText = findViewById(R.id.plan_note_text);

        unselectedStrokeColor = MaterialColors.getColor(this, R.attr.dividerColor, 0);
        selectedStrokeColor = MaterialColors.getColor(this, R.attr.primaryColor, 0);

        // These five views are dereferenced unconditionally further down, so the screen closes
        // rather than crash if the layout lacks any of them.
        if (purchaseButton == null || weeklyCard == null || monthlyCard == null
                || yearlyCard == null || lifetimeCard == null) {
            finish();
            return;
        }

        // The client is only built while the activity is alive; otherwise the session is still
        // kept and initialized, but with a null client, which retryProductLoad treats as not
        // connected.
        PurchaseManager session = new PurchaseManager();
        session.connecting = false;
        session.productsLoaded = false;
        session.purchasesQueried = false;
        session.purchaseInProgress = false;
        if (!isFinishing() && !isDestroyed()) {
            session.activity = this;
            session.prefs = ExecutorHub.get(this);
            // Purchase updates go to TypedHolder variant 4, which hands them to this session.
            BillingClient client = BillingClient.newBuilder(this)
                    .setListener(new TypedHolder(session, this, (byte) 4))
                    .enablePendingPurchases()
                    .build();
            session.billingClient = client;
        }
        billingManager = session;

        billingManager.initialize();

        // The byte passed to each BillingClick tells the shared listener class which control
        // fired: 0 monthly, 1 yearly, 2 purchase, 3 terms, 4 privacy, and later 5 weekly and 6
        // lifetime.
        monthlyCard.setOnClickListener(
                new BillingClickListener(this, (byte) 0));
        yearlyCard.setOnClickListener(
                new BillingClickListener(this, (byte) 1));

        purchaseButton.setOnClickListener(new BillingClickListener(this, (byte) 2));
        if (termsLink != null) {
            termsLink.setOnClickListener(
                    new BillingClickListener(this, (byte) 3));
        }
        if (privacyLink != null) {
            privacyLink.setOnClickListener(
                    new BillingClickListener(this, (byte) 4));
        }

        // Premium users start with the plan views and the button locked, showing the loading text.
        setPurchaseEnabled(isPremium);

        int primaryColor = MaterialColors.getColor(this, R.attr.gradientStart, 0);
        int tertiaryColor = MaterialColors.getColor(this, R.attr.gradientEnd, 0);
        int onTertiaryColor = MaterialColors.getColor(this, R.attr.textPrimary, 0);

        // resolveColor is given 0 as its fallback, so both gradient ends must resolve to nonzero
        // colors before any header or badge styling replaces the layout's own look.
        if (primaryColor != 0 && tertiaryColor != 0) {
            if (headerBackground != null) {
                GradientDrawable gradient =
                        new GradientDrawable(
                                GradientDrawable.Orientation.BL_TR,
                                new int[]{primaryColor, tertiaryColor});
                float dp = getResources().getDisplayMetrics().density;
                // The radius is in dp scaled to pixels; at density 2.75 the 20 dp header corner
                // becomes 55 px, and the 28 dp badge corner becomes 77 px.
                float radius = 20.0F * dp;
                gradient.setCornerRadius(radius);
                headerBackground.setBackground(gradient);
            }
            int[] titleIds = new int[]{R.id.paywall_title, R.id.paywall_subtitle};
            for (int id : titleIds) {
                TextView text = findViewById(id);
                if (text != null) {
                    text.setTextColor(onTertiaryColor);
                }
            }
            final TextView[] badges = new TextView[]{featureBadge1, featureBadge2, featureBadge3};
            for (int i = 0; i < 3; ++i) {
                TextView badge = badges[i];
                if (badge != null) {
                    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{primaryColor, tertiaryColor});
                    float dp = getResources().getDisplayMetrics().density;
                    float radius = 28.0F * dp;
                    gradient.setCornerRadius(radius);
                    badge.setBackground(gradient);
                    badge.setTextColor(onTertiaryColor);
                }
            }
        }
        View il = findViewById(R.id.innerLayout);
        if (il != null) {
            TaskDispatcher l = new TaskDispatcher(this, il, (byte) 1);
            ViewCompat.setOnApplyWindowInsetsListener(il, l);
        }
        // Plan visibility and default plan come from remote config; failures fall back to lifetime only
        boolean showSubscriptions = false;
        boolean showWeekly = false;
        boolean showLifetime = true;
        String defaultPlan = "lifetime";
        try {
            final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            showSubscriptions = config.getBoolean("paywall_show_subscriptions");
            if (showSubscriptions) {
                showWeekly = config.getBoolean("paywall_show_weekly");
                showLifetime = config.getBoolean("paywall_show_lifetime");
                try {
                    // The activated config value is tried first; if it is missing, the defaults
                    // are used, and a missing default becomes an empty string, which then falls
                    // to "yearly".
                    String configPlan = config.getString("paywall_default_plan");
                    // Monthly and yearly are always accepted because their cards are visible in
                    // this branch; lifetime and weekly are accepted only when their cards are
                    // shown. For example, "weekly" with paywall_show_weekly false becomes
                    // "yearly".
                    if (("monthly".equals(configPlan) && true)
                            || ("yearly".equals(configPlan) && true)
                            || ("lifetime".equals(configPlan) && showLifetime)
                            || ("weekly".equals(configPlan) && showWeekly)) {
                        defaultPlan = configPlan;
                    } else {
                        defaultPlan = "yearly";
                    }
                } catch (Exception ignored) {
                    defaultPlan = "yearly";
                }
            }
        } catch (Exception ignored) {
        }
        subscriptionsShown = showSubscriptions;
        monthlyCard.setVisibility(showSubscriptions ? View.VISIBLE : View.GONE);
        yearlyCard.setVisibility(showSubscriptions ? View.VISIBLE : View.GONE);
        if (subscriptionsLabel != null) {
            subscriptionsLabel.setVisibility(showSubscriptions ? View.VISIBLE : View.GONE);
        }
        if (weeklyCard != null) {
            weeklyCard.setVisibility(showWeekly ? View.VISIBLE : View.GONE);
            if (showWeekly) {
                // Weekly and lifetime cards only get click listeners when visible, while monthly
                // and yearly were wired unconditionally earlier and are only hidden.
                weeklyCard.setOnClickListener(new BillingClickListener(this, (byte) 5));
            }
        }
        if (lifetimeCard != null) {
            lifetimeCard.setVisibility(showLifetime ? View.VISIBLE : View.GONE);
            if (showLifetime) {
                lifetimeCard.setOnClickListener(new BillingClickListener(this, (byte) 6));
            }
        }
        selectPlan(defaultPlan);
        // A null saved state means a fresh open rather than a recreation, so "paywall_open" is
        // logged once per visit and not again after rotation.
        boolean firstLaunch = (savedInstanceState == null);
        ToolType triggerTool = null;
        String feature = getIntent() == null
                ? null
                : getIntent().getStringExtra("pro_feature");
        if (feature != null) {
            try {
                // The "pro_feature" extra must match a ToolType constant name exactly; unknown
                // names leave triggerTool null, which skips the highlight and the custom title.
                triggerTool = ToolType.valueOf(feature);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (firstLaunch) {
            IntentFactory.logEvent(this, "paywall_open", triggerTool);
        }
        TextView freeLimits = findViewById(R.id.free_limits_text);
        if (freeLimits != null) {
            freeLimits.setText(getString(
                    R.string.str_free_limits,
                    (int) IntentFactory.getLong(5, "free_max_tracks"),
                    (int) IntentFactory.getLong(10, "free_max_projects")));
        }
        if (triggerTool != null) {
            int highlightId;
            // Branches go by enum ordinal, so reordering ToolType constants changes which row is
            // highlighted; ordinals 6 and 7 share the fx row, and every ordinal not listed falls
            // to the speed row.
            switch (triggerTool.ordinal()) {
                case 0:
                    highlightId = R.id.highlight_mix;
                    break;
                case 1:
                    highlightId = R.id.highlight_vocal;
                    break;
                case 6:
                case 7:
                    highlightId = R.id.highlight_fx;
                    break;
                default:
                    highlightId = R.id.highlight_speed;
                    break;
            }
            View highlight = findViewById(highlightId);
            if (highlight != null) {
                float dp2 = getResources().getDisplayMetrics().density;
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(MaterialColors.getColor(highlight, R.attr.gradientStart));
                bg.setCornerRadius(12f * dp2);
                highlight.setBackground(bg);
                // Left and right padding are replaced, the top gains half of it, and the bottom
                // keeps its value; at density 3, pad is 24 px, so the top grows by 12 px.
                int pad = Math.round(8f * dp2);
                highlight.setPadding(pad, pad / 2 + highlight.getPaddingTop(), pad, highlight.getPaddingBottom());
            }
            TextView title = findViewById(R.id.paywall_title);
            TextView subtitle = findViewById(R.id.paywall_subtitle);
            if (title != null) {
                int titleRes;
                // Unlike the highlight switch, ordinal 7 gets its own speed title here, and
                // ordinals other than 0, 1, 6 and 7 get the default title.
                switch (triggerTool.ordinal()) {
                    case 0:
                        titleRes = R.string.str_paywall_title_mix;
                        break;
                    case 1:
                        titleRes = R.string.str_paywall_title_vocal;
                        break;
                    case 6:
                        titleRes = R.string.str_paywall_title_fx;
                        break;
                    case 7:
                        titleRes = R.string.str_paywall_title_speed;
                        break;
                    default:
                        titleRes = R.string.str_paywall_title_default;
                        break;
                }
                title.setText(titleRes);
            }
            if (subtitle != null) {
                subtitle.setText(R.string.str_paywall_subtitle_default);
            }
        }

        // A plan saved in onSaveInstanceState is applied over the config default only if its card
        // is still visible, since config may have changed between runs; monthly and yearly depend
        // on subscriptionsShown.
        String preselect = savedInstanceState != null ? savedInstanceState.getString("plan") : null;
        if (preselect != null) {
            boolean present;
            switch (preselect) {
                case "weekly":
                    present =
                            weeklyCard != null && weeklyCard.getVisibility() == View.VISIBLE;
                    break;
                case "lifetime":
                    present =
                            lifetimeCard != null
                                    && lifetimeCard.getVisibility() == View.VISIBLE;
                    break;
                case "monthly":
                case "yearly":
                    present = subscriptionsShown;
                    break;
                default:
                    present = false;
                    break;
            }
            if (present) {
                selectPlan(preselect);
            }
        }

        // Starting the price load last means the plan cards and the button already exist when
        // prices arrive.
        retryProductLoad();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closing the billing connection is best effort, and an exception from it is swallowed;
        // removing all handler messages afterwards stops a queued poll from running on a destroyed
        // activity.
        if (billingManager != null && billingManager.billingClient != null) {
            try {
                billingManager.billingClient.endConnection();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Billing state arrives as plain strings delivered on the main thread; unknown strings and
     * null are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message != null) {
            if (message.equals("premium_purchased")) {
                // The confirmation dialog and the "pro_purchase" event only fire on the first
                // change from free to premium, so a repeated purchase event just keeps the UI
                // locked.
                boolean wasPremium = isPremium;
                isPremium = true;
                restoreRequested = false;
                setPurchaseEnabled(true);

                if (!wasPremium && !isFinishing() && !isDestroyed()) {
                    ToolType unlockedTool = null;
                    String unlockFeature = getIntent() == null
                            ? null
                            : getIntent().getStringExtra("pro_feature");
                    if (unlockFeature != null) {
                        try {
                            unlockedTool = ToolType.valueOf(unlockFeature);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    IntentFactory.logEvent(this, "pro_purchase", unlockedTool);
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.premium_rocks)
                            .setMessage(R.string.premium_features_unlocked)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok,
                                    new BillingDialogClickListener(
                                            this, (byte) 1))
                            .create()
                            .show();
                    return;
                }
            } else if (message.equals("PREMIUM_REVOKED")) {
                isPremium = false;
                restoreRequested = false;
                setPurchaseEnabled(false);
                // After revocation the selection returns to the same fallback the config logic
                // uses: yearly when subscriptions are shown, lifetime otherwise.
                selectPlan(subscriptionsShown ? "yearly" : "lifetime");
                Toast.makeText(this, getString(R.string.premium_revoked), Toast.LENGTH_LONG).show();
                return;
            } else if (message.equals("RESTORE_NONE")) {
                // "RESTORE_NONE" is silent unless restoreRequested was set, so background purchase
                // checks do not raise a toast.
                if (restoreRequested) {
                    restoreRequested = false;
                    Toast.makeText(this, getString(R.string.restore_none), Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (message.equals("PURCHASE_PENDING")) {
                // Pending, failed and cancelled purchases all re-enable the button so the user can
                // try again; only pending also shows a message.
                enablePurchaseButton();
                Toast.makeText(this, getString(R.string.purchase_pending), Toast.LENGTH_LONG).show();
                return;
            } else if (message.equals("PURCHASE_FAILED") || message.equals("PURCHASE_CANCELLED")) {
                enablePurchaseButton();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back from the toolbar always reports RESULT_OK, whether or not anything was bought.
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Waits up to ten seconds for the billing connection before loading product prices
    public final void retryProductLoad() {
        if (billingManager != null) {
            // Connection is checked here and again just before querying, because it can drop in
            // between; in that case the listener reconnects first and then runs the same onLoaded
            // callback.
            BillingClient client = billingManager.billingClient;
            boolean connected = client != null && client.isReady();
            if (connected) {
                retryCount = 0;
                TextView[] loadingTargets = new TextView[]{priceText1, priceText2, priceText3, priceText4};
                for (TextView target : loadingTargets) {
                    if (target != null) {
                        // A horizontal ellipsis stands in for each price while product details
                        // load.
                        target.setText("\u2026");
                    }
                }
                EditorBridge2 onLoaded = new EditorBridge2(this, (byte) 1);
                BillingClient current = billingManager.billingClient;
                if (current != null) {
                    if (!current.isReady()) {
                        current.startConnection(new BillingConnectionListener(billingManager, onLoaded));
                        return;
                    }
                    billingManager.queryProductDetails(onLoaded);
                }
                return;
            }
            // Each failed check schedules one new poll 1000 ms later, cancelling any earlier one,
            // so at most one poll is pending; after ten failed checks the prices are cleared and
            // the user is told billing is unavailable.
            if (retryCount < 10) {
                retryCount++;
                if (pollRunnable != null) {
                    mainHandler.removeCallbacks(pollRunnable);
                }
                pollRunnable = new EditorCallback(this, (byte) 2);
                mainHandler.postDelayed(pollRunnable, 1000);
                return;
            }
            retryCount = 0;
            TextView[] billingTargets = new TextView[]{priceText1, priceText2, priceText3, priceText4};
            for (TextView target : billingTargets) {
                if (target != null) {
                    target.setText("");
                }
            }
            Toast.makeText(this, getString(R.string.str_billing_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes only the product name, showing an empty string when either details or its name is
     * null.
     */
    public static void setProductText(TextView target, SubscriptionDetails details) {
        if (target == null) {
            return;
        }
        String name = "";
        if (details != null && details.price != null) {
            name = details.price;
        }
        target.setText(name);
    }

    public final void enablePurchaseButton() {
        // The finishing and destroyed checks let this run safely from late billing callbacks.
        if (purchaseButton != null && !isFinishing() && !isDestroyed()) {
            purchaseButton.setEnabled(true);
            updatePurchaseButton();
        }
    }

    /**
     * The button is refreshed before the radios and card strokes; a plan string matching none of
     * the four leaves every card unselected.
     */
    public final void selectPlan(String plan) {
        selectedPlan = plan;
        updatePurchaseButton();
        setPlanSelected(weeklyRadio, weeklyCard, plan.equals("weekly"));
        setPlanSelected(monthlyRadio, monthlyCard, plan.equals("monthly"));
        setPlanSelected(yearlyRadio, yearlyCard, plan.equals("yearly"));
        setPlanSelected(lifetimeRadio, lifetimeCard, plan.equals("lifetime"));
    }

    public final void setPlanSelected(RadioButton radio, MaterialCardView card, boolean selected) {
        if (radio != null) {
            radio.setChecked(selected);
        }
        if (card != null) {
            card.setStrokeColor(selected ? selectedStrokeColor : unselectedStrokeColor);
        }
    }

    /**
     * details.name is formatted into pricePattern. A positive quantity picks the plural lifetime
     * text, with quantity as both the plural selector and the first argument: quantity 3 with
     * price "X" gives the "other" form filled with 3 and "X". Otherwise trialText gives the trial
     * line, and with neither the view is hidden.
     */
    public final void bindPriceText(TextView target, SubscriptionDetails details, int pricePattern) {
        if (target == null) {
            return;
        }
        if (details != null && details.price != null) {
            String price = getString(pricePattern, details.price);
            if (details.freeTrialDays > 0) {
                target.setText(
                        getResources()
                                .getQuantityString(
                                        R.plurals.str_lifetime_details,
                                        details.freeTrialDays,
                                        details.freeTrialDays,
                                        price));
                target.setVisibility(View.VISIBLE);
            } else if (details.introPrice != null) {
                target.setText(getString(R.string.subscription_trial_details, details.introPrice, price));
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.GONE);
            }
        } else {
            target.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter is a lock flag: true disables the button, shows the loading text and disables
     * every card and radio, and false does the reverse. The plan views are toggled only when the
     * purchase button exists.
     */
    public final void setPurchaseEnabled(boolean locked) {
        View[] toggled = new View[]{weeklyCard, monthlyCard, yearlyCard, lifetimeCard, weeklyRadio, monthlyRadio, yearlyRadio, lifetimeRadio};
        if (purchaseButton != null) {
            if (locked) {
                purchaseButton.setEnabled(false);
                purchaseButton.setText(getString(R.string.loading));
            } else {
                purchaseButton.setEnabled(true);
                updatePurchaseButton();
            }
            for (View view : toggled) {
                if (view != null) {
                    view.setEnabled(!locked);
                }
            }
        }
    }

    public final void showRetryDialog() {
        if (!isFinishing() && !isDestroyed()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.str_billing_unavailable))
                    .setPositiveButton(getString(R.string.str_try_again), new BillingDialogClickListener(this, (byte) 0))
                    .setNegativeButton(android.R.string.cancel, new DismissClickListener())
                    .create()
                    .show();
        }
    }

    public final void updatePurchaseButton() {
        if (planNoteText != null) {
            // The plan note always follows the selection, even for premium users, whose button
            // text is left as set by setPurchaseEnabled.
            planNoteText.setText("lifetime".equals(selectedPlan) ? getString(R.string.str_plan_note_lifetime) : getString(R.string.str_plan_note_subscription));
        }
        if (purchaseButton != null && !isPremium) {
            String productId = "";
            // Plan names map to store product ids; an unrecognized plan leaves the id empty, so
            // the lookup below finds no details.
            switch (selectedPlan) {
                case "weekly":
                    productId = "premium_weekly";
                    break;
                case "monthly":
                    productId = "premium_monthly";
                    break;
                case "yearly":
                    productId = "premium_yearly";
                    break;
                case "lifetime":
                    productId = "premiumuser";
                    break;
            }

            SubscriptionDetails details = (SubscriptionDetails) productDetails.get(productId);
            // A positive quantity on the selected product wins over the plan type; otherwise
            // lifetime gets the buy label and any subscription without quantity details gets the
            // free-trial label.
            if (details != null && details.freeTrialDays > 0) {
                purchaseButton.setText(getString(R.string.str_buy_button_subscription));
            } else if ("lifetime".equals(selectedPlan)) {
                purchaseButton.setText(getString(R.string.str_buy_button));
            } else {
                purchaseButton.setText(getString(R.string.str_start_free_trial));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the selection after recreation.
        outState.putString("plan", selectedPlan);
    }
}
