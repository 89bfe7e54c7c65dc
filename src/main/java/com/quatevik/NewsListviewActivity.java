/*
 * Fetches news when online and shows it in a list. onCreate starts a "news" HitJsonWebService
 * request. getJsonRespone turns the response's "newsData" array into two parallel lists and sets a
 * new adapter on them.
 */
package com.quatevik;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.kchanneltvin.R;
import com.utility.HitJsonWebService;
import com.utility.InternetConnection;
import com.utility.NewsListView_adapter;
import com.utility.Toastmessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListviewActivity extends Activity {
	/**
	 * Parallel with array_newsMatter: index i in both lists holds the same item's head and body.
	 */
	ArrayList<String> array_NewsHead = new ArrayList<>();
	ArrayList<String> array_newsMatter = new ArrayList<>();
	ListView  listview_news;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslistviewactivity);
		listview_news = (ListView) findViewById(R.id.listview_news);
		
		if (InternetConnection.checkinternetconnection(this)) {
			new HitJsonWebService(NewsListviewActivity.this,
					"news", NewsListviewActivity.this).execute();
		} else {
			Toastmessage.toastMessage(getApplicationContext(),
					"No Internet Connection");
		}

	}
	
	
	
	public void getJsonRespone(String jsonString) {
				try {
					// Cleared first, so a repeated response replaces the lists rather than
					// appending to them.
					array_NewsHead.clear();
					array_newsMatter.clear();

					JSONObject jobjectdat = new JSONObject(jsonString);
					
					JSONArray upperarray=jobjectdat.getJSONArray("newsData");
					
					for (int i = 0; i <upperarray.length(); i++) {
						
						// Each element is re-parsed from its string form. A missing "NewsHead" or
						// "newsMatter" throws and ends the loop.
						JSONObject jjsonObject = new JSONObject(upperarray.get(i)
								.toString());
						String NewsHead=jjsonObject.getString("NewsHead");
						String newsMatter=jjsonObject.getString("newsMatter");
						array_NewsHead.add(NewsHead);
						array_newsMatter.add(newsMatter);
						

					}

					listview_news.setAdapter(new NewsListView_adapter(getApplicationContext(), array_NewsHead, array_newsMatter));

				} catch (Exception e) {

					// Any failure is only printed, and the setAdapter call is skipped.
					e.printStackTrace();

				}

			}

}
