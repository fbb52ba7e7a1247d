/*
 * Reads the GL maximum texture size once when the class loads and exposes it as a square, never
 * below 2048.
 */
package app.gl;

import unnamed.ImageSize;

import android.opengl.GLES10;

public abstract class TextureLimits {
	public static final ImageSize maxTextureSize;

	static {
		int[] values = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, values, 0);
		// Never report less than 2048 px
		int max = Math.max(values[0], 2048);
		maxTextureSize = new ImageSize(max, max);
	}
}
