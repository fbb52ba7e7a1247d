/*
 * Contract for a buffer-based audio decoder: callers configure it, feed input through integer
 * buffer handles, read decoded data back by handle or into a ByteBuffer, and steer it with flush,
 * reset, seek and release. Buffer collections and the format come back as untyped Object.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface AudioDecoder2 {
   int getInputCount();

   void setMode(int streamType);

   int dequeueBuffer(int handle, int timeoutMs, int streamType);

   boolean isEnabled();

   void flush();

   void queueSample(int handle, long offset, long size);

   void release(int handle);

   void configure(int sampleRate, int numChannels, int channelConfig, int audioFormat, int length);

   void setParameter(int index, int num);

   void reset();

   void writeInput(int handle, ByteBuffer buffer);

   Object getInputBuffers();

   void setOutputFlag(int inputIndex, int value);

   int readOutput(int handle, int offset);

   Object getOutputBuffers();

   void readInto(int handle, ByteBuffer outputBuffer);

   void seek(int position);

   Object getFormat();
}
