/*
 * Opens the News tab, second in the host, against LocalWebService and checks how
 * NewsListviewActivity turns the newsData array into rows. Each row pairs a headline with its
 * body, and an item without a body stops the list before any adapter is set.
 */
package com.quatevik;

import static com.quatevik.LocalWebService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.kchanneltvin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListviewActivityTest {
	@Rule
	public final LocalWebService service = new LocalWebService();

	NewsListviewActivity openNewsTab() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
		return (NewsListviewActivity) main.getLocalActivityManager().getActivity("News");
	}

	@Test
	public void listsEachItemsHeadlineAndBody() throws Exception {
		service.bodies.put("news", "{\"newsData\":[{\"NewsHead\":\"Flood\",\"newsMatter\":\"Rivers rise\"},"
				+ "{\"NewsHead\":\"Vote\",\"newsMatter\":\"Polls open\"}]}");
		NewsListviewActivity news = openNewsTab();
		// The adapter is set only once the whole response has been parsed.
		await(() -> news.listview_news.getAdapter() != null);

		ListAdapter adapter = news.listview_news.getAdapter();
		assertEquals(2, adapter.getCount());
		// Row 1 is built fresh, with no view to recycle.
		View row = adapter.getView(1, null, news.listview_news);
		assertEquals("Vote", ((TextView) row.findViewById(R.id.textview_newshead)).getText().toString());
		assertEquals("Polls open", ((TextView) row.findViewById(R.id.textview_newsmatter)).getText().toString());
	}

	@Test
	public void anItemWithoutBodyLeavesTheListWithoutAdapter() throws Exception {
		service.bodies.put("news", "{\"newsData\":[{\"NewsHead\":\"Flood\",\"newsMatter\":\"Rivers rise\"},"
				+ "{\"NewsHead\":\"Vote\"}]}");
		NewsListviewActivity news = openNewsTab();
		// Only the first item reaches the list; the second throws on its missing newsMatter, so no
		// adapter is set.
		await(() -> news.array_NewsHead.size() == 1);

		assertNull(news.listview_news.getAdapter());
	}
}
