package mp3.cutter.ringtone.maker.trimmer.cutter;

/** What a post-save sheet's bars view reports its seeks to (the sheet's PlaybackCallback). */
public interface SeekListener {
}
