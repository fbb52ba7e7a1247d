/*
 * Shows the about screen with a toolbar whose up arrow finishes the activity, and a banner ad
 * loaded on create and again on each configuration change the activity handles itself. The nested
 * PrefsFragment loads preferences from XML and attaches click handlers to four entries found by
 * key strings. These open a license dialog that renders a bundled HTML asset in a WebView, a page
 * in the installed social app with a browser fallback, the remove-ads screen, and a privacy policy
 * page.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import mp3.cutter.ringtone.maker.trimmer.AdActivity;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.extras.AdBannerHelper;

public class Activity_settings extends AdActivity {
    /**
     * Read by PrefsFragment to decide whether to load preferences or close the host activity.
     */
    public static final boolean SDK_AT_LEAST_HONEYCOMB = Build.VERSION.SDK_INT >= 11;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_about);

        setTitle(getString(R.string.about));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AdBannerHelper.load(this, adContainer);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // This callback runs only for changes the activity declares it handles, so the views are
        // not rebuilt and the banner is reloaded here instead.
        AdBannerHelper.load(this, adContainer);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Label order does not affect matching: the home id still takes its own case even though
        // default is written first.
        switch (menuItem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuItem);
            case android.R.id.home:
                finish();
                return true;
        }

    }

    public static class PrefsFragment extends PreferenceFragment {
        /**
         * Builds a new dialog on each call; the OK button has a null listener, so it only
         * dismisses.
         */
        public static AlertDialog createLicenseDialog(Context context) {
            WebView webView = new WebView(context);
            webView.loadUrl("file:///android_asset/licenses.html");
            return new AlertDialog.Builder(context).setTitle(R.string.license).setView(webView).setPositiveButton(android.R.string.ok, null).create();
        }

        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // Below API 11 the host activity is closed and no preferences are loaded.
            if (!Activity_settings.SDK_AT_LEAST_HONEYCOMB)
                getActivity().finish();
            else {
                addPreferencesFromResource(R.xml.preferences);
                // findPreference returns null for a key missing from the XML, so each of these
                // four keys must exist in the preferences resource.
                findPreference(getResources().getString(R.string.key_license)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference preference) {
                        createLicenseDialog(getActivity()).show();
                        return true;
                    }
                });

                findPreference(getResources().getString(R.string.key_follow)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference preference) {
                        Context context = getActivity();
                        // Open the page in the Facebook app when installed, else in the browser
                        try {
                            // getPackageInfo throws when the app package is not installed, which
                            // sends control to the catch and the web address; a failure starting
                            // the app link lands there too.
                            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/1234567890123456")));
                            return true;
                        } catch (Exception ex) {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExamplePage-1234567890123456")));
                            return true;
                        }
                    }
                });
                findPreference(getResources().getString(R.string.key_pur)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference preference) {
                        // PrefsFragment.this is needed because plain this refers to the anonymous
                        // listener.
                        startActivity(new Intent(PrefsFragment.this.getActivity(), Activity_rmv_ads.class));
                        return true;
                    }
                });
                findPreference(getResources().getString(R.string.key_privacypolicy)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference preference) {
                        Context context = getActivity();
                        // A failure to open the page, such as no browser being present, is
                        // swallowed, and the click is reported as handled either way.
                        try {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://privacy.example/2017/02/terms-of-service-and-privacy-policy.html")));
                            return true;
                        } catch (Exception ex) {
                            return true;
                        }
                    }
                });
            }
        }
    }
}
