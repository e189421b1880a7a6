package elnoro.packet.freeversion;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import elnoro.packet.freeversion.helpers.SharedData;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

/**
 * Binds recording file names from the folder `path`. Each row shows the name, a call-direction
 * icon, a format icon, the duration and the last-modified time.
 */
public class MyArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] names;
	private final String path;

	public MyArrayAdapter(Context context, String[] names, String path) {
		super(context, R.layout.list_items, names);
		this.context = context;
		this.names = names;
		this.path = path;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = view;

		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.list_items, null, true);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) rowView.findViewById(R.id.label);
			viewHolder.imageView = (ImageView) rowView.findViewById(R.id.icon);
			viewHolder.imageViewInOut = (ImageView) rowView
					.findViewById(R.id.outincall);
			viewHolder.imageViewFileFormat = (ImageView) rowView
					.findViewById(R.id.fileformat);
			viewHolder.duration = (TextView) rowView
					.findViewById(R.id.duration);
			viewHolder.dateTime = (TextView) rowView
					.findViewById(R.id.datetime);
			// The holder is stored as the tag so a recycled row can skip the findViewById lookups.
			rowView.setTag(viewHolder);
		}
		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		Bitmap formatIcon = null;
		// A recycled row's format icon is cleared; only call recordings set one.
		holder.imageViewFileFormat.setImageDrawable(null);

		String s = names[position];
		String fileformat = getLastThree(s);

		int count = s.length();
		// The prefix check reads the first 13 characters, so only names longer than 14 characters
		// are parsed. Shorter names are shown as they are.
		if (count > 14) {
			// "Outgoing_Call" and "Incoming_Call" are both exactly 13 characters, so this contains
			// check matches only the whole prefix.
			String prefix = GetLettersFromString(s, 13);
			if (prefix.contains("Outgoing_Call") || prefix.contains("Incoming_Call")) {

				if (prefix.contains("Incoming_Call"))
					holder.imageViewInOut.setImageResource(R.drawable.incomingcall);
				else
					holder.imageViewInOut.setImageResource(R.drawable.outgoingcall);

				// Drops the last 25 characters, then the first 14 (the 13-character prefix plus
				// the character after it). A name too short for both loses only the prefix.
				String name = ReplaceLastTwentyFive(s);
				if (name.length() < 14)
					name = s;
				name = DeleteInOutFromString(name);

				holder.textView.setText(name);

				// Each bind prepares a MediaPlayer to read the duration. A failure yields 0, which
				// shows as "00:00:00". SharedData only ever holds the values of the row bound
				// last.
				SharedData.durationMP3 = ConvertToHourMinutesSeconds(getDurationOfSoundInMilliseconds(
						context, path + "/" + s));

				SharedData.dateTime = GetFileDate(path + "/" + s);

				holder.duration.setText(SharedData.durationMP3);
				holder.dateTime.setText(SharedData.dateTime);

				// From here on s holds the number between the last '+' and the last '-'. It may be
				// null, and it is only used for the contact lookup.
				s = GetPhoneNumberFromString(s);

				// The icon is picked from the last three characters. For other extensions no
				// format icon is set.
				if (fileformat.contains("mp3")) {
					formatIcon = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.filemp3);
					holder.imageViewFileFormat.setImageBitmap(formatIcon);
				}
				else if (fileformat.contains("mp4")){
					formatIcon = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.filemp4);
					holder.imageViewFileFormat.setImageBitmap(formatIcon);
				}
				else if (fileformat.contains("3gp")){
					formatIcon = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.file3gp);
					holder.imageViewFileFormat.setImageBitmap(formatIcon);
				}

				// If the contact lookup throws NullPointerException, the row shows the manicon
				// drawable.
				try {
					Bitmap bitmap = getFacebookPhoto(s);
					holder.imageView.setImageBitmap(bitmap);
				} catch (NullPointerException e) {
					holder.imageView.setImageResource(R.drawable.manicon);
				}
			}

			else{
				holder.textView.setText(s);

				Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.manicon);
				holder.imageView.setImageBitmap(bm);

				holder.imageViewInOut
						.setImageResource(R.drawable.incomingcall);

				SharedData.durationMP3 = ConvertToHourMinutesSeconds(getDurationOfSoundInMilliseconds(
						context, path + "/" + s));
				SharedData.dateTime = GetFileDate(path + "/" + s);

				holder.duration.setText(SharedData.durationMP3);
				holder.dateTime.setText(SharedData.dateTime);
			}
		}
		else {
			holder.textView.setText(s);

			Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.manicon);
			holder.imageView.setImageBitmap(bm);

			holder.imageViewInOut
					.setImageResource(R.drawable.incomingcall);

			SharedData.durationMP3 = ConvertToHourMinutesSeconds(getDurationOfSoundInMilliseconds(
					context, path + "/" + s));
			SharedData.dateTime = GetFileDate(path + "/" + s);

			holder.duration.setText(SharedData.durationMP3);
			holder.dateTime.setText(SharedData.dateTime);
		}

		return rowView;
	}

	static class ViewHolder {
		public TextView textView;
		public ImageView imageView;
		public ImageView imageViewInOut;
		public ImageView imageViewFileFormat;
		public TextView duration;
		public TextView dateTime;
	}

	/**
	 * Returns the last three characters, or the whole string if it has three or fewer. For
	 * example, "a.mp3" gives "mp3".
	 */
	public String getLastThree(String myString) {
		if (myString.length() > 3) {
			return myString.substring(myString.length() - 3);
		} else {
			return myString;
		}
	}
	
	public String DeleteInOutFromString(String s) {
		// Throws for strings shorter than 14 characters.
		return s.substring(14);
	}
	
	public String GetLettersFromString(String s, int lettersCount) {
		// Throws if s is shorter than lettersCount.
		return  s.substring(0, lettersCount);
	}
	
	/**
	 * Returns the text between the last '+' and the last '-'. For "x+123-y" that is 1 and 5,
	 * giving "123". With no '+' the text starts at index 1. If there is no '-' after the '+', the
	 * substring throws and null is returned.
	 */
	public String GetPhoneNumberFromString(String s) {
		int index0 = 0;
		int index1 = 0;
		String phoneNumber = null;
		
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == '+')
				index0 = i;
			else if (s.charAt(i) == '-'){
				index1 = i;
			}
		try {
			phoneNumber = s.substring(index0+1, index1);
		} catch (Exception e) {
		
		}
		
		return phoneNumber;
	}
	
	/**
	 * Finds a contact by phone number and decodes its photo. The manicon drawable is returned when
	 * there is no match or no photo.
	 */
	public Bitmap getFacebookPhoto(String number) {

		Uri phoneUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));

		Bitmap photo = null;

		ContentResolver cr = context.getContentResolver();
		Cursor contact = cr.query(phoneUri,
				new String[] { ContactsContract.Contacts._ID }, null, null,
				null);

		if (contact.moveToFirst()) {
			long userId = contact.getLong(contact
					.getColumnIndex(ContactsContract.Contacts._ID));
			Uri photoUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, userId);
			if (photoUri != null) {
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(cr, photoUri);
				if (input != null) {
					photo = BitmapFactory.decodeStream(input);
					IOUtils.closeQuietly(input);
				} else {
					photo = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.manicon);
				}
			} else {
				photo = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.manicon);
			}
		} else {
			photo = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.manicon);
		}
		contact.close();

		return photo;
	}

	@SuppressLint("SimpleDateFormat")
	public  String ConvertToHourMinutesSeconds(long millis)
			throws ParseException {

		// For 3,723,000 ms this gives 1 h, 62 - 60 = 2 min and 3723 - 3720 = 3 s, so "01:02:03".
		// Hours are not capped at two digits.
		String f = String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(millis),
				TimeUnit.MILLISECONDS.toMinutes(millis)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(millis)));

		return f;
	}

	/**
	 * arg may be an Integer raw resource id, a String path or a File. Any other type, or any
	 * failure, returns 0. The player is released in every case.
	 */
	public static long getDurationOfSoundInMilliseconds(Context context,
			Object arg) {
		MediaPlayer mp = new MediaPlayer();
		try {
			Class argClass = arg.getClass();
			if (argClass == Integer.class) {
				Integer rid = (Integer) arg;
				AssetFileDescriptor d = context.getResources()
						.openRawResourceFd(rid.intValue());
				mp.setDataSource(d.getFileDescriptor(), d.getStartOffset(),
						d.getLength());
				d.close();
			} else if (argClass == String.class) {
				String filePath = (String) arg;
				mp.setDataSource(filePath);
			} else if (argClass == File.class) {
				File file = (File) arg;
				mp.setDataSource(file.getAbsolutePath());
			}
			mp.prepare();
			return mp.getDuration();
		} catch (Exception e) {

		} finally {
			mp.release();
		}
		return 0;
	}

	@SuppressLint("SimpleDateFormat")
	public String GetFileDate(String filepath) {
		File file = new File(filepath);
		// A missing file has lastModified 0, which formats as the epoch. The date uses the default
		// locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		return sdf.format(file.lastModified());
	}
	
	/**
	 * Removes the last 25 characters when there are at least 25. For example, a 40-character name
	 * keeps its first 15.
	 */
	public static String ReplaceLastTwentyFive(String s) {
		int len=s.length();
		if (len >= 25)
			return s.substring(0, len-25);
		return s;
	}
	
}
