/*
 * Shows the same post in five PostPreviewView children inflated from one layout, forwarding each
 * profile, text, media and account setter to every child. Most setters store their value in a
 * field before forwarding. This matters because readAttributes runs before the children exist, and
 * initViews then replays those fields into them. Most setters test whether the children exist
 * through facebookPreview alone, since initViews assigns all five together. The whole view hides
 * itself when it has neither non-blank text nor media.
 */
package com.pack.rallio.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.FacebookBusinessPage;

import java.util.ArrayList;
import java.util.List;

public class PostPreviewAllMediaView extends LinearLayout {

  /**
   * The five children are found by id in the inflated layout and stay null until initViews runs.
   */
  PostPreviewView instagramPreview;
  PostPreviewView linkedInPreview;
  PostPreviewView twitterPreview;
  PostPreviewView facebookPreview;
  PostPreviewView googlePreview;

  /**
   * The flags default to false, so after construction every preview is GONE until a setShow method
   * turns it on.
   */
  boolean twitterVisible;
  boolean facebookVisible;
  boolean linkedInVisible;
  boolean instagramVisible;
  boolean googleVisible;
  String profilePicUrl;
  String profileHeader;
  String profileSubHeader;
  ArrayList<String> mediaUrls = new ArrayList<>();
  String postText;
  /**
   * Passed along with the media; stays true until applyMedia is called with another value.
   */
  private boolean mediaCropped = true;

  public PostPreviewAllMediaView(Context context) {
    super(context);
    initViews(context);
  }

