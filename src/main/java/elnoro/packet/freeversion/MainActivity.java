/*
 * Hosts the main screen: a navigation drawer that swaps fragments into R.id.container, a banner
 * ad, and an interstitial ad shown when the activity is destroyed. onCreate sets up Config, shows
 * RecordingActivity first, builds the drawer and opens it, then runs automatic cleaning; onResume
 * runs the cleaning again. Cleaning maps the saved auto-clean choice to an age in days and hands
 * the recordings folder to the shared AutomaticCleaning instance. selectItem handles drawer taps
 * by position, and it also shows help and about toasts that timers keep on screen.
 */
package elnoro.packet.freeversion;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import elnoro.packet.freeversion.helpers.BuyFullDialog;
import elnoro.packet.freeversion.helpers.Config;
import elnoro.packet.freeversion.helpers.MyAdapter;
import elnoro.packet.freeversion.helpers.SharedData;
import elnoro.packet.freeversion.passcode.PasscodePreferencesFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class MainActivity extends ActionBarActivity {
	 private ActionBarDrawerToggle mDrawerToggle;
	 private DrawerLayout mDrawerLayout;
	 private ListView mDrawerList;
	 private CharSequence mTitle;
	 private CharSequence mDrawerTitle;
	 private AdView adView;
	 Config config;
	 String[] fileNames;

	 public MyAdapter myadapter;
	 View.OnClickListener filterList;
	 AutomaticCleaning autoclean;
	 Activity activity;
	 File deleteDir;

	 private InterstitialAd interstitial;
	 
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
	    // Config is set up with the application context before any folder path or setting is read
	    // from it.
	    config = Config.getInstance();
		config.Init(this.getApplicationContext());
	
		
		 // The interstitial starts loading at creation so that it may be ready by onDestroy, where
		 // displayInterstitial shows it only if loading finished.
		 interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		    interstitial.loadAd(adRequestInterstitial);

	 
	    
		 // RecordingActivity is the first screen, the same fragment that drawer position 0 shows
		 // again.
		 getFragmentManager()
		    .beginTransaction()
		    .replace(R.id.container, new RecordingActivity())
		    .commit();
    
			
		 adView = (AdView)this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        //set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // The row positions of this adapter are the values that selectItem switches on.
        MyAdapter myadapter = new MyAdapter(this);
        mDrawerList.setAdapter(myadapter);

        //set the click listener for list
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        //enable ActionBar app icon to behave as action to toggle nav drawer
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //ActionBarDrawerToggle ties together the the proper interactions
        //between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
                ) {
           
			
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // The toggle links the drawer to the action bar home icon. As the listener it updates the
        // icon while the drawer slides, and it also needs the onPostCreate, onConfigurationChanged
        // and onOptionsItemSelected calls passed on below.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The drawer starts open, so the menu is visible at launch.
        mDrawerLayout.openDrawer(Gravity.LEFT);
        // First cleaning pass at creation; onResume follows onCreate and runs another. A failure
        // in either pass is only printed.
        try {
         	    SetSharedPreference();
         	} catch (IOException e) { e.printStackTrace(); }
	 }
	 
    @Override
    public void onResume() {
   	 super.onResume();
   
   	 try {
 	    SetSharedPreference();
 	} catch (IOException e) { e.printStackTrace(); }
 	
   	
    }
	 
	 /**
	  * Reads the auto-clean choice from Config and also stores it in SharedData.AutomaticCleaning.
	  * It then deletes files under config.getFolderPath() that are older than the number of days
	  * matching that choice. Each check compares the setting with one string resource; compareTo
	  * returning 0 means the texts are equal. A setting that matches none of the four deletes
	  * nothing. The setting must not be null, because compareTo is called on it.
	  */
	 public void SetSharedPreference() throws IOException
	 {
		
	deleteDir = new File(config.getFolderPath());
		
	 SharedData.AutomaticCleaning = config.getAutoClean();
	 autoclean = AutomaticCleaning.getInstance();
    String med_state = Environment.getExternalStorageState();
    // When external storage is not mounted, only a toast is shown and no files are touched.
    if(!med_state.equals(Environment.MEDIA_MOUNTED)) 
    	Toast.makeText(this.getBaseContext(), R.string.access, Toast.LENGTH_LONG).show();
    else{	
      if (SharedData.AutomaticCleaning.compareTo(getString(R.string.clean2)) == 0)
   	 try {
   		// Example: with the clean2 choice, a file last modified 3 whole days ago is deleted, while
   		// one modified 2 days and 23 hours ago is kept, because isFileOld needs strictly more than
   		// 2 days.
   		autoclean.DeleteFilesMoreThanXDays(deleteDir, 2);
   	} catch (IOException e) { e.printStackTrace(); }
    
      if ( SharedData.AutomaticCleaning.compareTo(getString(R.string.clean3)) == 0)
   	   try {
				autoclean.DeleteFilesMoreThanXDays(deleteDir, 7);
			} catch (IOException e) { e.printStackTrace(); }
   	
      if ( SharedData.AutomaticCleaning.compareTo(getString(R.string.clean4)) == 0)
   	   try {
				autoclean.DeleteFilesMoreThanXDays(deleteDir, 14);
			} catch (IOException e) { e.printStackTrace(); }
   	
      // The four checks are independent ifs, so when the resource strings differ only the one
      // matching branch runs.
      if ( SharedData.AutomaticCleaning.compareTo(getString(R.string.clean5)) == 0)
   	   try {
				autoclean.DeleteFilesMoreThanXDays(deleteDir, 31);
			} catch (IOException e) { e.printStackTrace(); }
    }
	 }
    
    /**
     * The banner is destroyed first, then the interstitial is shown if it has loaded, and only
     * after that does super.onDestroy run.
     */
    @Override
	   public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
          adView.destroy();
         }
        displayInterstitial();
         super.onDestroy();

	   }
    
    
	 @Override
		public void onPause() {
			super.onPause();
		    
		}
	  /**
	   * Passes each drawer tap on to selectItem with the position of the tapped row.
	   */
	  private class DrawerItemClickListener implements ListView.OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            selectItem(position);
	          }
	    }
	  /**
	   * Positions 0, 1, 3, 4 and 5 replace the container fragment and set the action bar title.
	   * Position 2 opens the buy dialog over the current screen, and 6 and 7 show custom toasts.
	   * Any other position only closes the drawer.
	   */
	  private void selectItem(int position) {
	        switch (position) {
			

	        case 0:
	        	 
	        	 getFragmentManager()
				    .beginTransaction()
				    .replace(R.id.container, new RecordingActivity())
				    .commit();
	        	 getSupportActionBar().setTitle(R.string.allrecords);
	        	break;
	        case 1:
	        	
	            getFragmentManager()
			    .beginTransaction()
			    .replace(R.id.container, new SettingsPreferencesFragment())
			    .commit();
	        getSupportActionBar().setTitle(R.string.settings);
	            break;
			case 2:
				
				
				 BuyFullDialog buy = new BuyFullDialog(this);
				   buy.show();
		       break;
	        case 3:
	        	
	        	 getFragmentManager()
				    .beginTransaction()
				    .replace(R.id.container, new FavoriteActivity())
				    .commit();
	        	 getSupportActionBar().setTitle(R.string.favorites);
	        	 break;
	        case 4:
	        	
	        	 getFragmentManager()
				    .beginTransaction()
				    .replace(R.id.container, new SearchActivity())
				    .commit();
		        getSupportActionBar().setTitle(R.string.search);
	        	break;
	        case 5:
	        	
	        	 getFragmentManager()
				    .beginTransaction()
				    .replace(R.id.container, new PasscodePreferencesFragment())
				    .commit();
	        getSupportActionBar().setTitle(R.string.password);
	            break;
	        case 6:

	        	// Inflates the help layout as a custom toast view and fills in its image, title
	        	// and text.
	        	LayoutInflater inflater = getLayoutInflater();
	        	View layout = inflater.inflate(R.layout.help,
	        	  (ViewGroup) findViewById(R.id.llToast));
	        	
	        	ImageView image = (ImageView) layout.findViewById(R.id.tvImageToast);
	        	image.setImageResource(R.drawable.help);
	        	
	        	TextView title = (TextView) layout.findViewById(R.id.tvTitleToast);
	        	title.setText(R.string.help);
	 
	        	TextView text = (TextView) layout.findViewById(R.id.tvTextToast);
	        	text.setText(R.string.about);
	 		
	        	final Toast toast = new Toast(getApplicationContext());
	        	toast.setGravity(Gravity.CENTER, 0, 0);
	        	toast.setDuration(Toast.LENGTH_LONG);
	        	toast.setView(layout);
	        	toast.show();
	        
	        	// Calling show again on the same toast at each tick, roughly once a second, keeps
	        	// it on screen through the five-second timer, longer than LENGTH_LONG alone.
	        	CountDownTimer mCountDownTimer=new CountDownTimer(5000,1000) {
	        	    @Override
	        	    public void onTick(long millisUntilfinished) {
	        	        toast.show();
	        	      }
	                @Override
	                public void onFinish() {

	                  }
	                };
	                mCountDownTimer.start();
	                
	            	CountDownTimer mCountDownTimer2=new CountDownTimer(7000,1000) {
	        	    @Override
	        	    public void onTick(long millisUntilfinished) {
	        	       }
	                @Override
	                public void onFinish() {

	                  }
	                };
	                mCountDownTimer2.start();
			break;
	        
	        case 7:

	        	LayoutInflater inflaterLogo = getLayoutInflater();
	        	View layoutLogo = inflaterLogo.inflate(R.layout.logo,
	        	  (ViewGroup) findViewById(R.id.llToast));
	        	
	        	ImageView imageLogo =(ImageView) layoutLogo.findViewById(R.id.tvImageToast);
	        	imageLogo.setImageResource(R.drawable.information);
	        	
	        	TextView titleLogo = (TextView) layoutLogo.findViewById(R.id.tvTitleToast);
	        	titleLogo.setText(R.string.aboutcompany);
	 
	        	TextView textLogo = (TextView) layoutLogo.findViewById(R.id.tvTextToast);
	        	// The about text is stored as HTML in a string resource, and Html.fromHtml renders
	        	// its markup as formatting instead of literal tags.
	        	textLogo.setText(Html.fromHtml(getString(R.string.logo_html)));
	 		
	        	final Toast toast1 = new Toast(getApplicationContext());
	        	toast1.setGravity(Gravity.CENTER, 0, 0);
	        	toast1.setDuration(Toast.LENGTH_LONG);
	        	toast1.setView(layoutLogo);
	        	toast1.show();
	        
	        	// Same re-show pattern as the help toast, over three seconds.
	        	CountDownTimer mCountDownTime=new CountDownTimer(3000,1000) {
	        	    @Override
	        	    public void onTick(long millisUntilfinished) {
	        	        toast1.show();
	        	      }
	                @Override
	                public void onFinish() {

	                  }
	                };
	                mCountDownTime.start();
	                
	            	CountDownTimer mCountDownTime2=new CountDownTimer(5000,1000) {
	        	    @Override
	        	    public void onTick(long millisUntilfinished) {
	        	       }
	                @Override
	                public void onFinish() {

	                  }
	                };
	                mCountDownTime2.start();
			break;
	            
	            default:
	                break;
	        }

	       // Runs after every case, unknown positions included, so the drawer closes after any
	       // tap.
	       mDrawerLayout.closeDrawer(mDrawerList);
	    }
	  @Override
	  protected void onPostCreate(Bundle savedInstanceState) {
	      // syncState runs after the saved state is restored, so the drawer icon matches whether
	      // the drawer is open or closed.
	      super.onPostCreate(savedInstanceState);
	      // Sync the toggle state after onRestoreInstanceState has occurred.
	      mDrawerToggle.syncState();
	  }

	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggls
	        mDrawerToggle.onConfigurationChanged(newConfig);
	  }
	  
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	      // The toggle consumes taps on the home icon and opens or closes the drawer; all other
	      // items fall through to the default handling.
	      if (mDrawerToggle.onOptionsItemSelected(item)) {
	          return true;
	      }

	      return super.onOptionsItemSelected(item);
	  }
	  
	  /**
	   * Shows the interstitial only if its load has finished; otherwise nothing appears.
	   */
	  public void displayInterstitial() {
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		  }

	}
