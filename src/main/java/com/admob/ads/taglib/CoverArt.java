package com.admob.ads.taglib;

/**
 * The first picture a file's tag holds: its bytes and their MIME type.
 */
public record CoverArt(byte[] imageData, String mimeType) {
}
