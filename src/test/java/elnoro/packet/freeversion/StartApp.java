package elnoro.packet.freeversion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import elnoro.packet.freeversion.helpers.Config;
import elnoro.packet.freeversion.passcode.PasscodeActivity;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as its Android host: run by the README's start command, not
 * by the plain test run. It does the host's part (storage mounted, the files of the folder named
 * by -Drecordings placed in the recordings folder, their media durations where the JDK can read
 * them), launches PasscodeActivity, follows each activity that it starts and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Config config = Config.getInstance();
		config.Init(RuntimeEnvironment.getApplication());

		String from = System.getProperty("recordings");
		File[] files = from == null ? new File[0] : new File(from).listFiles();
		for (File f : files) {
			if (f.isFile()) {
				FileUtils.copyFileToDirectory(f, new File(config.getFolderPath()));
				addMediaInfo(config.getFolderPath(), f.getName());
			}
		}

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasscodeActivity.class);
		Activity activity = null;
		while (intent != null) {
			System.out.println("== started " + intent.getComponent().getShortClassName());
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(activity).getNextStartedActivity();
		}

		System.out.println("== title: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The duration of a recording that the JDK can decode, as a device's media player knows it.
	 */
	private static void addMediaInfo(String folder, String name) {
		try {
			AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(folder, name));
			AppFixture.addMediaInfo(folder, name,
					(int) (format.getFrameLength() * 1000L / (long) format.getFormat().getFrameRate()));
		} catch (Exception e) {
			System.out.println("   (no duration for " + name + ": " + e.getMessage() + ")");
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			System.out.println("-- list:");
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				System.out.println("   " + texts(list.getAdapter().getView(i, null, (ViewGroup) list)));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
	}

	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		String row = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = texts(((ViewGroup) view).getChildAt(i));
				row += row.isEmpty() || text.isEmpty() ? text : " | " + text;
			}
		return row;
	}
}
