package elnoro.packet.freeversion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import elnoro.packet.freeversion.helpers.Config;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part shared by the tests: storage mounted, recordings as files, and the user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {

	Config config;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		config = Config.getInstance();
		config.Init(RuntimeEnvironment.getApplication());
	}

	/**
	 * A recording in folder, last modified daysOld days ago, whose duration the host's media
	 * player knows.
	 */
	static File recording(String folder, String name, double daysOld, int millis) throws IOException {
		File file = new File(folder, name);
		FileUtils.writeStringToFile(file, name, "UTF-8");
		file.setLastModified(System.currentTimeMillis() - (long) (daysOld * TimeUnit.DAYS.toMillis(1)));
		addMediaInfo(folder, name, millis);
		return file;
	}

	/**
	 * As a device decodes a recording: its duration, for the paths the app opens it by.
	 */
	static void addMediaInfo(String folder, String name, int millis) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(folder + "/" + name), info);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(folder, name).getAbsolutePath()), info);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	static void selectDrawerRow(Activity main, int position) {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		drawer.performItemClick(drawer.getChildAt(position), position, position);
		idle();
	}

	/**
	 * Taps a row of a preference screen.
	 */
	static void clickPreference(Fragment screen, int row) {
		ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(row), row, row);
		idle();
	}

	/**
	 * Taps a row of the list on screen and picks the context menu item with that title.
	 */
	static void chooseFromMenu(ListView list, int position, int title) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		Adapter items = shadowOf(menu).getAdapter();
		String wanted = string(title);
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i).toString().equals(wanted))
				shadowOf(menu).clickOnItem(i);
		idle();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}
}
