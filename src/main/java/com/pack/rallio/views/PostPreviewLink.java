/*
 * Renders a link preview card for one URL. loadPreview shows a spinner and starts a
 * PreviewFetcher; its callback fills the thumbnail, title and domain line, then tells the listener
 * whether anything was shown. requestedUrl and loadedUrl together drop repeat requests and discard
 * callbacks for a URL that is no longer the one requested. The card's corners are rounded only for
 * the TWITTER style, applied after a successful load.
 */
package com.pack.rallio.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.pack.rallio.R;

import java.net.URI;
import java.net.URISyntaxException;

public class PostPreviewLink extends LinearLayout {

  private PreviewStyle layoutStyle;
  PreviewLinkListener listener;
  LinearLayout textContainer;
  AppCompatTextView titleView;
  AppCompatImageView thumbnailView;
  AppCompatTextView descriptionView;
  ProgressLayout loadingView;
  MaterialCardView cardView;
  PreviewFetcher previewFetcher;
  /**
   * Empty means no preview has loaded; it is set only when a callback for the current request
   * arrives.
   */
  private String loadedUrl = "";

  /**
   * The URL in flight or last loaded; cleared on failure so the same URL can be tried again.
   */
  String requestedUrl = "";

  void showLoading() {
    // INVISIBLE rather than GONE keeps the card's space while the spinner runs.
    textContainer.setVisibility(INVISIBLE);
    thumbnailView.setVisibility(INVISIBLE);
    loadingView.setVisibility(VISIBLE);
    loadingView.start();
  }

  void updateCardCorners(){
    // A tweleve_dp radius for TWITTER, and zero (square corners) for every other style.
    float density = layoutStyle == PreviewStyle.TWITTER ? getResources().getDimension(R.dimen.tweleve_dp) : 0;
    ShapeAppearanceModel.Builder builder = cardView.getShapeAppearanceModel().toBuilder();
    builder.setAllCorners(0, density);
    cardView.setShapeAppearanceModel(builder.build());
  }

  public void setPreviewLinkListener(PreviewLinkListener listener){
    this.listener = listener;
  }

  public static String extractDomain(String url) {
    try {
      URI uri = new URI(url);
      String domain = uri.getHost();
      if(domain != null){
        return domain.startsWith("www.") ? domain.substring(4) : domain;
      }
    } catch (URISyntaxException e) {

    }
    return url;
  }

  public PostPreviewLink(Context context) { super(context); inflateViews(context); }

  void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
    // Attributes are not read here; only the child views are inflated.
    inflateViews(context);
  }

  void inflateViews(Context context){
    View root = LinearLayout.inflate(context, R.layout.link_preview, this);
    thumbnailView = root.findViewById(R.id.ivLinkPreviewImage);
    textContainer = root.findViewById(R.id.linkPreviewTextContent);
    titleView = root.findViewById(R.id.tvLinkPreviewText1);
    descriptionView = root.findViewById(R.id.tvLinkPreviewText2);
    loadingView = root.findViewById(R.id.progressLayout);
    cardView = root.findViewById(R.id.rootLinkPreview);
  }

  public PostPreviewLink(Context context, AttributeSet attrs) {
    super(context, attrs, 0, R.style.MatView);
    initFromAttributes(context, attrs, 0, 0);
  }

  public PostPreviewLink(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, R.style.MatView);
    initFromAttributes(context, attrs, defStyleAttr,0);
  }

  boolean hasLoadedUrl(){
    return !loadedUrl.isEmpty();
  }

  void loadPreview(String url, PreviewStyle style){
    layoutStyle = style;
    // A repeat of the loaded URL (exact match) or the pending one (ignoring case) returns early,
    // though the style is still recorded.
    if(loadedUrl.equals(url) || requestedUrl.equalsIgnoreCase(url)){
      return;
    }
    requestedUrl = url;
    showLoading();
    previewFetcher = new PreviewFetcher(new d.a.a.a.b_2() {
      @Override
      public void a(d.a.a.a.a_2 response) {
        // A response for a URL that is no longer requested is dropped, so an older fetch cannot
        // overwrite a newer preview.
        if(!url.equals(requestedUrl)){
          return;
        }
        loadedUrl = url;

        boolean hasContent = false;

        //Set thumbnail image
        if((response.b() == null || response.b().isEmpty()) && (response.a() == null || response.a().isEmpty())){
          thumbnailView.setVisibility(GONE);
        }else{
          hasContent = true;
          String thumbnailUrl = response.b();
          if(response.b() == null || response.b().isEmpty()){
            thumbnailUrl = response.a();
          }
          thumbnailView.setVisibility(VISIBLE);
          Glide.with(getContext()).load(thumbnailUrl).into(thumbnailView);
        }
        //Set title
        if(response.c() == null || response.c().isEmpty()){
          titleView.setVisibility(GONE);
        }else{
          hasContent = true;
          // The text block stays INVISIBLE from showLoading unless a title or description arrives.
          textContainer.setVisibility(VISIBLE);
          titleView.setVisibility(VISIBLE);
          titleView.setText(response.c());
        }
        //Set description i.e site name
        if(response.d() == null || response.d().isEmpty()){
          descriptionView.setVisibility(GONE);
        }else{
          hasContent = true;
          textContainer.setVisibility(VISIBLE);
          descriptionView.setVisibility(VISIBLE);
          // The description is shown as a bare domain via extractDomain.
          descriptionView.setText(extractDomain(response.d()));
        }
        loadingView.setVisibility(GONE);
        PreviewLinkListener listener = PostPreviewLink.this.listener;
        if(listener != null){
          // hasContent is true when a thumbnail, title or description was shown.
          if(hasContent){
            listener.onPreviewLoaded(url);
          }else{
            listener.onPreviewEmpty();
          }
        }
        // Corners follow the style from the most recent loadPreview call.
        updateCardCorners();
      }

      @Override
      public void a(Exception e) {
        // The failure path posts its work to the main looper before touching views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            if(!url.equals(requestedUrl)){
              return;
            }
            // Clearing both lets a later call for the same URL fetch again; the text and thumbnail
            // stay hidden.
            requestedUrl = "";
            loadedUrl = "";
            loadingView.setVisibility(GONE);
            PreviewLinkListener listener = PostPreviewLink.this.listener;
            if(listener != null){
              listener.onPreviewEmpty();
            }
          }
        });

      }
    });
    // The fetch starts only after the callback has been built with this request's url captured.
    previewFetcher.fetch(url);
  }

  /**
   * onPreviewLoaded receives the URL when something was shown; onPreviewEmpty fires when nothing
   * was found or the fetch failed.
   */
  interface PreviewLinkListener{
    void onPreviewLoaded(String url);
    void onPreviewEmpty();
  }

}
