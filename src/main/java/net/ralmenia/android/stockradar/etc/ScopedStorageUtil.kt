/*
 * Reads, writes and deletes files by name in the app's private files directory, either as raw
 * bytes or as a single line of text. Both write methods run the caller's writeAfter callback while
 * the stream is still open. writeString deletes any existing file before writing, so readString,
 * which reads only the first line, gets back what was last written.
 */
package net.ralmenia.android.stockradar.etc

import android.content.Context
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object ScopedStorageUtil {
    // 파일 존재 유무
    @JvmStatic
    @Throws(NullPointerException::class, SecurityException::class)
    fun existFile(context: Context, filename: String) = File(context.filesDir, filename).exists()

    // 파일 읽기
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun readFile(context: Context, filename: String) = context.openFileInput(filename).use { it.readBytes() }

    // 파일 쓰기
    @JvmStatic
    @Throws(IOException::class)
    fun writeFile(context: Context, filename: String, buffer: ByteArray, writeAfter: () -> Unit) {
        // MODE_PRIVATE replaces any earlier contents, and writeAfter runs after the buffer is
        // written but before use closes the stream.
        context.openFileOutput(filename, Context.MODE_PRIVATE).use {
            it.write(buffer)
            writeAfter()
        }
    }

    // 문자열 읽기
    @JvmStatic
    @Throws(IOException::class)
    fun readString(context: Context, filename: String): String = context.openFileInput(filename).bufferedReader().use { it.readLine() }

    // 문자열 쓰기
    @JvmStatic
    @Throws(IOException::class, SecurityException::class, NullPointerException::class, FileNotFoundException::class)
    fun writeString(
        context: Context,
        filename: String,
        string: String,
        writeAfter: () -> Unit
    ) {
        deleteFile(context, filename)
        // newLine ends the text so that readString's readLine returns it unchanged, as long as the
        // string itself holds no line break.
        context.openFileOutput(filename, Context.MODE_PRIVATE).bufferedWriter().use {
            it.write(string)
            it.newLine()
            // Flushing pushes the buffered text to the file before writeAfter runs, rather than
            // only when use closes the writer.
            it.flush()
            writeAfter()
        }
    }

    // 파일 삭제
    @JvmStatic
    @Throws(NullPointerException::class, SecurityException::class)
    fun deleteFile(context: Context, filename: String) {
        // A missing file is skipped, and the Boolean result of delete is ignored.
        File(context.filesDir, filename).also {
            if (it.exists()) {
                it.delete()
            }
        }
    }
}
