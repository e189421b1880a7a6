/*
 * Runs the passcode check screen hosted by PasscodeActivity. onCreateView inflates the shared
 * PIN-entry layout, sets the title, gathers four boxes and twelve keys in index order (digits 0-9,
 * then 10 for exit and 11 for delete-back), and then handlePasscode wires each key to
 * checkPasscodeButtonPressed. When four digits are present, the joined code is compared with the
 * passcode from Config. A match opens MainActivity and resets the failed-attempt count. A mismatch
 * clears the boxes and shows a toast; if deletion is enabled, it also counts the failure and wipes
 * the configured folder once the count reaches ten.
 */
package elnoro.packet.freeversion.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import elnoro.packet.freeversion.MainActivity;
import elnoro.packet.freeversion.R;
import elnoro.packet.freeversion.helpers.Config;

import java.io.File;
import java.util.ArrayList;

public class CheckPasscodeFragment extends Fragment {
	/**
	 * Rebuilt from the boxes each time all four are filled, so it holds the latest attempt.
	 */
	private String passcode = "";

	public TextView textEnterPasscode;
	public TextView textStatus;

	public Config config;

	public View view;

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
		textEnterPasscode.setText(R.string.enterpincode);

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

		// Set up the event handler for the button presses.
		handlePasscode();

		return view;
	}

	// Method to handle a check passcode key press.
	private void checkPasscodeButtonPressed(int number) {
		// Grab the length of the entered PIN.
		int position = 0;
		// The filled boxes always form a prefix, since digits go in left to right and delete-back
		// empties only the last one, so this count is the index of the next free box.
		for (int i = 0; i < 4; i++)
			if (chars.get(i).getText().length() > 0)
				position++;

		switch (number) {
		// Handle exit button being pressed.
		case 10:
			// Exit closes the hosting activity without opening MainActivity.
			getActivity().finish();
			break;
		// Handle clear button being pressed. Remove the current position.
		case 11:
			// If the position counter is zero, ignore the press.
			if (position == 0)
				break;

			if (position > 0) {
				// Get the current position TextView and set its text to nothing.
				TextView currentpos = chars.get(position - 1);
				currentpos.setText("");

				// Decrement the position counter.
				position--;
			}

			break;

		default:
			// The guard keeps the index inside the four boxes, and position is still incremented
			// so the fourth digit raises it to 4 and triggers the check below. Example: with three
			// boxes filled, pressing 5 puts 5 into the fourth box and makes position 4.
			if (position < 4) {
				chars.get(position).setText(String.valueOf(number));
			}
			position++;
		}

		// If the passcode has been fully entered, check it.
		if (position >= 4) {
			// Cleared first because += appends, so otherwise the previous attempt would prefix the
			// new one.
			passcode = "";

			for (int i = 0; i < 4; i++)
				passcode += chars.get(i).getText();

			checkPasscodeDone(passcode);
		}
	}

	// Method to verify the fully entered passcode.
	private void checkPasscodeDone(String code) {
		if (code.contentEquals(config.getPasscode())) {
			// finish() inside startMain does not stop this method, so the counter reset below
			// still runs.
			this.startMain();
			// Reset the passcode delete counter.
			config.setPasscodeDeleteCount(0);
		} else {
			// Emptying the boxes lets the next attempt start again from the first box.
			cleanChars();
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.oldpasswordEntered, Toast.LENGTH_LONG).show();
			if (config.isPasscodeDeleteEnabled()) {
				// The failure count is kept in Config between attempts. It grows only while
				// deletion is enabled and returns to zero on a correct entry.
				config.setPasscodeDeleteCount(config.getPasscodeDeleteCount() + 1);
				// Example: the tenth wrong code since the last correct one makes the count 10 and
				// deletes the folder, and each further wrong code (11 and above) deletes again.
				if (config.getPasscodeDeleteCount() >= 10)
					deleteAllFiles();
			}
		}
	}

	private void cleanChars() {
		for (int i = 0; i < 4; i++)
			chars.get(i).setText("");
	}

	private void deleteAllFiles() {
		// The folder path comes from Config, and the directory itself is removed along with its
		// contents.
		File dir = new File(config.getFolderPath());
		deleteRecursive(dir);
	}

	private void deleteRecursive(File fileOrDirectory) {
		// Children are deleted before their directory because File.delete removes a directory only
		// once it is empty.
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	// Method to end activity, passcode entered correctly.
	private void startMain() {
		Intent startActivity = new Intent(getActivity(), MainActivity.class);
		// CLEAR_TOP closes any activities above an existing MainActivity in the task, and finish()
		// then removes this one so Back does not return to the lock screen.
		startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startActivity);
		getActivity().finish();
	}

	/**
	 * Registers one listener per key, each passing its fixed index, so buttons must already hold
	 * all twelve keys in onCreateView order.
	 */
	public void checkPasscode() {
		// Set up the event handler for the button presses.
	    buttons.get(0).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(0);
	        }
	    });
	    buttons.get(1).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(1);
	        }
	    });
	    buttons.get(2).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(2);
	        }
	    });
	    buttons.get(3).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(3);
	        }
	    });
	    buttons.get(4).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(4);
	        }
	    });
	    buttons.get(5).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(5);
	        }
	    });
	    buttons.get(6).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(6);
	        }
	    });
	    buttons.get(7).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(7);
	        }
	    });
	    buttons.get(8).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(8);
	        }
	    });
	    buttons.get(9).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(9);
	        }
	    });
	    buttons.get(10).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(10);
	        }
	    });
	    buttons.get(11).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            checkPasscodeButtonPressed(11);
	        }
	    });
	}

	void handlePasscode() {
		checkPasscode();
	}

}
