package com.pack.rallio.views;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {

  public FontHelper(Context context) { }

  public Typeface getTypeface() { return Typeface.DEFAULT; }
}
