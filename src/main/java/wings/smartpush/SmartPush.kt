package wings.smartpush

import android.app.Activity
import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import wings.WingsServer
import wings.preference.WingsPreference

/**
 * Registers this device with the Wings push server under its random key, and changes the push
 * channels it receives. Each callback gets the server's answer (false also when it cannot be
 * reached) on the main thread.
 */
object SmartPush {

    internal interface Api {
        @FormUrlEncoded
        @POST("push/register")
        fun register(
            @Field("randomKey") randomKey: String,
            @Field("token") token: String,
            @Field("type") type: String
        ): Call<PushResult>

        @FormUrlEncoded
        @POST("push/channels/subscribe")
        fun subscribe(
            @Field("randomKey") randomKey: String,
            @Field("channels") channels: String
        ): Call<PushResult>

        @FormUrlEncoded
        @POST("push/channels/clear")
        fun clear(@Field("randomKey") randomKey: String): Call<PushResult>
    }

    internal data class PushResult(
        val result: Boolean = false,
        val channels: List<String> = emptyList()
    )

    private val api: Api by lazy { WingsServer.create(Api::class.java) }

    /**
     * Gets the push token of the given type ("fcm") and registers it. The registered token is
     * kept as the device identifier.
     */
    fun initiate(activity: Activity, type: String, callback: (Boolean) -> Unit) {
        val context = activity.applicationContext
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            if (token.isNullOrEmpty()) {
                callback(false)
                return@addOnCompleteListener
            }
            val preference = WingsPreference(context)
            api.register(preference.randomKey, token, type).enqueue(answer { success ->
                if (success) {
                    preference.deviceIdentifier = token
                }
                callback(success)
            })
        }
    }

    fun subscribeChannels(context: Context, channels: List<String>, callback: (Boolean) -> Unit) {
        api.subscribe(WingsPreference(context).randomKey, channels.joinToString(","))
            .enqueue(answer(callback))
    }

    fun clearChannels(context: Context, callback: (Boolean) -> Unit) {
        api.clear(WingsPreference(context).randomKey).enqueue(answer(callback))
    }

    /**
     * The identifier this device is registered under; empty before the first registration.
     */
    fun loadDeviceIdentifier(context: Context): String = WingsPreference(context).deviceIdentifier

    private fun answer(callback: (Boolean) -> Unit) = object : Callback<PushResult> {
        override fun onResponse(call: Call<PushResult>, response: Response<PushResult>) {
            callback(response.body()?.result == true)
        }

        override fun onFailure(call: Call<PushResult>, t: Throwable) {
            callback(false)
        }
    }
}
