package wings

import android.os.Handler
import android.os.Looper

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Wings servers (random key, update check, push): one Retrofit whose callbacks run on the main
 * thread.
 */
internal object WingsServer {

    private const val BASE_URL = "https://wings.example/"

    private val retrofit: Retrofit by lazy {
        val mainHandler = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
    }

    fun <T> create(api: Class<T>): T = retrofit.create(api)
}
