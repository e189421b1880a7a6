package elnoro.packet.freeversion.passcode;

import elnoro.packet.freeversion.R;

/**
 * Stores the four digits typed as the new passcode, then shows the passcode settings again.
 */
public class SetPasscodeFragment extends BasePasscodeFragment {

	@Override
	void handlePasscode() {
		textEnterPasscode.setText(R.string.password);
		textStatus.setText(R.string.newpasscode);
		listenToKeys();
	}

	@Override
	void passcodeEntered(String code) {
		config.setPassword(code);
		showPasscodeSettings();
	}

}
