/*
 * Tests the recording lists, the player, and the delete, favorite and search actions against real
 * files in the configured folders. The fixture makes each recording with a chosen age and a
 * duration the shadow media player reports, so the expected order, labels and time strings follow
 * from those numbers. Actions go through the row's context menu and the latest alert dialog. The
 * test then checks the files on disk and the list the app rebuilt. NoContacts registers an empty
 * contacts provider, so name lookups find nobody and the test can check that every cursor handed
 * out was closed.
 */
package elnoro.packet.freeversion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import elnoro.packet.freeversion.musicplayer.MusicPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RecordingsTest extends AppFixture {

	/**
	 * The list must show this name as the text after Incoming_Call_ up to and including the first
	 * dash, with the incoming icon and the mp3 icon.
	 */
	static final String CALL = "Incoming_Call_Alice+5551234-20261215101010abcdefg.mp3";

	static ListView list(MainActivity main) {
		return (ListView) main.findViewById(android.R.id.list);
	}

	static String[] names(ListView list) {
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = list.getAdapter().getItem(i).toString();
		return names;
	}

	/**
	 * The phone's contacts, with nobody in them; it keeps each cursor it hands out.
	 */
	public static class NoContacts extends ContentProvider {
		/**
		 * Each cursor from a query is kept, so the test can check afterwards that the app closed
		 * every one.
		 */
		List<MatrixCursor> cursors = new ArrayList<MatrixCursor>();
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// An empty cursor with the requested columns, so no lookup finds a contact and the
			// test expects the row to show text taken from the file name.
			cursors.add(new MatrixCursor(projection));
			return cursors.get(cursors.size() - 1);
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void listShowsNewestFirstWithCallDetails() throws Exception {
		// Registered under the contacts authority, so lookups made while the list binds its rows
		// reach this provider.
		NoContacts contacts = Robolectric.buildContentProvider(NoContacts.class).create(ContactsContract.AUTHORITY).get();
		recording(config.getFolderPath(), "memo.mp3", 1, 2000);
		// Age 0 makes it the newest, so it must be listed first, and its 65000 ms must show as
		// 00:01:05.
		File call = recording(config.getFolderPath(), CALL, 0, 65000);
		recording(config.getFolderPath(), "Outgoing_Call_Bob+5559876-20261215101010abcdefg.3gp", 2, 1000);
		recording(config.getFolderPath(), "conference_call.mp3", 3, 1000);
		// The test expects this label to keep all the text after the prefix, extension included.
		recording(config.getFolderPath(), "Incoming_Call_Bob+1-abcdef.mp3", 4, 1000);

		ListView list = list(startMain());

		assertEquals(CALL, names(list)[0]);
		assertEquals("memo.mp3", names(list)[1]);
		View row = list.getChildAt(0);
		assertEquals("Alice+5551234-", ((TextView) row.findViewById(R.id.label)).getText().toString());
		assertEquals("00:01:05", ((TextView) row.findViewById(R.id.duration)).getText().toString());
		assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm").format(call.lastModified()),
				((TextView) row.findViewById(R.id.datetime)).getText().toString());
		ImageView direction = (ImageView) row.findViewById(R.id.outincall);
		assertEquals(R.drawable.incomingcall, shadowOf(direction.getDrawable()).getCreatedFromResId());
		Bitmap format = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.fileformat)).getDrawable()).getBitmap();
		assertEquals(R.drawable.filemp3, shadowOf(format).getCreatedFromResId());

		View memo = list.getChildAt(1);
		assertEquals("memo.mp3", ((TextView) memo.findViewById(R.id.label)).getText().toString());
		assertEquals("00:00:02", ((TextView) memo.findViewById(R.id.duration)).getText().toString());

		View outgoing = list.getChildAt(2);
		assertEquals("Bob+5559876-", ((TextView) outgoing.findViewById(R.id.label)).getText().toString());
		direction = (ImageView) outgoing.findViewById(R.id.outincall);
		assertEquals(R.drawable.outgoingcall, shadowOf(direction.getDrawable()).getCreatedFromResId());
		format = ((BitmapDrawable) ((ImageView) outgoing.findViewById(R.id.fileformat)).getDrawable()).getBitmap();
		assertEquals(R.drawable.file3gp, shadowOf(format).getCreatedFromResId());

		View other = list.getChildAt(3);
		assertEquals("conference_call.mp3", ((TextView) other.findViewById(R.id.label)).getText().toString());

		// Row 4 is built straight from the adapter, since it may lie outside the visible child
		// views.
		View shortCall = list.getAdapter().getView(4, null, list);
		assertEquals("Bob+1-abcdef.mp3", ((TextView) shortCall.findViewById(R.id.label)).getText().toString());
		// At least one lookup must have happened, or the closed-cursor loop below would pass with
		// nothing to check.
		assertTrue(contacts.cursors.size() > 0);
		for (MatrixCursor cursor : contacts.cursors)
			assertTrue(cursor.isClosed());
	}

	@Test
	public void emptyFolderAndUnmountedStorageAreToldByToast() {
		startMain();
		assertTrue(ShadowToast.showedToast(string(R.string.record)));

		// reset clears earlier toasts, so the check below sees only what the second start showed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ShadowToast.reset();
		startMain();
		assertTrue(ShadowToast.showedToast(string(R.string.access)));
	}

	@Test
	public void playOpensThePlayerOnTheChosenFile() throws Exception {
		recording(config.getFolderPath(), "memo.mp3", 1, 65000);
		MainActivity main = startMain();

		chooseFromMenu(list(main), 0, R.string.menu1);

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(MusicPlayer.class.getName(), started.getComponent().getClassName());
		MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, started).setup().get();
		// Runs 2.1 seconds of main-looper time, so the player moves forward and the 100 ms update
		// task has run; the labels then read 0:02 of 1:05.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals("memo.mp3", text(player, R.id.songTitle));
		assertEquals("1:05", text(player, R.id.songTotalDurationLabel));
		assertEquals("0:02", text(player, R.id.songCurrentDurationLabel));

		SeekBar seekBar = (SeekBar) player.findViewById(R.id.songProgressBar);
		// 50 percent of 65000 ms is 32500 ms, which must show as 0:32 once the restarted update
		// task has run.
		seekBar.setProgress(50);
		player.onStopTrackingTouch(seekBar);
		idle();
		idle();
		assertEquals("0:32", text(player, R.id.songCurrentDurationLabel));

		Button play = (Button) player.findViewById(R.id.btnPlay);
		assertEquals(string(R.string.pause), play.getText().toString());
		play.performClick();
		assertEquals(string(R.string.play), play.getText().toString());
	}

	@Test
	public void deleteFromRecordingsRemovesOnlyThatFile() throws Exception {
		File old = recording(config.getFolderPath(), "old.mp3", 2, 1000);
		File newer = recording(config.getFolderPath(), "newer.mp3", 1, 1000);
		MainActivity main = startMain();

		// Rows are newest first, so position 1 is old.mp3, the two-day-old file, and not
		// newer.mp3.
		chooseFromMenu(list(main), 1, R.string.menu5);
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		assertFalse(old.exists());
		assertTrue(newer.exists());
		// The list is read again after the delete, so only the remaining file is listed.
		assertArrayEquals(new String[] { "newer.mp3" }, names(list(main)));
	}

	@Test
	public void addToFavoritesCopiesTheFile() throws Exception {
		recording(config.getFolderPath(), "memo.mp3", 1, 1000);
		MainActivity main = startMain();

		chooseFromMenu(list(main), 0, R.string.menu6);
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		// Adding to favorites copies the file rather than moving it, so the file stays in the
		// recordings folder.
		assertTrue(new File(config.getFolderPath(), "memo.mp3").exists());
		assertTrue(new File(config.getFavoriteFolderPath(), "memo.mp3").exists());
	}

	@Test
	public void deleteFavoriteRemovesItFromTheFavoritesFolderOnly() throws Exception {
		File recorded = recording(config.getFolderPath(), "memo.mp3", 1, 1000);
		// The same name sits in both folders, so the checks show which folder the delete used.
		File favorite = recording(config.getFavoriteFolderPath(), "memo.mp3", 1, 1000);
		MainActivity main = startMain();
		selectDrawerRow(main, 3);
		assertEquals(string(R.string.favorites), main.getSupportActionBar().getTitle());
		assertArrayEquals(new String[] { "memo.mp3" }, names(list(main)));

		chooseFromMenu(list(main), 0, R.string.menu5);
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		assertFalse(favorite.exists());
		assertTrue(recorded.exists());
		// The rebuilt favorites list must now be empty.
		assertEquals(0, list(main).getAdapter().getCount());
	}

	@Test
	public void typingInSearchWithoutTheFolderShowsNoList() throws Exception {
		MainActivity main = startMain();
		// The recordings folder is deleted after start, so search runs with no folder; the test
		// expects no adapter at all rather than an empty one.
		FileUtils.deleteDirectory(new File(config.getFolderPath()));
		selectDrawerRow(main, 4);

		((EditText) main.findViewById(R.id.inputSearch)).setText("bo");
		assertNull(((ListView) main.findViewById(R.id.list_view)).getAdapter());
	}

	@Test
	public void searchFiltersAsYouTypeAndDeletesTheChosenFile() throws Exception {
		File alice = recording(config.getFolderPath(), "alice.mp3", 1, 1000);
		File bob = recording(config.getFolderPath(), "bob.mp3", 1, 1000);
		MainActivity main = startMain();
		selectDrawerRow(main, 4);

		((EditText) main.findViewById(R.id.inputSearch)).setText("bo");
		ListView list = (ListView) main.findViewById(R.id.list_view);
		// Filtering may finish off the main thread, so the test sleeps and idles up to 50 times,
		// about a second, until exactly one row remains.
		for (int wait = 0; wait < 50 && list.getAdapter().getCount() != 1; wait++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("bob.mp3", list.getAdapter().getItem(0));

		chooseFromMenu(list, 0, R.string.menu5);
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		assertFalse(bob.exists());
		assertTrue(alice.exists());
		// Looked up again because the delete puts a new search screen into the container.
		list = (ListView) main.findViewById(R.id.list_view);
		assertArrayEquals(new String[] { "alice.mp3" }, names(list));
	}
}
