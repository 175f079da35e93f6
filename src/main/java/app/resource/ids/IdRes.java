package app.resource.ids;

import com.pack.rallio.R;

public final class IdRes {
    public static final int progress_bar = R.id.progress_bar;

    public static final int webView = R.id.webView;
}