  void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
    Resources.Theme theme = context.getTheme();
    // Shares the PostPreviewView styleable with the single preview, reading only the profile, text
    // and image attributes.
    TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PostPreviewView, defStyleAttr, defStyleRes);

    // getString yields null for an absent attribute, and the setters forward that null as is.
    profilePicUrl = typedArray.getString(R.styleable.PostPreviewView_ppvUserProfilePic);
    profileHeader = typedArray.getString(R.styleable.PostPreviewView_ppvUserProfileHeader);
    profileSubHeader = typedArray.getString(R.styleable.PostPreviewView_ppvUserProfileSubHeader);
    postText = typedArray.getString(R.styleable.PostPreviewView_ppvPostText);
    // readMediaUrls recycles the TypedArray, so it has to run after the other reads.
    readMediaUrls(typedArray);
  }

  public void setMedia(ArrayList<String> urls, boolean cropped) {
    // An empty list is ignored, leaving the current images.
    if (urls.size() == 0) {
      return;
    }
    if (facebookPreview != null) {
      // Only the Instagram preview receives the images here, and mediaUrls is not updated, so
      // updateVisibility still judges by the earlier media list.
      instagramPreview.setImages(urls, cropped);
    }
    updateVisibility();
  }

  public String getPostPreviewText() {

    // The text is read back from the Instagram preview alone.
    return instagramPreview.getPostPreviewText();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setFacebookBusinessPages(List<FacebookBusinessPage> facebookBusinessPages) {
    // There is no null guard here; the constructors run initViews first, so the previews exist by
    // then.
    facebookPreview.setFacebookBusinessPages(facebookBusinessPages);
    twitterPreview.setFacebookBusinessPages(facebookBusinessPages);
    instagramPreview.setFacebookBusinessPages(facebookBusinessPages);
    linkedInPreview.setFacebookBusinessPages(facebookBusinessPages);
    googlePreview.setFacebookBusinessPages(facebookBusinessPages);
    // After the pages change, re-sends the stored text to every preview and re-evaluates
    // visibility.
    setPpvPostText(postText);
  }

  public void setPpvPostText(String postText) {
    // Stored before the guard so initViews can replay text that was set earlier.
    this.postText = postText;
    Log.e("setPpvPostText", String.valueOf(postText));
    if (facebookPreview != null) {
      facebookPreview.setPpvPostText(postText);
      twitterPreview.setPpvPostText(postText);
      instagramPreview.setPpvPostText(postText);
      linkedInPreview.setPpvPostText(postText);
      facebookPreview.setPpvPostText(postText);
      googlePreview.setPpvPostText(postText);
      // Visibility is only re-evaluated here once the children exist.
      updateVisibility();
    }

  }

  public void setPpvUserProfileHeader(String profileHeader) {
    this.profileHeader = profileHeader;
    if (facebookPreview != null) {
      facebookPreview.setPpvUserProfileHeader(profileHeader);
      twitterPreview.setPpvUserProfileHeader(profileHeader);
      instagramPreview.setPpvUserProfileHeader(profileHeader);
      linkedInPreview.setPpvUserProfileHeader(profileHeader);
      googlePreview.setPpvUserProfileHeader(profileHeader);

    }

  }

  void setPpvUserProfilePic(String url) {
    // Cached so initViews can pass it on.
    profilePicUrl = url;
    if (facebookPreview != null) {
      facebookPreview.setPpvUserProfilePic(url);
      twitterPreview.setPpvUserProfilePic(url);
      instagramPreview.setPpvUserProfilePic(url);
      linkedInPreview.setPpvUserProfilePic(url);
      googlePreview.setPpvUserProfilePic(url);

    }
  }

  void setPpvUserProfilePicResource(int resource) {
    // The resource id is not cached, so unlike the URL it is not replayed by initViews.
    facebookPreview.setPpvUserProfilePicResource(resource);
    twitterPreview.setPpvUserProfilePicResource(resource);
    instagramPreview.setPpvUserProfilePicResource(resource);
    linkedInPreview.setPpvUserProfilePicResource(resource);
    googlePreview.setPpvUserProfilePicResource(resource);
    updateVisibility();
  }

  public void setPpvUserProfileSubHeader(String profileSubHeader) {
    this.profileSubHeader = profileSubHeader;
    if (facebookPreview != null) {
      facebookPreview.setPpvUserProfileSubHeader(profileSubHeader);
      twitterPreview.setPpvUserProfileSubHeader(profileSubHeader);
      instagramPreview.setPpvUserProfileSubHeader(profileSubHeader);
      linkedInPreview.setPpvUserProfileSubHeader(profileSubHeader);
      googlePreview.setPpvUserProfileSubHeader(profileSubHeader);

    }
  }

  public void setShowFacebook(boolean visible) {
    // The flag is kept even before inflation, and initViews applies it then.
    facebookVisible = visible;
    if (facebookPreview != null) {
      if (visible) {
        facebookPreview.setVisibility(VISIBLE);
      } else {
        facebookPreview.setVisibility(GONE);
      }
    }

  }

  public void setShowGoogle(boolean visible) {
    googleVisible = visible;
    if (googlePreview != null) {
      if (visible) {
        googlePreview.setVisibility(VISIBLE);
      } else {
        googlePreview.setVisibility(GONE);
      }
    }

  }

  public void setShowInstagram(boolean visible) {
    instagramVisible = visible;
    if (instagramPreview != null) {
      if (visible) {
        instagramPreview.setVisibility(VISIBLE);
      } else {
        instagramPreview.setVisibility(GONE);
      }
    }

  }

  public void setShowLinkedIn(boolean visible) {
    linkedInVisible = visible;
    if (linkedInPreview != null) {
      if (visible) {
        linkedInPreview.setVisibility(VISIBLE);
      } else {
        linkedInPreview.setVisibility(GONE);
      }
    }
  }

  public void setShowTwitter(boolean visible) {
    twitterVisible = visible;
    if (twitterPreview != null) {
      if (visible) {
        twitterPreview.setVisibility(VISIBLE);
      } else {
        twitterPreview.setVisibility(GONE);
      }
    }

  }

  public void setSocialMediaList(List<AccountMetaDetailsPojo.SocialMedia> socialMediaList) {
    // Passes the same list object to all five previews without caching it.
    facebookPreview.setSocialMediaList(socialMediaList);
    instagramPreview.setSocialMediaList(socialMediaList);
    linkedInPreview.setSocialMediaList(socialMediaList);
    twitterPreview.setSocialMediaList(socialMediaList);
    googlePreview.setSocialMediaList(socialMediaList);
  }

  void setMoreIcons() {
    if (facebookPreview != null) {
      // Each network gets its own overflow icon; the Google preview is not given one here.
      facebookPreview.setPpvMoreIcon(R.drawable.ic_three_dots_horizontal);
      twitterPreview.setPpvMoreIcon(R.drawable.ic_arrow_down_sign_to_navigate);
      instagramPreview.setPpvMoreIcon(R.drawable.ic_three_dots_vertical);
      linkedInPreview.setPpvMoreIcon(R.drawable.ic_arrow_down_sign_to_navigate);
    }
  }

  public PostPreviewAllMediaView(Context context, AttributeSet attrs) {
    // Attributes must be read before initViews so its replay carries them into the children.
    super(context, attrs, 0, R.style.MatView);
    readAttributes(context, attrs, 0,0);
    initViews(context);
  }

  public void setBusinessPage(FacebookBusinessPage businessPage) {
    // Adds one page to every preview, then re-sends the stored text as setFacebookBusinessPages
    // does.
    facebookPreview.addFacebookBusinessPage(businessPage);
    twitterPreview.addFacebookBusinessPage(businessPage);
    instagramPreview.addFacebookBusinessPage(businessPage);
    linkedInPreview.addFacebookBusinessPage(businessPage);
    googlePreview.addFacebookBusinessPage(businessPage);
    setPpvPostText(postText);
  }

  public PostPreviewAllMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, R.style.MatView);
    readAttributes(context, attrs, defStyleAttr,0);
    initViews(context);
  }

  private void readMediaUrls(TypedArray typedArray){
    try{
      CharSequence[] mediaUrls = typedArray.getTextArray(R.styleable.PostPreviewView_ppvImages);
      if(mediaUrls != null){
        // Replaced only when the attribute is present; otherwise the list stays as initialised.
        if(this.mediaUrls.size() > 0){
          this.mediaUrls.clear();
        }
        for(CharSequence url: mediaUrls){
          this.mediaUrls.add(url.toString());
        }
      }
    }finally {
      // Released in finally even if reading fails.
      typedArray.recycle();
    }
  }

  public PostPreviewAllMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }

  public void applyMedia(ArrayList<String> urls, boolean isCropped) {
    // Keeps the caller's list object, so updateVisibility reflects its size at the time it runs.
    this.mediaUrls = urls;
    mediaCropped = isCropped;
    if (facebookPreview != null) {
      facebookPreview.setImages(urls, isCropped);
      twitterPreview.setImages(urls, isCropped);
      instagramPreview.setImages(urls, isCropped);
      linkedInPreview.setImages(urls, isCropped);
      googlePreview.setImages(urls, isCropped);
    }
    // Runs even before inflation, so the view can be hidden based on constructor-time values.
    updateVisibility();
  }

  void updateVisibility(){
    // Hidden only when both are missing. Null or blank text with a null or empty list gives GONE;
    // blank text with one URL, or text with no media, stays VISIBLE.
    if(this.postText == null || this.postText.trim().isEmpty()){
      if(this.mediaUrls == null || this.mediaUrls.isEmpty()){
        setVisibility(GONE);
        return;
      }
    }

    setVisibility(VISIBLE);
  }

  void initViews(Context context) {
    // Inflating with this as the root attaches the layout's views as children of this view.
    View root = LinearLayout.inflate(context, R.layout.content_all_social_media_preview, this);
    facebookPreview = root.findViewById(R.id.previewFacebook);
    twitterPreview = root.findViewById(R.id.previewTwitter);
    instagramPreview = root.findViewById(R.id.previewInstagram);
    linkedInPreview = root.findViewById(R.id.previewLinkedIn);
    googlePreview = root.findViewById(R.id.previewGoogle);

    // Replays values from attributes or earlier setters into the new children; applyMedia and
    // setPpvPostText each re-check visibility.
    setPpvUserProfilePic(profilePicUrl);
    setPpvUserProfileHeader(profileHeader);
    setPpvUserProfileSubHeader(profileSubHeader);
    applyMedia(mediaUrls, mediaCropped);
    setPpvPostText(postText);
    setMoreIcons();

    // Applies the stored flags, which default to false, so every preview stays hidden until
    // enabled.
    setShowFacebook(facebookVisible);
    setShowLinkedIn(linkedInVisible);
    setShowInstagram(instagramVisible);
    setShowTwitter(twitterVisible);
    setShowGoogle(googleVisible);
  }
}
