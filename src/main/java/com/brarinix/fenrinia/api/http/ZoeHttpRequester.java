/*
 * Builds a form-encoded POST to one URL, preloaded with identity fields read from the shared
 * Settings, and passes the response body to an ApiResponseHandler. A caller sets the handler and
 * adds params before calling sendRequest or sendAsync. sendRequest runs on the calling thread,
 * while sendAsync hands this object to a RequestTask on a new thread. Each instance keeps its own
 * response and abort flag, and each send builds a fresh client wired to this request's
 * interceptors.
 */
package com.brarinix.fenrinia.api.http;

import android.content.Context;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Send async http requests
 */
final class ZoeHttpRequester implements HttpRequest {

	/**
	 * Post field names; their values come from Settings keys, the app's package name and its
	 * version name.
	 */
	private final String deviceIdKey = "deviceId";
	private final String deviceKeyKey = "deviceKey";
	private final String tokenKey = "token";
	private final String packageKey = "package";
	private final String versionKey = "version";
	private final String platformKey = "zmPlatform";
	private Context context;
	private Settings prefs;
	private String url;
	private List params;
	private ApiResponseHandler handler = null;
	private HttpRequestInterceptor requestInterceptor = new RequestInterceptor(this);
	private HttpResponseInterceptor responseInterceptor = new ResponseInterceptor(this);
	private HttpResponse response = null;
	private boolean aborted = false;

	/**
	 * Constructor
	 */
	ZoeHttpRequester(Context context, String url) {
		this.context = context;
		this.prefs = SettingsProvider.getSettings(this.context);
		this.url = url;
		this.params = new ArrayList();
		// Token, device id and device key are read once here, so a token that a handler stores
		// later only reaches requests constructed after that.
		this.addParam(this.tokenKey, this.prefs.get("httpToken"));
		this.addParam(this.deviceIdKey, this.prefs.get("deviceId"));
		this.addParam(this.deviceKeyKey, this.prefs.get("deviceKey"));
		this.addParam(this.packageKey, context.getPackageName());
		this.addParam(this.platformKey, "android-v12");

		// If the version lookup throws, the version field is simply left out; the fields above are
		// already in the list.
		try {
			this.addParam(this.versionKey, this.context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
		}
	}

	/**
	 * Add a response handler
	 */
	@Override
	public final void setHandler(ApiResponseHandler resp) {
		// init must run before the handler's run, because run reads and writes the handler's
		// Settings.
		this.handler = resp;
		this.handler.init(this.context);
	}

	/**
	 * Add a post parameter to the request
	 */
	@Override
	public final void addParam(String key, String val) {
		// Pairs are appended, so adding the same key twice sends it twice.
		this.params.add(new BasicNameValuePair(key, val));
	}

	/**
	 * Send the async request
	 */
	@Override
	public final void sendAsync() {
		Thread task = new Thread(new RequestTask(this));

		task.start();
	}

	/**
	 * Send a synchronous request
	 */
	@Override
	public final void sendRequest() {
		ZoeHttpClient httpclient = new ZoeHttpClient();
		httpclient.addRequestInterceptor(this.requestInterceptor);
		httpclient.addResponseInterceptor(this.responseInterceptor);
		HttpPost httppost = new HttpPost(this.url);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(this.params, "UTF-8"));
			this.response = httpclient.execute(httppost);
			// The flag is read only after execute returns, so abort does not stop the network
			// call; it only skips reading the body and calling the handler.
			if (!this.aborted) {

				// [ Response Extraction ]
				String res = EntityUtils.toString(this.response.getEntity());

				if (this.handler != null) {
					this.handler.setJsonString(res);
					this.handler.run();
				}
			}
			// [ / Response Extraction ]
		} catch (ClientProtocolException e) {
			if (this.handler != null) {
				this.handler.onClientError();
			}
		} catch (IOException e) {
			if (this.handler != null) {
				this.handler.onIoError();
			}
		} catch (Exception e) {
			if (this.handler != null) {
				this.handler.onClientError();
			}
		}
	}

	/**
	 * Mark the request as aborted so that its response is not handled
	 */
	@Override
	public final void abort() {
		this.aborted = true;
	}

	/**
	 * Get the response after request is done
	 */
	@Override
	public final HttpResponse getResponse() {
		// Null until execute has returned, so it is also null when execute threw.
		return this.response;
	}

}
