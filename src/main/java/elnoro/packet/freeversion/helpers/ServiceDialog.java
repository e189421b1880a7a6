/*
 * Activity that only shows a yes/no dialog asking whether to keep a saved call recording. The
 * message comes from the "text" intent extra. No deletes the file whose path is in
 * SharedData.filename, and Yes keeps it by doing nothing. Dismissing the dialog in any way
 * finishes the activity.
 */
package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import elnoro.packet.freeversion.R;

import java.io.File;

/**
 * Display Dialog for confirming saving Call Recording
 */
public class ServiceDialog extends Activity

{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String yesstr = getString(R.string.yes);
		String nostr = getString(R.string.no);

		// With no "text" extra, the dialog shows an empty message.
		String text = "";

		Intent intent = getIntent();
		if (intent.hasExtra("text"))
		{
			text = intent.getStringExtra("text");
		}

		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(text);
		builder.setNegativeButton(nostr, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// The path is read from the shared static field when No is clicked, not when the
				// activity starts.
				File file = new File(SharedData.filename);
				file.delete();
			}
		});
		builder.setPositiveButton(yesstr, new DialogInterface.OnClickListener()
		{
			// Keeping the recording needs no action; dismissal then finishes the activity.
			public void onClick(DialogInterface dialog, int id)
			{

			}
		});

		AlertDialog dialog = builder.create();
		// The activity is only this dialog, so it finishes when the dialog closes in any way.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface d)
			{
				finish();
			}
		});

		dialog.show();

	}

}
