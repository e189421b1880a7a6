/*
 * Tests the passcode lock and the passcode settings by pressing keypad buttons. type() presses
 * digit buttons by their index in KEYS, and boxes() joins the text of the four pin boxes, so a
 * test can enter codes and see partial input. The lock must open MainActivity and finish when no
 * code is set or the right code is typed, and it must clear the boxes and show a toast on a wrong
 * code. With that option on, it must delete the recordings folder on the tenth miss. The settings
 * test runs set, change and turn-off in order, and each step relies on the passcode left by the
 * step before.
 */
package elnoro.packet.freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TextView;

import elnoro.packet.freeversion.passcode.ChangePasscodeFragment;
import elnoro.packet.freeversion.passcode.PasscodeActivity;
import elnoro.packet.freeversion.passcode.PasscodePreferencesFragment;
import elnoro.packet.freeversion.passcode.SetPasscodeFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasscodeTest extends AppFixture {

	static final int[] KEYS = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9 };
	static final int[] BOXES = { R.id.pinBox0, R.id.pinBox1, R.id.pinBox2, R.id.pinBox3 };

	static PasscodeActivity startLock() {
		PasscodeActivity lock = Robolectric.buildActivity(PasscodeActivity.class).setup().get();
		idle();
		return lock;
	}

	static void type(View keypad, String keys) {
		// key - '0' turns a digit character into its index in KEYS, so only the characters 0 to 9
		// work here.
		for (char key : keys.toCharArray())
			keypad.findViewById(KEYS[key - '0']).performClick();
		idle();
	}

	static String boxes(View keypad) {
		String entered = "";
		for (int box : BOXES)
			entered += ((TextView) keypad.findViewById(box)).getText();
		return entered;
	}

	static boolean startedMain(Activity activity) {
		// Takes the next started intent from the shadow, so each call uses up one; a second call
		// on the same activity sees the intent after it.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
				.equals(MainActivity.class.getName());
	}

	@Test
	public void withoutPasscodeTheLockOpensMain() {
		PasscodeActivity lock = startLock();
		assertTrue(startedMain(lock));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void onlyTheRightCodeUnlocks() {
		config.setPassword("1234");
		config.setPasscodeDeleteCount(3);
		PasscodeActivity lock = startLock();
		View keypad = lock.findViewById(R.id.fragment_container);

		type(keypad, "12");
		// Delete back removes the 2 and leaves 1. Typing 235 then fills the boxes with 1235, a
		// wrong code, after which they must be empty again.
		keypad.findViewById(R.id.buttonDeleteBack).performClick();
		assertEquals("1", boxes(keypad));
		type(keypad, "235");
		assertEquals("", boxes(keypad));
		assertEquals(string(R.string.oldpasswordEntered), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(lock).getNextStartedActivity());

		type(keypad, "1234");
		assertTrue(startedMain(lock));
		assertTrue(lock.isFinishing());
		// A correct unlock must reset the miss count that was set to 3 above.
		assertEquals(0, config.getPasscodeDeleteCount());

		PasscodeActivity again = startLock();
		again.findViewById(R.id.buttonExit).performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void tenthCountedMissDeletesTheRecordingsFolder() throws Exception {
		File folder = recording(config.getFolderPath(), "memo.mp3", 1, 1000).getParentFile();
		config.setPassword("1234");
		config.pref.edit().putBoolean("passcode_delete", true).commit();
		View keypad = startLock().findViewById(R.id.fragment_container);

		// Nine wrong entries leave the folder in place; the tenth must remove the folder itself,
		// not only its files.
		for (int miss = 1; miss < 10; miss++)
			type(keypad, "9999");
		assertTrue(folder.exists());
		type(keypad, "9999");
		assertFalse(folder.exists());
	}

	static Fragment shown(MainActivity main) {
		return main.getFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void setChangeAndTurnOffThePasscode() {
		MainActivity main = startMain();
		selectDrawerRow(main, 5);

		clickPreference(shown(main), 0);
		assertTrue(shown(main) instanceof SetPasscodeFragment);
		// Leaving the set-passcode screen before typing stores nothing, so the passcode stays
		// empty.
		main.findViewById(R.id.buttonExit).performClick();
		idle();
		assertEquals("", config.getPasscode());

		clickPreference(shown(main), 0);
		type(shown(main).getView(), "1234");
		assertEquals("1234", config.getPasscode());
		PasscodePreferencesFragment settings = (PasscodePreferencesFragment) shown(main);
		assertTrue(((CheckBoxPreference) settings.findPreference("passcode_status")).isChecked());
		assertTrue(settings.findPreference("passcode_change").isEnabled());
		PasscodeActivity lock = startLock();
		type(lock.findViewById(R.id.fragment_container), "1234");
		assertTrue(startedMain(lock));

		clickPreference(shown(main), 1);
		assertTrue(shown(main) instanceof ChangePasscodeFragment);
		type(shown(main).getView(), "9999");
		assertEquals(string(R.string.oldpasswordEntered), ShadowToast.getTextOfLatestToast());
		type(shown(main).getView(), "1234");
		assertEquals(string(R.string.newpasscode), text(main, R.id.statusMessage));
		type(shown(main).getView(), "5678");
		assertEquals("5678", config.getPasscode());
		assertTrue(shown(main) instanceof PasscodePreferencesFragment);

		// With a code set, row 0 is the checked status box, so tapping it turns the passcode off
		// and the lock opens main again at once.
		clickPreference(shown(main), 0);
		assertEquals("", config.getPasscode());
		assertTrue(startedMain(startLock()));
	}
}
