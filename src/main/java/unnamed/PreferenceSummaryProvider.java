/*
 * Callback contract: given a Preference, return the CharSequence to use as its summary.
 */
package unnamed;

import androidx.preference.Preference;

public interface PreferenceSummaryProvider {
    CharSequence provideSummary(Preference preference);
}
