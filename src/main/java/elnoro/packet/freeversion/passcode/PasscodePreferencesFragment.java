/*
 * Shows the passcode settings screen from the passwordpreferences resource and keeps it in step
 * with Config, so the status checkbox and the change and delete items reflect whether a
 * four-character passcode is stored. Checking the box replaces R.id.container with
 * SetPasscodeFragment. Unchecking it stores an empty passcode and disables the other two items.
 * The change item opens ChangePasscodeFragment.
 */
package elnoro.packet.freeversion.passcode;

import android.app.FragmentManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import elnoro.packet.freeversion.R;
import elnoro.packet.freeversion.helpers.Config;
import elnoro.packet.freeversion.helpers.PreferenceCompatFragment;

public class PasscodePreferencesFragment extends PreferenceCompatFragment {

	Config config;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		config = Config.getInstance();
		config.Init(getActivity().getApplicationContext());

		addPreferencesFromResource(R.xml.passwordpreferences);

		final CheckBoxPreference passwordstatus = (CheckBoxPreference) findPreference("passcode_status");
		final Preference passwordchange = findPreference("passcode_change");
		final Preference passworddelete = findPreference("passcode_delete");

		// A stored passcode counts as set only at exactly four characters, the same test
		// PasscodeActivity uses.
		if (config.getPasscode().length() != 4) {
			passwordstatus.setChecked(false);
			passwordchange.setEnabled(false);
			passworddelete.setEnabled(false);
		} else {
			passwordstatus.setChecked(true);
			passwordchange.setEnabled(true);
			passworddelete.setEnabled(true);
		}

		passwordstatus
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						if (newValue instanceof Boolean) {
							Boolean isChecked = (Boolean) newValue;

							if (isChecked) {
								FragmentManager container = getFragmentManager();
								SetPasscodeFragment fragment = new SetPasscodeFragment();
								container.beginTransaction()
										.replace(R.id.container, fragment)
										.commit();
							} else {
								// PasscodeActivity treats an empty passcode as no lock, so the app
								// then opens straight to MainActivity.
								config.setPassword("");
								passwordchange.setEnabled(false);
								passworddelete.setEnabled(false);
							}
						}

						// Returning true lets the checkbox keep its new value in both branches.
						return true;
					}
				});

		passwordchange
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						FragmentManager container = getFragmentManager();
						ChangePasscodeFragment fragment = new ChangePasscodeFragment();
						container.beginTransaction()
								.replace(R.id.container, fragment).commit();

						// Returning false reports the click as not handled by this listener.
						return false;
					}
				});
	}

}
