package com.pack.rallio.views;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {

  private final Typeface typeface;
  private final int sizeDp;

  public TypefaceSpan(String family, Typeface typeface, int sizeDp) {
    this.typeface = typeface;
    this.sizeDp = sizeDp;
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    paint.setTypeface(typeface);
    paint.setTextSize(sizeDp * paint.density);
  }

  @Override
  public void updateDrawState(TextPaint paint) { updateMeasureState(paint); }
}
