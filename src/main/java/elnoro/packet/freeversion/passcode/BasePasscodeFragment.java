/*
 * Provides the shared setup for four-digit PIN screens: onCreateView inflates the PIN-entry
 * layout, initializes the Config singleton with the view's context, and collects the four display
 * boxes and twelve keys in a fixed order. In that order a key's index is its digit, with 10 for
 * exit and 11 for delete-back. Once both lists are filled it calls the subclass's handlePasscode,
 * which can call listenToKeys to route every key to keyPressed. keyPressed fills the boxes left to
 * right and, on the fourth digit, clears them and passes the joined code to passcodeEntered.
 */
package elnoro.packet.freeversion.passcode;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import elnoro.packet.freeversion.R;
import elnoro.packet.freeversion.helpers.Config;

import java.util.ArrayList;

public abstract class BasePasscodeFragment extends Fragment {

	public TextView textEnterPasscode;
	public TextView textStatus;

	public Config config;
	public View view;

	/**
	 * The order matters because keyPressed reads the index as the digit, 10 as exit and 11 as
	 * delete-back.
	 */
	public ArrayList<Button> buttons = new ArrayList<Button>();
	public ArrayList<TextView> chars = new ArrayList<TextView>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_pin_entry_view, container,
				false);

		config = Config.getInstance();
		config.Init(view.getContext());

		textEnterPasscode = (TextView) view.findViewById(R.id.titleBox);
		textStatus = (TextView) view.findViewById(R.id.statusMessage);

		// Set up the ArrayList of Entry Characters.
		TextView box0 = (TextView) view.findViewById(R.id.pinBox0);
		chars.add(box0);
		TextView box1 = (TextView) view.findViewById(R.id.pinBox1);
		chars.add(box1);
		TextView box2 = (TextView) view.findViewById(R.id.pinBox2);
		chars.add(box2);
		TextView box3 = (TextView) view.findViewById(R.id.pinBox3);
		chars.add(box3);

		// Set up the ArrayList of buttons: digits 0-9, exit, delete.
		Button button0 = (Button) view.findViewById(R.id.button0);
		buttons.add(button0);
		Button button1 = (Button) view.findViewById(R.id.button1);
		buttons.add(button1);
		Button button2 = (Button) view.findViewById(R.id.button2);
		buttons.add(button2);
		Button button3 = (Button) view.findViewById(R.id.button3);
		buttons.add(button3);
		Button button4 = (Button) view.findViewById(R.id.button4);
		buttons.add(button4);
		Button button5 = (Button) view.findViewById(R.id.button5);
		buttons.add(button5);
		Button button6 = (Button) view.findViewById(R.id.button6);
		buttons.add(button6);
		Button button7 = (Button) view.findViewById(R.id.button7);
		buttons.add(button7);
		Button button8 = (Button) view.findViewById(R.id.button8);
		buttons.add(button8);
		Button button9 = (Button) view.findViewById(R.id.button9);
		buttons.add(button9);
		Button button10 = (Button) view.findViewById(R.id.buttonExit);
		buttons.add(button10);
		Button button11 = (Button) view.findViewById(R.id.buttonDeleteBack);
		buttons.add(button11);

		// Called last so subclasses find both lists and the title and status views already set.
		handlePasscode();

		return view;
	}

	abstract void handlePasscode();

	/**
	 * Called when the fourth digit is typed, after the boxes are cleared.
	 */
	abstract void passcodeEntered(String code);

	/**
	 * Attaches the keys as on the lock screen: a digit fills the next free box, exit goes back to
	 * the passcode settings and delete-back empties the last filled box.
	 */
	void listenToKeys() {
		for (int i = 0; i < buttons.size(); i++) {
			// Copied into a final local so each anonymous listener captures its own key index.
			final int number = i;
			buttons.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					keyPressed(number);
				}
			});
		}
	}

	private void keyPressed(int number) {
		// Counts filled boxes instead of searching for the first empty one. This works because
		// digits go in left to right and delete-back empties only the last filled box, so the
		// filled boxes always form a prefix. Example: boxes holding 1, 2, empty, empty give
		// position 2, so the next digit goes into the third box.
		int position = 0;
		for (TextView box : chars)
			if (box.getText().length() > 0)
				position++;

		if (number == 10) {
			showPasscodeSettings();
		} else if (number == 11) {
			if (position > 0)
				chars.get(position - 1).setText("");
		} else {
			// position is at most 3 here, because the boxes are emptied as soon as the fourth one
			// is filled.
			chars.get(position).setText(String.valueOf(number));
			if (position == 3) {
				String code = "";
				for (TextView box : chars) {
					code += box.getText();
					box.setText("");
				}
				passcodeEntered(code);
			}
		}
	}

	void showPasscodeSettings() {
		getFragmentManager().beginTransaction()
				.replace(R.id.container, new PasscodePreferencesFragment())
				.commit();
	}

}
