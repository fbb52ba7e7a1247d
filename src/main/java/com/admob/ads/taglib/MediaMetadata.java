package com.admob.ads.taglib;

import java.util.Map;

/**
 * What TagLib.readAll reads from a file: its text tags under TagLib's property names (TITLE,
 * ARTIST, ALBUM, COMMENT, GENRE, DATE, TRACKNUMBER) and its cover art, null when it has none.
 */
public record MediaMetadata(Map<String, String> tagInfo, CoverArt coverArt) {
}
