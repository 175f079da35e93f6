/*
 * Renders a mock social-media post preview inside a LinearLayout, styled for one provider picked
 * by an attribute: the Facebook look is the default, with LinkedIn, Google, Twitter and Instagram
 * variants. The constructors only read and store attributes. The child layout is inflated on the
 * first onMeasure, which then pushes the stored header, picture, text and images into the new
 * views and applies the provider defaults. Post text goes through setPostText into
 * buildStyledText, which colours links and replaces @[id] tags with page names. A loaded link
 * preview calls back to re-render the text without its URL, and images suppress that preview.
 */
package com.pack.rallio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ImagePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.FacebookBusinessPage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Setters called before the first measure mostly just store values, because every child view field
 * is still null until initViews binds it.
 */
public class PostPreviewView extends LinearLayout {
    private AppCompatTextView providerNameText;
    private CircleImageView userIcon;
    private AppCompatTextView userNameText;
    private AppCompatTextView postInfoText;
    private View menuIconsBorder;
    /**
     * Null until inflation; its listener drives previewedLinkUrl and re-renders the post text.
     */
    PostPreviewLink linkPreview;
    private String profilePicUrl;
    private String profileHeader;
    private String profileSubHeader;
    private String postText;
    private MultiImageView multiImageView;
    private FrameLayout imageListContainer;
    private ViewPager multiImagePager;
    private AppCompatImageView socialMediaIcon;
    private AppCompatImageView menuIcons;
    private AppCompatImageView moreIcon;
    private AppCompatImageView playIcon;
    private AppCompatTextView postTextView;
    private AppCompatTextView instagramPostText;
    /**
     * Chooses icons, labels, spans and which text view is used; set once from the ppvProviderType
     * attribute.
     */
    private PreviewStyle providerType;
    /**
     * Accounts whose name and picture replace the header; applied by applySocialMediaInfo.
     */
    List<AccountMetaDetailsPojo.SocialMedia> socialMediaList = new ArrayList();
    private MaterialButton pageCountButton;
    /**
     * Becomes true after applyProviderDefaults runs, so setSocialMediaList does not apply the
     * defaults a second time.
     */
    private boolean defaultsApplied = false;
    private boolean socialMediaInfoApplied = false;
    private ConstraintLayout topContent;
    private View marginTarget;
    /**
     * URL the link preview currently shows, or empty when none; compared case-insensitively with
     * the first link found in the post text.
     */
    private String previewedLinkUrl = "";

