package com.pack.rallio.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.share.callback.ActionListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTaskTest {

    @Test
    public void failedDownloadReportsQuitAndNothingToShare() throws Exception {
        List<String> events = new ArrayList<>();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(404));
            MediaHelper.VideoDownloadTask task = new MediaHelper.VideoDownloadTask(RuntimeEnvironment.getApplication(),
                    "Sharing", "mp4", server.url("/video/upload/missing.mp4").toString());
            task.setCallback(new ActionListener() {
                @Override public void selectItems(Integer... items) { events.add("progress"); }
                @Override public void onFirst() { events.add("start"); }
                @Override public void onJump() { events.add("done"); }
                @Override public void onQuit() { events.add("failed"); }
            });
            task.execute();
            for (int i = 0; i < 500 && events.size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(List.of("start", "failed"), events);
    }
}
