/*
 * Fills a video adapter's caches from the media store for a list of file paths, then lets the
 * adapter refresh. doInBackground queries in batches and keys each row by the path's hash code. It
 * stores the row id, and also duration, width and height when all three are present. onPostExecute
 * clears loading and refreshes only if the task's generation still equals the adapter's loadToken,
 * so an outdated task fills caches but triggers nothing.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoMetadataLoadTask extends AsyncTaskBase
{
	public final VideoListAdapter adapter;
	public final ArrayList paths;
	public final int generation;

	public VideoMetadataLoadTask( VideoListAdapter adapter, ArrayList paths, int generation )
	{
		this.adapter = adapter;
		this.paths = paths;
		this.generation = generation;
	}

	@Override
	public final Object doInBackground( Object[] unused )
	{
		VideoListAdapter adapter = this.adapter;
		adapter.getClass();
		int start = 0;
		// Query the media store in batches of 500 paths
		while ( true )
		{
			ArrayList paths = this.paths;
			if ( start >= paths.size() )
			{
				return null;
			}
			// With 1200 paths the batches are 0–500, 500–1000 and 1000–1200. end may pass the
			// size, hence the minimum, and the next start at or past the size ends the loop.
			int end = start + 500;
			List batch = paths.subList( start, Math.min( end, paths.size() ) );

			try
			{
				String[] selectionArgs = ( String[] )batch.toArray( new String[ 0 ] );
				if ( selectionArgs.length >= 1 )
				{
					// There is one placeholder per path, so three paths give _data IN (?,?,?).
					String selection = "_data IN (" + TextUtils.join( ",",
	                                                  Collections.nCopies( selectionArgs.length, "?" ) ) + ")";
					Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					Cursor cursor = adapter.context.getContentResolver().query( uri, new String[]{ "", "_data", "duration", "width", "height" }, selection, selectionArgs, (String)null );
					if ( cursor != null )
					{
						int keyColumn = cursor.getColumnIndex( "" );
						int dataColumn = cursor.getColumnIndex( "_data" );
						int durationColumn = cursor.getColumnIndex( "duration" );
						int widthColumn = cursor.getColumnIndex( "width" );
						int heightColumn = cursor.getColumnIndex( "height" );

						while ( cursor.moveToNext() )
						{
							String path = cursor.getString( dataColumn );
							// Rows without a path cannot be keyed and are skipped.
							if ( path == null )
							{
								continue;
							}

							// Two paths with the same hash code share one cache entry.
							int pathHash = path.hashCode();
							adapter.videoIdCache.put( pathHash, cursor.getLong( keyColumn ) );
							String duration = cursor.getString( durationColumn );
							String height = cursor.getString( heightColumn );
							String width = cursor.getString( widthColumn );
							// The id is stored for every keyed row, but info only when all three
							// values are present.
							if ( duration != null && height != null && width != null )
							{
								adapter.infoCache.put( pathHash, new TrackInfo( duration, width, height ) );
							}
						}

						cursor.close();
					}
				}
			}
			catch ( Exception e )
			{
				// A failure in one batch is printed, and the loop still moves on to the next
				// batch.
				e.printStackTrace();
			}
			
			start = end;
		}
	}

	@Override
	public final void onPostExecute( Object result )
	{
		VideoListAdapter adapter = this.adapter;
		int token = adapter.loadToken;
		if ( this.generation != token )
		{
			return;
		}
		else
		{
			// Cleared only for the current generation, so an older task cannot end a newer load.
			adapter.loading = false;
			adapter.refresh();
		}
	}
}
