/*
 * Runs the same three checks against each of twelve screen activities, one parameter row per
 * screen giving its class, its raw track resource and whether its layout carries a banner. Before
 * each test, registerTrack tells Robolectric's shadow player about that screen's track, so the
 * activity can use it as its data source when created. Each test then builds the activity through
 * its start-up, reads its MediaPlayer from the field named muzik, and checks controls, playback
 * positions or teardown.
 */
package design.i.murad.dizimuzikleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Each job of the app, on each of the twelve screens, as the launcher opens them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The name pattern uses the first column, so each run is labelled with the screen's class.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {ayrilsak.class, R.raw.ayrilmuzik, true},
                {behzat.class, R.raw.behzatmuzik, true},
                {binbir.class, R.raw.binmuzik, true},
                {ensonbaba.class, R.raw.ensonmuzik, true},
                {ezel.class, R.raw.ezelmuzik, true},
                {gumus.class, R.raw.gumusmuzik, true},
                {konak.class, R.raw.asmalimuzik, true},
                {leyla.class, R.raw.leylamuzik, false},
                {oyle.class, R.raw.oylemuzik, true},
                {yalanci.class, R.raw.yalancimuzik, true},
                {yaprakd.class, R.raw.yaprakmuzik, true},
                {yedi.class, R.raw.yedimuzik, true},
        });
    }

    private final Class<? extends Activity> screen;
    private final int track;
    /**
     * False only for the leyla row, whose layout is expected to have no adView at all.
     */
    private final boolean hasBanner;
    private DataSource trackSource;

    public ScreensTest(Class<? extends Activity> screen, int track, boolean hasBanner) {
        this.screen = screen;
        this.track = track;
        this.hasBanner = hasBanner;
    }

    /** Tells the host's player how long this screen's track is, as a device reads it from the file. */
    @Before
    public void registerTrack() {
        Context app = RuntimeEnvironment.getApplication();
        // The URI is built from the numeric resource id and must equal the source the activity
        // hands its player, or the data source check in the first test fails.
        trackSource = DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + track));
        // A 1000 ms duration with no preparation delay; every position the second test reaches
        // stays below it, so playback never hits the end.
        ShadowMediaPlayer.addMediaInfo(trackSource, new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void openingShowsControlsKeepsScreenOnAndLoadsOwnTrack() throws Exception {
        // setup() drives create, start and resume, so whatever onCreate wires up is in place
        // before the checks.
        Activity opened = Robolectric.buildActivity(screen).setup().get();

        assertNotNull(opened.findViewById(R.id.play));
        assertNotNull(opened.findViewById(R.id.pause));
        assertTrue((opened.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(trackSource, shadowOf(player(opened)).getDataSource());

        AdView adView = opened.findViewById(R.id.adView);
        if (hasBanner) {
            // The comparison is order-sensitive: the two device ids must be added to the request
            // in this order.
            assertEquals(Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "9E1753CBF421ED2281AD34CDE2F3767E"),
                    adView.getRequest().getTestDevices());
        } else {
            // findViewById returns null when the inflated layout has no view with that id.
            assertNull(adView);
        }
    }

    @Test
    public void playPausesAndResumesWhereItLeftOff() throws Exception {
        Activity opened = Robolectric.buildActivity(screen).setup().get();
        MediaPlayer muzik = player(opened);

        opened.findViewById(R.id.play).performClick();
        assertTrue(muzik.isPlaying());
        // Idling the main looper advances the shadow clock, and the playing player counts those
        // 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        opened.findViewById(R.id.pause).performClick();
        assertFalse(muzik.isPlaying());
        // Time spent paused does not move the position, so it stays at 400 after 300 more ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(400, muzik.getCurrentPosition());

        opened.findViewById(R.id.play).performClick();
        assertTrue(muzik.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Resuming continues from 400, so 100 more ms give 500, not 800.
        assertEquals(500, muzik.getCurrentPosition());
    }

    @Test
    public void leavingEndsTheScreenAndFreesThePlayer() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        MediaPlayer muzik = player(controller.get());

        // Only onPause is driven; the checks expect the screen to finish itself and release its
        // player there, which leaves the shadow player in END.
        controller.pause();

        assertTrue(controller.get().isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(muzik).getState());
    }

    /**
     * Reads the field named muzik declared on the screen's own class; with no setAccessible call
     * it must be non-private and reachable from this package, or the reflection throws and the
     * test fails.
     */
    private static MediaPlayer player(Activity opened) throws Exception {
        return (MediaPlayer) opened.getClass().getDeclaredField("muzik").get(opened);
    }
}
