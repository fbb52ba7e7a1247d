/*
 * Tracks playback of one URI for a popup player. pause clears the playing flag and pauses the held
 * player. isPlaying is true only while a holder exists and the flag is set.
 */
package unnamed;

import android.net.Uri;

import com.admob.ads.media.player.abMediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;

public final class MediaPlaybackHelper
{
	public final PopupPlayer activity;
	public final Uri uri;
	public boolean ready;
	public long position;
	public boolean playing;
	public PlayerHolder playerHolder;

	/**
	 * metadata is accepted but not stored.
	 */
	public MediaPlaybackHelper( PopupPlayer activity, Uri uri, String metadata )
	{
		this.activity = activity;
		this.uri = uri;
	}

	public final void pause()
	{
		PlayerHolder holder = this.playerHolder;
		if ( holder != null )
		{
			// The flag is cleared before the player call, so isPlaying turns false even if pausing
			// fails.
			this.playing = false;
			abMediaPlayer player = holder.player;
			// Both the holder's player field and getPlayer() must be non-null before pausing.
			if ( player != null && this.playerHolder.getPlayer() != null )
			{
				try
				{
					player.pause();
				}
				catch ( IllegalStateException e )
				{
					// An IllegalStateException from pause is swallowed, and only a logger
					// reference is read.
					Logger3 logger = ImageUtils.defaultOptions;
				}

			}
		}
	}

	public final boolean isPlaying()
	{
		boolean result;
		if ( this.playerHolder != null && this.playing )
		{
			result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}
}
