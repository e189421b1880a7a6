/*
 * Tests MainActivity's navigation drawer and its start-up behaviour through the shared fixture:
 * which screen or card each drawer row opens, the two buttons of the buy dialog, and the clean-up
 * of old recordings when the app starts. Each test starts MainActivity with storage mounted and
 * drives it by taps. It then checks the fragment in R.id.container, the action bar title, the
 * latest dialog or toast, or the files on disk.
 */
package elnoro.packet.freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import elnoro.packet.freeversion.passcode.PasscodePreferencesFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppFixture {

	@Test
	public void drawerRowsOpenTheirScreens() {
		MainActivity main = startMain();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		int[] titles = { R.string.allrecords, R.string.settings, R.string.buy, R.string.favorites,
				R.string.search, R.string.password, R.string.help, R.string.aboutcompany };
		for (int row = 0; row < titles.length; row++)
			assertEquals(string(titles[row]), drawer.getAdapter().getItem(row));
		assertTrue(main.findViewById(R.id.adView) != null);

		// Indexed like titles. null marks the buy row, which opens a dialog instead of a screen;
		// rows 6 and 7 are checked by their own test.
		Class<?>[] screens = { RecordingActivity.class, SettingsPreferencesFragment.class, null,
				FavoriteActivity.class, SearchActivity.class, PasscodePreferencesFragment.class };
		// Walks from row 5 down to row 0, skipping the buy row, so each tap replaces the screen
		// that the previous tap put up.
		for (int row = 5; row >= 0; row--) {
			if (screens[row] == null)
				continue;
			selectDrawerRow(main, row);
			Fragment shown = main.getFragmentManager().findFragmentById(R.id.container);
			assertEquals(screens[row], shown.getClass());
			assertEquals(string(titles[row]), main.getSupportActionBar().getTitle());
		}
	}

	@Test
	public void buyOpensTheStoreListingAndCancelShowsNoAd() {
		MainActivity main = startMain();
		selectDrawerRow(main, 2);
		assertEquals(string(R.string.buyfullversionmessage),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=elnoro.packet.fullversion", store.getDataString());

		selectDrawerRow(main, 2);
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		// getNextStartedActivity already took the earlier store intent, so null here shows that
		// Cancel started nothing.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void helpAndAboutRowsShowTheirCards() {
		MainActivity main = startMain();

		selectDrawerRow(main, 6);
		View help = ShadowToast.getLatestToast().getView();
		assertEquals(string(R.string.help), ((TextView) help.findViewById(R.id.tvTitleToast)).getText().toString());
		assertEquals(string(R.string.about), ((TextView) help.findViewById(R.id.tvTextToast)).getText().toString());

		selectDrawerRow(main, 7);
		View about = ShadowToast.getLatestToast().getView();
		assertEquals(string(R.string.aboutcompany),
				((TextView) about.findViewById(R.id.tvTitleToast)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.tvTextToast)).getText().toString().startsWith("Call Recorder"));
	}

	@Test
	public void cleaningDeletesOnlyRecordingsOlderThanTheChosenDays() throws Exception {
		String folder = config.getFolderPath();
		// With clean3 chosen, files 8 days old must go, including one in a subfolder. The 6-day
		// and 7.5-day files must stay, so the kept 7.5-day file pins the cut-off between 7.5 and 8
		// days.
		File old = recording(folder, "old.mp3", 8, 1000);
		File oldInSub = recording(folder + "/sub", "old.mp3", 8, 1000);
		File recent = recording(folder, "recent.mp3", 6, 1000);
		File edge = recording(folder + "/sub", "edge.mp3", 7.5, 1000);
		config.pref.edit().putString("Clean", string(R.string.clean3)).commit();

		startMain();

		assertFalse(old.exists());
		assertFalse(oldInSub.exists());
		assertTrue(recent.exists());
		assertTrue(edge.exists());

		// A 40-day file must survive under clean1. Because cleaning runs on start, this checks
		// that this choice deletes nothing of that age.
		File older = recording(folder, "older.mp3", 40, 1000);
		config.pref.edit().putString("Clean", string(R.string.clean1)).commit();
		startMain();
		assertTrue(older.exists());
	}
}
