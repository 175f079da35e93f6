package app.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.QueueObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseItemAdapterTest {

    /** Stands in for ScheduledPostsAdapter: the same constructor calls and the same reset in replaceItems. */
    static class QueueAdapter extends BaseItemAdapter<QueueObject> {
        final List<String> bound = new ArrayList<>();

        QueueAdapter(Activity activity, List<QueueObject> items) {
            setItems(items);
            setHeader(R.layout.queue_header, activity);
        }

        void replaceItems(List<QueueObject> items) {
            isLoading = false;
            headerPosition = -1;
            isLastPage = false;
            isFirstLoad = true;
            lastPosition = -1;
            itemOffset = 0;
            setItems(items);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, QueueObject item, int recyclerType, int sectionOrdinal, int itemOrdinal, int selectedPosition) {
            bound.add(item._message + " " + sectionOrdinal + "/" + itemOrdinal);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
    }

    private static QueueObject post(String scheduledFor, String message) {
        return new QueueObject(null, scheduledFor, null, null, null, message, null);
    }

    private static List<String> bindAll(QueueAdapter adapter, ViewGroup parent) {
        List<String> headers = new ArrayList<>();
        adapter.bound.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (holder.itemView instanceof TextView) headers.add(i + " " + ((TextView) holder.itemView).getText());
        }
        return headers;
    }

    @Test
    public void postsAreGroupedUnderOneHeaderPerDayAndPagesAppendToTheLastDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<QueueObject> posts = new ArrayList<>(Arrays.asList(post("2024-05-01T09:00:00Z", "a"),
                post("2024-05-01T15:30:00Z", "b"), post("2024-05-02T10:00:00Z", "c")));
        QueueAdapter adapter = new QueueAdapter(activity, posts);

        assertEquals(Arrays.asList("0 May 01, 2024", "3 May 02, 2024"), bindAll(adapter, parent));
        assertEquals(Arrays.asList("a 0/0", "b 0/1", "c 1/0"), adapter.bound);

        List<int[]> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        posts.add(post("2024-05-02T18:00:00Z", "d"));
        posts.add(post("2024-05-03T08:00:00Z", "e"));
        adapter.setItems(posts);
        assertEquals(1, inserted.size());
        assertEquals(5, inserted.get(0)[0]);
        assertEquals(3, inserted.get(0)[1]);
        assertEquals(Arrays.asList("0 May 01, 2024", "3 May 02, 2024", "6 May 03, 2024"), bindAll(adapter, parent));
        assertEquals(Arrays.asList("a 0/0", "b 0/1", "c 1/0", "d 1/1", "e 2/0"), adapter.bound);

        adapter.replaceItems(posts.subList(2, 5));
        assertEquals(Arrays.asList("0 May 02, 2024", "3 May 03, 2024"), bindAll(adapter, parent));
        assertEquals(Arrays.asList("c 0/0", "d 0/1", "e 1/0"), adapter.bound);
    }
}
