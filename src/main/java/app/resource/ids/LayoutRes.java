package app.resource.ids;

import com.pack.rallio.R;

public final class LayoutRes {
    public static final int activity_webview = R.layout.activity_webview;
}
