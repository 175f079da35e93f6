package com.pack.rallio.views;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

public class ItemDecorationHelper extends DividerItemDecoration {

  public ItemDecorationHelper(Context context) { super(context, VERTICAL); }

  public ItemDecorationHelper(Context context, int dividerRes) {
    this(context);
    setDrawable(ContextCompat.getDrawable(context, dividerRes));
  }
}
