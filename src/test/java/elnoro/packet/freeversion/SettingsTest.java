/*
 * Drives the settings screen reached through the main activity's drawer. Each test opens the
 * screen and clicks a preference at a fixed index. It then checks the stored setting, the
 * preference summary, the folder contents, or the intents and dialogs the click produces. The main
 * field holds the activity started by the latest openSettings call. Tests read started intents
 * from it and deliver results to it after opening the settings.
 */
package elnoro.packet.freeversion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import elnoro.packet.freeversion.helpers.DirectoryChooserActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppFixture {

	/**
	 * These are the indexes handed to clickPreference, one for each preference the tests touch.
	 */
	static final int CLEAN = 0, PATH = 1, DELETE_ALL = 2, SAVE_CALL = 3, SHARE = 4;

	MainActivity main;

	/**
	 * Drawer row 1 puts the settings fragment into R.id.container. The cast fails if a fragment of
	 * another type is there.
	 */
	PreferenceFragment openSettings() {
		main = startMain();
		selectDrawerRow(main, 1);
		return (PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void cleanSummaryFollowsTheChoice() {
		PreferenceFragment settings = openSettings();
		clickPreference(settings, CLEAN);
		// Item 2 is the third choice, whose label is expected to be R.string.clean3. idle() runs
		// before the checks so that work posted by the click has finished.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle();

		assertEquals(string(R.string.clean3), config.getAutoClean());
		assertEquals(string(R.string.clean3), settings.findPreference("Clean").getSummary());
	}

	@Test
	public void deleteAllEmptiesTheRecordingsFolder() throws Exception {
		recording(config.getFolderPath(), "a.mp3", 1, 1000);
		recording(config.getFolderPath(), "b.mp3", 1, 1000);
		clickPreference(openSettings(), DELETE_ALL);
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		// A count of zero means both files are gone. listFiles returns null if the folder itself
		// no longer exists, so the test would then fail with an exception instead.
		assertEquals(0, new File(config.getFolderPath()).listFiles().length);
	}

	@Test
	public void shareSendsATextAndSaveCallOffersTheFullVersion() {
		PreferenceFragment settings = openSettings();
		clickPreference(settings, SHARE);
		// The share preference starts a chooser, and the actual plain-text send intent travels
		// inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(string(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));

		clickPreference(settings, SAVE_CALL);
		assertEquals(string(R.string.buyfullversionmessage),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void chosenFolderBecomesTheRecordingsFolder() throws Exception {
		File calls = new File(Environment.getExternalStorageDirectory(), "Calls");
		recording(calls.getPath(), "memo.mp3", 1, 1000);
		PreferenceFragment settings = openSettings();
		clickPreference(settings, PATH);

		// The path preference starts the directory chooser. The test builds that activity itself
		// from the captured intent.
		Intent request = shadowOf(main).getNextStartedActivity();
		Activity chooser = Robolectric.buildActivity(DirectoryChooserActivity.class, request).setup().get();
		assertEquals(new File(config.getFolderPath()).getAbsolutePath(), text(chooser, R.id.directoryPath));
		// The chooser opens at the current recordings folder. Up moves to its parent, where Calls
		// is expected as the first entry in the list.
		chooser.findViewById(R.id.buttonUp).performClick();
		ListView folders = (ListView) chooser.findViewById(R.id.directoryList);
		idle();
		assertEquals("Calls", folders.getAdapter().getItem(0));
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		chooser.findViewById(R.id.buttonConfirm).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		assertTrue(chooser.isFinishing());
		// The two activities are built separately, so the result is handed to main by hand. Its
		// data is null, so the new path shown in the summary cannot come from the result intent.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(calls.getAbsolutePath(), settings.findPreference("path").getSummary());

		// Row 0 goes back to the recordings list, which should now show only the file placed in
		// Calls.
		selectDrawerRow(main, 0);
		assertArrayEquals(new String[] { "memo.mp3" }, RecordingsTest.names(RecordingsTest.list(main)));
	}
}
