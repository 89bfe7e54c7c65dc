/*
 * Runs one GET on an AsyncTask thread, then, on the main thread, routes the body to the asking
 * activity by its type. The request name both builds the URL and, for LiveStreamingActivity, picks
 * between its message handler and its other one.
 */
package com.utility;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.kchanneltvin.R;
import com.quatevik.LiveStreamingActivity;
import com.quatevik.MainActivity;
import com.quatevik.NewsListviewActivity;
import com.quatevik.VideosActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request to the channel's web service (the address in R.string.web_service_url, then
 * the request's name, then the extra) and hands the response body to the activity that asked.
 * A request that fails is logged and calls nothing.
 */
@SuppressWarnings("deprecation")
public class HitJsonWebService extends AsyncTask<Void, Void, String> {
	private final String url;
	private final String request;
	private final Activity activity;

	public HitJsonWebService(Context context, String request, Activity activity) {
		// With no extra, the URL is the base address followed by the request name alone, e.g. the
		// base plus "videos".
		this(context, request, "", activity);
	}

	public HitJsonWebService(Context context, String request, String extra, Activity activity) {
		this.url = context.getString(R.string.web_service_url) + request + extra;
		this.request = request;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"))) {
				StringBuilder body = new StringBuilder();
				// Each line gets a '\n' back, so the body keeps its line breaks.
				for (String line; (line = reader.readLine()) != null;) {
					body.append(line).append('\n');
				}
				return body.toString();
			} finally {
				// Runs after try-with-resources has closed the reader, on success and on failure
				// alike.
				connection.disconnect();
			}
		} catch (Exception e) {
			// Any failure ends here, such as an error status making getInputStream throw; the null
			// makes onPostExecute return without calling the activity.
			Log.e("HitJsonWebService", request + " failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		if (response == null) {
			return;
		}
		// An activity of any other type gets nothing.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).getJsonRespone(response);
		} else if (activity instanceof LiveStreamingActivity) {
			if (request.equals("message")) {
				((LiveStreamingActivity) activity).getJsonResponemessage(response);
			} else {
				((LiveStreamingActivity) activity).getJsonRespone(response);
			}
		} else if (activity instanceof NewsListviewActivity) {
			((NewsListviewActivity) activity).getJsonRespone(response);
		} else if (activity instanceof VideosActivity) {
			((VideosActivity) activity).getJsonRespone(response);
		}
	}
}
