/*
 * Loads the URL passed in the extraUrl extra into a WebView and watches its navigation. When a URL
 * containing the twitter_callback resource string appears, it reads the verifier query parameter,
 * returns it to the caller with RESULT_OK and closes. Other URLs load normally inside the WebView.
 */
package com.welleren.mvp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.resource.ids.IdRes;
import app.resource.ids.LayoutRes;
import app.resource.ids.ResourceIds;

public class WebViewActivity extends Activity {

    public static String extraUrl = "extra_url";
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_webview);
        setTitle("Login");
        progressBar = findViewById(IdRes.progress_bar);

        String url = getIntent().getStringExtra(extraUrl);
        // Finishing without setResult hands the caller Android's default canceled result.
        if (url == null) {
            finish();
            return;
        }

        WebView webView = findViewById(IdRes.webView);
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.loadUrl(url);
    }


    class OAuthWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only hides the bar, so after the first finished page it stays hidden for later
            // loads.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(getResources().getString(ResourceIds.twitter_callback))) {
                String verifier = null;
                try {
                    Uri uri = Uri.parse(url);
                    verifier = uri.getQueryParameter(getString(ResourceIds.twitter_oauth_verifier));

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(getString(ResourceIds.twitter_oauth_verifier), verifier);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } catch (Exception e) {
                    Intent resultIntent = new Intent();
                    setResult(Activity.RESULT_CANCELED, resultIntent);
                }

                // True stops the WebView from loading the callback URL in both outcomes; on
                // failure the activity stays open with a canceled result set.
                return true;
            }
            return false;
        }
    }

}
