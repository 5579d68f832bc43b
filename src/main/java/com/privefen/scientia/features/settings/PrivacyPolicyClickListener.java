/*
 * Passes a click on the privacy policy preference to the settings fragment, whose return value
 * tells the preference whether the click was handled.
 */
package com.privefen.scientia.features.settings;

import android.preference.Preference;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
  private final SettingsActivity.SettingsFragment fragment;

  PrivacyPolicyClickListener(SettingsActivity.SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onPreferenceClick(Preference preference) {
    return fragment.onPrivacyPolicyClick(preference);
  }
}
