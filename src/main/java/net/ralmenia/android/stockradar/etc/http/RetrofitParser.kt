/*
 * Picks the response converter used by RetrofitServiceK.build; XML and SCALAR both yield plain
 * strings.
 */
package net.ralmenia.android.stockradar.etc.http

enum class RetrofitParser {
    JSON,
    XML,
    SCALAR
}
