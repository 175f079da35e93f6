/*
 * Lays out one to four remote images inside this LinearLayout as a fixed grid whose cell sizes
 * come from the view's own width, rounding the outer corners when the style is TWITTER. The style
 * and URL list come from attributes or from setImages. The first onMeasure records the width and
 * calls setImages, which clears the children and picks a layout method by image count. Each layout
 * method builds nested row LinearLayouts and ShapeableImageViews through createImageViewCore,
 * which attaches the view, starts a Glide load for its list index and applies the corner flags.
 */
package com.pack.rallio.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.pack.rallio.R;

import java.util.ArrayList;

public class MultiImageView extends LinearLayout {

  /**
   * When false and exactly one URL is given, setImages uses the wide single-image layout instead
   * of the square or style-specific one.
   */
  boolean keepAspect = true;
  /**
   * Width in pixels that every cell size is derived from; -1 means not yet measured, and onMeasure
   * only builds the layout while it is still -1.
   */
  int viewWidth = -1;
  ArrayList<String> imageUrls = new ArrayList<>();
  /**
   * Chosen from an integer attribute by enum ordinal, so the attribute value must be a valid index
   * into PreviewStyle.values().
   */
  PreviewStyle layoutStyle;

  public MultiImageView(Context context) { super(context); }

  void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
    Resources.Theme theme = context.getTheme();
    TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PostPreviewView, defStyleAttr, defStyleRes);
    // The default 0 selects the first PreviewStyle constant; an out-of-range value throws from the
    // array access.
    layoutStyle = PreviewStyle.values()[typedArray.getInt(R.styleable.PostPreviewView_ppvProviderType, 0)];
    // readImageUrls recycles the TypedArray, so it must stay the last read here.
    readImageUrls(typedArray);
  }

  void layoutSingleImage(Context context){
    int viewWidth = this.viewWidth;
    // Square by default: the single image is as tall as the view is wide.
    int viewHeight = viewWidth;
    boolean isRoundCorners = false;
    if(layoutStyle == PreviewStyle.TWITTER){
      int gap = context.getResources().getDimensionPixelSize(R.dimen.four_dp);
      // For width 1000 and a 4 px gap: (1000-4)/2 = 498, then 498/8*5 = 310 after integer
      // truncation, then doubled to 620, the height of two stacked 310 cells.
      viewHeight = (viewWidth - gap)/2;
      //Change view height to 8:5 ratio
      viewHeight = (viewHeight/8)*5;
      viewHeight = viewHeight * 2;
      // All four corners are rounded, and only for TWITTER.
      isRoundCorners = true;
    }
    //Because single imageview is layed at index 0
    createImageViewRounded(context, this, viewWidth, viewHeight, isRoundCorners, 0);
  }

  void layoutSingleImageWide(Context context){
    int viewWidth = this.viewWidth;
    int gap = context.getResources().getDimensionPixelSize(R.dimen.four_dp);
    // Uses the same height formula as the TWITTER single image for every style, but keeps the
    // image full width with square corners.
    int viewHeight = (viewWidth - gap)/2;
    //Change view height to 8:5 ratio
    viewHeight = (viewHeight/8)*5;
    viewHeight = viewHeight * 2;
    //Because single imageview is layed at index 0
    createImageView(context, this, viewWidth, viewHeight, 0);
  }

  void layoutThreeImages(Context context){
    //Image at index 0 fills the first row (left column for twitter),
    //images at index 1 and 2 share the second row (right column for twitter)
    int viewWidth = this.viewWidth;
    int gap = context.getResources().getDimensionPixelSize(R.dimen.four_dp);

    // Half the width after the gap between two cells; with width 1000 and a 4 px gap this is 498.
    int singleViewSide = (viewWidth - gap)/2;
    int viewHeight = singleViewSide;
    boolean isRoundCorners = false;
    if(layoutStyle == PreviewStyle.TWITTER){
      isRoundCorners = true;
      // An 8:5 cell for TWITTER: 498/8*5 = 310, with the division truncating before the multiply.
      viewHeight = singleViewSide/8*5;
      setOrientation(HORIZONTAL);
    }else{
      setOrientation(VERTICAL);
    }
    int rowWidth;
    int rowHeight;
    if(layoutStyle == PreviewStyle.TWITTER){
      // For TWITTER each "row" is really a column, 498 wide and 620 tall (two 310 cells).
      // Otherwise a row spans the full width at the height of one cell.
      rowHeight = viewHeight*2;
      rowWidth = singleViewSide;
    }else{
      rowWidth = this.viewWidth;
      rowHeight = viewHeight;
    }
    //Create first row
    LinearLayout ll = createRowLayout(context, this, rowWidth, rowHeight);
    //Create second row
    LinearLayout ll2 = createRowLayout(context, this, rowWidth, rowHeight);
    if(layoutStyle == PreviewStyle.TWITTER){
      // Under TWITTER the second container stacks images 1 and 2 vertically beside image 0.
      // Otherwise it lines them up horizontally below image 0, pushed down by the gap.
      ll2.setOrientation(VERTICAL);
    }else{
      //Add top margin to second linear layout
      ((ViewGroup.MarginLayoutParams) ll2.getLayoutParams()).setMargins(0, gap,0,0);
      //Set orientation to horizontal
      ll2.setOrientation(HORIZONTAL);
    }
    //Create views for first row
    createImageViewCore(context, ll, rowWidth, rowHeight, isRoundCorners, isRoundCorners, false, false, 0);
    //Create views for second row
    ShapeableImageView ll3 = createImageViewCore(context, ll2, singleViewSide, viewHeight, false, false, isRoundCorners, false, 1);
    // Flags run topLeft, bottomLeft, topRight, bottomRight. Image 0 took both left corners, image
    // 1 the top-right and this image 2 the bottom-right, each only under TWITTER.
    ShapeableImageView ll4 = createImageViewCore(context, ll2, singleViewSide, viewHeight, false, false, false, isRoundCorners, 2);
    // Image 1 is offset from image 0 by the gap. Image 2 also gets the gap above it in the TWITTER
    // column, or only the gap to its left in the horizontal row.
    if(layoutStyle == PreviewStyle.TWITTER){
      ((ViewGroup.MarginLayoutParams) ll3.getLayoutParams()).setMarginStart(gap);
      ((ViewGroup.MarginLayoutParams) ll4.getLayoutParams()).setMargins(gap, gap,0,0);
    }else{
      ((ViewGroup.MarginLayoutParams) ll4.getLayoutParams()).setMargins(gap, 0,0,0);
    }
  }

  void layoutImages(Context context){
    // Clears the previous children so repeated calls do not stack grids.
    removeAllViews();
    //layout images according to layout style and number of images given
    int gap = context.getResources().getDimensionPixelSize(R.dimen.four_dp);
    // Counts other than 1 to 4, including an empty list, leave the view with no children.
    if(imageUrls.size() == 1){
      layoutSingleImage(context);
    }else if(imageUrls.size() == 2){
      // Two images sit side by side at 5:6; with width 1000 and gap 4, each is 498 wide and
      // 498/5*6 = 594 tall.
      int singleViewSide = (viewWidth - gap)/2;
      layoutTwoImages(context, singleViewSide, singleViewSide/5*6, gap);
    }else if(imageUrls.size() == 3){
      layoutThreeImages(context);
    }else if(imageUrls.size() == 4){
      layoutFourImages(context);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // viewWidth is only assigned here, so the layout is built once from the first measured width,
    // and later size changes do not rebuild it.
    if(viewWidth == -1) {
      viewWidth = MeasureSpec.getSize(widthMeasureSpec);
      // setImages is given this view's own fields, so this replays whatever the attributes or an
      // earlier call set.
      setImages(layoutStyle, imageUrls, keepAspect);
    }
  }

  private void readImageUrls(TypedArray typedArray){
    try{
      CharSequence[] imageUrls = typedArray.getTextArray(R.styleable.PostPreviewView_ppvImages);
      if(imageUrls != null){
        // The list is only replaced when the attribute is present; otherwise URLs held before are
        // kept.
        if(this.imageUrls.size() > 0){
            this.imageUrls.clear();
        }
        for(CharSequence url: imageUrls){
          this.imageUrls.add(url.toString());
        }
      }
    }finally {
      // Recycled in finally so the TypedArray is released even if reading the array throws.
      typedArray.recycle();
    }
  }

  public MultiImageView(Context context, AttributeSet attrs) {
    // Uses the MatView style resource as the default when none is supplied.
    super(context, attrs, 0, R.style.MatView);
    readAttributes(context, attrs, 0,0);
  }

  public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, R.style.MatView);
    readAttributes(context, attrs, defStyleAttr,0);
  }

  public void setImages(PreviewStyle previewStyle, ArrayList<String> imageUrls, boolean keepAspect){
    // layoutImages also clears, but the wide single-image path does not, so this clear covers both
    // paths.
    removeAllViews();
    layoutStyle = previewStyle;
    // The caller's list object itself is kept, not copied.
    this.imageUrls = imageUrls;
    this.keepAspect = keepAspect;
    // The wide layout applies only to one URL with keepAspect false; with more URLs the flag has
    // no effect.
    if(!keepAspect && imageUrls.size() == 1){
      layoutSingleImageWide(getContext());
    }else{
      layoutImages(getContext());
    }

  }

  public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(context, attrs, defStyleAttr, defStyleRes);
  }

  void layoutTwoImages(Context context, int heightWidth, int viewHeight, int gap){
    setOrientation(HORIZONTAL);
    // TWITTER rounds only the outer corners: both left corners of image 0 and both right corners
    // of image 1.
    boolean roundCorners = (layoutStyle == PreviewStyle.TWITTER);
    createImageViewWithCorners(context, this, heightWidth, viewHeight, roundCorners, false, 0);
    ShapeableImageView ll = createImageViewWithCorners(context, this, heightWidth, viewHeight, false, roundCorners,  1);
    ((ViewGroup.MarginLayoutParams) ll.getLayoutParams()).setMarginStart(gap);
  }

  void layoutFourImages(Context context){

    int gap = context.getResources().getDimensionPixelSize(R.dimen.four_dp);

    // Two cells per row: width 1000 and gap 4 give 498-wide cells, 310 tall under TWITTER
    // (498/8*5) or 498 square otherwise.
    int singleViewSide = (viewWidth - gap)/2;
    int viewHeight;
    boolean isRoundCorners = false;
    if(layoutStyle == PreviewStyle.TWITTER){
      isRoundCorners = true;
      viewHeight = singleViewSide/8*5;
    }else{
      viewHeight = singleViewSide;
    }
    //Set main orientation to vertical
    setOrientation(VERTICAL);
    //Make two new linear layouts
    LinearLayout ll = createRowLayout(context, this, viewWidth, viewHeight);
    // Both rows span the full width and one cell height; the second row is pushed down by the gap.
    LinearLayout ll2 = createRowLayout(context, this, viewWidth, viewHeight);
    //Add top margin to second linear layout
    ((ViewGroup.MarginLayoutParams) ll2.getLayoutParams()).setMargins(0, gap,0,0);
    //One for index 0
    createImageViewCore(context, ll, singleViewSide, viewHeight, isRoundCorners, false, false, false,0);
    //One for index 1
    ShapeableImageView iv = createImageViewCore(context, ll, singleViewSide, viewHeight, false, false, isRoundCorners, false, 1);
    ((ViewGroup.MarginLayoutParams) iv.getLayoutParams()).setMarginStart(gap);
    //One for index 2
    createImageViewCore(context, ll2, singleViewSide, viewHeight, false, isRoundCorners, false, false, 2);
    //One for index 3
    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) createImageViewCore(context, ll2, singleViewSide, viewHeight, false, false, false, isRoundCorners, 3).getLayoutParams();
    // Under TWITTER each image rounds only its own outer corner: top-left, top-right, bottom-left
    // and bottom-right for indexes 0 to 3. The right-hand cell of each row is shifted by the gap.
    marginLayoutParams.setMarginStart(gap);
  }

  ShapeableImageView createImageView(Context context, LinearLayout rootLayout, int width, int height, int index){
    // A plain cell with square corners.
    return createImageViewCore(context, rootLayout, width, height, false, false, false, false, index);
  }

  ShapeableImageView createImageViewRounded(Context context, LinearLayout rootLayout, int width, int height, boolean rounded, int index){
    // One flag controls all four corners.
    return createImageViewCore(context, rootLayout, width, height, rounded, rounded, rounded, rounded, index);
  }

  ShapeableImageView createImageViewWithCorners(Context context, LinearLayout rootLayout, int width, int height, boolean leftCorners, boolean rightCorners, int index){
    // The left flag covers both left corners, and the right flag both right corners.
    return createImageViewCore(context, rootLayout, width, height, leftCorners, leftCorners, rightCorners, rightCorners, index);
  }

  ShapeableImageView createImageViewCore(Context context, LinearLayout rootLayout, int width, int height, boolean topLeft, boolean bottomLeft, boolean topRight, boolean bottomRight, int index){
    // Fixed pixel size from the caller; Glide's centerCrop scales the image to fill it.
    LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(width, height);
    ShapeableImageView imageView = new ShapeableImageView(context);
    imageView.setLayoutParams(dp);
    // The load starts before the corners are set and the view is attached; an index with no URL
    // leaves the cell empty.
    loadImage(imageView, index);
    applyCornerRadius(imageView, topLeft, bottomLeft, topRight, bottomRight);
    rootLayout.addView(imageView);
    return imageView;
  }

  private void loadImage(ImageView imageView, int index){
    //Load image with glide
    if(index >= 4 || index < 0){ return; }
    if(imageUrls.size() <= index){ return; }
    // centerCrop fills the fixed cell, and thumbnail(0.5f) first shows a copy at half the target
    // size while the full image loads.
    RequestBuilder<Drawable> ob = (RequestBuilder) Glide.with(getContext()).load(imageUrls.get(index)).centerCrop();
    ob.thumbnail(0.5f);
    ob.into(imageView);
  }

  LinearLayout createRowLayout(Context context, LinearLayout rootLayout, int width, int height){
      // A new LinearLayout defaults to horizontal orientation, which the row containers rely on
      // unless it is changed afterwards.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
      LinearLayout ll = new LinearLayout(context);
      ll.setLayoutParams(lp);
      rootLayout.addView(ll);
      return ll;
  }

  void applyCornerRadius(ShapeableImageView imageView, boolean topLeft, boolean bottomLeft, boolean topRight, boolean bottomRight){
    // Holds the tweleve_dp dimension in pixels, used as the corner radius.
    float density = getResources().getDimension(R.dimen.tweleve_dp);
    // Starting from the view's current shape keeps unflagged corners as they were.
    ShapeAppearanceModel.Builder builder = imageView.getShapeAppearanceModel().toBuilder();
    if(topLeft){
      // Corner family 0 is CornerFamily.ROUNDED.
      builder.setTopLeftCorner(0, density);
    }
    if(bottomLeft){
      builder.setBottomLeftCorner(0, density);
    }
    if(topRight){
      builder.setTopRightCorner(0, density);
    }
    if(bottomRight){
      builder.setBottomRightCorner(0, density);
    }
    imageView.setShapeAppearanceModel(builder.build());
  }
}
