/*
 * Deletes files under a folder tree whose last-modified time lies more than a given number of
 * whole days in the past. DeleteFilesMoreThanXDays walks the tree recursively and asks isFileOld
 * about each file. isFileOld measures the age with getDifferenceInDays, and deleteFile removes the
 * old files. Directories themselves are never removed, so emptied folders remain.
 */
package elnoro.packet.freeversion;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AutomaticCleaning extends Activity {
	
	public static AutomaticCleaning instance = null;
	
	/**
	 * Creates one shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AutomaticCleaning getInstance()
	{
		if(instance == null)
		{
			instance = new AutomaticCleaning();
		}
		return instance;
	}
	
	
public void Init(final Context context) {
		
	
	}
	// Delete automatically old files
	public void DeleteFilesMoreThanXDays(final File deleteDir, final Integer threshold) throws IOException {
    if(deleteDir.exists())
    {
      File[] dirList = deleteDir.listFiles();

      // listFiles returns null when the path cannot be listed; that case and an empty folder both
      // end this branch quietly. The threshold must not be null, because isFileOld unboxes it to
      // an int.
      if (dirList == null || dirList.length == 0)
    	  return;
      for (File f : dirList) {
        // Subdirectories are searched with the same threshold, and only entries that are regular
        // files are ever considered for deletion.
        if (f.isDirectory()) // if there is a sub directory
        {
          DeleteFilesMoreThanXDays(f, threshold);      
        }
        else if (f.isFile())
        {
          if (isFileOld(f, threshold))
            deleteFile(f);
        }
      }
    }
  }
	
	public boolean isFileOld(final File file, final int period) throws IOException {

        final Date currDate = new java.util.Date();
        final Date lastModifiedDate = new java.util.Date(file.lastModified());
        // Example: a file modified 3 days and 5 hours ago gives 3, which is old for a period of 2
        // but not for a period of 3, because the test is strictly greater.
        final int diffInDays = getDifferenceInDays(currDate, lastModifiedDate);

        if (diffInDays > period) {
            return true;
        }
        else {
            return false;
        }       
    }
	
	public void deleteFile(final File file) throws IOException {

        if (file.exists() && file.isFile()) {
            //deleting file at the location
            file.delete();

        }
    }
	
	 public static int getDifferenceInDays(final Date date1, final Date date2) {

		        final Calendar cal1 = Calendar.getInstance();
		        cal1.setTime(date1);

		        final Calendar cal2 = Calendar.getInstance();
		        cal2.setTime(date2);

		        // Each instant is shifted by its own zone offset, so the difference follows local
		        // wall-clock time; toDays truncates, so 47 hours counts as 1 day.
		        final long timeDiff = (cal1.getTimeInMillis() + cal1.getTimeZone().getOffset(cal1.getTimeInMillis())) -
		                (cal2.getTimeInMillis() + cal2.getTimeZone().getOffset(cal2.getTimeInMillis()));

		        return (int) TimeUnit.MILLISECONDS.toDays(timeDiff);
		    }
	    
	
	
}
