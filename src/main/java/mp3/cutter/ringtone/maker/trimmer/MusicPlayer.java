/*
 * Activity that plays audio either from a playlist built out of the folder of the path in uri or
 * from a single file opened with ACTION_VIEW, showing title, embedded album art and a seek bar.
 * onCreate sets up a banner ad, a status bar notification, the views and the playlist, then calls
 * playSong(0) and wires the button listeners. playSong resets the one MediaPlayer, loads the
 * chosen source, starts it and schedules progressRunnable on the handler. The seek bar callbacks
 * pause and resume that schedule, and onCompletion picks the next index. Static accessors expose
 * private state to the helper classes built with this activity.
 */
package mp3.cutter.ringtone.maker.trimmer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.io.FilenameUtils;

import unnamed.PlayerProgressRunnable;
import unnamed.PlayerSeekBackButtonListener;
import unnamed.PlayerSeekForwardButtonListener;
import unnamed.PlayerShuffleButtonListener;
import unnamed.PlayerAdListener;
import unnamed.PlayerTitleClickListener;
import unnamed.PlayerAlbumArtClickListener;
import unnamed.PlayerPlayButtonListener;
import unnamed.PlayerNextButtonListener;
import unnamed.PlayerPreviousButtonListener;
import unnamed.PlayerForwardButtonListener;
import unnamed.PlayerRewindButtonListener;

public class MusicPlayer extends Activity implements OnCompletionListener,OnSeekBarChangeListener{
	private ImageButton playButton, nextButton, previousButton, forwardButton, rewindButton,
						shuffleButton,seekBackButton,seekForwardButton;
	private TextView titleView, elapsedLabel, totalDurationLabel;
	private SeekBar progressBar;
	private MediaPlayer mediaPlayer;
	private AdView adView;
	private ImageView albumArtButton;
	// Handler to update UI timer, progress bar etc,.
	private Handler handler = new Handler();
	private MusicUtil utils;

	/**
	 * Jump sizes in milliseconds, read through the static accessors.
	 */
	private int seekForwardMs = 5000;
	private int seekBackwardMs = 5000;
	/**
	 * Index into songList of the track now playing; onCompletion and onActivityResult keep it
	 * current.
	 */
	private int currentSongIndex = 0;

	private boolean isShuffle = false;
	/**
	 * Checked before isShuffle in onCompletion, so repeat wins when both are set.
	 */
	private boolean isRepeat = false;
	ImageView albumArt;
	MediaMetadataRetriever metadataRetriever;
	byte[] artwork;
	/**
	 * Path of the file opened through ACTION_VIEW. Being static, it stays set across instances of
	 * this activity, and its parent folder seeds the playlist.
	 */
	public static String uri ;
	/**
	 * True only from an ACTION_VIEW launch until the first playSong consumes it.
	 */
	boolean fromIntent=false ;

	private ArrayList<HashMap<String, String>> songList = new ArrayList<HashMap<String, String>>();

	/**
	 * Posted on handler by updateProgressBar, and removed during seek-bar drags and at shutdown.
	 */
	private Runnable progressRunnable = new PlayerProgressRunnable(this);

	/**
	 * Static accessors that let outside classes, such as the listeners created below with this
	 * activity, read and change private state.
	 */
	public static ImageButton playButtonOf(MusicPlayer player) {
		return player.playButton;
	}

	public static SeekBar progressBarOf(MusicPlayer player) {
		return player.progressBar;
	}

	public static TextView elapsedLabelOf(MusicPlayer player) {
		return player.elapsedLabel;
	}

	public static TextView totalDurationLabelOf(MusicPlayer player) {
		return player.totalDurationLabel;
	}

	public static MediaPlayer mediaPlayerOf(MusicPlayer player) {
		return player.mediaPlayer;
	}

	public static Handler handlerOf(MusicPlayer player) {
		return player.handler;
	}

	public static MusicUtil utilsOf(MusicPlayer player) {
		return player.utils;
	}

	public static int seekForwardMsOf(MusicPlayer player) {
		return player.seekForwardMs;
	}

	public static int seekBackwardMsOf(MusicPlayer player) {
		return player.seekBackwardMs;
	}

