package com.pack.rallio.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.ChipGroup;

public class TagLayout extends ChipGroup {

  public TagLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
