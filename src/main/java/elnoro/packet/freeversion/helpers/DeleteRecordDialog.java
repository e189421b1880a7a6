package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.app.Fragment;

import elnoro.packet.freeversion.RecordingActivity;

/**
 * Display Dialog for confirmation when deleting the chosen item of the RecordingActivity list
 */
public class DeleteRecordDialog extends DeleteItemDialog
{

	public DeleteRecordDialog(Activity a)
	{
		super(a, false);
	}

	Fragment newList()
	{
		return new RecordingActivity();
	}

}
