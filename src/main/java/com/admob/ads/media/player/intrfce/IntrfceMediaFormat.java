package com.admob.ads.media.player.intrfce;

/**
 * A track's format as named values.
 */
public interface IntrfceMediaFormat {
    String getString(String name);
}
