/*
 * Checks the network, then sends the "videos" request through HitJsonWebService. When its
 * onPostExecute calls getJsonRespone, the videoData array is parsed into names and URLs, and the
 * names are shown in a simple list. Tapping a row starts PlayVideoActivity with the URL at the
 * same position. Without a network, only a toast is shown and the list stays empty.
 */
package com.quatevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.kchanneltvin.R;
import com.utility.HitJsonWebService;
import com.utility.InternetConnection;
import com.utility.Toastmessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the channel's videos from the "videos" request. A tap plays one in PlayVideoActivity.
 * The two lists are kept index-aligned.
 */
public class VideosActivity extends Activity {
	ArrayList<String> array_VideoName = new ArrayList<>();
	ArrayList<String> array_VideoUrl = new ArrayList<>();
	ListView listview_videos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos);
		listview_videos = (ListView) findViewById(R.id.listview_videos);
		listview_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(VideosActivity.this, PlayVideoActivity.class);
				// position comes from the adapter over array_VideoName, so it indexes
				// array_VideoUrl only because both lists are filled in the same loop.
				i.putExtra("path", array_VideoUrl.get(position));
				startActivity(i);
			}
		});

		if (InternetConnection.checkinternetconnection(this)) {
			new HitJsonWebService(VideosActivity.this,
					"videos", VideosActivity.this).execute();
		} else {
			Toastmessage.toastMessage(getApplicationContext(),
					"No Internet Connection");
		}
	}

	public void getJsonRespone(String jsonString) {
		try {
			// Cleared first so that a repeated response replaces the lists rather than appending
			// to them.
			array_VideoName.clear();
			array_VideoUrl.clear();

			JSONArray upperarray = new JSONObject(jsonString).getJSONArray("videoData");
			for (int i = 0; i < upperarray.length(); i++) {
				JSONObject jjsonObject = upperarray.getJSONObject(i);
				String VideoName = jjsonObject.getString("VideoName");
				String VideoUrl = jjsonObject.getString("VideoUrl");
				array_VideoName.add(VideoName);
				array_VideoUrl.add(VideoUrl);
			}

			// Set only after every item has parsed; a missing VideoName or VideoUrl throws to the
			// catch and leaves the list without this adapter.
			listview_videos.setAdapter(new ArrayAdapter<>(this,
					android.R.layout.simple_list_item_1, array_VideoName));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
