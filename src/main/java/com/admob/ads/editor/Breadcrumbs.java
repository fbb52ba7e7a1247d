/*
 * Keeps an in-memory map of begun but unfinished editor operations and mirrors it to a small text
 * file, one line per operation, so that a process killed mid-work leaves those lines behind.
 * begin() and end() change the map under LOCK and queue a full snapshot to the single WRITER
 * thread. Until install() sets file, write() does nothing, so nothing reaches disk. install()
 * drains the queue, reads the previous process's lines, clears the map and queues an empty file,
 * and installAndReport() passes the lines it read to a Reporter.
 */
package com.admob.ads.editor;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Crash breadcrumbs: a record of editor work that survives a dead process.
 *
 * A process that dies hard never gets as far as a log line or an exception. This file exists to answer what
 * work had started and never come back.
 *
 * A line is written when an operation starts and removed when it ends, so after a hard death the file
 * contains exactly the work that did not finish. On the next launch it is handed to the reporter.
 *
 * The writes are not durable: each one is renamed into place rather than fsynced. The file is rewritten from
 * the current (empty) set once it is read.
 */
public final class Breadcrumbs {
	/** Log tag for this class's own diagnostics. */
	public static final String TAG = "EditorBreadcrumbs";

	/**
	 * Relative to the app's files directory; writeFile() creates the editor subdirectory on the
	 * first write.
	 */
	private static final String FILE = "editor/breadcrumbs.txt";

	/** Receives the report of work that a previous process left unfinished. */
	public interface Reporter {
		/**
		 * Called at most once per installAndReport(), with the event editor_unfinished_work and a
		 * bundle holding the last unfinished line, the line count and the engine version.
		 */
		void report(String event, Bundle parameters);
	}

	/**
	 * Every operation currently in flight, each line timestamped.
	 *
	 * A map keyed by token rather than a set of lines: the same work may be in flight more than once at a
	 * time, and lines have to leave the file one at a time, so each begun operation needs an identity of its
	 * own.
	 */
	private static final Map<Long, String> IN_FLIGHT = new LinkedHashMap<>();

	/** Where the breadcrumbs live; null until install() runs, which keeps every record a no-op. */
	private static File file;

	/**
	 * The only thread that touches the file.
	 *
	 * With a single writer the writes run in the order they were queued, so the newest state is always
	 * written last.
	 *
	 * Readers wait on it via {@link #flush()}.
	 */
	private static final ExecutorService WRITER =
			Executors.newSingleThreadExecutor(task -> new Thread(task, "editor-breadcrumbs"));

	/**
	 * Guards IN_FLIGHT, file and nextToken, and makes each map change and its queued snapshot one
	 * step, so snapshots reach WRITER in the order the changes were made.
	 */
	private static final Object LOCK = new Object();

	/**
	 * Starts at 1 and only grows, so a token is never handed out twice within a process.
	 */
	private static long nextToken = 1;

	private Breadcrumbs() {
	}

	/**
	 * Marks an operation as started. Pair with {@link #end(long)} on the way out, including the failure path
	 * — the whole value of the file is in the lines that never found their match.
	 *
	 * @return the token to hand to {@link #end(long)}
	 */
	public static long begin(final String category, final String what) {

		synchronized (LOCK) {

			final long token = nextToken++;

			// LinkedHashMap keeps begin order, so the file lists operations oldest first and its
			// last line is the most recently begun one still open.
			IN_FLIGHT.put(token, stamp() + " " + category + ": " + what);

			write();

			return token;

		}

	}

	/**
	 * Marks the operation that {@link #begin} returned as finished. Unknown or already finished tokens are
	 * ignored.
	 */
	public static void end(final long token) {

		synchronized (LOCK) {

			// Returning before write() means a second end() with the same token, or with a token
			// cleared by install(), queues no rewrite.
			if (IN_FLIGHT.remove(token) == null) return;

			write();

		}

	}

	/** Waits until every write queued so far has reached the file. */
	public static void flush() {

		try {

			// WRITER runs tasks one at a time in queue order, so once this empty task has run,
			// every write queued before it has finished.
			WRITER.submit(() -> {
			}).get();

		} catch (final ExecutionException | InterruptedException interrupted) {

			Thread.currentThread().interrupt();

		}

	}

	/** A copy of everything currently in flight. */
	public static List<String> inFlight() {

		synchronized (LOCK) {

			return new ArrayList<>(IN_FLIGHT.values());

		}

	}

