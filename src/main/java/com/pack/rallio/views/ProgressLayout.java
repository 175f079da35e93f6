package com.pack.rallio.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pack.rallio.R;

public class ProgressLayout extends LinearLayout {

  private final View progressBar;
  private final View errorView;

  public ProgressLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    inflate(context, R.layout.progress_layout, this);
    progressBar = findViewById(R.id.plProgress);
    errorView = findViewById(R.id.plError);
  }

  public void start() {
    progressBar.setVisibility(VISIBLE);
    errorView.setVisibility(GONE);
  }

  public void showErrorState(Drawable icon, String message, String action, OnClickListener listener) {
    progressBar.setVisibility(GONE);
    errorView.setVisibility(VISIBLE);
    ((ImageView) findViewById(R.id.plIcon)).setImageDrawable(icon);
    ((TextView) findViewById(R.id.plMessage)).setText(message);
    Button button = findViewById(R.id.plButton);
    button.setText(action);
    button.setOnClickListener(listener);
  }
}
