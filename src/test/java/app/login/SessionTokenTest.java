package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.schedule.SchedulePostsRepository;
import app.view.SchedulePostsView;
import app.view.SignInView;

import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SessionTokenTest {

    private final List<Object[]> calls = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance(context).setString("KEY_WELLEREN_ACCESS_TOKEN", null);
    }

    private <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            return null;
        }));
    }

    private Object[] await(String method) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        BooleanSupplier done = () -> calls.stream().anyMatch(c -> c[0].equals(method));
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return calls.stream().filter(c -> c[0].equals(method)).findFirst().orElseThrow(() -> new AssertionError(method + " not called"));
    }

    private String signIn(String email, String password) throws InterruptedException {
        new LoginPresenterImpl(view(SignInView.class), context).login(email, password);
        await("hideLoading");
        return PrefsHelper.getInstance(context).getString("KEY_WELLEREN_ACCESS_TOKEN");
    }

    @Test
    public void queueWithTheTokenListsOnlyTheChosenAccountsPosts() throws Exception {
        AppConstants.CACHED_STRING = signIn("admin@example.com", "admin123");
        new SchedulePostsRepository(context, view(SchedulePostsView.class)).loadSchedulePosts(101, "1", false);

        List<Integer> ids = new ArrayList<>();
        for (SchedulePosts.ScheduledPost post : ((SchedulePosts) await("showSchedulePosts")[1]).getScheduledPosts()) {
            assertEquals(Integer.valueOf(101), post.getAccountId());
            ids.add(post.getId());
        }
        assertTrue(ids.toString(), ids.contains(1) && ids.contains(2) && !ids.contains(3));
    }

    @Test
    public void queueWithoutAValidTokenShowsTheError() throws Exception {
        AppConstants.CACHED_STRING = "expired";
        new SchedulePostsRepository(context, view(SchedulePostsView.class)).loadSchedulePosts(101, "1", false);

        await("showSchedulePostsError");
        assertTrue(calls.stream().noneMatch(c -> c[0].equals("showSchedulePosts")));
    }
}
