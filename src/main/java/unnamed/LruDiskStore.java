package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The image loader's journaled disk store: one file per key under directory, bounded by a total
 * byte size and a file count, evicting the least recently used entries. The journal records
 * DIRTY when an edit starts, CLEAN with the length when it commits, REMOVE when an edit fails or
 * an entry is removed, and READ on each hit; open replays it, and it is rebuilt once redundant
 * lines outnumber the entries.
 */
public final class LruDiskStore implements Closeable {
    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TEMP = "journal.tmp";
    static final String JOURNAL_FILE_BACKUP = "journal.bkp";
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION_1 = "1";
    private static final Pattern LEGAL_KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,64}");

    /** Swallows every write; handed out when an entry's dirty file cannot be opened. */
    public static final OutputStream NULL_STREAM = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    public final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final File journalFileBackup;
    public long maxSize;
    public int maxFileCount;
    private long size;
    private int fileCount;
    public Writer journalWriter;
    public final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(0, 0.75f, true);
    private int redundantOpCount;

    private LruDiskStore(File directory, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TEMP);
        this.journalFileBackup = new File(directory, JOURNAL_FILE_BACKUP);
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    /**
     * Opens the store in directory, replaying its journal when there is one; a corrupt journal
     * deletes the directory's contents and starts empty.
     */
    public static LruDiskStore open(File directory, long maxSize, int maxFileCount) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (maxFileCount <= 0) {
            throw new IllegalArgumentException("maxFileCount <= 0");
        }
        File backupFile = new File(directory, JOURNAL_FILE_BACKUP);
        if (backupFile.exists()) {
            File journalFile = new File(directory, JOURNAL_FILE);
            if (journalFile.exists()) {
                backupFile.delete();
            } else {
                renameTo(backupFile, journalFile, false);
            }
        }
        LruDiskStore cache = new LruDiskStore(directory, maxSize, maxFileCount);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                cache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), StandardCharsets.US_ASCII));
                return cache;
            } catch (IOException journalIsCorrupt) {
                cache.close();
                org.apache.commons.io.FileUtils.cleanDirectory(directory);
            }
        }
        directory.mkdirs();
        cache = new LruDiskStore(directory, maxSize, maxFileCount);
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), StandardCharsets.US_ASCII))) {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersion = reader.readLine();
            String valueCount = reader.readLine();
            String blank = reader.readLine();
            if (!MAGIC.equals(magic) || !VERSION_1.equals(version) || !"1".equals(appVersion)
                    || !"1".equals(valueCount) || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", " + valueCount + ", " + blank + "]");
            }
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
                lineCount++;
            }
            redundantOpCount = lineCount - entries.size();
        }
    }

    private void readJournalLine(String line) throws IOException {
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected journal line: " + line);
        }
        int keyBegin = firstSpace + 1;
        int secondSpace = line.indexOf(' ', keyBegin);
        String key;
        if (secondSpace == -1) {
            key = line.substring(keyBegin);
            if (firstSpace == 6 && line.startsWith("REMOVE")) {
                entries.remove(key);
                return;
            }
        } else {
            key = line.substring(keyBegin, secondSpace);
        }
        CacheEntry entry = entries.get(key);
        if (entry == null) {
            entry = new CacheEntry(this, key);
            entries.put(key, entry);
        }
        if (secondSpace != -1 && firstSpace == 5 && line.startsWith("CLEAN")) {
            entry.readable = true;
            entry.currentEditor = null;
            try {
                entry.length = Long.parseLong(line.substring(secondSpace + 1));
            } catch (NumberFormatException e) {
                throw new IOException("unexpected journal line: " + line);
            }
        } else if (secondSpace == -1 && firstSpace == 5 && line.startsWith("DIRTY")) {
            entry.currentEditor = new CacheEditor(this, entry);
        } else if (!(secondSpace == -1 && firstSpace == 4 && line.startsWith("READ"))) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Counts the clean entries and drops those left dirty by an edit that never finished. */
    private void processJournal() throws IOException {
        deleteIfExists(journalFileTmp);
        for (Iterator<CacheEntry> i = entries.values().iterator(); i.hasNext(); ) {
            CacheEntry entry = i.next();
            if (entry.currentEditor == null) {
                size += entry.length;
                fileCount++;
            } else {
                entry.currentEditor = null;
                deleteIfExists(entry.getCleanFile(0));
                deleteIfExists(entry.getDirtyFile(0));
                i.remove();
            }
        }
    }

    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), StandardCharsets.US_ASCII))) {
            writer.write(MAGIC + "\n" + VERSION_1 + "\n1\n1\n\n");
            for (CacheEntry entry : entries.values()) {
                if (entry.currentEditor != null) {
                    writer.write("DIRTY " + entry.key + '\n');
                } else {
                    writer.write("CLEAN " + entry.key + ' ' + entry.length + '\n');
                }
            }
        }
        if (journalFile.exists()) {
            renameTo(journalFile, journalFileBackup, true);
        }
        renameTo(journalFileTmp, journalFile, false);
        journalFileBackup.delete();
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), StandardCharsets.US_ASCII));
        redundantOpCount = 0;
    }

    private static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException();
        }
    }

    private static void renameTo(File from, File to, boolean deleteDestination) throws IOException {
        if (deleteDestination) {
            deleteIfExists(to);
        }
        if (!from.renameTo(to)) {
            throw new IOException();
        }
    }

    public static void validateKey(String key) {
        if (!LEGAL_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,64}: \"" + key + "\"");
        }
    }

    /** Returns the entry's file when it has been committed, or null; a hit is journaled as READ. */
    public synchronized Snapshot getSnapshot(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        CacheEntry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        File file = entry.getCleanFile(0);
        if (!file.exists()) {
            return null;
        }
        redundantOpCount++;
        journalWriter.append("READ " + key + '\n');
        if (journalRebuildRequired()) {
            cleanUp();
        }
        return new Snapshot(key, new File[]{file});
    }

    /**
     * Ends an edit: on success the dirty file becomes the entry's clean file and is journaled
     * CLEAN with its length; otherwise the dirty file is deleted and the key journaled REMOVE
     * (or CLEAN again if an earlier version stays readable).
     */
    public synchronized void completeEdit(CacheEditor editor, boolean success) throws IOException {
        CacheEntry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        if (success && !entry.readable) {
            if (!editor.written[0]) {
                editor.abort();
                throw new IllegalStateException("Newly created entry didn't create value for index 0");
            }
            if (!entry.getDirtyFile(0).exists()) {
                editor.abort();
                return;
            }
        }
        File dirty = entry.getDirtyFile(0);
        if (success) {
            if (dirty.exists()) {
                File clean = entry.getCleanFile(0);
                dirty.renameTo(clean);
                long oldLength = entry.length;
                long newLength = clean.length();
                entry.length = newLength;
                size = size - oldLength + newLength;
                if (!entry.readable) {
                    fileCount++;
                }
            }
        } else {
            deleteIfExists(dirty);
        }
        redundantOpCount++;
        entry.currentEditor = null;
        if (entry.readable | success) {
            entry.readable = true;
            journalWriter.write("CLEAN " + entry.key + ' ' + entry.length + '\n');
        } else {
            entries.remove(entry.key);
            journalWriter.write("REMOVE " + entry.key + '\n');
        }
        journalWriter.flush();
        if (size > maxSize || fileCount > maxFileCount || journalRebuildRequired()) {
            cleanUp();
        }
    }

    private boolean journalRebuildRequired() {
        final int redundantOpCompactThreshold = 2000;
        return redundantOpCount >= redundantOpCompactThreshold && redundantOpCount >= entries.size();
    }

    /** Drops the entry and its file unless it is being edited; returns whether one was removed. */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        CacheEntry entry = entries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        File file = entry.getCleanFile(0);
        if (file.exists() && !file.delete()) {
            throw new IOException("failed to delete " + file);
        }
        size -= entry.length;
        fileCount--;
        entry.length = 0;
        redundantOpCount++;
        journalWriter.append("REMOVE " + key + '\n');
        entries.remove(key);
        if (journalRebuildRequired()) {
            cleanUp();
        }
        return true;
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private void cleanUp() throws IOException {
        trimToSize();
        trimToFileCount();
        if (journalRebuildRequired()) {
            rebuildJournal();
        }
    }

    private void trimToSize() throws IOException {
        while (size > maxSize) {
            remove(entries.entrySet().iterator().next().getKey());
        }
    }

    private void trimToFileCount() throws IOException {
        while (fileCount > maxFileCount) {
            remove(entries.entrySet().iterator().next().getKey());
        }
    }

    /** Aborts the edits in progress, trims to the limits and closes the journal. */
    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        for (CacheEntry entry : new ArrayList<>(entries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        trimToFileCount();
        journalWriter.close();
        journalWriter = null;
    }

    /** The committed file of one entry, as getSnapshot found it. */
    public static final class Snapshot implements Closeable {
        public final String key;
        public final File[] files;

        Snapshot(String key, File[] files) {
            this.key = key;
            this.files = files;
        }

        /** Nothing is held open: the caller reads files itself. */
        @Override
        public void close() {
        }
    }
}
