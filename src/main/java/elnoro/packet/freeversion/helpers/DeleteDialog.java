/*
 * Asks the user to confirm and then deletes all recordings. On Yes it checks that external storage
 * is mounted, reads the recordings folder from the Config singleton, and deletes each entry
 * directly inside it. The dialog is left cancelable, so Back or an outside touch dismisses it the
 * same way as No.
 */
package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import elnoro.packet.freeversion.R;

import java.io.File;

/**
 * Display Dialog for confirmation when deleting
 */
public class DeleteDialog

{

	private Activity activity;

	Config config;
	Context context;

	public DeleteDialog(Activity a)

	{

		activity = a;
	}

	public void show()
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setMessage(R.string.deleteallrecords);

		String yesstr = activity.getString(R.string.yes);
		String nostr = activity.getString(R.string.no);

		builder.setPositiveButton(yesstr, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					// The toast text is a literal here rather than a string resource.
					Toast.makeText(activity, "Access to SD Card impossible Disconnect USB cable", Toast.LENGTH_LONG)
							.show();
				}
				else
				{

					config = Config.getInstance();
					config.Init(activity.getApplicationContext());

					// This is the same folder AddFavoriteDialog copies from; the favorites folder
					// is not touched.
					String sdcard = config.getFolderPath();

					File fileOrDirectory = new File(sdcard);

					if (fileOrDirectory != null)
					{
						File[] filenames = fileOrDirectory.listFiles();

						// listFiles returns null when the folder does not exist
						if (filenames != null)
						{
							for (File tmpf : filenames)
							{
								// File.delete removes files and empty subfolders only; non-empty
								// subfolders and their contents stay, and no result is reported to
								// the user.
								tmpf.delete();
							}
						}

					}

				}

			}
		}).setNegativeButton(nostr, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}

	

}
