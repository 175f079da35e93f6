package com.pack.rallio.views;

import static app.brand.videos.MainScreen.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pack.rallio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PostPreviewLinkTest {

  /** A preview with no text yet, shown as an activity's content. */
  private static PostPreviewAllMediaView shownPreview() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    PostPreviewAllMediaView preview = new PostPreviewAllMediaView(activity,
        Robolectric.buildAttributeSet().addAttribute(R.attr.ppvPostText, "").build());
    activity.setContentView(preview);
    return preview;
  }

  @Test
  public void aLinkInThePostBecomesAPreviewCardExceptOnInstagram() throws Exception {
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse().setBody("<html><head><title>Plain</title>"
        + "<meta property=\"og:title\" content=\"Spring menu\"></head><body></body></html>"));
    server.start();
    String url = server.url("/menu").toString();

    PostPreviewAllMediaView preview = shownPreview();
    preview.setShowFacebook(true);
    preview.setShowInstagram(true);
    preview.setPpvPostText("See " + url);

    View facebook = preview.findViewById(R.id.previewFacebook);
    TextView title = facebook.findViewById(R.id.tvLinkPreviewText1);
    for (int i = 0; i < 100 && (title == null || !title.isShown()); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      title = facebook.findViewById(R.id.tvLinkPreviewText1);
      Thread.sleep(50);
    }
    assertEquals("Spring menu", title.getText().toString());
    assertEquals(server.url("/").host(), ((TextView) facebook.findViewById(R.id.tvLinkPreviewText2)).getText().toString());
    assertEquals("See", ((TextView) facebook.findViewById(R.id.postTextContent)).getText().toString().trim());

    View instagram = preview.findViewById(R.id.previewInstagram);
    assertEquals(View.GONE, instagram.findViewById(R.id.pplLPreview).getVisibility());
    assertEquals("See " + url, ((TextView) instagram.findViewById(R.id.postTextContentInstagram)).getText().toString().trim());
    assertEquals(1, server.getRequestCount());
    shadowOf(Looper.getMainLooper()).idle();
    server.shutdown();
  }

  @Test
  public void aPreviewThatFailedLoadsWhenTheSameLinkIsAskedForAgain() throws Exception {
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse().setResponseCode(503));
    server.enqueue(new MockResponse().setBody("<html><head><title>Spring menu</title></head><body></body></html>"));
    server.start();
    String url = server.url("/menu").toString();

    PostPreviewAllMediaView preview = shownPreview();
    preview.setShowFacebook(true);
    preview.setPpvPostText("See " + url);
    View facebook = preview.findViewById(R.id.previewFacebook);
    until(() -> server.getRequestCount() > 0 && facebook.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
    preview.setPpvPostText("See " + url);
    TextView title = facebook.findViewById(R.id.tvLinkPreviewText1);
    until(title::isShown);
    assertEquals(2, server.getRequestCount());
    assertEquals("Spring menu", title.getText().toString());
    server.shutdown();
  }
}
