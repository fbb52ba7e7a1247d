/*
 * Runs a three-state parser over incoming bytes: it scans for a frame sync, gathers a 4-byte
 * header and checks it with MpegAudioHeader, then copies the frame body to the output and writes
 * sample metadata. The format is sent once, on the first valid header. onResult must run before
 * onMessage, because output is dereferenced at the start of every chunk. onProgress supplies the
 * timestamp of the next frame, and each finished frame advances it by one frame duration.
 */
package unnamed;

/**
 * Reads MPEG audio frames and passes them on as samples.
 */
public final class FrameTrackReader implements TaskCallback {
 private static final byte state_start = 0;
 private static final byte state_in_head = 1;
 public final String trackId;
 public final int flags;
 public final ParsableByteArray headerScratch;
 public final String mimeType;
 public RenderChannel output;
 public String language;
 /**
  * 0 means searching for sync, 1 means gathering header bytes, and 2 means copying the frame body.
  */
 public byte state;
 /**
  * In state 1 this counts header bytes held. In state 2 it counts frame bytes written, starting at
  * 4 for the header.
  */
 public int bytesInFrame;

 /**
  * Remembers whether the previous byte was 0xFF, so a sync pattern split across two data chunks is
  * still found.
  */
 public boolean lastByteSyncCandidate;

 public final MpegAudioHeader headerReader;

 public int frameSize;

 public boolean formatSent;

 public long timeUs;
 public long frameDurationUs;

 public FrameTrackReader(String str, int i, String str2) {
 this.state = state_start;
 headerScratch = new ParsableByteArray(4);
 // The first header byte of a frame is always 0xFF, so it is filled in once here and the scan
 // stores only the second byte.
 headerScratch.a[0] = -1;
 headerReader = new MpegAudioHeader();
 // Sentinel meaning no timestamp yet; the assertion at frame end requires onProgress to have
 // replaced it.
 timeUs = -9223372036854775807L;
 this.trackId = str;
 this.flags = i;
 this.mimeType = str2;
 }

 @Override
 public final void onMessage(ParsableByteArray data) {
  // Throws NullPointerException if onResult has not yet set the output.
  output.getClass();
  while (data.B() > 0) {
   switch (state) {
    case state_start:
     byte[] bArr = data.a;
     int position = data.b;
     int limit = data.c;
     int position2 = position;
     while (true) {
      if (position2 >= limit) {
       // No sync was found, so the whole chunk is consumed while the flag carries over to the next
       // chunk.
       data.D(limit);
       break;
      } else {
       int position3 = position2 + 1;
       boolean z = (bArr[position2] & 255) == 255;
       // Sync is an 0xFF byte followed by a byte with its top three bits set: for FF E3, the E3
       // masked with 0xE0 gives 0xE0.
       boolean z2 = this.lastByteSyncCandidate && (bArr[position2] & 224) == 224;
       this.lastByteSyncCandidate = z;
       if (z2) {
        data.D(position3);
        this.lastByteSyncCandidate = false;
        this.headerScratch.a[1] = bArr[position2];
        this.bytesInFrame = 2;
        this.state = state_in_head;
        break;
       } else {
        position2 = position3;
       }
      }
     }
     break;
    case state_in_head:
     // Reads only the bytes still missing: with 2 held and 1 available it reads 1 and waits for
     // the next chunk.
     int min = Math.min(data.B(), 4 - this.bytesInFrame);
     data.F(this.headerScratch.a, this.bytesInFrame, min);
     int addend = this.bytesInFrame + min;
     this.bytesInFrame = addend;
     if (addend >= 4) {
      this.headerScratch.D(0);
      if (this.headerReader.a(this.headerScratch.b())) {

       this.frameSize = this.headerReader.b;
       if (!this.formatSent) {
        // Frame duration in microseconds is f * 1000000 / c; for f = 1000 and c = 50000 this gives
        // 20000.
        this.frameDurationUs = (this.headerReader.f * 1000000L) / this.headerReader.c;
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.a = this.language;
        formatBuilder.c(this.mimeType);
        formatBuilder.d((String) this.headerReader.g);
        formatBuilder.o = 4096;
        formatBuilder.G = this.headerReader.d;
        formatBuilder.I = this.headerReader.c;
        formatBuilder.d = this.trackId;
        formatBuilder.f = this.flags;
        Format format = new Format(formatBuilder);
        this.output.format(format);
        this.formatSent = true;
       }
       // Rewinds the scratch buffer so the 4 header bytes become the start of the sample.
       this.headerScratch.D(0);
       this.output.sampleData(4, this.headerScratch);
       // bytesInFrame stays at 4, so the header already written counts toward frameSize in the
       // body phase.
       this.state = 2;

      } else {

       this.bytesInFrame = 0;
       this.state = state_start;

      }
     }
     break;
    case 2:
     int min2 = Math.min(data.B(), this.frameSize - this.bytesInFrame);
     this.output.sampleData(min2, data);
     int addend2 = this.bytesInFrame + min2;
     this.bytesInFrame = addend2;
     if (addend2 >= this.frameSize) {
      Assertions.P(this.timeUs != -9223372036854775807L);
      this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
      // Each finished frame moves the timestamp on by exactly one frame duration.
      this.timeUs += this.frameDurationUs;
      this.bytesInFrame = 0;
      this.state = state_start;
      break;
     }
     break;
   }
  }
 }

 @Override
 public final void onResult(ExtractorOutput extractorOutput, TrackInfo trackInfo) {
  trackInfo.nextId();
  trackInfo.checkInitialized();
  this.language = trackInfo.formatId;
  trackInfo.checkInitialized();
  this.output = extractorOutput.c(trackInfo.trackId, 1);
 }

 @Override
 public final void onProgress(int i, long j) {
  this.timeUs = j;
 }

 @Override
 public final void cancel() {
  // Resets the parse position and timestamp but keeps formatSent, so the format is not sent again.
  this.state = state_start;
  this.bytesInFrame = 0;
  this.lastByteSyncCandidate = false;
  this.timeUs = -9223372036854775807L;
 }

}
