/*
 * Lets the user walk the folder tree and save one folder as the recordings folder through
 * Config.setFolderPath. showFolder is the only method that changes the shown folder: it sets
 * current, the path label and the sorted subfolder names, which the adapter reads from the shared
 * folders list. Row taps go into a child folder, Up goes to the parent, and Confirm saves current
 * and finishes with RESULT_OK. Leaving the screen any other way saves nothing.
 */
package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import elnoro.packet.freeversion.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Browses folders and stores the chosen one as the recordings folder. Back leaves the setting as
 * it was.
 */
public class DirectoryChooserActivity extends Activity
{

	private File current;
	/**
	 * Backs the adapter directly; showFolder refills this list in place and then notifies the
	 * adapter.
	 */
	private ArrayList<String> folders = new ArrayList<String>();
	private TextView pathView;
	private ArrayAdapter<String> adapter;
	Config config;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_chooser);

		config = Config.getInstance();
		config.Init(getApplicationContext());

		pathView = (TextView) findViewById(R.id.directoryPath);
		ListView list = (ListView) findViewById(R.id.directoryList);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, folders);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				showFolder(new File(current, folders.get(position)));
			}
		});

		findViewById(R.id.buttonUp).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// At the filesystem root getParentFile() returns null, so Up does nothing there.
				if (current.getParentFile() != null)
					showFolder(current.getParentFile());
			}
		});

		findViewById(R.id.buttonConfirm).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				config.setFolderPath(current.getAbsolutePath());
				setResult(RESULT_OK);
				finish();
			}
		});

		// The stored recordings folder, or the storage root while that folder does not exist yet.
		File folder = new File(config.getFolderPath());
		showFolder(folder.isDirectory() ? folder : Environment.getExternalStorageDirectory());
	}

	private void showFolder(File folder)
	{
		current = folder;
		pathView.setText(folder.getAbsolutePath());

		folders.clear();
		// listFiles() returns null for a folder it cannot read, which then shows an empty list;
		// plain files are never added.
		File[] files = folder.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				if (f.isDirectory())
					folders.add(f.getName());
			}
		}
		Collections.sort(folders);
		adapter.notifyDataSetChanged();
	}

}
