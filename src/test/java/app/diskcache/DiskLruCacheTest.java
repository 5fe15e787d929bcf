/*
 * Exercises the disk cache in a temporary folder: commits that publish or drop a value, editor
 * ownership, trimming with a journal rebuild, and LineReader's line splitting. Each check reads
 * the journal file for the exact lines written.
 */
package app.diskcache;

import static org.junit.Assert.*;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskLruCacheTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an entry, makes a new editor its current one, writes len zero bytes to the dirty file
     * and commits, publishing a value of that length.
     */
    private static Entry put(DiskLruCache c, String key, int len) throws Exception {
        Entry e = new Entry(c, key);
        Editor ed = new Editor(c, e);
        e.currentEditor = ed;
        Files.write(ed.getDirtyFile().toPath(), new byte[len]);
        ed.commit();
        return e;
    }

    private String journal() throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), "journal").toPath()), "US-ASCII");
    }

    @Test
    public void commitPublishesValue() throws Exception {
        DiskLruCache c = new DiskLruCache(tmp.getRoot(), 1, 100);
        Entry e = put(c, "k", 5);
        assertEquals(5, new File(tmp.getRoot(), "k.0").length());
        assertEquals(5, e.lengths[0]);
        assertEquals(5, c.size);
        assertEquals("CLEAN k 5\n", journal());
    }

    @Test
    public void editorRules() throws Exception {
        DiskLruCache c = new DiskLruCache(tmp.getRoot(), 1, 100);
        Entry e = new Entry(c, "k");
        Editor old = new Editor(c, e);
        e.currentEditor = new Editor(c, e);
        try {
            // old is no longer the entry's current editor, so getDirtyFile rejects it.
            old.getDirtyFile();
            fail();
        } catch (IllegalStateException expected) {
        }
        // A new entry committed without its file is dropped.
        e.currentEditor.getDirtyFile();
        e.currentEditor.commit();
        assertTrue(c.lruEntries.isEmpty());
        assertEquals(0, c.size);
        assertEquals("REMOVE k\n", journal());
    }

    @Test
    public void trimTaskDropsLruAndRebuildsJournal() throws Exception {
        DiskLruCache c = new DiskLruCache(tmp.getRoot(), 1, 10);
        Entry a = put(c, "a", 4);
        put(c, "b", 4);
        put(c, "c", 4);
        a.currentEditor = new Editor(c, a);
        // Size 12 exceeds 10. a is skipped because it is being edited, b is removed, and size 8
        // stops the trim with a and c left.
        new JournalTrimTask(c).call();
        assertEquals(Arrays.asList("a", "c"), Arrays.asList(c.lruEntries.keySet().toArray()));
        assertEquals(8, c.size);
        assertFalse(new File(tmp.getRoot(), "b.0").exists());
        // REMOVE b follows c's CLEAN line, which the last commit wrote.
        assertTrue(journal().endsWith("CLEAN c 4\nREMOVE b\n"));
        // 2000 redundant lines against 2 entries meets the rebuild threshold, so this call
        // rewrites the journal.
        c.redundantOpCount = 2000;
        new JournalTrimTask(c).call();
        // a is still being edited, so the rebuilt journal logs it as DIRTY.
        assertEquals("DIRTY a\nCLEAN c 4\n", journal());
        assertEquals(0, c.redundantOpCount);
    }

    @Test
    public void lineReaderReadsJournalLines() throws Exception {
        char[] x = new char[20000];
        Arrays.fill(x, 'x');
        String longLine = new String(x);
        File f = tmp.newFile();
        Files.write(f.toPath(), ("CLEAN a 1\r\n" + longLine + "\r\nREMOVE a\ntail").getBytes("US-ASCII"));
        LineReader r = new LineReader(new FileInputStream(f), Util.CHARSET);
        assertEquals("CLEAN a 1", r.readLine());
        // The 20000-character line must come back whole, without its '\r'.
        assertEquals(longLine, r.readLine());
        assertEquals("REMOVE a", r.readLine());
        try {
            // The unterminated last line is not returned; readLine reports the end of input with
            // EOFException.
            r.readLine();
            fail();
        } catch (EOFException expected) {
        }
        r.close();
    }
}
