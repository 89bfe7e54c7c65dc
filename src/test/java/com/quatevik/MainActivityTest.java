/*
 * Checks MainActivity as the app's host: its three tabs and their activities, the play, radio,
 * video and contact buttons, and what happens without a network. Every test answers liveTv with
 * CHANNEL, whose AndroidStream is expected to end up in SingleTon. The radio tests register
 * AudioStream with ShadowMediaPlayer so that the player can prepare. They then drive it through
 * clicks, error callbacks and looper time.
 */
package com.quatevik;

import static com.quatevik.LocalWebService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.kchanneltvin.R;
import com.utility.SingleTon;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String CHANNEL = "{\"myChannelData\":[{\"ChannelName\":\"K\",\"AndroidStream\":\"rtmp://test/main\"}]}";

	@Rule
	public final LocalWebService service = new LocalWebService();

	@Before
	public void setUp() {
		service.bodies.put("liveTv", CHANNEL);
	}

	@Test
	public void startsWithThreeTabsEachHoldingItsActivityAndSharesTheStream() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TabHost tabHost = main.findViewById(android.R.id.tabhost);
		TabWidget tabs = tabHost.getTabWidget();
		assertEquals(3, tabs.getTabCount());
		// The tab indicators are expected to be 90 pixels tall.
		assertEquals(90, tabs.getChildAt(0).getLayoutParams().height);
		String[] tags = {"Live Streaming", "News", "Contact"};
		Class<?>[] types = {LiveStreamingActivity.class, NewsListviewActivity.class, ContactActivity.class};
		// Clicking a tab makes the TabHost start its activity through LocalActivityManagerShadow;
		// the last check asserts that this activity's window sits in the host's tab content view.
		for (int i = 2; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			assertEquals(tags[i], tabHost.getCurrentTabTag());
			Activity tab = main.getLocalActivityManager().getActivity(tags[i]);
			assertTrue(types[i].isInstance(tab));
			assertSame(tabHost.getTabContentView(), tab.getWindow().getDecorView().getParent());
		}
		int[] images = {R.drawable.play_blue, R.drawable.news_blue, R.drawable.contact_blue};
		for (int i = 0; i < 3; i++) {
			// Each indicator's background is expected to be built from its tab's blue drawable.
			assertEquals(images[i], shadowOf(tabs.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		TextView contact = main.getLocalActivityManager().getActivity("Contact").findViewById(R.id.textview_contact);
		assertEquals(main.getString(R.string.contact_details), contact.getText().toString());
		// The contact_tab button starts ContactActivity on its own, apart from the Contact tab.
		main.findViewById(R.id.contact_tab).performClick();
		assertEquals(ContactActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		await(() -> SingleTon.getChannel() != null);
		assertEquals("rtmp://test/main", SingleTon.getChannel());
	}

	@Test
	public void playTabHandsTheStreamToMxPlayerWhenInstalled() throws Exception {
		PackageInfo mx = new PackageInfo();
		mx.packageName = MainActivity.MXVP;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The package is installed after setup, so this test passes only if MX Player is looked up
		// when the play tab is clicked.
		shadowOf(main.getPackageManager()).installPackage(mx);
		await(() -> SingleTon.getChannel() != null);

		main.findViewById(R.id.play_tab).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MainActivity.MXVP_PLAYBACK_CLASS, intent.getComponent().getClassName());
		assertEquals("rtmp://test/main", intent.getData().toString());
	}

	@Test
	public void radioPlaysOnceWhenPreparedAndStopsOnTheNextClick() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Duration 1000 ms and preparation delay 0: the shadow prepares the stream as soon as the
		// looper runs.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main.AudioStream),
				new ShadowMediaPlayer.MediaInfo(1000, 0));

		main.findViewById(R.id.radio_tab).performClick();
		MediaPlayer player = main.mp;
		// Runs the prepared callback, which is expected to start playback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		main.findViewById(R.id.radio_tab).performClick();
		// A second click on a playing radio is expected to release the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void radioReleasesTheBufferingPlayerAndRecoversFromErrorAndEnd() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main.AudioStream),
				new ShadowMediaPlayer.MediaInfo(1000, 0));

		main.findViewById(R.id.radio_tab).performClick();
		// An error while buffering must close the progress dialog.
		shadowOf(main.mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(main.pd.isShowing());

		main.findViewById(R.id.radio_tab).performClick();
		MediaPlayer buffering = main.mp;
		// Closes the new buffering player's dialog by hand before the next click.
		main.pd.dismiss();
		main.findViewById(R.id.radio_tab).performClick();
		// Clicking while still buffering is expected to release that player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(buffering).getState());
		// Two seconds later, the current player is expected to have ended as well.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.mp).getState());

		// EMULATE makes the ended player's shadow act out calls made in a wrong state instead of
		// ignoring them, and the video tab's click must still start VideosActivity.
		shadowOf(main.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		main.findViewById(R.id.video_tab).performClick();
		assertEquals(VideosActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkNoRequestIsSent() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes InternetConnection report no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.radio_tab).performClick();
		// The radio's own toast ends with an exclamation mark, unlike the startup one.
		assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
		// Gives any stray AsyncTask time to reach the server before checking that none did.
		Thread.sleep(300);
		assertTrue(service.requests.isEmpty());
	}
}
