/*
 * Marker interface with no members.
 */
package mp3.cutter.ringtone.maker.trimmer.cutter;

public interface CutterTag {}
