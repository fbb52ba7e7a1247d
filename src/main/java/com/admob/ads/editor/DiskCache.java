/*
 * Stores cached blobs as files in one directory, each named by the SHA-1 of its key plus a fixed
 * extension, and keeps the directory near a byte budget. Callers get a path from file(), write it
 * with store() through a Writer, call touch() on use, and call trim(). trim() deletes the files
 * with the oldest modification time until the total fits.
 */
package com.admob.ads.editor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

import unnamed.ErrorLog;

/** A size-bounded directory of files named by key hash; eviction goes by last-modified time, which touch() refreshes. */
final class DiskCache {

	private static final String TAG = "DiskCache";

	/**
	 * Receives the temporary file's stream; throwing IOException makes store() discard the partial
	 * file and leave the target as it was.
	 */
	public interface Writer {
		void write(OutputStream out) throws IOException;
	}

	private final File directory;

	private final long budgetBytes;

	private final String extension;

	/**
	 * @param extension file extension, including the dot
	 * @param budgetBytes target size; eviction brings usage to this or below
	 */
	public DiskCache(final File directory, final long budgetBytes, final String extension) {
		this.directory = directory;
		this.budgetBytes = budgetBytes;
		this.extension = extension;
	}

	/** Reads a whole file into memory; the file's length is only a capacity hint. */
	public static byte[] readAll(final File from) throws IOException {

		try (InputStream in = new FileInputStream(from)) {

			final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64,
					(int)Math.min(from.length(), Integer.MAX_VALUE)));

			final byte[] block = new byte[64 * 1024];

			// Stops only at end of stream, so a file that grows while being read is still read
			// whole.
			for (int read; (read = in.read(block)) > 0;) {

				out.write(block, 0, read);

			}

			return out.toByteArray();

		}

	}

	public File directory() {
		return directory;
	}

	/** The cache file for a key: the key's SHA-1 in hex, followed by the extension. */
	public File file(final String key) {

		try {

			// SHA-1 yields 20 bytes, so every name is 40 lowercase hex digits followed by the
			// extension, whatever the key's length or characters.
			final byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));

			final StringBuilder name = new StringBuilder(digest.length * 2 + extension.length());

			for (final byte value : digest) {

				name.append(Character.forDigit((value >> 4) & 0xF, 16));

				name.append(Character.forDigit(value & 0xF, 16));

			}

			name.append(extension);

			return new File(directory, name.toString());

		} catch (final NoSuchAlgorithmException unreachable) {

			// SHA-1 is always available; this is not expected to happen.

			ErrorLog.log("SHA-1 is part of every Android", unreachable);

			return null;
		}
	}

	/** Stores through a temporary file and renames it into place: a reader sees a whole file or none. */
	public void store(final File target, final Writer writer) {

		if (!directory.isDirectory() && !directory.mkdirs()) {

			Objects.toString(directory);

			return;
		}

		final File temp = new File(target.getPath() + ".tmp");

		try (OutputStream out = new FileOutputStream(temp)) {

			writer.write(out);

		} catch (final IOException failure) {

			target.getName();

			// A temp file that cannot be deleted now is removed when the VM exits.
			if (!temp.delete()) temp.deleteOnExit();

			return;
		}

		// After a failed rename the temp file is deleted, leaving any previous target in place.
		if (!temp.renameTo(target) && !temp.delete()) {

			target.toString();

		}
	}

	/** Marks a file as recently used, for trim(). */
	public void touch(final File file) {

		// trim() orders files by this timestamp, so a touched file is evicted only after every
		// file touched or written before it.
		if (!file.setLastModified(System.currentTimeMillis())) {

			file.toString();

		}
	}

	/** Drops least-recently-used files until the total fits the budget. */
	public void trim() {

		final File[] files = directory.listFiles();

		if (files == null) return;

		long total = 0;

		for (final File file : files) total += file.length();

		if (total <= budgetBytes) return;

		// Oldest first. Example: a budget of 100 with files of 60, 50 and 40 bytes, oldest first,
		// totals 150; deleting the 60-byte file brings the total to 90 and the loop stops.
		Arrays.sort(files, Comparator.comparingLong(File::lastModified));

		for (final File file : files) {
			if (total <= budgetBytes) return;

			final long freed = file.length();

			// A file that cannot be deleted keeps its bytes in the total, and the loop moves on to
			// the next newer file.
			if (file.delete()) {

				total -= freed;

			}
		}
	}
}
