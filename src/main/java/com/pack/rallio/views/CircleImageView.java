package com.pack.rallio.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;

public class CircleImageView extends ShapeableImageView {

  public CircleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setShapeAppearanceModel(getShapeAppearanceModel().withCornerSize(new RelativeCornerSize(0.5f)));
  }
}
