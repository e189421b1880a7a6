package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.app.Fragment;

import elnoro.packet.freeversion.FavoriteActivity;

/**
 * Display Dialog for confirmation when deleting the chosen item of the FavoriteActivity list
 */
public class DeleteFavoriteDialog extends DeleteItemDialog
{

	public DeleteFavoriteDialog(Activity a)
	{
		super(a, true);
	}

	Fragment newList()
	{
		return new FavoriteActivity();
	}

}
