/*
 * Shows the settings screen: an activity with a toolbar hosting a preference fragment built from
 * an XML preference resource. The fragment acts as the view for SettingsPresenter. It asks the
 * presenter whether Play Services are present, which categories exist, and when to schedule,
 * cancel or reschedule notifications. It listens to default SharedPreferences, so toggling
 * notifications at once enables the dependent options and changes scheduling. Two extra
 * preferences open the licenses screen and a privacy policy page through small click-listener
 * classes.
 */
package com.privefen.scientia.features.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privefen.scientia.R;
import com.privefen.scientia.features.licenses.LicensesActivity;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar_settings)
    AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String chosenTheme = preferences.getString("theme", "Light");

        // The theme defaults to Light, which keeps the manifest theme; any value other than Dark
        // does the same.
        switch (chosenTheme) {
            case "Light":
                break;

            case "Dark":
                setTheme(R.style.AppThemeDark_NoActionBar);
                break;
        }

        // setTheme runs before super.onCreate and setContentView so that the inflated views pick
        // up the chosen theme.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, because the toolbar and app bar are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white_24px);
        }

        // replace also swaps out a fragment the system restored after recreation, so the container
        // holds one settings fragment.
        getFragmentManager().beginTransaction().replace(R.id.container_settings, new SettingsFragment(), "fragmentSettings").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen; the call still continues to super, whose result is
                // returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, SettingsView {
        /**
         * Created and attached in onCreate, so it is null before that point.
         */
        SettingsPresenter presenter;

        SharedPreferences preferences;

        @Override
        public Context getViewContext() {
            return getActivity();
        }

        PreferenceCategory notificationsCategory;
        CheckBoxPreference showNotificationsPref;
        CheckBoxPreference showNotificationsWifiOnlyPref;
        MultiSelectListPreference chooseCategoryPref;
        Preference playServicesMessagePref;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            View view = getView();
            // getView is null when the fragment has no view; otherwise the divider of the
            // preference list is removed.
            if (view != null) {
                ((ListView) view.findViewById(android.R.id.list)).setDivider(null);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Preferences must be inflated before the findPreference calls below, which would
            // otherwise return null.
            addPreferencesFromResource(R.xml.preferences);

            preferences = PreferenceManager.getDefaultSharedPreferences(getViewContext());
            preferences.registerOnSharedPreferenceChangeListener(this);

            presenter = new SettingsPresenter();
            // attach comes before the presenter queries below, because it creates the scheduler
            // and data store they use.
            presenter.attach(this);

            notificationsCategory = (PreferenceCategory) findPreference("categoryNotifications");
            showNotificationsPref = (CheckBoxPreference) findPreference("showNotifications");
            showNotificationsWifiOnlyPref = (CheckBoxPreference) findPreference("showNotificationsWifiOnly");
            chooseCategoryPref = (MultiSelectListPreference) findPreference("notificationsChooseCategory");
            playServicesMessagePref = findPreference("messagePlayServicesUnavailable");

            boolean areNotificationsEnabled = preferences.getBoolean("showNotifications", false);

            // notifications need Play Services; without them the notification settings are disabled
            boolean isPlayServicesAvailable = presenter.isPlayServicesAvailable();
            if (isPlayServicesAvailable) {
                notificationsCategory.removePreference(playServicesMessagePref);
            } else {
                showNotificationsPref.setEnabled(false);
                showNotificationsWifiOnlyPref.setEnabled(false);
                chooseCategoryPref.setEnabled(false);
            }

            // These lines override the branch above: the two dependents are enabled only when Play
            // Services exist and notifications are on. For example, with Play Services available
            // but notifications off, showNotifications stays enabled and both dependents are
            // disabled.
            showNotificationsWifiOnlyPref.setEnabled(areNotificationsEnabled && isPlayServicesAvailable);
            chooseCategoryPref.setEnabled(areNotificationsEnabled && isPlayServicesAvailable);

            // first holds the names shown to the user, and second the ids stored as the chosen
            // values.
            Pair<String[], String[]> categoryEntries = presenter.getCategoryEntries();
            String[] categoryEntryList = categoryEntries.first;
            String[] categoryEntryValues = categoryEntries.second;

            chooseCategoryPref.setEntries(categoryEntryList);
            chooseCategoryPref.setEntryValues(categoryEntryValues);

            // The click listeners call back into this fragment, and returning true from them marks
            // the click as handled.
            findPreference("licences").setOnPreferenceClickListener(new LicensesClickListener(this));

            findPreference("privacyPolicy").setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));

            // Runs last, while the presenter still holds the view, because it needs the view's
            // context.
            presenter.createNotificationChannel();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Detaching and unregistering stop preference changes from reaching a destroyed
            // fragment.
            presenter.detach();
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            switch (key) {
                case "showNotifications":
                    // The dependents follow the switch at once, and the presenter schedules or
                    // cancels notifications to match.
                    boolean enabled = sharedPreferences.getBoolean(key, false);
                    showNotificationsWifiOnlyPref.setEnabled(enabled);
                    chooseCategoryPref.setEnabled(enabled);
                    presenter.setNotificationsEnabled(enabled);
                    break;
                case "showNotificationsWifiOnly":
                    // Reschedules through the presenter so that the new wifi-only value takes
                    // effect.
                    presenter.onWifiOnlyChanged();
                    break;
            }
        }

        final boolean onPrivacyPolicyClick(Preference preference) {
            // Opens the privacy policy page in whichever app handles viewing that address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
            return true;
        }

        final boolean onLicensesClick(Preference preference) {
            // Explicit intent to the in-app licenses screen.
            startActivity(new Intent(getViewContext(), LicensesActivity.class));
            return true;
        }
    }
}
