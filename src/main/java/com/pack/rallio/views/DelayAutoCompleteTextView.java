package com.pack.rallio.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {

  private static final int DELAY_MS = 500;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private ProgressBar loadingIndicator;

  public DelayAutoCompleteTextView(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setLoadingIndicator(ProgressBar loadingIndicator) { this.loadingIndicator = loadingIndicator; }

  @Override
  protected void performFiltering(CharSequence text, int keyCode) {
    loadingIndicator.setVisibility(VISIBLE);
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(() -> super.performFiltering(text, keyCode), DELAY_MS);
  }

  public void onResultsLoaded() { loadingIndicator.setVisibility(GONE); }
}
