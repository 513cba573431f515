package net.ralmenia.android.stockradar.model.favorite

import android.content.Context
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

object FileJson {
    // object T 를 파일로 저장하는 기능으로 Json 형태로 저장한다.  Gson 객체를 이용해서 쉽게 String<->SomeClass 상호변환이 된다.
    @JvmStatic
    fun <T> jsonToFile(context: Context, json: T, fileFullPath: String) {
        // MODE_PRIVATE replaces any existing file. The name must not contain a path separator, or
        // openFileOutput throws.
        context.openFileOutput(fileFullPath, Context.MODE_PRIVATE)
            .bufferedWriter().use { it.write(Gson().toJson(json));}
    }

    // 파일에 있는 json 을 읽어들여서 object로 전환후 콜백으로 전달하는 기능이다.
    @JvmStatic
    fun <T> fileToJson(context: Context, jsonModel: Class<T>,  fileFullPath: String, result: JsonInputResult<T> ) {
            // Throws FileNotFoundException if the file is absent. The callback runs synchronously,
            // while the reader is still open.
            context.openFileInput(fileFullPath)
                .bufferedReader().use {result.result(Gson().fromJson(it, jsonModel));}
    }

}
