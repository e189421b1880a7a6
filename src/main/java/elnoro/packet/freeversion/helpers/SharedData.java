/*
 * Static mutable fields shared across the app's classes for the life of the process, with no
 * synchronisation. The dialogs here read NameItem and filename.
 */
package elnoro.packet.freeversion.helpers;

/**
 * All Variables used in the code
 */

public final class SharedData
{

	/**
	 * The package-private constructor allows instances only inside this package; the fields are
	 * static, so an instance holds no state.
	 */
	SharedData()
	{
	}

	public static int sourceConfig;
	public static int channelConfig;
	public static int OutputFormat;
	public static int AudioChannel;
	public static int SampleRateSwitch;
	public static int samplerateKhz;
	public static int samplerate;
	public static int FileExtension;
	public static int AudioSource;
	public static String durationMP3, filename, NameItem, FilePath, dateTime;
	/**
	 * Starts true.
	 */
	public static boolean isFavoriteMenu = true;

	public static String folderPath, PlayerPath;
	public static String PhoneNumber;
	public static String ContactName;

	public static int i;
	public static String AutomaticCleaning;

	public static String PrefAudioChannel;
	public static String PrefRecQuality;
	public static String PrefFileType;
	public static String PrefAudioSource;
	/**
	 * Starts false; the other fields start at zero, false or null.
	 */
	public static boolean Refresh = false;

	public static boolean CheckDone;

}
