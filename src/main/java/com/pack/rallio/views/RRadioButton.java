package com.pack.rallio.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RRadioButton extends AppCompatRadioButton {

  public RRadioButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
