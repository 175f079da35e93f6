package com.pack.rallio.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RTextView extends AppCompatTextView {

  public RTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
