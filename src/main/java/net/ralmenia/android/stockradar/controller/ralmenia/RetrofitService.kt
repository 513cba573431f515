/*
 * Declares Retrofit endpoint interfaces grouped by feature, each with a companion create() that
 * builds its own Retrofit client. Sign-up, account search, login and terms use build(), whose
 * scalars converter returns response bodies as raw String that callers parse themselves. Rss,
 * StockHistory, StockGrade and Broadcast use buildJson(), where Gson maps the bodies to the
 * declared data classes. Each create() call builds a new Retrofit instance. Most methods return
 * RxJava2 Observables, and Broadcast also offers Call variants. The form and query name constants
 * in the outer companion are shared by the nested interfaces.
 */
package net.ralmenia.android.stockradar.controller.ralmenia

import io.reactivex.Observable

import net.ralmenia.android.stockradar.controller.ralmenia.data.CaptureHistoryData
import net.ralmenia.android.stockradar.controller.ralmenia.data.GradeLeaderBoardData
import net.ralmenia.android.stockradar.controller.ralmenia.data.NoticeData
import net.ralmenia.android.stockradar.controller.ralmenia.data.NoticeData2
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaAccountCheckData
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaTicketData

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitService {

    companion object {
        /**
         * Both builders default to this base URL. Retrofit requires a base URL to end in "/", and
         * the relative endpoint paths below resolve under it.
         */
        private const val BASE_URL = "https://www.radar-service.example/"
        private const val LEGACY_URL = "https://www.radar-legacy.example/"
        /**
         * Join sends the password as "pass", while Login sends it as "password", so these two
         * names are not interchangeable.
         */
        private const val QUERY_ID = "id"
        private const val QUERY_PASS = "pass"

        private const val QUERY_NAME = "name"
        private const val QUERY_NICK = "nick"
        private const val QUERY_PASSWORD = "password"
        private const val QUERY_HP = "hp"

        /**
         * The scalars converter turns the body into a String, so interfaces built here must
         * declare String results. The RxJava2 adapter is what allows Observable return types.
         */
        private fun build(baseUrl: String = BASE_URL) =
            Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(baseUrl)
                .build()

        /**
         * The Gson converter deserialises JSON bodies into the declared result types, such as
         * NoticeData lists or RalmeniaTicketData.
         */
        private fun buildJson(baseUrl: String = BASE_URL) =
            Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
    }

    interface Join {

        companion object {
            private const val JOIN = "api/future/user/signup"
            private const val CHECK_ID = "api/future/user/check-id"
            private const val CHECK_NICK = "api/future/user/check-nickname"
            private const val CHECK_PHONE = "api/future/user/check-phone"

            /**
             * Each call builds a fresh client, so callers that make repeated requests may want to
             * keep the returned instance.
             */
            fun create(): Join {
                return build().create(Join::class.java)
            }
        }

        /**
         * Posts all five sign-up fields form-encoded and emits the server's raw text response.
         */
        @POST(JOIN)
        @FormUrlEncoded
        fun join(@Field(QUERY_ID) id: String, @Field(QUERY_PASS) pass: String, @Field(QUERY_NAME) name: String, @Field(
            QUERY_NICK
        ) nick: String, @Field(QUERY_HP) hp: String): Observable<String>

        /**
         * The three check endpoints each post a single field and emit raw text, and interpreting
         * that text is left to the caller.
         */
        @POST(CHECK_ID)
        @FormUrlEncoded
        fun idCheck(@Field(QUERY_ID) id: String): Observable<String>

        @POST(CHECK_NICK)
        @FormUrlEncoded
        fun nickCheck(@Field(QUERY_NICK) nick: String): Observable<String>

        @POST(CHECK_PHONE)
        @FormUrlEncoded
        fun phoneCheck(@Field(QUERY_HP) hp: String): Observable<String>
    }

    interface SearchAccount {

        companion object {
            private const val SEARCH_ID = "api/future/user/search-id"
            private const val SEARCH_PW = "api/future/user/search-pass"

            fun create(): SearchAccount {
                return build().create(SearchAccount::class.java)
            }
        }

        @POST(SEARCH_ID)
        @FormUrlEncoded
        fun searchId(@Field(QUERY_NAME) name: String, @Field(QUERY_HP) hp: String): Observable<String>

        @POST(SEARCH_PW)
        @FormUrlEncoded
        fun searchPw(@Field(QUERY_NAME) name: String, @Field(QUERY_ID) id: String, @Field(QUERY_HP) hp: String): Observable<String>
    }

    interface Login {

        /**
         * Success carries the unparsed user-info segment and the nickname taken from the last
         * segment, while Fail carries no data.
         */
        sealed interface LoginResult {
            data class Success(val rawUserInfo: String, val userNickName: String) : LoginResult
            object Fail: LoginResult
        }

        companion object {
            private const val LOGIN = "api/future/user/app-login"

            fun create(): Login {
                return build().create(Login::class.java)
            }

            /**
             * Example: "1<br>info<br>nick" splits into ["1","info","nick"] and yields
             * Success("info","nick"). "1<br>x" yields Success("x","x"), because the last segment
             * is also segment 1. A bare "1" makes splitData[1] throw inside map, which the
             * Observable delivers as an error rather than as Fail.
             */
            fun loginMapped(id: String, password: String): Observable<LoginResult> {
                return create()
                    .login(id, password)
                    .map {
                        // Response parts are separated by <br>; a leading "1" marks a successful login
                        val splitData = it.split(Regex("<br>", RegexOption.IGNORE_CASE))
                        // Index 0 always exists because split returns at least one element. An
                        // empty body gives [""], which maps to Fail. The "<br>" match ignores
                        // case, so "<BR>" also splits.
                        when (splitData[0]) {
                            "1" -> LoginResult.Success(splitData[1], splitData.lastOrNull() ?: "")
                            else -> LoginResult.Fail
                        }
                    }
            }
        }

        /**
         * Sends the fields id and password and emits the raw response that loginMapped parses.
         */
        @POST(LOGIN)
        @FormUrlEncoded
        fun login(@Field(QUERY_ID) id: String, @Field(QUERY_PASSWORD) password: String): Observable<String>
    }

    interface Terms {

        companion object {
            private const val TERMS = "api/future/article-1"
            private const val PRIVACY = "api/future/article-2"

            fun create(): Terms {
                return build().create(Terms::class.java)
            }
        }

        /**
         * Both article endpoints are parameterless GETs whose bodies arrive as raw String.
         */
        @GET(TERMS)
        fun article(): Observable<String>

        @GET(PRIVACY)
        fun policy(): Observable<String>
    }

    interface Rss {
        companion object {
            private const val BOARD_URL = "api/future/app/stock-board-list"
            private const val SMS_URL = "api/future/app/stock-sms-list"
            private const val SMS_URL2 = "api/future/app/sms-list"

            fun create(): Rss {
                return buildJson().create(Rss::class.java)
            }
        }

        /**
         * getBoard and getSms both parse into NoticeData lists, whereas getSms2 hits a different
         * path and parses into NoticeData2. Each sends id as a query parameter.
         */
        @GET(BOARD_URL)
        fun getBoard(@Query("id") id: String): Observable<List<NoticeData>>

        @GET(SMS_URL)
        fun getSms(@Query("id") id: String): Observable<List<NoticeData>>

        @GET(SMS_URL2)
        fun getSms2(@Query("id") id: String): Observable<List<NoticeData2>>
    }

    interface StockHistory {

        companion object {
            private const val CAPTURE_HISTORY = "api/future/app/stock-captured-history"

            fun create(): StockHistory {
                return buildJson().create(StockHistory::class.java)
            }
        }

        /**
         * The stock code is sent as the "scode" query parameter, and the response is parsed as a
         * single CaptureHistoryData.
         */
        @GET(CAPTURE_HISTORY)
        fun capturedHistory(@Query("scode") sCode: String): Observable<CaptureHistoryData>
    }

    interface StockGrade {

        companion object {
            private const val GRADE_LEADER_BOARD = "api/future/app/grade/leader-board"
            private const val GRADE_WRITE = "api/future/app/grade/write"
            private const val GRADE_READ = "api/future/app/grade/read"

            fun create(): StockGrade {
                return buildJson().create(StockGrade::class.java)
            }
        }

        /**
         * stockGrade returns one GradeLeaderBoardData for the given code, while leaderBoard
         * returns a list of the same type.
         */
        @GET(GRADE_READ)
        fun stockGrade(@Query("code") code: String): Observable<GradeLeaderBoardData>

        @GET(GRADE_LEADER_BOARD)
        fun leaderBoard(): Observable<List<GradeLeaderBoardData>>

    }

    interface Broadcast {

        companion object {
            fun create(): Broadcast {
                return buildJson().create(Broadcast::class.java)
            }
        }

        /**
         * Retrofit substitutes username into the {username} path segment with URL encoding, and
         * scheduleId is posted as a form field.
         */
        @FormUrlEncoded
        @POST("api/broadcast/accounts/{username}/checking_paid")
        fun accountCheck(
            @Path("username") username: String,
            @Field("scheduleId") scheduleId: Long,
            @Header("Content-Length") contentLength: String = "0"
        ): Observable<RalmeniaAccountCheckData>

        /**
         * This sends the same request as accountCheck but returns a Retrofit Call, which is run
         * with execute() or enqueue() instead of subscribe(). A Call instance can be executed only
         * once.
         */
        @FormUrlEncoded
        @POST("api/broadcast/accounts/{username}/checking_paid")
        fun accountCheckCall(
            @Path("username") username: String,
            @Field("scheduleId") scheduleId: Long,
            @Header("Content-Length") contentLength: String = "0"
        ): Call<RalmeniaAccountCheckData>

        /**
         * Posts analid and id to request a live-broadcast ticket, parsed as RalmeniaTicketData.
         */
        @FormUrlEncoded
        @POST("api/broadcast/live/ticket")
        fun liveTicket(
            @Field("analid") analid: String,
            @Field("id") id: String
        ): Observable<RalmeniaTicketData>

        @FormUrlEncoded
        @POST("api/broadcast/live/ticket")
        fun liveTicketCall(
            @Field("analid") analid: String,
            @Field("id") id: String
        ): Call<RalmeniaTicketData>

        /**
         * The Kotlin parameter scheduleId is sent under the form field name "keyid".
         */
        @FormUrlEncoded
        @POST("api/broadcast/vod/ticket")
        fun vodTicket(
            @Field("keyid") scheduleId: String,
            @Field("id") id: String
        ): Observable<RalmeniaTicketData>

        @FormUrlEncoded
        @POST("api/broadcast/vod/ticket")
        fun vodTicketCall(
            @Field("keyid") scheduleId: String,
            @Field("id") id: String
        ): Call<RalmeniaTicketData>
    }
}
