/*
 * Requests the home banner list over Retrofit with an XML converter and reports the outcome to an
 * APIControllerListener. The single instance is built when the class initializes, and its
 * constructor fills the static retrofitService, so the static request method has a service to
 * call.
 */
package net.ralmenia.android.stockradar.controller.home;

import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.etc.http.RetrofitService;
import net.ralmenia.android.stockradar.model.home.BannerListXml;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class HomeController {
	private static final HomeController instance = new HomeController();
	private Retrofit retrofit;
	public static RetrofitService retrofitService;

	public static HomeController getInstance() {
		return instance;
	}

	public HomeController() {
		retrofit = new Retrofit.Builder()
			.baseUrl("https://api.vendor.example/")
			.addConverterFactory(SimpleXmlConverterFactory.create())
			.build();

		// The service is created only once, because any later constructor finds it already set.
		if (retrofitService == null) {
			retrofitService = retrofit.create(RetrofitService.class);
		}
	}

	public static void bannerListRequest(final APIControllerListener listener) {
		Call<BannerListXml> call = retrofitService.bannerList();
		call.enqueue(new Callback<BannerListXml>() {
			@Override
			public void onResponse(Call<BannerListXml> call, Response<BannerListXml> response) {
				// A null response, a null body (as Retrofit gives for an error status) or a
				// missing banner list all report false with null; only a present banner list
				// reports true.
				if(response == null) {
					listener.onResult(false, null);
				} else if ( response.body() == null) {
					listener.onResult(false, null);
				} else if ( response.body().getBanner() == null) {
					listener.onResult(false, null);
				} else {
					listener.onResult(true, response.body().getBanner());
				}
			}

			@Override
			public void onFailure(Call<BannerListXml> call, Throwable t) {
				listener.onResult(false, null);
			}
		});
	}
}
