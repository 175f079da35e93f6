/*
 * Gathers app-wide values as public static fields: intent extra keys, request and result codes,
 * mode numbers, user-facing messages, storage folder paths, file names and media URLs. No field is
 * final, so any code can reassign one at runtime and every later reader sees the new value.
 * loginType starts as TYPE_CLIENT and CACHED_STRING starts as null. The three Cloudinary URLs are
 * built once, when the class is initialized.
 */
package com.welleren.mvp.utils;

public class AppConstants {

    /**
     * The two keys differ only by the trailing digit, so they are distinct strings and never
     * collide.
     */
    public static String SCHEDULE_POST_KEY = "KEY_SHEDULE_POST";
    public static String SCHEDULE_POST_KEY_ALT = "KEY_SHEDULE_POST1";
    public static String SANDBOX_SOCIAL_KEY = "KEY_SANDBOX_SOCIAL";

    public static String INSTAGRAM_IMAGE_FILE = "instagram_image.jpg";
    public static String TWITTER_POST_FILE = "twitter_post.jpg";

    public static String TWITTER_TYPE = "twtr";
    public static String LINKEDIN_TYPE = "lln";
    public static String INSTAGRAM_TYPE = "ins";


    public static String WEB_URL_EXTRA = "WebUrl";

    /**
     * Each MODE_ value equals the number in its name. The nine values are distinct, so any two can
     * be told apart in a comparison or switch.
     */
    public static int MODE_1 = 1;
    public static int MODE_2 = 2;
    public static int MODE_3 = 3;
    public static int MODE_7 = 7;
    public static int MODE_4 = 4;
    public static int MODE_5 = 5;
    public static int MODE_12 = 12;
    public static int MODE_20 = 20;
    public static int MODE_8 = 8;

    public static String SCHEDULED_POST_ID_EXTRA = "ScheduledSavedPostId";

    public static String RELEASE_TEXT_EXTRA = "Release_text";
    public static String RELEASE_NAME_EXTRA = "Release_name";
    public static String RELEASE_SIGN_EXTRA = "Release_sign";

    public static String IMAGE_LIBRARY_EXTRA = "ImageLibrary";
    public static String PHOTO_RESPONSE_EXTRA = "PhotoResponse";
    public static String VIDEO_RESPONSE_EXTRA = "VideoResponse";

    public static String INBOX_POST_ID_EXTRA = "inbox_post_id";
    public static String RELEASE_UPDATE_EXTRA = "ReleaseUpdate";

    /**
     * STANDARD_ADMIN_ROLE and STANDARD_ADMIN_ROLE_ALT hold the identical string, inner space
     * included, so a role equal to one is equal to the other.
     */
    public static String STANDARD_ADMIN_ROLE = "standard_and _admin";
    public static String INBOX_POST_REPLY_EXTRA = "inbox_post_reply";

    public static String STANDARD_ADMIN_ROLE_ALT = "standard_and _admin";
    public static String INBOX_POST_TEXT_EXTRA = "inbox_post_text";
    public static String MOBILE_ONLY_USER_ROLE = "mobile_app_only_user";

    /**
     * All three Cloudinary URLs read the rallio.cloudinary.url system property once, at class
     * initialization. If it is unset they use the default host, and setting the property later
     * changes none of them. Each ends with a slash, so appending an id abc yields base +
     * /example-cloud/video/upload/q_auto/abc for CLOUDINARY_VIDEO_URL.
     */
    public static String CLOUDINARY_VIDEO_CROP_URL = System.getProperty("rallio.cloudinary.url", "http://res.cloudinary.com") + "/example-cloud/video/upload/q_auto:good,ar_1.8,c_crop/";
    public static String INBOX_POST_POSITION_EXTRA = "inbox_post_position";

    public static String CLOUDINARY_VIDEO_URL = System.getProperty("rallio.cloudinary.url", "http://res.cloudinary.com") + "/example-cloud/video/upload/q_auto/";
    public static String INBOX_ITEM_TITLE_EXTRA = "InboxItemTitle";

    public static String CLOUDINARY_IMAGE_URL = System.getProperty("rallio.cloudinary.url", "http://res.cloudinary.com") + "/example-cloud/image/upload/q_auto/";
    public static String INBOX_POST_TYPE_EXTRA = "InboxPostType";

    /**
     * REQUEST_501 to REQUEST_504 equal the numbers in their names and are declared out of order.
     * None of them clashes with the 300s and 400s request codes.
     */
    public static int REQUEST_501 = 501;

    public static String INBOX_ITEM_DETAILS_EXTRA = "InboxItemDetails";
    public static int REQUEST_503 = 503;

    public static String INBOX_COMMENTS_READ_EXTRA = "inbox_comments_read";
    public static int REQUEST_502 = 502;

    public static String ALL_COMMENTS_READ_EXTRA = "AllCommentsRead";
    public static int REQUEST_504 = 504;

    public static String INBOX_SELECT_POS_EXTRA = "InboxSelectPos";
    public static String POST_STATUS_EXTRA = "POST_STATUS";

