/*
 * Checks the save-or-discard prompt that ServiceDialog shows for a recorded call. Each case
 * creates a recording in the configured folder and opens the dialog with a "text" extra. It then
 * checks the message, presses one button and expects the activity to finish. Whether the file
 * still exists afterwards shows which answer deletes it.
 */
package elnoro.packet.freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import elnoro.packet.freeversion.helpers.ServiceDialog;
import elnoro.packet.freeversion.helpers.SharedData;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServiceDialogTest extends AppFixture {

	/**
	 * The File is returned so the caller can check after the click whether it still exists. The
	 * shared static filename is set before the activity is built because it is the only way this
	 * test gives the dialog the recording's path.
	 */
	File ask(String name, int button) throws Exception {
		File file = recording(config.getFolderPath(), name, 0, 1000);
		SharedData.filename = file.getAbsolutePath();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDialog.class).putExtra("text", "Save it?");
		ServiceDialog activity = Robolectric.buildActivity(ServiceDialog.class, intent).setup().get();
		assertEquals("Save it?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(button);
		assertTrue(activity.isFinishing());
		return file;
	}

	@Test
	public void noDeletesTheCallAndYesKeepsIt() throws Exception {
		// Each case uses its own file name, so the file deleted by the negative button cannot hide
		// whether the positive button keeps the other one.
		assertFalse(ask("no.mp3", DialogInterface.BUTTON_NEGATIVE).exists());
		assertTrue(ask("yes.mp3", DialogInterface.BUTTON_POSITIVE).exists());
	}
}
