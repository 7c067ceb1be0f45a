package com.duapps.ad.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * One file per key, least recently used first out. An edit writes "key.tmp" and a successful
 * commit renames it to "key", so only committed files are readable and survive a reopen.
 */
public final class DiskCache {
    /**
     * Room for two videos of the largest size the downloader accepts.
     */
    private static final long MAX_SIZE = 2 * 50 * 1024 * 1024L;
    private final File directory;
    /**
     * Access order (true): every get or edit moves a key to the end, so iteration starts at the
     * least recently used entry, which flush evicts first.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Told after entries were evicted, so ads whose file is gone can be dropped.
     */
    public ResumeCallback listener;

    private DiskCache(File directory) {
        this.directory = directory;
    }

    /**
     * Creates the directory when missing; committed files found there are readable again, oldest
     * first, and unfinished edits are deleted.
     */
    public static DiskCache open(File directory) throws IOException {
        // An existing directory is reused as is; otherwise it must be creatable, or opening fails.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create cache directory " + directory);
        }
        DiskCache cache = new DiskCache(directory);
        File[] files = directory.listFiles();
        if (files != null) {
            // Sorted by last modified time, so the oldest files take the least recently used slots
            // and are evicted first.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (File file : files) {
                // A leftover .tmp is an edit that never committed, so its data is dropped.
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                } else {
                    // The file name is the key.
                    Entry entry = new Entry(directory, file.getName());
                    entry.readable = true;
                    cache.entries.put(entry.key, entry);
                }
            }
        }
        return cache;
    }

    public synchronized Editor edit(String key) {
        // Editing an existing key keeps its readable value until a commit succeeds.
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(directory, key);
            entries.put(key, entry);
        }
        // Each call returns a new Editor, so two editors of one key write the same .tmp file.
        return new Editor(this, entry);
    }

    /**
     * Null when the key is absent, not yet committed, or its file is gone.
     */
    public synchronized Snapshot get(String key) {
        Entry entry = entries.get(key);
        // The exists check covers files removed outside the cache; such an entry stays in the map.
        if (entry == null || !entry.readable || !entry.file.exists()) {
            return null;
        }
        // The snapshot holds the File, not an open stream, so a later flush can still delete it.
        return new Snapshot(new File[]{entry.file});
    }

    /**
     * Success makes the written file the entry's readable value; failure discards it, and an
     * entry that never had a value is removed.
     */
    public synchronized void commit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (success) {
            // A failed rename throws before readable is set, leaving the entry as it was and the
            // .tmp in place.
            if (!entry.dirtyFile.renameTo(entry.file)) {
                throw new IOException("cannot commit " + entry.file);
            }
            entry.readable = true;
        } else {
            // Failure drops only the new write; a value committed earlier stays readable.
            entry.dirtyFile.delete();
            if (!entry.readable) {
                entries.remove(entry.key);
            }
        }
    }

    /**
     * A missing file counts as deleted; only a failed delete of an existing file throws.
     */
    public void delete(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /**
     * Evicts the least recently used values until the total fits MAX_SIZE, then tells listener.
     */
    public void flush() {
        // evicted carries the result out of the lock, so the listener runs without holding the
        // cache's monitor.
        boolean evicted = false;
        synchronized (this) {
            long size = 0;
            // File.length is 0 for a missing file, so entries not yet written add nothing.
            for (Entry entry : entries.values()) {
                size += entry.file.length();
            }
            Iterator<Entry> iterator = entries.values().iterator();
            // Stops as soon as the total fits. MAX_SIZE is 100 MiB (104,857,600 bytes), so with
            // 120 MiB cached, least recently used files go until 100 MiB or less remain.
            while (size > MAX_SIZE && iterator.hasNext()) {
                Entry entry = iterator.next();
                if (entry.readable) {
                    size -= entry.file.length();
                    entry.file.delete();
                    iterator.remove();
                    evicted = true;
                }
            }
        }
        // Called on the thread that flushed, after the lock is released.
        if (evicted && listener != null) {
            listener.resumePending();
        }
    }

    static final class Entry {
        final String key;
        final File file;
        final File dirtyFile;
        boolean readable;

        /**
         * The key is used directly as the file name, and the edit goes to "key.tmp" beside it.
         */
        Entry(File directory, String key) {
            this.key = key;
            this.file = new File(directory, key);
            this.dirtyFile = new File(directory, key + ".tmp");
        }
    }

    public static final class Editor {
        public final DiskCache diskCache;
        public final Entry entry;
        /**
         * Set by the stream when a write fails; the stream itself never throws.
         */
        public boolean hasError;
        public boolean committed;

        Editor(DiskCache diskCache, Entry entry) {
            this.diskCache = diskCache;
            this.entry = entry;
        }

        /**
         * Opening truncates any earlier .tmp of this key.
         */
        public OutputStream newOutputStream() throws FileNotFoundException {
            // Errors never reach the caller; hasError is the only sign that the .tmp file may be
            // incomplete.
            return new FilterOutputStream(new FileOutputStream(entry.dirtyFile)) {
                @Override
                public void write(int b) {
                    try {
                        out.write(b);
                    } catch (IOException e) {
                        hasError = true;
                    }
                }

                // Overridden because FilterOutputStream's own version writes one byte at a time.
                @Override
                public void write(byte[] buffer, int offset, int length) {
                    try {
                        out.write(buffer, offset, length);
                    } catch (IOException e) {
                        hasError = true;
                    }
                }

                @Override
                public void flush() {
                    try {
                        out.flush();
                    } catch (IOException e) {
                        hasError = true;
                    }
                }

                @Override
                public void close() {
                    try {
                        out.close();
                    } catch (IOException e) {
                        hasError = true;
                    }
                }
            };
        }

        /**
         * Discards the edit; once committed it does nothing.
         */
        public void abort() throws IOException {
            if (!committed) {
                diskCache.commit(this, false);
            }
        }
    }

    public static final class Snapshot {
        public final File[] files;

        Snapshot(File[] files) {
            this.files = files;
        }
    }
}
