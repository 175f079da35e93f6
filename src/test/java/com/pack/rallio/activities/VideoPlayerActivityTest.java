package com.pack.rallio.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pack.rallio.R;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** An MP4 with a movie header and no tracks: it plays and ends at once. */
    private static Buffer emptyMovie() {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes());
        b.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(0).putInt(0x10000).putShort((short) 0x100).position(b.position() + 10);
        b.putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
        b.position(b.position() + 24).putInt(2);
        return new Buffer().write(b.array());
    }

    @Test
    public void playsTheVideoAsMp4AndOffersReplayAtTheEnd() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(emptyMovie()));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                    .putExtra("videoId", server.url("/video/upload/q_auto/abc").toString());
            ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            assertEquals("/video/upload/q_auto/abc.mp4", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            View replay = controller.get().findViewById(R.id.iv_control);
            for (int i = 0; i < 300 && replay.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, replay.getVisibility());
            assertEquals(View.GONE, controller.get().findViewById(R.id.progressBar).getVisibility());
            replay.performClick();
            assertEquals(View.GONE, replay.getVisibility());
            controller.pause().stop().destroy();
        }
    }
}
