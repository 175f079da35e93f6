package com.pack.rallio.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class RCheckBox extends AppCompatCheckBox {

  public RCheckBox(Context context, AttributeSet attrs) { super(context, attrs); }
}