	/** Installs the breadcrumbs and hands whatever the previous process left unfinished to the reporter. */
	public static void installAndReport(final Context context, final Reporter reporter) {

		final List<String> unfinished = install(context);

		for (final String line : unfinished) {
		}

		if (!unfinished.isEmpty()) report(reporter, unfinished);

	}

	/**
	 * Points the breadcrumbs at the app's files directory, returns what the previous process left unfinished
	 * and starts the file over from the current set.
	 */
	public static List<String> install(final Context context) {

		final File next = new File(context.getFilesDir(), FILE);

		// Lets any snapshot already queued land first, so it cannot overwrite the file after the
		// read below or after the empty snapshot queued here.
		flush();

		final List<String> unfinished;

		synchronized (LOCK) {

			file = next;

			unfinished = read(next);

			// Also drops operations begun before install(); their later end() calls find no entry
			// and write nothing.
			IN_FLIGHT.clear();

			// Queues the now-empty set, so the next launch does not report the same lines again
			// unless new work is left open.
			write();

		}

		return unfinished;

	}

	/**
	 * Reads up to the first 64 KiB of the file as lines, skipping blank ones and tagging each with the device.
	 * An unreadable or missing file reads as empty.
	 */
	private static List<String> read(final File from) {

		if (!from.isFile()) return Collections.emptyList();

		try {

			final int max = 64 * 1024;

			// Capping the buffer at 64 KiB bounds memory for a file that grew large; anything past
			// that point is not read.
			final byte[] data = new byte[(int)Math.min(from.length(), max)];

			try (InputStream in = new FileInputStream(from)) {

				// read() may return fewer bytes than asked, so the loop keeps going until the
				// buffer is full or the stream ends.
				for (int at = 0; at < data.length;) {

					final int read = in.read(data, at, data.length - at);

					if (read < 0) break;

					at += read;

				}

			}

			final List<String> unfinished = new ArrayList<>();

			for (final String line : new String(data, StandardCharsets.UTF_8).split("\n")) {

				if (line.trim().isEmpty()) continue;

				unfinished.add(line + " [" + Build.MANUFACTURER + " " + Build.MODEL
						+ ", API " + Build.VERSION.SDK_INT + "]");

			}

			return unfinished;

		} catch (final IOException failure) {

			return Collections.emptyList();

		}

	}

	private static void report(final Reporter reporter, final List<String> unfinished) {

		try {

			final Bundle details = new Bundle();

			// Only the last line, the most recently begun unfinished operation, goes into the
			// bundle; the rest are only counted.
			details.putString("work", unfinished.get(unfinished.size() - 1));

			details.putInt("count", unfinished.size());

			details.putString("engine", EditorEngine.version());

			reporter.report("editor_unfinished_work", details);

		} catch (final RuntimeException | UnsatisfiedLinkError cannotReport) {

			// Reporting is best-effort.

		}

	}

	private static String stamp() {

		// Built per call because SimpleDateFormat is not thread-safe; Locale.ROOT keeps the digits
		// ASCII whatever the device locale, and Z writes the zone offset as a sign and four
		// digits.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);

		return format.format(new Date());
	}

	/**
	 * Queues the current set to disk. Must be called holding {@link #LOCK}: reading the map and submitting
	 * the task have to be one step for the written file to be the newest state, not merely the state when
	 * the task got around to looking.
	 */
	private static void write() {

		// Captured under LOCK, so the queued task writes to the file that was current when the
		// snapshot was taken.
		final File target = file;

		if (target == null) return;

		final StringBuilder lines = new StringBuilder();

		for (final String line : IN_FLIGHT.values()) {

			lines.append(line).append('\n');

		}

		// Encoded now, on the caller's thread under LOCK, so the task holds a fixed snapshot
		// rather than the live map.
		final byte[] bytes = lines.toString().getBytes(StandardCharsets.UTF_8);

		WRITER.execute(() -> writeFile(target, bytes));
	}

	/** Rename-into-place without fsync. */
	public static void writeFile(final File to, final byte[] data) {

		// Writing to a sibling and renaming means the file on disk is a whole earlier or later
		// snapshot, never a half-written one.
		final File temp = new File(to.getPath() + ".tmp");

		try {

			final File parent = to.getParentFile();

			if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {

				throw new IOException("cannot create " + parent);

			}

			try (OutputStream out = new FileOutputStream(temp)) {

				out.write(data);

				out.flush();

			}

			if (!temp.renameTo(to)) throw new IOException("cannot place " + to);

		} catch (final IOException failure) {

			// A failed write is dropped.

		}

	}

}
