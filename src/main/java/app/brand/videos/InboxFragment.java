package app.brand.videos;

import com.welleren.mvp.mvp.model.Inbox.InboxPojo;

import java.util.ArrayList;
import java.util.List;

public class InboxFragment extends BaseFragment {
    public static List<InboxPojo.ActivityFeedEntry> activityFeedEntries = new ArrayList<>();
}
