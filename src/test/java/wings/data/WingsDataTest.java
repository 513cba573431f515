/*
 * Robolectric tests for the wings data buffers, the escape, stream and path text helpers, FileJson
 * and ScopedStorageUtil in the app's files directory. Each test builds its own inputs, and every
 * check goes through the public calls only. The buffer test chains its steps on one buffer, so
 * each assertion depends on the writes and pops before it.
 */
package wings.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;

import net.ralmenia.android.stockradar.etc.ScopedStorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wings data helpers and the app's private-file helper: buffers, text codecs and files. */
@RunWith(RobolectricTestRunner.class)
public class WingsDataTest {

    /** Writes append to what a buffer holds, whether it starts empty, from an array or as a copy. */
    @Test
    public void buffersKeepTheirDataThroughWritesCopiesAndPops() {
        FWMutableData empty = new FWMutableData();
        empty.writeBytes(bytes("ab"), 0, 2);
        empty.writeBytes(bytes("cd"), 0, 2);
        assertEquals("abcd", text(empty));

        FWMutableData data = new FWMutableData(bytes("ab"));
        // The test expects FWBytes with offset 1 to supply only "cd", which is then appended after
        // "ab".
        data.writeBytes(new FWBytes(bytes("xcd"), 1));
        assertEquals("abcd", text(data));
        assertEquals("abcd", text(new FWMutableData(data)));
        FWData copy = new FWData(data);
        assertEquals(4, copy.length());
        assertTrue(data.isEqualToData(new FWData(bytes("abcd"))));

        // The pop takes bytes from the front: head gets "a" and data keeps "bcd", to which the
        // next write appends.
        FWMutableData head = data.popNCreateMutableDataByLength(1);
        assertEquals("a", text(head));
        data.writeBytes(bytes("e"), 0, 1);
        assertEquals("bcde", text(data));
    }

    @Test
    public void textIsEncodedAndDecodedWhole() throws Exception {
        // U+0E3F takes three hex digits, written as four
        assertEquals("%u0e3f%201", EscapeUnescape.escape("\u0e3f 1"));
        assertEquals("\u0e3f 1", EscapeUnescape.unescape(EscapeUnescape.escape("\u0e3f 1")));

        // a three-byte character across the first 4096-byte read
        String text = "a".repeat(4095) + "한글";
        // 4095 one-byte characters leave one byte of the first read for the three bytes of 한, so a
        // decoder that splits reads per chunk would break it.
        assertEquals(text, InputStreamUtil.inputStreamToString(
                new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));

        // The dot in the folder v1.2 must not count as an extension; a path whose last segment has
        // no dot gives "".
        assertEquals("png", StrUtil.getFileExtensionFormPath("/sdcard/v1.2/chart.png"));
        assertEquals("", StrUtil.getFileExtensionFormPath("/sdcard/v1.2/readme"));
    }

    @Test
    public void filesHoldWhatWasWrittenInTheirCharset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = new File(context.getFilesDir(), "name.json").getPath();
        // EUC-KR rather than UTF-8 checks that the charset argument is used for both writing and
        // reading.
        FileJson<String> saved = new FileJson<>(String.class, path, "EUC-KR");
        saved.setJson("삼성전자");
        saved.commit();
        // A second instance makes the value come from the file through reload, not from the first
        // instance's memory.
        FileJson<String> loaded = new FileJson<>(String.class, path, "EUC-KR");
        loaded.reload();
        assertEquals("삼성전자", loaded.getJson());

        // the callback finds the whole line, its line end included, in the file
        long[] seen = new long[1];
        ScopedStorageUtil.writeString(context, "note.txt", "005930", () -> {
            seen[0] = new File(context.getFilesDir(), "note.txt").length();
            return Unit.INSTANCE;
        });
        // 7 is the six digits plus a one-byte line end, so the line is complete on disk before the
        // callback runs.
        assertEquals(7, seen[0]);
        // readString gives the text back without the line end that was written.
        assertEquals("005930", ScopedStorageUtil.readString(context, "note.txt"));
    }

    /**
     * US-ASCII makes each character one byte, so the offsets and lengths in the buffer calls count
     * characters.
     */
    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static String text(FWData data) {
        return new String(data.bytes(0, data.length()), StandardCharsets.US_ASCII);
    }
}
