/*
 * Declares the Retrofit endpoints for broadcast schedules. The companion builds a Retrofit
 * instance on BASE_URL with a Gson converter, and TwiceAPIs.create turns it into a TwiceAPIs
 * implementation. Callers receive a Call for the current on-air list or for a page of recorded
 * schedules, and enqueue it themselves.
 */
package net.ralmenia.android.stockradar.view.broadcast

import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamData
import net.ralmenia.android.stockradar.view.broadcast.model.VodStreamData
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 방송 API를 정의하고 있는 인터페이스
 */
interface BroadcastAPIs {
    companion object {
        private const val BASE_URL = "https://broadcast.example/api/v1/"
        private const val BASE_URL_TEST = "https://broadcast-test.example/api/v1/"
        private const val API_VERSION = "v1"
        /**
         * A new Retrofit is built on every call, so each create() gets its own instance, and
         * response bodies are parsed from JSON by Gson.
         */
        private fun json(): Retrofit {
            return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

    interface TwiceAPIs {
        /**
         * Without arguments the request sends partnerId=13.
         */
        @GET("schedules/current/onair")
        fun liveList(@Query("partnerId") partnerId: Int = 13): Call<LiveStreamData>

        /**
         * With the defaults this asks for page 1, 10 items, recorded and PAID schedules; page is
         * sent as given, and VodFragment passes 1-based numbers.
         */
        @GET("schedules")
        fun vodList(@Query("isRecorded") isRecorded: Boolean = true,
                    @Query("page") page: Int = 1,
                    @Query("size") size: Int = 10,
                    @Query("partnerId") partnerId: Int = 13,
                    @Query("paymentInformation") paymentInformation: String = "PAID"): Call<VodStreamData>

        companion object {
            fun create(): TwiceAPIs {
                val retrofit = json()
                return retrofit.create(TwiceAPIs::class.java)
            }
        }
    }
}
