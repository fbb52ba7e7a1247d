package com.admob.ads.media.player.intrfce;

/**
 * One track of the playing media: its type (1 video, 2 audio, 3 timed text), language and format.
 */
public interface IntrfceTrackInfo {
    int getTrackType();

    String getLanguage();

    IntrfceMediaFormat getFormat();

    String getInfoInline();
}
