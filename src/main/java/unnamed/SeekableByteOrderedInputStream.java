/*
 * Extends a byte-ordered input stream with seeking to an absolute offset. It marks the start of
 * the underlying stream at construction. seekTo either skips forward from the current position or
 * resets to that mark and skips from zero.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedInputStream extends ByteOrderedInputStream
{
	public SeekableByteOrderedInputStream( InputStream stream )
	{
		super( stream );
		// Backward seeks rely on reset, so a stream without mark support is rejected with an
		// exception.
		if ( !stream.markSupported() )
		{
			Log2.error(
					"Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset" );
			throw null;
		}
		else
		{
			InputStream source = super.stream;
			// The largest read limit keeps the mark valid however much is read afterwards.
			source.mark( Integer.MAX_VALUE );
		}
	}

	public SeekableByteOrderedInputStream( byte[] bytes )
	{
		super( bytes );
		InputStream source = super.stream;
		source.mark( Integer.MAX_VALUE );
	}

	public final void seekTo( long n ) throws IOException
	{
		// With position at 100, seeking to 40 resets and skips 40, while seeking to 150 skips 50.
		int bufferSize = this.position;
		if ( bufferSize > n )
		{
			this.position = 0;
			InputStream source = super.stream;
			source.reset();
		}
		else
		{
			n -= bufferSize;
		}

		// The distance is cast to int, so it must fit in an int.
		this.skipFully( (int)( n ) );
	}
}
