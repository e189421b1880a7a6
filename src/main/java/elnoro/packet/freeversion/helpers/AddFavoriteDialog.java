/*
 * Asks the user to confirm adding the current recording to favorites and, on Yes, copies it from
 * the recordings folder into the favorites folder under the same name. The recording's name is
 * read from the shared static SharedData.NameItem twice: once for the message when show builds the
 * dialog, and again for the file paths when Yes is clicked. Folder paths come from the Config
 * singleton, which is initialised on each Yes click. No closes the dialog and does nothing else.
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
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Display Dialog for adding the item to favorite 
 */
public class AddFavoriteDialog
{

	private Activity activity;
	Config config;
	Context context;

	public AddFavoriteDialog(Activity a)
	{
		activity = a;
	}

	public void show()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		String yesstr = activity.getString(R.string.yes);
		String nostr = activity.getString(R.string.no);

		// The message embeds NameItem at build time, so a later change to NameItem would copy a
		// different file from the one named on screen.
		builder.setMessage(activity.getString(R.string.addtofavorite) + "\"" + SharedData.NameItem + "\" ?")
				.setPositiveButton(yesstr, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{

						// Without mounted external storage no copy is tried; only the access toast
						// is shown.
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
						{
							Toast.makeText(activity, R.string.access, Toast.LENGTH_LONG).show();
						}
						else
						{

							// Init rebinds the singleton to the application context, so the folder
							// getters below read the stored preferences; with none stored, both
							// folders fall back to subfolders of the external storage root.
							config = Config.getInstance();
							config.Init(activity.getApplicationContext());

							File inputFile = new File(config.getFolderPath(), SharedData.NameItem);
							File outputFile = new File(config.getFavoriteFolderPath(), SharedData.NameItem);

							try
							{
								// The copy keeps the same file name, and copyFile replaces an
								// existing favorite of that name. A failed copy is told by toast.
								FileUtils.copyFile(inputFile, outputFile);
							}
							catch (IOException e)
							{
								e.printStackTrace();
								Toast.makeText(activity, R.string.favorite_failed, Toast.LENGTH_LONG).show();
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

		// Back or an outside touch cannot close the dialog, so it only ends through Yes or No.
		builder.setCancelable(false);

		AlertDialog alert = builder.create();

		alert.show();
	}

}
