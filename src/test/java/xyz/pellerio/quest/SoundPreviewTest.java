/*
 * Drives the sound preview channel of a launched MainActivity against Robolectric's
 * ShadowMediaPlayer. play writes the sent bytes to a fixed cache file and hands it to a
 * MediaPlayer held in soundPreview.tagSize, and it answers only once playback starts or fails.
 * Replies are collected in a list, so an empty list shows that no answer has come yet; error
 * replies have the form [code, message, null]. media() must register the cache file's path before
 * play, and idling the main looper advances preparation, completion and the five-second start
 * timeout.
 */
package xyz.pellerio.quest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.VibratorManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.MethodCall;

/** The sound preview channel of the launched activity, with the player's media info as the sound. */
@RunWith(RobolectricTestRunner.class)
public class SoundPreviewTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private File file;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Every preview is written to this path; the tests check its bytes and that it is removed
        // when the preview ends.
        file = new File(activity.getCacheDir(), "demoapp-alarm-preview.wav");
    }

    // preparationDelay < 0: the player never prepares by itself.
    private void media(int duration, int preparationDelay) {
        // Duration is the playback time in milliseconds until the shadow player completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(duration, preparationDelay));
    }

    /**
     * Each reply is appended when it arrives, so the list also shows whether an answer has come.
     */
    private List<Object> call(String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        activity.messenger.sendFromDart("pellerio.quest/sound_preview", new MethodCall(method, arguments), replies::add);
        return replies;
    }

    private static Object error(String code, String message) {
        return Arrays.asList(code, message, null);
    }

    private static void idle(long millis) {
        // Advances the shadowed clock by the given time and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playPreparesPlaysVibratesAndEndsOnCompletion() throws IOException {
        media(1000, 0);
        // 44 bytes is the smallest size accepted, since 43 is refused in invalidSoundsAreRefused;
        // setting the first byte makes the file comparison check real content.
        byte[] sound = new byte[44];
        sound[0] = 'R';
        Map<String, Object> args = new HashMap<>();
        // A map with bytes and vibrate; other tests pass a bare byte array instead.
        args.put("bytes", sound);
        args.put("vibrate", true);
        List<Object> replies = call("play", args);
        // The file is written during the call, before any reply.
        assertArrayEquals(sound, Files.readAllBytes(file.toPath()));
        assertTrue(replies.isEmpty());

        // With a preparation delay of 0, idling once prepares and starts the player, and the reply
        // [null] arrives.
        idle(0);
        assertEquals(Collections.singletonList(Collections.singletonList(null)), replies);
        MediaPlayer player = (MediaPlayer) activity.soundPreview.tagSize;
        assertTrue(player.isPlaying());
        assertTrue(shadowOf(activity.getSystemService(VibratorManager.class).getDefaultVibrator()).isVibrating());

        // After the 1000 ms duration, completion releases the player and deletes the file.
        idle(1000);
        assertNull(activity.soundPreview.tagSize);
        assertFalse(file.exists());
        // The start timeout was dropped once it played.
        idle(5000);
        assertEquals(1, replies.size());
        // stop with nothing playing still replies [null].
        assertEquals(Collections.singletonList(Collections.singletonList(null)), call("stop", null));
    }

    @Test
    public void invalidSoundsAreRefused() {
        Object invalid = error("INVALID_SOUND", "Invalid preview sound.");
        assertEquals(Collections.singletonList(invalid), call("play", new byte[43]));
        // One byte over 512 KiB is refused, and so is a map that carries no bytes.
        assertEquals(Collections.singletonList(invalid), call("play", new byte[512 * 1024 + 1]));
        assertEquals(Collections.singletonList(invalid), call("play", Collections.singletonMap("vibrate", true)));
        // pause gets a bare null reply, unlike stop's [null], and creates no player.
        assertEquals(Collections.singletonList(null), call("pause", null));
        assertNull(activity.soundPreview.tagSize);
        // 512 KiB is still a sound.
        media(1000, -1);
        // With a preparation delay of -1 no reply comes, but the file is written and kept.
        assertTrue(call("play", new byte[512 * 1024]).isEmpty());
        assertTrue(file.exists());
    }

    @Test
    public void secondPlayCancelsTheFirstAndPauseCancelsTheSecond() {
        media(1000, -1);
        // The first call is still preparing when the second arrives, so the second cancels it.
        List<Object> first = call("play", new byte[100]);
        List<Object> second = call("play", new byte[100]);
        Object cancelled = error("PREVIEW_CANCELLED", "Preview stopped.");
        assertEquals(Collections.singletonList(cancelled), first);
        assertTrue(second.isEmpty());

        // Pausing the activity cancels the pending second preview, drops the player and deletes
        // the file.
        controller.pause();
        assertEquals(Collections.singletonList(cancelled), second);
        assertNull(activity.soundPreview.tagSize);
        assertFalse(file.exists());
    }

    @Test
    public void failureToPrepareFailsThePreview() {
        Object failed = error("PREVIEW_FAILED", "Couldn't play the preview.");
        // The player reports an error while preparing.
        media(1000, -1);
        List<Object> replies = call("play", new byte[100]);
        // Raises the error listener while the player is still preparing.
        shadowOf((MediaPlayer) activity.soundPreview.tagSize).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(Collections.singletonList(failed), replies);
        assertNull(activity.soundPreview.tagSize);

        // The player refuses the file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getAbsolutePath()), new IOException("unreadable"));
        // Here the data source itself throws, so the failure reply comes during the call and the
        // file is removed.
        assertEquals(Collections.singletonList(failed), call("play", new byte[100]));
        assertFalse(file.exists());
    }

    @Test
    public void previewNotStartedWithinFiveSecondsFails() {
        media(1000, -1);
        List<Object> replies = call("play", new byte[100]);
        // At 4999 ms no answer has come; one more millisecond reaches the 5000 ms limit.
        idle(4999);
        assertTrue(replies.isEmpty());
        idle(1);
        assertEquals(Collections.singletonList(error("PREVIEW_FAILED", "Couldn't play the preview.")), replies);
        assertNull(activity.soundPreview.tagSize);

        // Destroying the activity detaches the channel.
        controller.pause().stop().destroy();
        // The channel list no longer holds the sound preview channel.
        assertFalse(activity.messenger.channels().contains("pellerio.quest/sound_preview"));
    }
}