    public static List<String> extractLinks(String text) {
        List<String> links = new ArrayList<String>();
        Matcher m = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
                Pattern.CASE_INSENSITIVE).matcher(text);
        while (m.find()) {
            links.add(text.substring(m.start(0), m.end(0)));
        }
        return links;
    }


    /**
     * -1 means not yet inflated. The first measured width also sets the Instagram pager height, so
     * its pages are square.
     */
    private int measuredWidth = -1;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private AppCompatTextView instagramJustNowText;
    private List<FacebookBusinessPage> facebookBusinessPages = new ArrayList<>();
    private boolean hidePlayIcon = true;
    /**
     * Default icon, replaced when the ppvMoreIcon attribute is present.
     */
    private int moreIconResId = R.drawable.ic_expand_more_black_24dp;

    /**
     * Chooses the header icon, the bottom menu icon and the provider label from providerType. The
     * default branch covers FACEBOOK and any constant that is not listed.
     */
    private void applyProviderDefaults() {
        int socialMediaIconRes = R.drawable.fb_page;
        String providerNameText = "Facebook Page";
        int bottomMenuIcon = 0;
        // The rows are shown before the switch so that only the GOOGLE case ends with them hidden.
        if (menuIcons != null) {
            menuIcons.setVisibility(VISIBLE);
            topContent.setVisibility(VISIBLE);
            menuIconsBorder.setVisibility(VISIBLE);
        }
        switch (providerType) {
            default:
                socialMediaIconRes = R.drawable.fb_page;
                bottomMenuIcon = R.drawable.ic_facebook_bottom;
                providerNameText = "Facebook Page";
                break;
            case LINKEDIN:
                socialMediaIconRes = R.mipmap.linkedin;
                bottomMenuIcon = R.drawable.ic_linkedin_bottom;
                providerNameText = "LinkedIn Pages";
                break;
            // GOOGLE sets no bottom menu icon, so bottomMenuIcon stays 0 and the hidden menu image
            // is not loaded.
            case GOOGLE:
                if (menuIcons != null) {
                    menuIcons.setVisibility(GONE);
                    topContent.setVisibility(GONE);
                    menuIconsBorder.setVisibility(GONE);
                }
                socialMediaIconRes = R.mipmap.google_business;
                providerNameText = "Google My Business";
                break;
            case TWITTER:
                socialMediaIconRes = R.mipmap.twitter;
                bottomMenuIcon = R.drawable.ic_twitter_bottom;
                providerNameText = "Twitter";
                break;
            case INSTAGRAM:
                socialMediaIconRes = R.drawable.insta_profile;
                bottomMenuIcon = R.drawable.ic_instagram_bottom;
                providerNameText = "Instagram Business";
                break;
        }
        if (bottomMenuIcon != 0) {
            loadImageInto(menuIcons, bottomMenuIcon);
        }
        loadImageInto(socialMediaIcon, socialMediaIconRes);
        // The first argument is the view field; the local String of the same name shadows it
        // inside this method.
        bindText(this.providerNameText, providerNameText);
        defaultsApplied = true;

        // Applies an account list that arrived before this call, so its name and picture override
        // the defaults.
        if (socialMediaList != null && socialMediaList.size() > 0) {
            applySocialMediaInfo();
        }

    }

    /**
     * Only an account whose provider name contains the keyword for the current providerType sets
     * the title and picture. Any other account leaves both null and changes nothing, and empty
     * strings also count as null. GOOGLE never matches any branch.
     */
    private void setSocialMediaInfoWEB(AccountMetaDetailsPojo.SocialMedia socialMediaAccounts) {
        String title = null;
        String thumbUrl = null;
        if (socialMediaAccounts.getProviderName() != null && !socialMediaAccounts.getProviderName().isEmpty()) {
            if (socialMediaAccounts.getProviderName().toLowerCase().contains("facebook") && providerType == PreviewStyle.FACEBOOK) {
                title = socialMediaAccounts.getProfileName() != null && !socialMediaAccounts.getProfileName().isEmpty() ?
                        socialMediaAccounts.getProfileName() : null;
                thumbUrl = socialMediaAccounts.getProfilePictureUrl() != null && !socialMediaAccounts.getProfilePictureUrl().isEmpty() ?
                        socialMediaAccounts.getProfilePictureUrl() : null;
            } else if (socialMediaAccounts.getProviderName().toLowerCase().contains("instagram_business_page") && providerType == PreviewStyle.INSTAGRAM) {
                title = socialMediaAccounts.getProfileName() != null && !socialMediaAccounts.getProfileName().isEmpty() ?
                        socialMediaAccounts.getProfileName() : null;
                if (title != null) {
                    Log.e("title", title);
                }
                thumbUrl = socialMediaAccounts.getProfilePictureUrl() != null && !socialMediaAccounts.getProfilePictureUrl().isEmpty() ?
                        socialMediaAccounts.getProfilePictureUrl() : null;
            } else if (socialMediaAccounts.getProviderName().toLowerCase().contains("linked") && providerType == PreviewStyle.LINKEDIN) {
                title = socialMediaAccounts.getProfileName() != null && !socialMediaAccounts.getProfileName().isEmpty() ?
                        socialMediaAccounts.getProfileName() : null;
                thumbUrl = socialMediaAccounts.getProfilePictureUrl() != null && !socialMediaAccounts.getProfilePictureUrl().isEmpty() ?
                        socialMediaAccounts.getProfilePictureUrl() : null;
            } else if (socialMediaAccounts.getProviderName().toLowerCase().contains("twitter") && providerType == PreviewStyle.TWITTER) {
                title = socialMediaAccounts.getProfileName() != null && !socialMediaAccounts.getProfileName().isEmpty() ?
                        socialMediaAccounts.getProfileName() : null;
                thumbUrl = socialMediaAccounts.getProfilePictureUrl() != null && !socialMediaAccounts.getProfilePictureUrl().isEmpty() ?
                        socialMediaAccounts.getProfilePictureUrl() : null;

            }
        }
        if (thumbUrl != null) {
            loadImage(userIcon, thumbUrl);
        }
        if (title != null) {
            bindText(userNameText, title);
        }
    }

    public PostPreviewView(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public PostPreviewView(Context context, AttributeSet attrs) {
        // Passes R.style.MatView as the default style to the superclass, but readAttributes still
        // receives 0 for defStyleRes.
        super(context, attrs, 0, R.style.MatView);
        readAttributes(context, attrs, 0, 0);
    }

    public PostPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.MatView);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public PostPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stores the attributes only; nothing is bound to views here.
     */
    void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray aryAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PostPreviewView, defStyleAttr, defStyleRes);

        // The attribute is used as an index into PreviewStyle.values(), so a missing attribute
        // selects the first constant, and an index past the last constant throws.
        providerType = PreviewStyle.values()[aryAttrs.getInt(R.styleable.PostPreviewView_ppvProviderType, 0)];
        profilePicUrl = aryAttrs.getString(R.styleable.PostPreviewView_ppvUserProfilePic);
        profileHeader = aryAttrs.getString(R.styleable.PostPreviewView_ppvUserProfileHeader);
        profileSubHeader = aryAttrs.getString(R.styleable.PostPreviewView_ppvUserProfileSubHeader);
        postText = aryAttrs.getString(R.styleable.PostPreviewView_ppvPostText);
        moreIconResId = aryAttrs.getResourceId(R.styleable.PostPreviewView_ppvMoreIcon, moreIconResId);
        // This must be the last read, because readImageUrls recycles the TypedArray.
        readImageUrls(aryAttrs);
    }

    /**
     * Replaces the current URL list only when the attribute is present. The finally block recycles
     * the array even if reading fails.
     */
    private void readImageUrls(TypedArray aryAttrs) {
        try {
            CharSequence[] imgUrls = aryAttrs.getTextArray(R.styleable.PostPreviewView_ppvImages);
            if (imgUrls != null) {
                if (imageUrls.size() > 0) {
                    imageUrls.clear();
                }
                for (CharSequence newValue : imgUrls) {
                    imageUrls.add(newValue.toString());
                }
            }
        } finally {
            aryAttrs.recycle();
        }
    }

    SpannableStringBuilder buildStyledText(String postContent) {
        int colorBlue = Color.BLUE;

        SpannableStringBuilder ss = new SpannableStringBuilder();
        if (!postContent.isEmpty()) {

            boolean hastUrl = postContent.toLowerCase().contains("http://")
                    || postContent.toLowerCase().contains("https://")
                    || postContent.toLowerCase().contains("www.");
            boolean hastTaged = postContent.contains("@[") && postContent.contains("]");
            if (hastTaged || hastUrl) {
                // Padding newlines with spaces makes each newline its own token. Replacing "\n\n"
                // first turns a blank line into a single newline token, which matches the
                // collapsing in the plain branch.
                String taggedFaceBookStuff = postContent.replace("\n\n", " \n ").replace("\n", " \n ");
                String[] words = taggedFaceBookStuff.split(" ");
                Log.e("content", postContent);
                for (String word : words) {
                    SpannableString s;
                    // For "@[123]" the page id is "123". If that id resolves to "Acme", the word
                    // becomes "Acme" and the span runs from IndexStart to IndexStart+4. An
                    // unresolved tag keeps its raw text, and the span then covers the whole tag.
                    if (word.contains("@[") && word.contains("]")) {
                        int IndexStart = word.indexOf("@");
                        int fin = word.lastIndexOf("]") + 1;
                        String pageId = word.substring(IndexStart + 2, fin - 1);
                        String pagename = findPageNameById(pageId);
                        Log.e("a", word);
                        if (!pagename.isEmpty()) {
                            word = word.replace(word.substring(IndexStart, fin), pagename);
                            fin = IndexStart + pagename.length();
                        }
                        ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(colorBlue);
                        StyleSpan styleSpanBold = new StyleSpan(android.graphics.Typeface.BOLD);
                        s = new SpannableString(word);
                        // Only Facebook shows tags in blue bold; the other providers show the name
                        // or tag as plain text.
                        if (providerType == PreviewStyle.FACEBOOK) {
                            s.setSpan(foregroundColorSpanBlue, IndexStart, fin, 0);
                            s.setSpan(styleSpanBold, IndexStart, fin, 0);

                        }

                        ss.append(s);
                    } else if (word.toLowerCase().contains("http://")
                            || word.toLowerCase().contains("https://")
                            || word.toLowerCase().contains("www.")) {
                        ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(colorBlue);
                        StyleSpan styleSpanBold = new StyleSpan(android.graphics.Typeface.NORMAL);
                        if (providerType == PreviewStyle.TWITTER) {
                            String toBeComapred = word.replace("https://", "").replace("HTTPS://", "").replace("http://", "").replace("HTTP://", "").replace("www.", "").replace("WWW.", "");
                            String append = toBeComapred.length() > 30 ? toBeComapred.substring(0, 27) + getContext().getString(R.string.threedots) : toBeComapred;
                            s = new SpannableString(append);
                            s.setSpan(foregroundColorSpanBlue, 0, append.length(), 0);
                            s.setSpan(styleSpanBold, 0, append.length(), 0);
                            ss.append(s);

                        } else {
                            s = new SpannableString(word);
                            // Instagram keeps links as plain text.
                            if (providerType != PreviewStyle.INSTAGRAM) {
                                s.setSpan(foregroundColorSpanBlue, 0, word.length(), 0);
                                s.setSpan(styleSpanBold, 0, word.length(), 0);
                            }
                            ss.append(s);

                        }
                    } else {
                        ss.append(word);
                    }
                    // Newline tokens get no trailing space, so the next line does not start with a
                    // space.
                    if(!word.trim().equalsIgnoreCase("\n"))
                        ss.append(" ");
                }
            } else
                ss.append(postContent.replace("\n\n", "\n"));
        }
        return ss;
    }

    /**
     * Case-insensitive prefix match; the first page whose id starts with the given id wins, so an
     * empty id matches the first page. Returns "" when nothing matches, and buildStyledText then
     * keeps the raw tag.
     */
    String findPageNameById(String id) {
        Log.e("facebookBusinessPages", facebookBusinessPages.size() + "");
        for (FacebookBusinessPage item : facebookBusinessPages) {
            if (item.getId().toLowerCase().startsWith(id.toLowerCase())) {
                return item.getName();
            }
        }
        return "";
    }

    public void addFacebookBusinessPage(FacebookBusinessPage fbbusinessPage) {
        facebookBusinessPages.add(fbbusinessPage);
    }

    /**
     * Inflation waits for the first measure so the width is known. measuredWidth is set before
     * initViews because setImages reads it for the pager height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measuredWidth == -1) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            initViews(getContext());
        }
    }

    /**
     * Replaces the list reference. Tags are resolved only on the next text render, so text already
     * shown is not updated.
     */
    public void setFacebookBusinessPages(List<FacebookBusinessPage> facebookBusinessPages) {
        this.facebookBusinessPages = facebookBusinessPages;
    }

    /**
     * Images hide the link preview, so its visibility is updated first. Nothing is bound before
     * inflation, because imageListContainer is still null.
     */
    public void setImages(ArrayList<String> images, boolean hidePlayIcon) {
        this.hidePlayIcon = hidePlayIcon;
        imageUrls = images;
        updateLinkPreviewVisibility();
        if (images != null && images.size() > 0 && imageListContainer != null) {
            if (hidePlayIcon) {
                playIcon.setVisibility(GONE);
            } else {
                playIcon.setVisibility(VISIBLE);
            }
            int size = images.size();
            imageListContainer.setVisibility(VISIBLE);

            pageCountButton.setVisibility(GONE);
            // Other providers use the multi-image grid. Instagram uses a swipeable pager whose
            // counter, such as "1/3", appears only when there are two or more images.
            if (providerType != PreviewStyle.INSTAGRAM) {
                multiImageView.setVisibility(VISIBLE);
                multiImagePager.setVisibility(GONE);
                multiImageView.setImages(providerType, images, hidePlayIcon);
            } else {
                if (images.size() > 1) {
                    pageCountButton.setVisibility(View.VISIBLE);
                    pageCountButton.setText(1 + "/" + size);
                }
                multiImagePager.setVisibility(VISIBLE);
                multiImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        pageCountButton.setText(position + 1 + "/" + size);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                ViewGroup.LayoutParams layoutParams = multiImagePager.getLayoutParams();
                // Sets the pager height to the measured width so each Instagram page is square.
                layoutParams.height = measuredWidth;
                multiImageView.setVisibility(GONE);
                ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getContext(), measuredWidth, images);
                multiImagePager.setAdapter(imagePagerAdapter);
            }
            // Re-renders the text with textOnlyUpdate true, so the link preview is not reloaded
            // while images hide it. The empty branch passes false, which lets a preview load.
            setPostText(postText, true);
        } else if (imageListContainer != null) {
            imageListContainer.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            setPostText(postText, false);
        }
    }

    private void setPostText(String postText, Boolean textOnlyUpdate) {
        List<String> urls = extractLinks(postText);
        this.postText = postText;
        String postContent = postText;
        /*Don't remove the preview link from posttext if its an instagram*/
        if (urls.size() > 0 && previewedLinkUrl.equalsIgnoreCase(urls.get(0)) && imageUrls.size() == 0 && this.providerType != PreviewStyle.INSTAGRAM) {
            postContent = postContent.replaceFirst(Pattern.quote(previewedLinkUrl), "").replace("  ", " ").trim();
        }
        if (providerType == PreviewStyle.INSTAGRAM) {
            bindTextOrHide(instagramPostText, postContent, true);
        } else if (providerType == PreviewStyle.TWITTER) {
            bindTextOrHide(postTextView, postContent, true);
        } else {
            bindTextOrHide(postTextView, postContent, true);
        }

        // Only a full update may start a new link preview load; the re-renders from the listener
        // and from setImages pass true, which avoids a reload loop.
        if (!textOnlyUpdate && this.providerType != PreviewStyle.INSTAGRAM) {
            setLinkPreviewIfNeeded(postText);
        }
        updateMarginVisibility();

    }

    void setLinkPreviewIfNeeded(String postText) {
        /*setting linkpreview*/
        if (linkPreview != null) {
            setLinkPreview(postText);
        }

    }

    /**
     * The preview is shown only with no images, a loaded URL, and a provider other than Instagram.
     */
    void updateLinkPreviewVisibility() {
        if (linkPreview != null) {
            if (imageUrls.size() == 0 && linkPreview.hasLoadedUrl() && providerType != PreviewStyle.INSTAGRAM) {
                linkPreview.setVisibility(VISIBLE);
            } else {
                linkPreview.setVisibility(GONE);
            }
        }
    }

    /**
     * The spacer is shown when the text is empty but images exist, and always for Instagram.
     */
    void updateMarginVisibility() {
        if (marginTarget != null) {
            if (postText != null && postText.isEmpty() && this.imageUrls != null && this.imageUrls.size() > 0) {
                marginTarget.setVisibility(VISIBLE);
            } else {
                if (providerType == PreviewStyle.INSTAGRAM) {
                    marginTarget.setVisibility(VISIBLE);
                } else {
                    marginTarget.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Loads a preview for the first link only, and hides the preview when there are no links or
     * when images are present. The caller must ensure linkPreview is non-null.
     */
    public void setLinkPreview(String postText) {
        if (imageUrls.size() == 0) {
            List<String> list = extractLinks(postText);
            if (list.size() > 0) {
                linkPreview.loadPreview(list.get(0), providerType);
            } else {
                linkPreview.setVisibility(GONE);
            }
        } else {
            linkPreview.setVisibility(GONE);
        }
    }

    /**
     * Binds every child view, then sets the provider-specific visibilities, then replays the
     * stored attribute values through the public setters, and finally applies the provider
     * defaults.
     */
    private void initViews(Context context) {
        View inflate = LinearLayout.inflate(context, R.layout.content_social_preview, this);
        imageListContainer = inflate.findViewById(R.id.flImageListContainer);
        providerNameText = inflate.findViewById(R.id.socialMediaName);
        socialMediaIcon = inflate.findViewById(R.id.socialMediaIcon);
        userIcon = inflate.findViewById(R.id.socialMediaUserIcon);
        moreIcon = inflate.findViewById(R.id.socialMediaUserMoreIcon);
        userNameText = inflate.findViewById(R.id.socialMediaUserName);
        postInfoText = inflate.findViewById(R.id.socialMediaUserPostInfo);
        playIcon = inflate.findViewById(R.id.previewPlayIcon);
        postTextView = inflate.findViewById(R.id.postTextContent);
        instagramPostText = inflate.findViewById(R.id.postTextContentInstagram);
        instagramJustNowText = inflate.findViewById(R.id.postTextJustNowInstagram);
        multiImagePager = inflate.findViewById(R.id.postMultiImagePager);
        multiImageView = inflate.findViewById(R.id.postMultiImageView);
        pageCountButton = inflate.findViewById(R.id.pagerTotalAndCurrentCount);
        menuIcons = inflate.findViewById(R.id.postMenuIcons);
        linkPreview = inflate.findViewById(R.id.pplLPreview);
        topContent = inflate.findViewById(R.id.topContent);
        View twitterSpecificView = inflate.findViewById(R.id.postStartingPointTwitter);
        // The listener is attached before setPpvPostText, because that call can start a preview
        // load whose result must reach the listener.
        attachLinkPreviewListener();
        marginTarget = inflate.findViewById(R.id.toSetMargin);
        menuIconsBorder = inflate.findViewById(R.id.postMenuIconsBorder);
        if (providerType != PreviewStyle.TWITTER) {
            twitterSpecificView.setVisibility(GONE);
        } else {
            twitterSpecificView.setVisibility(VISIBLE);
            menuIconsBorder.setVisibility(GONE);
        }
        postTextView.setVisibility(GONE);
        instagramPostText.setVisibility(GONE);
        instagramJustNowText.setVisibility(GONE);
        postInfoText.setVisibility(VISIBLE);
        if (providerType == PreviewStyle.INSTAGRAM) {
            instagramPostText.setVisibility(VISIBLE);
            instagramJustNowText.setVisibility(VISIBLE);
            postInfoText.setVisibility(INVISIBLE);

        } else {
            postTextView.setVisibility(VISIBLE);
            marginTarget.setVisibility(GONE);
        }
        setPpvUserProfilePic(profilePicUrl);
        // A null text becomes "" because extractLinks cannot take null.
        if (postText == null) {
            postText = "";
        }
        Log.e("ppvPostText", postText);
        setPpvPostText(postText);
        setPpvUserProfileHeader(profileHeader);
        setPpvUserProfileSubHeader(profileSubHeader);
        setPpvMoreIcon(moreIconResId);
        // setImages runs after the text is set and renders the text again, according to whether
        // images exist.
        setImages(imageUrls, hidePlayIcon);
        applyProviderDefaults();
        updateMarginVisibility();
        requestLayout();
    }

    /**
     * On load, stores the URL and re-renders the text so the duplicated link is removed. On an
     * empty result, clears the URL so the link shows again in the text.
     */
    void attachLinkPreviewListener() {
        linkPreview.setPreviewLinkListener(new PostPreviewLink.PreviewLinkListener() {
            @Override
            public void onPreviewLoaded(String url) {
                previewedLinkUrl = url;
                setPostText(postText, true);
                updateLinkPreviewVisibility();
            }

            @Override
            public void onPreviewEmpty() {
                previewedLinkUrl = "";
                setPostText(postText, true);
                updateLinkPreviewVisibility();
            }
        });
    }

    /**
     * -1 means no icon; the current image is left as it is.
     */
    public void setPpvMoreIcon(int moreIconResId) {
        this.moreIconResId = moreIconResId;
        if (moreIconResId != -1) {
            loadImageInto(moreIcon, moreIconResId);
        }
    }

    public void setPpvPostText(String ppvPostText) {
        setPostText(ppvPostText, false);

    }

    public void setPpvUserProfileHeader(String ppvPostUserProfileHeader) {
        this.profileHeader = ppvPostUserProfileHeader;
        bindText(userNameText, this.profileHeader);
    }

    public void setPpvUserProfileSubHeader(String ppvPostUserSubHeader) {
        this.profileSubHeader = ppvPostUserSubHeader;
        bindText(postInfoText, this.profileSubHeader);
    }

    void setPpvUserProfilePicResource(int resId) {
        if (resId != -1) {
            loadImageInto(userIcon, resId);
        }
    }

    void setPpvUserProfilePic(String url) {
        this.profilePicUrl = url;
        if (url != null) {
            loadImageInto(userIcon, url);
        }
    }

    /**
     * Reads whichever view the provider uses for the post text. The trim drops the trailing space
     * that buildStyledText appends after the last token.
     */
    String getPostPreviewText() {
        if (providerType == PreviewStyle.INSTAGRAM) {
            return instagramPostText.getText().toString().trim();
        } else {
            return postTextView.getText().toString().trim();
        }
    }

    /**
     * Centre-crops the image, and is used for account profile pictures. It shares the half-size
     * thumbnail request with loadImageInto.
     */
    private void loadImage(ImageView imageView, Object imageObj) {
        if (imageView != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(imageObj);
            requestBuilder.thumbnail(0.5f);
            requestBuilder.centerCrop().into(imageView);
        }
    }

    /**
     * Loads without cropping; a null view, as before inflation, is skipped.
     */
    private void loadImageInto(ImageView imageView, Object imageObj) {
        if (imageView != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(imageObj);
            requestBuilder.thumbnail(0.5f);
            requestBuilder.into(imageView);
        }
    }

    /**
     * A null or empty text leaves the view's current text and visibility unchanged.
     */
    private void bindText(TextView textView, String userNameText) {
        bindTextOrHide(textView, userNameText, false);
    }

    /**
     * With hideZeroLength set, a null or empty text clears the view and hides it instead.
     */
    private void bindTextOrHide(TextView textView, String userNameText, boolean hideZeroLength) {
        if (textView != null) {
            if (userNameText != null && !userNameText.isEmpty()) {
                textView.setVisibility(VISIBLE);
                textView.setText(buildStyledText(userNameText));
            } else if (hideZeroLength) {
                textView.setText("");
                textView.setVisibility(GONE);
            }

        }
    }

    /**
     * Resetting the flag forces the new list to be applied. When the defaults have not run yet,
     * applyProviderDefaults applies a non-empty list itself. An empty list leaves the flag false.
     */
    public void setSocialMediaList(List<AccountMetaDetailsPojo.SocialMedia> socialMediaList) {
        this.socialMediaList = socialMediaList;
        socialMediaInfoApplied = false;
        if (!defaultsApplied) {
            applyProviderDefaults();
        }
        if (!socialMediaInfoApplied) {
            applySocialMediaInfo();
        }
    }

    /**
     * Accounts are processed in list order, so a later matching account overwrites the name and
     * picture of an earlier one.
     */
    public void applySocialMediaInfo() {
        if (socialMediaList != null && socialMediaList.size() > 0) {
            for (AccountMetaDetailsPojo.SocialMedia socialMedia : socialMediaList) {
                setSocialMediaInfoWEB(socialMedia);
            }
            socialMediaInfoApplied = true;
        }
    }

}
