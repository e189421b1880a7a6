package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.widget.ArrayAdapter;

import elnoro.packet.freeversion.R;

/**
 * Rows of the navigation drawer, in the order of the positions MainActivity.selectItem switches on
 */
public class MyAdapter extends ArrayAdapter<String>
{

	public MyAdapter(Activity a)
	{
		super(a, android.R.layout.simple_list_item_1, new String[] { a.getString(R.string.allrecords),
				a.getString(R.string.settings), a.getString(R.string.buy), a.getString(R.string.favorites),
				a.getString(R.string.search), a.getString(R.string.password), a.getString(R.string.help),
				a.getString(R.string.aboutcompany) });
	}

}