    public static String OUT_OF_SCHEDULED_POSTS_MESSAGE = "You are out of scheduled posts.";
    public static String ADD_POST_ACTION = "Add_post";
    public static String CREATE_NEW_CONTENT_MESSAGE = "Please create new content.";

    public static String MENU_SECTION = "MENU";
    public static String DEFAULT_CHANNEL_ID = "welleren_1";
    public static String QUEUE_SECTION = "THE QUEUE";
    public static String NOTIFICATION_CHANNEL_NAME = "Welleren_notification_channel";
    public static String SAVED_POST_SECTION = "SAVED POST";

    public static String INSTAGRAM_OPEN_MESSAGE = "Your Instagram app is about to open. Be sure you're logged into the correct profile.";
    public static String RECREATE_ACTION = "RECREATE";

    public static String APP_OPEN_MESSAGE = "Your App is about to open. Be sure you're logged into the correct profile.";
    public static String SCHEDULED_CURRENT_POST_EXTRA = "scheduledCurrentPost";

    public static String CLIPBOARD_COPIED_MESSAGE = "Message text is already copied to your clipboard. Simply paste it into your post.";
    public static String IMAGE_URI_EXTRA = "IMAGE_URI";
    public static String REVIEW_SELECT_POS_EXTRA = "ReviewSelectPos";

    /**
     * With no initializer this is null until some code assigns it.
     */
    public static String CACHED_STRING;
    public static String REVIEW_DETAILS_EXTRA = "ReviewDetails";

    public static String CREATE_POST_FOR_KEY = "KEY_CREATE_POST_FOR";
    public static int MODE_9 = 9;

    public static String IMAGE_DOWNLOADED_MESSAGE = "Image downloaded to mobile storage!";
    /**
     * Each folder path starts and ends with a slash, so a storage root can be put in front and a
     * file name such as INSTAGRAM_IMAGE_FILE appended without adding separators.
     */
    public static String BRAND_PHOTOS_DIR = "/Welleren/BrandPhotos/";
    public static String BRAND_VIDEOS_DIR = "/Welleren/BrandVideos/";
    public static String INSTAGRAM_PHOTO_DIR = "/Welleren/InstagramPhoto/";
    public static String TWITTER_PHOTO_DIR = "/Welleren/TwitterPhoto/";
    public static String SIGNATURE_DIR = "/Welleren/Signature/";

    public static String TYPE_CLIENT = "client";
    public static String TYPE_EMPLOYEE = "employee";
    /**
     * Starts as "client" because it copies TYPE_CLIENT. Being static and non-final, a single
     * assignment changes it for the whole process.
     */
    public static String loginType = TYPE_CLIENT;

    /**
     * The request codes 31, 301 to 306, 401 to 403 and 501 to 504 are all distinct, so a returned
     * result can be matched to the launch that caused it.
     */
    public static int REQUEST_CODE_QUEUE = 301;
    public static int REQUEST_CODE_SANDBOX = 302;
    public static int REQUEST_CODE_CREATE_POST = 303;
    public static int REQUEST_CODE_SETTINGS = 304;
    public static int REQUEST_CODE_POST_RESULT = 305;

    public static String SCREEN_QUICK_POST = "QUICK_POST";
    public static String SCREEN_NEW_POST = "NEW_POST";
    public static String SCREEN_EDIT_SAVED = "EDIT_SAVED_POST";
    public static String SOURCE_LINK = "link";
    public static String PAGE_TAG_DETAILS = "page_tag_details";
    public static String EXTRA_FROM_POST = "FromPost";
    public static String EXTRA_VIDEO_JSON = "VideoJson";
    public static String EXTRA_IMAGE_CHANGED = "ImageChanged";
    public static String EXTRA_RELEASE_ADDED = "ReleaseAdded";
    public static String EXTRA_IMAGE_LIB_PHOTO = "ImageLibPhoto";
    public static String FROM_EDIT_IMAGE_LIBRARY = "FROM_EDIT_IMAGE_LIBRARY";
    public static String EXTRA_FROM_PICKER = "FromPicker";
    public static int RESULT_CODE = 10;
    public static int REQ_INBOX_COMMENT_ACTIVITY = 306;
    public static String KEY_REVIEW_DATA = "review_data";
    /**
     * RESULT_BACK and RESULT_CANCELLED equal Android's Activity.RESULT_CANCELED (0), and both
     * SELECTED codes equal Activity.RESULT_OK (-1), so they match results set with those platform
     * constants. RESULT_CODE (10) matches neither.
     */
    public static int RESULT_BACK = 0;
    public static int RESULT_CANCELLED = 0;
    public static int RESULT_PHOTO_SELECTED = -1;
    public static int RESULT_VIDEO_SELECTED = -1;
    public static int REQUEST_ADD_SIGNATURE = 31;
    public static int REQUEST_ADD_EVENT = 401, REQUEST_EVENT_DETAILS = 402, EVENT_REQUEST_CODE = 403;
}
