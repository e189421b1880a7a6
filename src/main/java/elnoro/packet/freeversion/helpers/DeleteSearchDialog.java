package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.app.Fragment;

import elnoro.packet.freeversion.SearchActivity;

/**
 * Display Dialog for confirmation when deleting the chosen item of the SearchActivity list
 */
public class DeleteSearchDialog extends DeleteItemDialog
{

	public DeleteSearchDialog(Activity a)
	{
		super(a, false);
	}

	Fragment newList()
	{
		return new SearchActivity();
	}

}
