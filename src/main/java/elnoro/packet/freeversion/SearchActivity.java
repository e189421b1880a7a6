package elnoro.packet.freeversion;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import elnoro.packet.freeversion.helpers.AddFavoriteDialog;
import elnoro.packet.freeversion.helpers.BuyFullDialog;
import elnoro.packet.freeversion.helpers.Config;
import elnoro.packet.freeversion.helpers.DeleteSearchDialog;
import elnoro.packet.freeversion.helpers.SharedData;
import elnoro.packet.freeversion.musicplayer.MusicPlayer;

import java.io.File;

/**
 * A search screen with a plain list of file names, filtered by the text typed into inputSearch.
 */
public class SearchActivity extends Fragment{

	protected static final int CONTEXTMENU_OPTION1 = 1;
	protected static final int CONTEXTMENU_OPTION2 = 2;
	protected static final int CONTEXTMENU_OPTION3 = 3;
	protected static final int CONTEXTMENU_OPTION4 = 4;
	protected static final int CONTEXTMENU_OPTION5 = 5;
	protected static final int CONTEXTMENU_OPTION6 = 6;

	private ListView lv;
	EditText inputSearch;
	MyArrayAdapter customadapter;
	ArrayAdapter<String> adapter;
	String[] fileNames;
	Context context;
	Config config;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		config = Config.getInstance();
		// Config must be initialised before getFolderPath is read.
		config.Init(getActivity().getApplicationContext());
		
        View rootView = inflater.inflate(R.layout.search, container, false);

        SharedData.Refresh = true;

        lv = (ListView) rootView.findViewById(R.id.list_view);
		inputSearch = (EditText) rootView.findViewById(R.id.inputSearch);
       
		
		
				// Without mounted storage no adapter or listener is attached, and the search box
				// does nothing.
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.access, Toast.LENGTH_LONG).show();
				else {
					
					BindAllSongs(config.getFolderPath());
					
					inputSearch.addTextChangedListener(new TextWatcher() {

						public void onTextChanged(CharSequence cs, int arg1, int arg2,
								int arg3) {
							// The ArrayAdapter filter narrows the list, so positions no longer
							// match fileNames. Without the folder there is no adapter to filter.
							if (adapter != null)
								adapter.getFilter().filter(cs);
						}

						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						public void afterTextChanged(Editable s) {
						}
					});
					
		
					
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {

							// The context menu is registered on each click, before it is shown.
							registerForContextMenu(lv);
							
							v.showContextMenu();
				
							
							// The name is read through the list view, so it comes from the
							// filtered list and matches the row tapped.
							SharedData.NameItem = lv.getItemAtPosition(position).toString();
	
					
						}
					});
					
					
				}
		
        return rootView;
    }

	public void BindAllSongs(String mediapath) {

		File folder = new File(mediapath);

		if (folder.isDirectory()) {

			// File.list gives no ordering guarantee, so unlike the recordings list this one is not
			// sorted.
			fileNames = folder.list();

			// A plain ArrayAdapter is used here, so rows show raw file names without icons or
			// durations.
			adapter = new ArrayAdapter<String>(getActivity()
					.getBaseContext(), R.layout.list_item,
					R.id.product_name, fileNames);
			lv.setAdapter(adapter);
		}

	}
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.menuheader);
		SharedData.isFavoriteMenu = false;

		menu.add(0, CONTEXTMENU_OPTION1, 0, R.string.menu1);
		menu.add(0, CONTEXTMENU_OPTION3, 1, R.string.menu3);
		menu.add(0, CONTEXTMENU_OPTION5, 2, R.string.menu5);
		menu.add(0, CONTEXTMENU_OPTION6, 3, R.string.menu6);

	}
	
	public boolean onContextItemSelected(MenuItem item) {

		item.getMenuInfo();

		switch (item.getItemId()) {
		case CONTEXTMENU_OPTION1: {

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
			// The search list uses its own delete dialog.
			DeleteSearchDialog q = new DeleteSearchDialog(getActivity());
			q.show();

			break;
		}
		case CONTEXTMENU_OPTION6: {
			AddFavoriteDialog w = new AddFavoriteDialog(getActivity());
			w.show();

			break;
		}
		}
		return true;
	}
	
	/**
	 * Shows a toast when the folder lists with no files. It stays silent when the folder cannot be
	 * listed.
	 */
	public void IsFolderEmpty(String mediapath) {
		File directory = new File(mediapath);
		File[] contents = directory.listFiles();

		if (contents == null) // folder could not be listed
			;
		else if (contents.length == 0)
			Toast.makeText(getActivity().getApplicationContext(), R.string.record,
					Toast.LENGTH_LONG).show();
	}
}
