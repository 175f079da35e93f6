package com.pack.rallio.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

  private View root;

  @After
  public void tearDown() {
    ShadowView.setUseRealViewAnimations(false);
  }

  /** Frames as the window would draw them, so that the refresh circle's animation ends and notifies. */
  private void frames() {
    Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 50; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
      root.draw(canvas);
    }
  }

  private void drag(View v, float y0, float y1) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
    for (int i = 1; i <= 20; i++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 20, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 100, y1, 0));
    frames();
  }

  @Test
  public void pullingDownThenUpReachesTheRefreshListenerWithEachDirection() {
    ShadowView.setUseRealViewAnimations(true);
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setContentView(R.layout.fragment_history);
    root = activity.getWindow().getDecorView();
    SwipyRefreshLayout refresh = activity.findViewById(R.id.swipyrefreshlayout_history);
    ((RecyclerView) activity.findViewById(R.id.rv_history)).setLayoutManager(new LinearLayoutManager(activity));
    List<SwipyRefreshLayoutDirection> calls = new ArrayList<>();
    refresh.setOnRefreshListener(calls::add);
    frames();

    drag(refresh, 10, refresh.getHeight() - 10);
    refresh.setRefreshing(false);
    frames();
    drag(refresh, refresh.getHeight() - 10, 10);
    assertEquals(Arrays.asList(SwipyRefreshLayoutDirection.TOP, SwipyRefreshLayoutDirection.BOTTOM), calls);
  }
}
