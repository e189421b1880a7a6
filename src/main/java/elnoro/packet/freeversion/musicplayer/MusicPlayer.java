/*
 * Plays one recording, at SharedData.PlayerPath/SharedData.NameItem, as soon as the screen is
 * created, and keeps the time labels and seek bar in step with the player. A Runnable posted every
 * 100 ms on the main-thread Handler reads the position and duration. It is removed while the user
 * drags the seek bar; on release the player seeks to the matching time and the updates start
 * again. onDestroy removes the task before releasing the player, because the task calls into the
 * player.
 */
package elnoro.packet.freeversion.musicplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import elnoro.packet.freeversion.R;
import elnoro.packet.freeversion.helpers.SharedData;

import java.io.File;

/**
 * Plays the file SharedData.NameItem in the folder SharedData.PlayerPath, with a play/pause
 * button, the elapsed and total time and a seek bar.
 */
public class MusicPlayer extends Activity implements SeekBar.OnSeekBarChangeListener
{

	private MediaPlayer mp;
	private Button btnPlay;
	private SeekBar songProgressBar;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	private Handler mHandler = new Handler();
	private Utilities utils = new Utilities();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);

		btnPlay = (Button) findViewById(R.id.btnPlay);
		songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
		songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
		((TextView) findViewById(R.id.songTitle)).setText(SharedData.NameItem);

		songProgressBar.setOnSeekBarChangeListener(this);

		mp = new MediaPlayer();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer player)
			{
				showPlayButton(true);
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (mp.isPlaying())
					mp.pause();
				else
					mp.start();
				// isPlaying() is read after the toggle, so the button offers Play while paused and
				// Pause while playing.
				showPlayButton(!mp.isPlaying());
			}
		});

		try
		{
			mp.setDataSource(new File(SharedData.PlayerPath, SharedData.NameItem).getAbsolutePath());
			mp.prepare();
			mp.start();
			showPlayButton(false);
			updateProgressBar();
		}
		catch (Exception e)
		{
			// A file that cannot be played leaves the player stopped.
			e.printStackTrace();
			// With no playable source the button is disabled, so a tap cannot call start() on a
			// player that was never prepared.
			btnPlay.setEnabled(false);
			showPlayButton(true);
		}
	}

	private void showPlayButton(boolean play)
	{
		btnPlay.setText(play ? R.string.play : R.string.pause);
		btnPlay.setBackgroundResource(play ? R.drawable.btn_play : R.drawable.btn_pause);
	}

	private void updateProgressBar()
	{
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	private Runnable mUpdateTimeTask = new Runnable()
	{
		public void run()
		{
			long totalDuration = mp.getDuration();
			long currentDuration = mp.getCurrentPosition();

			songTotalDurationLabel.setText(utils.milliSecondsToTimer(totalDuration));
			songCurrentDurationLabel.setText(utils.milliSecondsToTimer(currentDuration));
			songProgressBar.setProgress(utils.getProgressPercentage(currentDuration, totalDuration));

			// The task reposts itself, so updates keep running until removeCallbacks is called.
			mHandler.postDelayed(this, 100);
		}
	};

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch)
	{
	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Removing first keeps a single update loop even when stop arrives without a matching
		// start, since updateProgressBar below posts another task.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mp.seekTo(utils.progressToTimer(seekBar.getProgress(), mp.getDuration()));
		updateProgressBar();
	}

	@Override
	public void onDestroy()
	{
		mHandler.removeCallbacks(mUpdateTimeTask);
		mp.release();
		super.onDestroy();
	}

}
