/*
 * Entry point for the passcode lock: it initializes Config and, when a four-character passcode is
 * stored, shows CheckPasscodeFragment; otherwise it goes straight to MainActivity.
 */
package elnoro.packet.freeversion.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import elnoro.packet.freeversion.MainActivity;
import elnoro.packet.freeversion.R;
import elnoro.packet.freeversion.helpers.Config;

public class PasscodeActivity extends ActionBarActivity {

	Config config;

	private void setupActionBar() {
		final ActionBar actionbar = getSupportActionBar();

		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowTitleEnabled(true);
	}

	private void startMain() {
		// CLEAR_TOP reuses an existing MainActivity in the task, and finish() drops this activity
		// so Back skips it.
		Intent startActivity = new Intent(this, MainActivity.class);
		startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startActivity);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		config = Config.getInstance();
		config.Init(getApplicationContext());

		// Check whether the 4-digit passcode is set in preferences.
		if (config.getPasscode().length() == 4) {
			setupActionBar();

			// The layout must be set before the transaction so that R.id.fragment_container
			// exists.
			setContentView(R.layout.passwordfragment);

			// Show the passcode entry fragment.
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_container,
							new CheckPasscodeFragment()).commit();

		} else
			// Otherwise start the main activity.
			startMain();
	}
}
