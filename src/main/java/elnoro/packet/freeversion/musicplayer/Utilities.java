package elnoro.packet.freeversion.musicplayer;

public class Utilities
{

	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
	public String milliSecondsToTimer(long milliseconds)
	{
		String finalTimerString = "";
		String secondsString = "";
		

		// Convert total duration into time
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		// Example: 3,725,000 ms gives hours 1, minutes 2 and seconds 5, so the result is "1:2:05".
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		// Add hours if there

		if (hours > 0)
		{
			finalTimerString = hours + ":";
		}

		// Only seconds are padded to two digits. Minutes and hours are not.
		if (seconds < 10)
		{
			secondsString = "0" + seconds;
		}
		else
		{
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		// return timer string
		return finalTimerString;
	}

	/**
	 * Function to get Progress percentage
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration)
	{
		Double percentage = (double) 0;

		// The whole-second truncation makes progress move in one-second steps. For example, 2,999
		// ms of 10,000 ms gives 2/10, which is 20.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		// calculating percentage
		percentage = (((double) currentSeconds) / totalSeconds) * 100;

		// return percentage
		return percentage.intValue();
	}

	/**
	 * Function to change progress to timer
	 * returns current duration in milliseconds
	 * */
	public int progressToTimer(int progress, int totalDuration)
	{
		// Inverse of getProgressPercentage at one-second resolution. Progress 50 of 125,000 ms
		// gives 62.5 s, truncated to 62, so the result is 62,000 ms.
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double) progress) / 100) * totalDuration);

		// return current duration in milliseconds
		return currentDuration * 1000;
	}
}
