package elnoro.packet.freeversion.passcode;

import android.widget.Toast;

import elnoro.packet.freeversion.R;

/**
 * Asks for the current passcode first; once it matches, the next four digits are stored as the
 * new passcode.
 */
public class ChangePasscodeFragment extends BasePasscodeFragment {

	private boolean currentEntered = false;

	@Override
	void handlePasscode() {
		textEnterPasscode.setText(R.string.passcode_change_title);
		textStatus.setText(R.string.enterpincode);
		listenToKeys();
	}

	@Override
	void passcodeEntered(String code) {
		if (currentEntered) {
			config.setPassword(code);
			showPasscodeSettings();
		} else if (code.contentEquals(config.getPasscode())) {
			currentEntered = true;
			textStatus.setText(R.string.newpasscode);
		} else {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.oldpasswordEntered, Toast.LENGTH_LONG).show();
		}
	}

}
