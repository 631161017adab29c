/*
 * Builds the settings list from the fragment_settings resource. It disables the clock preference
 * and gives it a star icon when the stored premium flag is false, and it makes the theme
 * preference open ThemeSettingActivity.
 */
package com.ixvofen.presentationtimer;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public class MyPreferenceFragment extends PreferenceFragmentCompat {

  @Override
  public void onCreatePreferences(Bundle bundle, String rootKey) {
    setPreferencesFromResource(R.xml.fragment_settings, rootKey);
    PreferenceManager.getDefaultSharedPreferences(getContext());

   Preference clockPreference= findPreference("pref_enable_clock");
    clockPreference.setOnPreferenceChangeListener((preference, o) -> {
      return true;
    });
    if(!BillingManager.isPremium(getContext())){
      clockPreference.setIcon(getContext().getResources().getDrawable(R.drawable.ic_star_yellow_24dp));
      clockPreference.setEnabled(false);
    }

    Preference themePreference= findPreference("setcolors");
    themePreference.setOnPreferenceClickListener(preference -> {
      ThemeSettingActivity.start(getActivity());
      // Returning false lets the preference's default click handling run after the activity is
      // started.
      return false;
    });


  }


}
