package com.pack.rallio.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RButton extends AppCompatButton {

  public RButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
