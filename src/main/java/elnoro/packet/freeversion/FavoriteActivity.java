/*
 * Lists the files of the favorites folder, newest first, and gives each row a context menu.
 * onActivityCreated checks that external storage is mounted, creates the folder if needed, warns
 * when it is empty, binds the list and registers the menu. Tapping a row opens the menu and stores
 * the row text in SharedData.NameItem for whichever action the user then picks. The actions start
 * MusicPlayer, or open a BuyFullDialog or a DeleteFavoriteDialog.
 */
package elnoro.packet.freeversion;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import elnoro.packet.freeversion.helpers.BuyFullDialog;
import elnoro.packet.freeversion.helpers.Config;
import elnoro.packet.freeversion.helpers.DeleteFavoriteDialog;
import elnoro.packet.freeversion.helpers.SharedData;
import elnoro.packet.freeversion.musicplayer.MusicPlayer;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class FavoriteActivity extends ListFragment {
	Config config;
	Activity act;
	Context context;
	String[] fileNames;
    protected static final int CONTEXTMENU_OPTION1 = 1;
    protected static final int CONTEXTMENU_OPTION2 = 2;
    protected static final int CONTEXTMENU_OPTION3 = 3;
    protected static final int CONTEXTMENU_OPTION4 = 4;
  
    
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		// Set to true each time this fragment's activity is created; nothing in this class resets
		// it.
		SharedData.isFavoriteMenu = true; 
		
		config = Config.getInstance();
		config.Init(this.getActivity().getApplicationContext());		

		// Any exception from the folder steps is printed and swallowed, which leaves the list
		// unbound instead of stopping the screen.
		try {
			 String med_state = Environment.getExternalStorageState();
			    // Without mounted external storage only a toast appears, and the folder is neither
			    // created nor listed.
			    if(!med_state.equals(Environment.MEDIA_MOUNTED)) 
			    	Toast.makeText(this.getActivity().getApplicationContext(), R.string.access, Toast.LENGTH_LONG).show();
			    else{
				// The folder has to exist before it is checked and listed; otherwise listFiles
				// would have nothing to read.
				createFolderIfNotExist();
				IsFolderEmpty(config.getFavoriteFolderPath());
				BindAllSongs(config.getFavoriteFolderPath());
				// Without this registration, onCreateContextMenu is never called for rows of this
				// list, so neither long presses nor the showContextMenu call in onListItemClick
				// would build the menu.
				registerForContextMenu(getListView());
			    }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	public void BindAllSongs(String mediapath) {
		File folder = new File(mediapath);
		if(folder.isDirectory()){
			 File[] files = folder.listFiles();
			 
			 // LASTMODIFIED_REVERSE puts the most recently modified file first. fileNames keeps
			 // the same order, so array index i matches list position i.
			 Arrays.sort( files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			 fileNames = new String[files.length];
			 for(int i =0; i < files.length; i++){
				 fileNames[i] = files[i].getName();
			 }
			 
			 // The adapter receives only bare names plus the folder path, so the path is what ties
			 // each row back to its file.
			 ListAdapter listAdapter = new MyArrayAdapter(getActivity().getBaseContext(), 
						fileNames, this.config.getFavoriteFolderPath());			
				setListAdapter(listAdapter);
		 }
		
	}


	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		  // The menu is requested before NameItem is set, but the user picks an item only later,
		  // and by then the name is stored.
		  v.showContextMenu();
		
		    Object object=getListAdapter().getItem(position);
		    
		  String text=object.toString();
		  
		  SharedData.NameItem = text;
		  
	}
	
	@Override
	  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);

	    menu.setHeaderTitle(R.string.menuheader);
	    // The third argument sets the display order, so the items appear in the order 0, 1, 2 no
	    // matter what their ids are.
	    menu.add(0, CONTEXTMENU_OPTION1, 0, R.string.menu1);
	    menu.add(0, CONTEXTMENU_OPTION3, 1, R.string.menu3);
	    menu.add(0, CONTEXTMENU_OPTION4, 2, R.string.menu5);
	    
	  }
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		item.getMenuInfo();
	    switch (item.getItemId()) {
	      case CONTEXTMENU_OPTION1:
	        // Play hands the whole favorites folder path to the player through SharedData, not a
	        // single file.
	        SharedData.PlayerPath = config.getFavoriteFolderPath();
			Intent player = new Intent(getActivity(), MusicPlayer.class);
			startActivity(player);
	        return true;
	      case CONTEXTMENU_OPTION3:
				
	    	   BuyFullDialog buy = new BuyFullDialog(getActivity());
	   		   buy.show();
	        return true;
	        case CONTEXTMENU_OPTION4:
				
	    	    DeleteFavoriteDialog delete = new DeleteFavoriteDialog(getActivity());
	   		    delete.show();	
		return true;
	      // Unknown ids still return true, which marks the selection as handled.
	      default:
	        return true;
	    }
	  }
	public void IsFolderEmpty(String mediapath){
		File dir = new File(mediapath);
		// listFiles gives null when the path is not a readable directory; in that case no toast is
		// shown.
		File [] contents = dir.listFiles();
		if(contents !=null)
		{
		    if (contents.length == 0) {
		        Toast.makeText(getActivity().getApplicationContext(), R.string.record, Toast.LENGTH_LONG).show();		        
		    }
		}
	}
	public void createFolderIfNotExist(){
		File directory = new File(config.getFavoriteFolderPath());
		// mkdirs also creates any missing parent folders.
		if(!directory.exists()) directory.mkdirs();
	}
	
}
