/*
 * Process-wide singleton over the app's default SharedPreferences, giving typed getters and
 * setters for settings and storage paths. Init must run before any other method, because pref and
 * editor stay null until it does. Getters return the stored value or a fixed default; setters
 * write through the single shared editor and commit at once. The recordings and favorites folders
 * default to fixed subfolders of an SD card root, which can itself be overridden by a preference.
 */
package elnoro.packet.freeversion.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

public class Config
{
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	/**
	 * Public and static, so the same object and its pref/editor are shared by every caller in the
	 * process.
	 */
	public static Config instance;
	private Context context;

	private Config()
	{
	}

	/**
	 * The first call creates the instance and later calls return that same object; it is not
	 * initialised until Init is called.
	 */
	public static Config getInstance()
	{
		if (instance != null)
			return instance;
		else
		{
			instance = new Config();
			return instance;
		}
	}

	/**
	 * Each call replaces pref, editor and context, so the latest caller's context is used from
	 * then on.
	 */
	public void Init(Context c)
	{
		pref = PreferenceManager.getDefaultSharedPreferences(c);
		editor = pref.edit();
		context = c;
	}

	public boolean isServiceStarted()
	{
		// Recording counts as enabled when the key has never been stored.
		return pref.getBoolean("Enable Record", true);
	};

	public boolean isShowNotificationEnabled()
	{
		return pref.getBoolean("Notify", false);
	};

	public boolean isSaveCallEnabled()
	{
		return pref.getBoolean("SaveCall", false);
	};

	public String getCleanPeriod()
	{
		return pref.getString("Clean", "Never");
	};

	public String getAudioChannel()
	{
		return pref.getString("Audio Channel", "Mono");
	};

	public String getRecordingQuality()
	{
		return pref.getString("Recording Quality", "8 kHz");
	};

	public String getAudioSource()
	{
		return pref.getString("Audio Source", "Mic");
	};

	public String getFileFormat()
	{
		return pref.getString("File Format", "MPEG 4");
	};

	public String getAutoClean()
	{
		// Reads the same "Clean" key and default as getCleanPeriod, so the two always agree.
		return pref.getString("Clean", "Never");
	};

	public void setPassword(String p)
	{
		editor.putString("passcode", p);
		// commit writes synchronously before returning; its boolean result is not used.
		editor.commit();
	}

	public void setPasscodeDeleteCount(int passcodeDeleteCount)
	{
		editor.putInt("passcode_delete_count", passcodeDeleteCount);
		editor.commit();
	}

	public void setRunCount(int RunCount)
	{
		editor.putInt("RunCount", RunCount);
		editor.commit();
	}

	
	public String getPasscode()
	{
		return pref.getString("passcode", "");
	}

	public int getPasscodeDeleteCount()
	{
		return pref.getInt("passcode_delete_count", 0);
	}

	public int getRunCount()
	{
		return pref.getInt("RunCount", 0);
	}

	public boolean isPasscodeDeleteEnabled()
	{
		return pref.getBoolean("passcode_delete", false);
	}

	public boolean isPasswordCheckEnabled()
	{
		return pref.getBoolean("passcode_status", false);
	}

	public void setFolderPath(String s)
	{
		editor.putString("pathfolder", s);
		editor.commit();
	}
	
	public String getFolderPath()
	{
		// The default is computed on every call, so it follows a later change of the "sd_card"
		// preference while "pathfolder" is unset.
		return pref.getString("pathfolder", getCallRecorderFolder());
	}
	
	public String getFavoriteFolderPath()
	{
		return pref.getString("favoritepathfolder", getFavoriteCallRecorderFolder());
	}

	public String getSDCard()
	{

		File sdCardRoot = Environment.getExternalStorageDirectory();
		// A stored "sd_card" value replaces the external storage root as the base for both default
		// folders.
		return pref.getString("sd_card", sdCardRoot.getAbsolutePath());

	}

	public String getCallRecorderFolder()
	{
		// Example: with a root of "/sdcard" this yields "/sdcard/MyCallRecordings/", ending in a
		// slash.
		return getSDCard() + "/" + "MyCallRecordings/";
	}
	public String getFavoriteCallRecorderFolder()
	{
		return getSDCard() + "/" + "MyFavoritesRecordings/";
	}

}
