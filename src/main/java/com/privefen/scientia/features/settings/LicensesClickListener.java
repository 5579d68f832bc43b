/*
 * Passes a click on the licenses preference to the settings fragment, whose return value tells the
 * preference whether the click was handled.
 */
package com.privefen.scientia.features.settings;

import android.preference.Preference;

final class LicensesClickListener implements Preference.OnPreferenceClickListener {
  private final SettingsActivity.SettingsFragment fragment;

  LicensesClickListener(SettingsActivity.SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onPreferenceClick(Preference preference) {
    return fragment.onLicensesClick(preference);
  }
}
