/*
 * Builds Retrofit clients that use RxJava2 call adapters and one converter chosen by
 * RetrofitParser. MobileApi.create builds against BASE in XML mode, so mobileApi emits the
 * response body as an unparsed String. The mobileApiXml extension maps that string through an
 * XmlPullParser to extract a single URL.
 */
package net.ralmenia.android.stockradar.etc.http

import io.reactivex.Observable
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET

interface RetrofitServiceK {

    companion object {
        private fun build(baseUrl: String, parser: RetrofitParser): Retrofit {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // RxJava Factory 지정
                .addConverterFactory(
                    when (parser) {
                        RetrofitParser.JSON -> GsonConverterFactory.create() // JSON 변환 Factory 지정
                        // XML gets the scalars converter, so the response stays a String and is
                        // parsed by the caller, as mobileApiXml does.
                        RetrofitParser.XML -> ScalarsConverterFactory.create()
                        RetrofitParser.SCALAR -> ScalarsConverterFactory.create()
                    }
                )
                .build()
        }
    }

    interface MobileApi {

        @GET("ralmenia_soar_mobile.xml")
        fun mobileApi(): Observable<String>

        companion object {
            // Retrofit requires a base URL that ends in a slash, and the relative path in the GET
            // annotation is resolved against it.
            private const val BASE = "http://quotes.example:8888/"
            private const val MOBILE_API = "ralmenia_soar_mobile.xml"

            fun create(): MobileApi {
                val retrofit = build(BASE, RetrofitParser.XML)
                return retrofit.create(MobileApi::class.java)
            }

            // Extracts the "url" attribute of the <Main> element nested in <StockExplorer>
            fun MobileApi.mobileApiXml(): Observable<String> {
                return this.mobileApi().map {
                    XmlPullParserFactory.newInstance().newPullParser().also { parser ->
                        parser.setInput(it.reader())
                    }.run {
                        // Stays empty when no Main element appears inside a StockExplorer element.
                        var result = ""
                        // Marks whether the parser is between StockExplorer's start and end tags,
                        // so a Main element outside it is ignored.
                        var isStockExplorer = false
                        var eventType = eventType
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            // name is meaningful only for tag events, which are the only events
                            // where it is read.
                            val name = name
                            when (eventType) {
                                XmlPullParser.START_TAG -> {
                                    when (name) {
                                        "StockExplorer" -> isStockExplorer = true
                                        "Main" -> if (isStockExplorer) {
                                            // For example, <StockExplorer><Main
                                            // url="u"/></StockExplorer> yields "u". A later Main
                                            // element inside StockExplorer overwrites an earlier
                                            // one.
                                            result = getAttributeValue(null, "url")
                                        }
                                    }
                                }
                                XmlPullParser.END_TAG -> {
                                    when (name) {
                                        "StockExplorer" -> isStockExplorer = false
                                    }
                                }
                            }
                            // Malformed XML makes next throw, and map turns that exception into an
                            // onError on the Observable.
                            eventType = next()
                        }
                        result
                    }
                }
            }

        }
    }

}
