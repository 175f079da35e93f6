/*
 * Shows a web page inside a WebView, with the address taken from the fragment's arguments.
 * onCreate reads the URL, onCreateView inflates the layout, and onViewCreated configures the
 * WebView and starts the load. The inner client shows the progress bar when each page starts and
 * hides it when the page finishes. Links are followed inside the same WebView.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pack.rallio.R;
import com.welleren.mvp.utils.AppConstants;

public class ActualPostFragment extends BaseFragment {

    private View rootView;
    private ProgressBar progressBar;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null if no Bundle was set, so this fragment must be created with
        // arguments holding WEB_URL_EXTRA.
        url = getArguments().getString(AppConstants.WEB_URL_EXTRA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_actual_post, container, false);
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up through rootView, which onCreateView stored and which is the same
        // view passed in here.
        progressBar = rootView.findViewById(R.id.wv_progressBar);
        WebView webView = rootView.findViewById(R.id.web_view);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);         /* enable DOM storage */
        webView.getSettings().setUseWideViewPort(true);           /* honour the page's viewport */
        webView.getSettings().setBuiltInZoomControls(true);       /* enable built-in zoom controls */
        webView.getSettings().setSupportZoom(true);               /* enable zoom */
        webView.getSettings().setLoadWithOverviewMode(true);      /* zoom out to fit content width */
        // The client must be set before loadUrl so that the first page also toggles the progress
        // bar.
        webView.setWebViewClient(new PostWebViewClient());
        webView.loadUrl(url);
    }

    /**
     * As an inner class it reaches the fragment's progressBar directly, so onViewCreated must
     * assign that field before any page event fires.
     */
    private class PostWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
