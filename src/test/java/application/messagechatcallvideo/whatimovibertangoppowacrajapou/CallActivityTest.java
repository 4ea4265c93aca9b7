/*
 * Drives the call path through Robolectric: start screen, grid tap, profile, call screen, and the
 * video screen after the call. At each step it checks the extras handed on. Setup describes every
 * media source to the MediaPlayer shadow so the ring tone can play, records the created player in
 * tone, and keeps a consent status. Some threads are instances of classes declared inside
 * CallActivity; each test that opens a call must close it through assertCallEnds. After every
 * test, any such thread still alive is interrupted and joined.
 */
package application.messagechatcallvideo.whatimovibertangoppowacrajapou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    private MediaPlayer tone;
    private ActivityController<CallActivity> callScreen;

    @Before
    public void ringToneCanBePlayed() {
        // The host's part: Robolectric plays no media unless it is told what the media is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Keeps the last MediaPlayer created, which the tests treat as the call's ring tone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tone = player);
        // A kept PERSONALIZED status lets the start screen load its banner without opening the
        // consent form. ConsentInformation holds one instance per application, so this must be set
        // again before every test.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    /** The timer threads of call screens that still run. */
    private static List<Thread> callTimers() {
        // Only instances of a class declared inside CallActivity are found; a plain Thread running
        // a Runnable would not be listed.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getEnclosingClass() == CallActivity.class)
                .collect(Collectors.toList());
    }

    @After
    public void endCallTimers() throws InterruptedException {
        // The interrupt wakes a sleeping timer. The join that follows has no time limit, so a
        // timer that never ends would stall the run.
        for (Thread thread : callTimers()) {
            thread.interrupt();
            thread.join();
        }
    }

    /** The profile of the first person, opened by a grid tap, its picture from this app's res. */
    private static Activity profile() throws Exception {
        Activity main = Start.launch();
        GridView grid = main.findViewById(R.id.gridview);
        // Taps position 0, the first person, and takes the ProfilActivity intent that the tap
        // queued.
        grid.performItemClick(grid, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Both extras are replaced: the picture becomes this app's drawable a_1, so Picasso needs
        // no network, and the video becomes a file URL that the call timeout later forwards.
        intent.putExtra("url_img", "android.resource://" + main.getPackageName() + "/" + R.drawable.a_1);
        intent.putExtra("url_video", "file:///sdcard/video.mp4");
        return Robolectric.buildActivity(ProfilActivity.class, intent).setup().get();
    }

    private Activity call() throws Exception {
        Activity profile = profile();
        profile.findViewById(R.id.btn_call).performClick();
        // The call screen is built from the intent queued by the profile's call button, so it gets
        // the forwarded extras; the controller is kept for assertCallEnds.
        callScreen = Robolectric.buildActivity(CallActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        return callScreen.get();
    }

    /** However the call screen is closed, its tone is let go and its timer opens nothing. */
    private void assertCallEnds() throws InterruptedException {
        // Runs pause, stop and destroy even when the test has already finished the screen, so the
        // screen's teardown code always runs.
        callScreen.pause().stop().destroy();
        for (Thread thread : callTimers()) {
            // After destroy, each timer gets up to one second to end by itself; one still alive
            // fails the test.
            thread.join(1000);
            assertFalse(thread.isAlive());
        }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tone).getState());
        // Nothing may be queued by the call screen: a timeout that fired after closing would have
        // left a ShareAPPActivity intent here.
        assertNull(shadowOf(callScreen.get()).getNextStartedActivity());
    }

    @Test
    public void startAppIsStartedAndToldOfBackPresses() throws Exception {
        Activity main = Start.launch();
        assertEquals(main.getString(R.string.ads_startApp), StartAppSDK.getAppId());
        assertTrue(StartAppAd.isSplashDisabled());
        // The start screen and the call screen must each pass the back press to StartApp and then
        // finish.
        for (Activity screen : new Activity[] {main, call()}) {
            screen.onBackPressed();
            assertSame(screen, StartAppAd.getLastBackPressed());
            assertTrue(screen.isFinishing());
        }
        assertCallEnds();
    }

    @Test
    public void profileShowsThePersonAndCalls() throws Exception {
        Activity profile = profile();
        assertEquals("Frances A. Meyer", ((TextView) profile.findViewById(R.id.text_name)).getText().toString());
        assertEquals("USA", ((TextView) profile.findViewById(R.id.text_country)).getText().toString());
        ImageView picture = profile.findViewById(R.id.profile_image);
        // Picasso delivers the image through the main looper, so this sleeps and idles up to 100
        // times, 5 seconds in all, until the picture is set.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(picture.getDrawable());
        profile.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Frances A. Meyer", call.getStringExtra("text_name"));
        assertEquals(profile.getIntent().getStringExtra("url_img"), call.getStringExtra("url_img"));
        assertEquals("file:///sdcard/video.mp4", call.getStringExtra("url_video"));
    }

    @Test
    public void callRingsUntilCancelled() throws Exception {
        Activity call = call();
        assertEquals("Frances A. Meyer", ((TextView) call.findViewById(R.id.text_name)).getText().toString());
        assertNotNull(((AdView) call.findViewById(R.id.adView)).getAdRequest());
        assertTrue(tone.isPlaying());
        call.findViewById(R.id.btn_cancel).performClick();
        assertFalse(tone.isPlaying());
        assertTrue(call.isFinishing());
        assertCallEnds();
    }

    @Test
    public void callOfflineShowsTheNotice() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, a call screen started without any extras must still show the
        // offline notice.
        Activity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivityTest.shows(call.getWindow().getDecorView(), "المرجو التحقق من تشغيل الأنترنيت"));
    }

    @Test
    public void callTimesOutToTheVideo() throws Exception {
        Activity call = call();
        // Waits up to 40 seconds, in 100 ms steps, for the call's own timer to finish the screen.
        for (int i = 0; i < 400 && !call.isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(call.isFinishing());
        assertFalse(tone.isPlaying());
        Intent after = shadowOf(call).getNextStartedActivity();
        assertEquals(ShareAPPActivity.class.getName(), after.getComponent().getClassName());
        // The timeout forwards the profile's url_video unchanged as link.
        assertEquals("file:///sdcard/video.mp4", after.getStringExtra("link"));
    }

    @Test
    public void afterCallPlaysTheLinkAndSharesTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAPPActivity.class)
                .putExtra("link", "file:///sdcard/video.mp4");
        Activity share = Robolectric.buildActivity(ShareAPPActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) share.findViewById(R.id.video_view));
        assertEquals("file:///sdcard/video.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        share.findViewById(R.id.btn_share).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(share.getString(R.string.description_app) + "\n" + share.getString(R.string.lien_app),
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
