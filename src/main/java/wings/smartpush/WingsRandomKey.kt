package wings.smartpush

import android.content.Context

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import wings.WingsServer
import wings.preference.WingsPreference

/**
 * Gets this device's random key from the Wings key server and stores it in WingsPreference.
 */
object WingsRandomKey {

    internal interface Api {
        @FormUrlEncoded
        @POST("randomkey")
        fun randomKey(
            @Field("company") company: String,
            @Field("appKey") appKey: String,
            @Field("package") packageName: String
        ): Call<RandomKeyResult>
    }

    internal data class RandomKeyResult(
        val result: Boolean = false,
        val randomKey: String? = null
    )

    private val api: Api by lazy { WingsServer.create(Api::class.java) }

    /**
     * callback(true, key) once the key is stored; callback(false, "") when the server refuses or
     * cannot be reached. It runs on the main thread.
     */
    fun getRandomKey(context: Context, company: String, appKey: String, callback: (Boolean, String) -> Unit) {
        val appContext = context.applicationContext
        api.randomKey(company, appKey, appContext.packageName).enqueue(object : Callback<RandomKeyResult> {
            override fun onResponse(call: Call<RandomKeyResult>, response: Response<RandomKeyResult>) {
                val body = response.body()
                val key = body?.randomKey
                if (body != null && body.result && !key.isNullOrEmpty()) {
                    WingsPreference(appContext).randomKey = key
                    callback(true, key)
                } else {
                    callback(false, "")
                }
            }

            override fun onFailure(call: Call<RandomKeyResult>, t: Throwable) {
                callback(false, "")
            }
        })
    }
}
