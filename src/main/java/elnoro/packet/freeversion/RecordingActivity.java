package elnoro.packet.freeversion;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import elnoro.packet.freeversion.helpers.AddFavoriteDialog;
import elnoro.packet.freeversion.helpers.BuyFullDialog;
import elnoro.packet.freeversion.helpers.Config;
import elnoro.packet.freeversion.helpers.DeleteRecordDialog;
import elnoro.packet.freeversion.helpers.SharedData;
import elnoro.packet.freeversion.musicplayer.MusicPlayer;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Lists recordings in the configured folder, newest first. The context-menu actions act on the
 * name stored in SharedData.NameItem.
 */
public class RecordingActivity extends ListFragment {

	protected static final int CONTEXTMENU_OPTION1 = 1;
	protected static final int CONTEXTMENU_OPTION2 = 2;
	protected static final int CONTEXTMENU_OPTION3 = 3;
	protected static final int CONTEXTMENU_OPTION4 = 4;
	protected static final int CONTEXTMENU_OPTION5 = 5;
	protected static final int CONTEXTMENU_OPTION6 = 6;

	String[] fileNames;

	File deleteDir;
	Config config;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		config = Config.getInstance();
		// Config must be initialised before getFolderPath is read.
		config.Init(getActivity().getApplicationContext());
		
		deleteDir = new File(config.getFolderPath());
		
		try {
			// Without mounted external storage the folder is not created and no adapter is set.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(getActivity().getApplicationContext(),
						R.string.access, Toast.LENGTH_LONG).show();
			} else {
				// The folder is created first so the emptiness check and the listing can see it.
				createFolderIfNotExist();
				IsFolderEmpty(config.getFolderPath());
				BindAllSongs(config.getFolderPath());
				registerForContextMenu(getListView());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.access, Toast.LENGTH_LONG).show();
		}

	}
	
	public void BindAllSongs(String mediapath) {

		File folder = new File(mediapath);

		if (folder.isDirectory()) {
			File[] f = folder.listFiles();
			
			// Sorted newest first, and adapter positions follow this order.
			Arrays.sort(f, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			
			fileNames = new String[f.length];

			for (int i = 0; i < f.length; i++) {
				fileNames[i] = f[i].getName();
			}

			MyArrayAdapter adapter = new MyArrayAdapter(getActivity().getBaseContext(),
					fileNames,config.getFolderPath());
			setListAdapter(adapter);
		}

	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// NameItem is set here, before the user can pick a menu option that reads it.
		v.showContextMenu();

		Object object = getListAdapter().getItem(position);
		SharedData.NameItem = object.toString();
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.menuheader);
		// Marks the menu as coming from the recordings list rather than the favorites list.
		SharedData.isFavoriteMenu = false;

		menu.add(0, CONTEXTMENU_OPTION1, 0, R.string.menu1);
		menu.add(0, CONTEXTMENU_OPTION3, 1, R.string.menu3);
		menu.add(0, CONTEXTMENU_OPTION5, 2, R.string.menu5);
		menu.add(0, CONTEXTMENU_OPTION6, 3, R.string.menu6);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		item.getMenuInfo();

		switch (item.getItemId()) {
		case CONTEXTMENU_OPTION1: {

			// The player takes its folder from SharedData.PlayerPath.
			SharedData.PlayerPath = config.getFolderPath();

			Intent startPlayInDialog = new Intent(getActivity(),
					MusicPlayer.class);

			startActivity(startPlayInDialog);

			break;
		}
		case CONTEXTMENU_OPTION3: {
			BuyFullDialog q = new BuyFullDialog(getActivity());
			q.show();
          
			break;
		}
		case CONTEXTMENU_OPTION5: {
			DeleteRecordDialog q = new DeleteRecordDialog(getActivity());
			q.show();

			break;
		}
		case CONTEXTMENU_OPTION6: {
			AddFavoriteDialog w = new AddFavoriteDialog(getActivity());
			w.show();

			break;
		}
		}
		// Every item is reported as handled, including ids not in the switch.
		return true;
	}

	public void IsFolderEmpty(String mediapath) {
		
		File directory = new File(mediapath);
		File[] contents = directory.listFiles();

		if (contents == null) // folder could not be listed
			;
		else if (contents.length == 0)
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.record, Toast.LENGTH_LONG).show();
	}
	
	public void createFolderIfNotExist() {
		File allfilesDir = new File(config.getFolderPath());
		if (!allfilesDir.exists()) {
			allfilesDir.mkdirs();
		}
	}

}
