/*
 * Drives the screens in the order a user would. It waits for the live tab's banner and prints the
 * shared stream URL, then opens the News tab and prints each row. Last, it clicks the video tab,
 * builds the VideosActivity that click started and prints each title. Each await gives up after
 * 500 rounds of about 10 ms, so what is printed may be partial.
 */
package com.quatevik;

import static com.quatevik.LocalWebService.await;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.kchanneltvin.R;
import com.utility.SingleTon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host here (not a test): starts MainActivity in Robolectric against the web service at
 * the app's setting, lets the requests complete and prints what the app shows. README tells how.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		LiveStreamingActivity live = (LiveStreamingActivity) main.getLocalActivityManager()
				.getActivity("Live Streaming");
		await(() -> live.button_news.getVisibility() == View.VISIBLE);
		System.out.println("Stream URL: " + SingleTon.getChannel());
		System.out.println("Banner: " + live.button_news.getText());

		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
		// Available only after the click, since LocalActivityManagerShadow builds a tab's activity
		// the first time the host starts it.
		NewsListviewActivity news = (NewsListviewActivity) main.getLocalActivityManager().getActivity("News");
		await(() -> news.listview_news.getAdapter() != null);
		System.out.println("News:");
		ListAdapter rows = news.listview_news.getAdapter();
		// rows may still be null if await timed out; then nothing is listed.
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			View row = rows.getView(i, null, news.listview_news);
			System.out.println("  " + ((TextView) row.findViewById(R.id.textview_newshead)).getText()
					+ " / " + ((TextView) row.findViewById(R.id.textview_newsmatter)).getText());
		}

		main.findViewById(R.id.video_tab).performClick();
		// Under Robolectric the click only records the intent, so the activity is built from it
		// here.
		VideosActivity videos = Robolectric.buildActivity(VideosActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> videos.listview_videos.getAdapter() != null);
		System.out.println("Videos:");
		ListAdapter adapter = videos.listview_videos.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			System.out.println("  " + adapter.getItem(i));
		}
	}
}