	public static void setCurrentSongIndex(MusicPlayer player, int index) {
		player.currentSongIndex = index;
	}

	public static int currentSongIndexOf(MusicPlayer player) {
		return player.currentSongIndex;
	}

	public static void setShuffle(MusicPlayer player, boolean shuffle) {
		player.isShuffle = shuffle;
	}

	public static boolean isShuffleOf(MusicPlayer player) {
		return player.isShuffle;
	}

	public static ArrayList songListOf(MusicPlayer player) {
		return player.songList;
	}

	public static AdView adViewOf(MusicPlayer player) {
		return player.adView;
	}

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_music);

		//			---------------------------admob activation code---------------------------	
		
		try{
						// Create and add an ad to the LinearLayout.
						this.adView = new com.google.android.gms.ads.AdView(this);
						adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
						// The ad view starts GONE. A failure anywhere in the ad setup is only
						// logged, so the player still opens.
						adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
						adView.setVisibility(View.GONE);
						adView.setAdListener(new PlayerAdListener(this));
		 
						// Initiate a generic request to load it with an ad.
						((LinearLayout) this.findViewById(R.id.ll_adviewplayercontainer)).addView(adView);
						AdRequest adRequest = new AdRequest.Builder().build();
						adView.loadAd(adRequest);
		}catch(Exception e){
			e.printStackTrace();
		}
		    
	    //This is to check whether the request of playing the file comes from intent or not


	   	    Intent intent = getIntent();
	   	    String action = intent.getAction();
	   	    // For ACTION_VIEW, the path of the intent data is kept in uri and fromIntent is set,
	   	    // so the first playSong uses the intent's URI instead of the playlist.
	   	    if (Intent.ACTION_VIEW.equals(action)) {
	   	        //obtain the file
	   	        uri = intent.getData().getPath();
	   	        Log.e("uri player got",uri);
	   	       	fromIntent=true;
	   	       
	   	     } else {
	   	        Log.d("mylogs", "intent was something else: " + action);
	   	    }
	   	    

		    //			---------------------------status bar notification---------------------------
	   	    
	   	    
		     NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		     Intent notificationIntent = new Intent(getApplicationContext(), MusicPlayer.class);
		     notificationIntent.setAction(Intent.ACTION_MAIN);
		     notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		     // Tapping the notification relaunches MusicPlayer through a MAIN/LAUNCHER intent.
		     // FLAG_UPDATE_CURRENT keeps one pending intent and replaces its extras.
		     PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0 , notificationIntent,
		                                     PendingIntent.FLAG_UPDATE_CURRENT);
		     NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
		                                             .setContentIntent(contentIntent)
		                                             .setSmallIcon(R.drawable.ic_actionbar_max)
		                                             .setTicker(getString(R.string.title_music_player))
		                                             .setWhen(System.currentTimeMillis())
		                                             .setContentTitle(getResources().getString(R.string.title_music_player));
		     Notification notification = builder.build();
		     // The same id 1010 is cancelled in onDestroy and onBackPressed, so all three values
		     // must match.
		     final int NOTIFICATION_IDN =1010;
		     notificationManager.notify(NOTIFICATION_IDN, notification);
		     
		albumArt = (ImageView)findViewById(R.id.album_art);

		// All player buttons
		playButton = (ImageButton) findViewById(R.id.btn_play);
		albumArtButton = (ImageView)findViewById(2131230833);
		nextButton = (ImageButton) findViewById(R.id.btn_next);
		previousButton = (ImageButton) findViewById(R.id.btn_previous);
		forwardButton = (ImageButton) findViewById(R.id.btn_forward);
		rewindButton = (ImageButton) findViewById(R.id.btn_rewind);
		shuffleButton = (ImageButton) findViewById(R.id.btn_shuffle);
		seekBackButton = (ImageButton) findViewById(R.id.btn_seek_backward);
		seekForwardButton = (ImageButton) findViewById(R.id.btn_seek_forward);
		progressBar = (SeekBar) findViewById( R.id.seekbar_progress);
		titleView = (TextView) findViewById(R.id.text_songtitle);
		titleView.setOnClickListener(new PlayerTitleClickListener(this));
		elapsedLabel = (TextView) findViewById(R.id.text_duration);
		totalDurationLabel = (TextView) findViewById(R.id.text_songsize);

		mediaPlayer = new MediaPlayer();
		try {
			// The playlist comes from the folder holding uri. If uri is unset or building the list
			// fails, the error is logged and songList stays the empty list it started as.
			SongsManipulation plManager = new SongsManipulation(new File(uri).getParentFile().toString());
			songList=plManager.getPlayList();
		}
		catch (Exception e) {
			e.printStackTrace();	
			
	
		}


		utils = new MusicUtil();
		progressBar.setOnSeekBarChangeListener(this); // Important
		// Both are registered before the first playSong, so seeking and end-of-track advance work
		// from the first track.
		mediaPlayer.setOnCompletionListener(this); // Important

		// By default play first song
		playSong(0);
		
		albumArtButton.setOnClickListener(new PlayerAlbumArtClickListener(this));
		
		// Event Listeners

		playButton.setOnClickListener(new PlayerPlayButtonListener(this));
		nextButton.setOnClickListener(new PlayerNextButtonListener(this));
		previousButton.setOnClickListener(new PlayerPreviousButtonListener(this));
		forwardButton.setOnClickListener(new PlayerForwardButtonListener(this));
		rewindButton.setOnClickListener(new PlayerRewindButtonListener(this));
		seekBackButton.setOnClickListener(new PlayerSeekBackButtonListener(this));
		seekForwardButton.setOnClickListener(new PlayerSeekForwardButtonListener(this));
		shuffleButton.setOnClickListener(new PlayerShuffleButtonListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 is handled. Its extras must hold an int songIndex, which is stored
		// and played.
		if (resultCode == 100) {
			currentSongIndex = data.getExtras().getInt("songIndex");
			// play selected song
			playSong(currentSongIndex);
		}
	}

	/**
	 * Function to play a song
	 * 
	 * @param songIndex
	 *            - index of song
	 * */
	@SuppressLint("NewApi")
	public void playSong(int songIndex) {
		// Play song
		try {
			// reset returns the player to the idle state, which setDataSource needs each time a
			// new track is loaded.
			mediaPlayer.reset();

			if(!fromIntent){
			
				// Playlist entries are maps whose songPath key holds the file path and whose
				// songTitle key holds the shown title.
				mediaPlayer.setDataSource(songList.get(songIndex).get("songPath"));
				Log.e("mylog",songList.get(songIndex).get("songPath"));
				try{
					/*this functionality has to be added for maintaining the backward compatibility*/
					
				       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
						 // MediaMetadataRetriever is used only from API 10 up. When a file has no
						 // embedded picture, artwork is null and the empty catch skips the update,
						 // so the previous album art stays.
						 metadataRetriever = new MediaMetadataRetriever();
						 metadataRetriever.setDataSource(songList.get(songIndex).get("songPath"));
						 artwork = metadataRetriever.getEmbeddedPicture();
						 metadataRetriever.release();
						 Bitmap songImage = BitmapFactory.decodeByteArray(artwork, 0, artwork.length);
						 albumArt.setImageBitmap(songImage);
				       }
				}catch(Exception e){}
				
				String bn = songList.get(songIndex).get("songTitle");
				titleView.setText(bn);
		    
		    
		}
			else if (fromIntent) {
				 try{
					// This branch plays the intent's URI directly and titles it with the base name
					// taken from uri, e.g. /sdcard/Music/song.mp3 shows song. Any failure here is
					// swallowed, and execution still goes on to prepare.
					mediaPlayer.setDataSource(getApplicationContext(),getIntent().getData());
					String songName=FilenameUtils.getBaseName(uri);
					titleView.setText(songName);
					
					/*this functionality has to be added for maintaining the backward compatibility*/
					if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
						metadataRetriever = new MediaMetadataRetriever();
						metadataRetriever.setDataSource(getApplicationContext(),getIntent().getData());
						artwork = metadataRetriever.getEmbeddedPicture();
						metadataRetriever.release();
				
						Bitmap songImage = BitmapFactory.decodeByteArray(artwork, 0, artwork.length);
						albumArt.setImageBitmap(songImage);
				       
					}
			  }catch(Exception e2){}
				 	// Cleared so that next, previous and completion all play from songList
				 	// afterwards.
				 	fromIntent = false;
			}
			
			// prepare is synchronous and blocks until the source is ready; start follows
			// immediately.
			mediaPlayer.prepare();
			mediaPlayer.start();

			// Changing Button Image to pause image
			playButton.setImageResource(R.drawable.btn_pause);

			// set Progress bar values
			progressBar.setProgress(0);
			// The seek bar works in percent, 0 to 100, matching MusicUtil's progressToTimer and
			// getProgressPercentage.
			progressBar.setMax(100);

			// Updating progress bar
			updateProgressBar();
		} 
		catch (IllegalArgumentException e) {
			// Any failure is logged and the rest of the UI update is skipped, so the button and
			// seek bar keep their old state.
			e.printStackTrace();
		} 
		catch (IllegalStateException e) {
			e.printStackTrace();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// The first progress update runs 100 ms after this call, on the handler created with the
		// activity.
		handler.postDelayed(progressRunnable, 100);
	}

	/**
	 * Left empty because position changes are applied only when the drag ends, in
	 * onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromTouch) {
		
	}

	/**
	 * When user starts moving the progress handler
	 * */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		handler.removeCallbacks(progressRunnable);
	}

	/**
	 * When user stops moving the progress handler
	 * */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is converted back to milliseconds at whole-second resolution. For example,
		// progress 50 of a 185000 ms track gives 185 s × 0.5 = 92.5, truncated to 92, so
		// seekTo(92000).
		handler.removeCallbacks(progressRunnable);
		int totalDuration = mediaPlayer.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		mediaPlayer.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	
	 @Override
	    public void onCompletion(MediaPlayer arg0) {
	        // check for repeat is ON or OFF
	        try{if (isRepeat) {
	            // repeat is on play same song again
	            playSong(currentSongIndex);
	        } else if (isShuffle) {
	            // shuffle is on - play a random song
	            Random rand = new Random();
	            // nextInt(size) picks 0 to size - 1, possibly the same track again. An empty list
	            // throws, which the outer catch logs.
	            currentSongIndex = rand.nextInt((songList.size() - 1 - 0 + 1) + 0);
	            playSong(currentSongIndex);
	        } else {
	            // no repeat or shuffle ON - play next song
	            if (currentSongIndex < (songList.size() - 1)) {
	                // At the last index playback wraps to 0, e.g. with 5 songs index 4 goes to 0.
	                // The index is updated after playSong, which catches its own errors.
	                playSong(currentSongIndex + 1);
	                currentSongIndex = currentSongIndex + 1;
	            } else {
	                // play first song
	                playSong(0);
	                currentSongIndex = 0;
	            }
	        }
	        }catch(Exception e){e.printStackTrace();}
	    }

	
	
	   @Override
		protected void onPause() {
			// The ad view pauses and resumes along with the activity.
			if ( adView != null ) {
		 		adView.pause();
		 	}
			super.onPause();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			if ( adView != null ) {
		 		adView.resume();
		 	}
		}

	 
	    @Override
	    public void onDestroy() {
	    	
			//this is to stop the player to run in the bg when user presses back.Otherwise we shall keep calling stop to stop the bg music
			
	    	if(mediaPlayer!=null){
	    		// Callbacks are removed first, so no progress update is pending once the player is
	    		// released.
	    		handler.removeCallbacks(progressRunnable);
	    		mediaPlayer.release();
	    	}

		    //remove the status bar notification
		    final int NOTIFICATION_IDN = 1010;
		    
		    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		    notificationManager.cancel(NOTIFICATION_IDN);
		    
		 	if ( adView != null ) {
		 		adView.destroy();
		 	}
		 	super.onDestroy();
		}
	    
	    /**
	     * Does the same player and notification cleanup as onDestroy before finishing.
	     */
	    public void onBackPressed(){
	    	//this is to stop the player to run in the bg when user presses back.Otherwise we shall keep calling stop to stop the bg music
	    	if(mediaPlayer!=null){
			handler.removeCallbacks(progressRunnable);
			mediaPlayer.release();
			}

	    //	remove the status bar notification
	    final int NOTIFICATION_IDN = 1010;
	    
	    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancel(NOTIFICATION_IDN);
	    finish();
		    super.onBackPressed();

	    }
 
}
