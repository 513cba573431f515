/*
 * Callback through which FileJson.fileToJson hands over the object parsed from a file.
 */
package net.ralmenia.android.stockradar.model.favorite

interface JsonInputResult<T> {
    fun result(result: T)
}
