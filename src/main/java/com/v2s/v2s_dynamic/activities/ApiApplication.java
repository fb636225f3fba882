/*
 * Lazily builds and caches four Retrofit RestAdapter instances, one for each base endpoint, in
 * static fields shared by the whole process. Each public getter checks its field and calls the
 * matching create method only when the field is still null. That create method assigns the field
 * before returning it, so later calls get the cached adapter. All four adapters add the same
 * App-Name header to every request, log at FULL level and send through an OkHttp client.
 */
package com.v2s.v2s_dynamic.activities;

import androidx.multidex.MultiDexApplication;

import com.squareup.okhttp.OkHttpClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ApiApplication extends MultiDexApplication {

	/**
	 * Null until the matching getter first runs; after that the same adapter is reused until the
	 * process ends.
	 */
	private static RestAdapter secureAdapter;
	private static RestAdapter loginAdapter;
	private static RestAdapter plainAdapter;
	private static RestAdapter electricityAdapter;

	public static RestAdapter getSecureAdapter() {
		return secureAdapter == null ? createSecureAdapter() : secureAdapter;
	}

	public static RestAdapter getPlainAdapter() {
		return plainAdapter == null ? createPlainAdapter() : plainAdapter;
	}

	public static RestAdapter getLoginAdapter() {
		return loginAdapter == null ? createLoginAdapter() : loginAdapter;
	}

	public static RestAdapter getElectricityAdapter() {
		return electricityAdapter == null ? createElectricityAdapter() : electricityAdapter;
	}

	/**
	 * Assigns the static field as well as returning it, so the getter's null check finds it on
	 * later calls.
	 */
	private static RestAdapter createSecureAdapter() {

		final RequestInterceptor requestInterceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade requestFacade) {
				// Added to every request sent through this adapter, because the interceptor runs
				// once per request.
				requestFacade.addHeader("App-Name", "Example_B2B_Recharge");
			}
		};


		secureAdapter = new RestAdapter.Builder()
				.setEndpoint("https:/")
				.setRequestInterceptor(requestInterceptor)
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setClient(new OkClient(new OkHttpClient()))
				.build();

		return secureAdapter;
	}


	private static RestAdapter createPlainAdapter() {

		final RequestInterceptor requestInterceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade requestFacade) {
				requestFacade.addHeader("App-Name", "Example_B2B_Recharge");
			}
		};


		plainAdapter = new RestAdapter.Builder()
				.setEndpoint("http:/")
				.setRequestInterceptor(requestInterceptor)
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setClient(new OkClient(new OkHttpClient()))
				.build();

		return plainAdapter;
	}

	private static RestAdapter createLoginAdapter() {

		final RequestInterceptor requestInterceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade requestFacade) {
				requestFacade.addHeader("App-Name", "Example_B2B_Recharge");
			}
		};


		// The endpoint includes the service path, so the interface methods built on this adapter
		// give paths relative to it.
		loginAdapter = new RestAdapter.Builder()
				.setEndpoint("http://login.example/Service/App_Start.asmx")
				.setRequestInterceptor(requestInterceptor)
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setClient(new OkClient(new OkHttpClient()))
				.build();

		return loginAdapter;
	}

	private static RestAdapter createElectricityAdapter(){
		final RequestInterceptor requestInterceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade requestFacade) {
				requestFacade.addHeader("App-Name", "Example_B2B_Recharge");
			}
		};


		// Same header, logging and client setup as the other adapters; only the endpoint differs.
		electricityAdapter = new RestAdapter.Builder()
				.setEndpoint("http://api.example/apps-api/Electricity.asmx")
				.setRequestInterceptor(requestInterceptor)
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setClient(new OkClient(new OkHttpClient()))
				.build();

		return electricityAdapter;
	}
}
