/*
 * Runs the live tab inside MainActivity against LocalWebService and checks what its responses do:
 * the stream URL shared through SingleTon, the message banner and its timeout, and the two choices
 * of the "Play TV" dialog. A request with no body gets a 404, which HitJsonWebService drops, so
 * each test answers only what it needs.
 */
package com.quatevik;

import static com.quatevik.LocalWebService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.kchanneltvin.R;
import com.utility.SingleTon;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamingActivityTest {
	@Rule
	public final LocalWebService service = new LocalWebService();

	LiveStreamingActivity startLiveTab() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The host builds the first tab's activity during setup, so it can be fetched by its tag
		// at once.
		return (LiveStreamingActivity) main.getLocalActivityManager().getActivity("Live Streaming");
	}

	/** Clicks a play control, then the "Play TV" dialog's item; MX Player is not installed. */
	Intent playThroughDialog(LiveStreamingActivity live, int control, int item) {
		live.findViewById(control).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, item, item);
		return shadowOf(live).getNextStartedActivity();
	}

	@Test
	public void liveThenMessageSetsTheStreamAndShowsTheBannerForTenSeconds() throws Exception {
		service.bodies.put("live", "{\"myChannelData\":[{\"ChannelName\":\"K\",\"AndroidStream\":\"rtmp://test/live\"}]}");
		// Message holds a JSON array as a string; the banner is expected to show its last item,
		// Breaking.
		service.bodies.put("message", "{\"Message\":\"[{\\\"MessageMatter\\\":\\\"First\\\"},{\\\"MessageMatter\\\":\\\"Breaking\\\"}]\"}");
		LiveStreamingActivity live = startLiveTab();
		Button banner = live.findViewById(R.id.button_news);
		await(() -> banner.getVisibility() == View.VISIBLE);

		assertEquals("Breaking", banner.getText().toString());
		assertEquals("rtmp://test/live", SingleTon.getChannel());
		// Item 1 is the in-app player, which gets the stream under "path".
		Intent inApp = playThroughDialog(live, R.id.button_play, 1);
		assertEquals(PlayVideoActivity.class.getName(), inApp.getComponent().getClassName());
		assertEquals("rtmp://test/live", inApp.getStringExtra("path"));
		// Item 0 wants MX Player; since it isn't installed, the test expects the market page and a
		// toast.
		Intent market = playThroughDialog(live, R.id.image_play, 0);
		assertEquals("market://details?id=" + MainActivity.MXVP, market.getDataString());
		assertEquals("Mx player does not install.Please intsall it", ShadowToast.getTextOfLatestToast());

		// Ten seconds of main-looper time is how long the banner is expected to stay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void aBadOrFailedResponseLeavesTheStreamAsItWas() throws Exception {
		service.bodies.put("live", "{\"myChannelData\":[]}");
		LiveStreamingActivity live = startLiveTab();
		await(() -> service.requests.contains("message"));

		// liveTv is unanswered and live holds an empty list, so nothing may set the channel, and
		// the default AndroidStream must stay.
		assertNull(SingleTon.getChannel());
		assertEquals("rtmp://live.stream.example/channel/live", live.AndroidStream);
	}
}
