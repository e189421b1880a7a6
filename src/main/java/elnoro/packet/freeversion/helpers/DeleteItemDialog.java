/*
 * Asks for confirmation before deleting the file named by SharedData.NameItem. On Yes it deletes
 * the file and puts a new list screen into R.id.container, so the list is read again without that
 * file. Subclasses choose the folder through the constructor flag and the screen through
 * newList(). SharedData.NameItem is read both when the message is built and again on Yes, so it
 * must still name the chosen item while the dialog is open.
 */
package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import elnoro.packet.freeversion.R;

import java.io.File;

/**
 * Display Dialog for confirmation when deleting the file SharedData.NameItem from one folder; the
 * list it was chosen from is then shown again without it
 */
abstract class DeleteItemDialog
{

	private Activity activity;
	private boolean favorites;

	DeleteItemDialog(Activity a, boolean fromFavorites)
	{
		activity = a;
		favorites = fromFavorites;
	}

	/**
	 * The list screen put into R.id.container after the delete.
	 */
	abstract Fragment newList();

	public void show()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		String yesstr = activity.getString(R.string.yes);
		String nostr = activity.getString(R.string.no);

		builder.setMessage(activity.getString(R.string.menu5) + " \"" + SharedData.NameItem + "\" ?")
				.setPositiveButton(yesstr, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
						{
							Toast.makeText(activity, R.string.access, Toast.LENGTH_LONG).show();
						}
						else
						{
							Config config = Config.getInstance();
							config.Init(activity.getApplicationContext());

							// Subclasses that pass true read the favorites folder; the others read
							// the recordings folder.
							String folder = favorites ? config.getFavoriteFolderPath() : config.getFolderPath();
							new File(folder, SharedData.NameItem).delete();

							// A new fragment instance, not the one on screen, so the list is built
							// again from what the folder now holds.
							activity.getFragmentManager().beginTransaction().replace(R.id.container, newList())
									.commit();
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
