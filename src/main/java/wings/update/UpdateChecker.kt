package wings.update

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.content.pm.PackageInfoCompat

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import wings.WingsServer
import wings.dialog.MessageDlg

/**
 * Compares the installed version with the newest one the Wings update server knows.
 */
object UpdateChecker {

    internal interface Api {
        @GET("update/check")
        fun check(
            @Query("company") company: String,
            @Query("package") packageName: String
        ): Call<UpdateResult>
    }

    internal data class UpdateResult(
        val result: Boolean = false,
        val versionCode: Long = 0,
        val versionName: String = "",
        val storeUrl: String = ""
    )

    private val api: Api by lazy { WingsServer.create(Api::class.java) }

    /**
     * onSuccess runs (on the main thread) when the installed version is the newest. When it is
     * older, a dialog sends the user to the store. Nothing else follows a refused or failed check.
     */
    fun check(activity: Activity, company: String, onSuccess: () -> Unit) {
        api.check(company, activity.packageName).enqueue(object : Callback<UpdateResult> {
            override fun onResponse(call: Call<UpdateResult>, response: Response<UpdateResult>) {
                val body = response.body()
                if (body == null || !body.result) {
                    return
                }
                val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                if (PackageInfoCompat.getLongVersionCode(packageInfo) >= body.versionCode) {
                    onSuccess()
                } else if (!activity.isFinishing) {
                    MessageDlg.makeSingleButtonDlg(
                        activity,
                        "업데이트",
                        "새로운 버전(${body.versionName})이 있습니다.\n업데이트 후 이용해 주시기 바랍니다.",
                        "업데이트"
                    ) { _, _ ->
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(body.storeUrl)))
                    }.setCancelable(false).show()
                }
            }

            override fun onFailure(call: Call<UpdateResult>, t: Throwable) {
            }
        })
    }
}
