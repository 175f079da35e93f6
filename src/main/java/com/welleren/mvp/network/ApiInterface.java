/*
 * Declares the Retrofit service interface through which the app reaches the backend, one annotated
 * method per HTTP route, each returning a Call that runs only once the caller executes or enqueues
 * it. Most methods put the API key in the X-Welleren-API-Key header. The login, logout,
 * device-registration, friend-location and raw upload methods carry no key. Image upload takes two
 * calls: uploadImageUrl fetches signed upload fields, then uploadImage posts those fields plus the
 * file to "./", the base URL itself, so it must run on a client built for that upload address.
 * Several routes, such as accounts/{account_id}/photos, are declared more than once, each time
 * with a different response type, and the JsonObject results need a Gson converter on the Retrofit
 * instance.
 */
package com.welleren.mvp.network;

import com.google.gson.JsonObject;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.Accounts.BoostLocation;
import com.welleren.mvp.mvp.model.Both.BothImagesPojo;
import com.welleren.mvp.mvp.model.Both.BothVideosPojo;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;
import com.welleren.mvp.mvp.model.BusinessPagesResponse;
import com.welleren.mvp.mvp.model.BusinessProfile.BusinessProfileRequestPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;
import com.welleren.mvp.mvp.model.BusinessProfile.ViewListings;
import com.welleren.mvp.mvp.model.Calendar.CalendarEventRequest;
import com.welleren.mvp.mvp.model.Calendar.CalendarEventResponse;
import com.welleren.mvp.mvp.model.Calendar.CalendarEvents;
import com.welleren.mvp.mvp.model.Calendar.EventOccurrenceRequest;
import com.welleren.mvp.mvp.model.Calendar.EventOccurrenceResponse;
import com.welleren.mvp.mvp.model.Calendar.RecurrenceTypes;
import com.welleren.mvp.mvp.model.Calendar.ReminderTypes;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryDetailsPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryRequestPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.mvp.model.CreateImage.ImageUploadPojo;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.CreatePost.PadCropInstagramRequestPojo;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.mvp.model.CreateVideo.VideoRequestPojo;
import com.welleren.mvp.mvp.model.FriendResponse;
import com.welleren.mvp.mvp.model.Inbox.CommentsIDPojo;
import com.welleren.mvp.mvp.model.Inbox.InboxCommentsPojo;
import com.welleren.mvp.mvp.model.Inbox.InboxPageRequestMessagePojo;
import com.welleren.mvp.mvp.model.Inbox.InboxPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.AdvocacyPostsPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.AssetsSubmittedPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.EngagementsFromAssetsPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.TotalScorePojo;
import com.welleren.mvp.mvp.model.MessageLinkUsageModel;
import com.welleren.mvp.mvp.model.PeersPojo;
import com.welleren.mvp.mvp.model.SyroVex.SyroVexRequestPojo;
import com.welleren.mvp.mvp.model.SyroVex.SyroVexResponsePojo;
import com.welleren.mvp.mvp.model.PostResponse;
import com.welleren.mvp.mvp.model.RequestMessageLinkUsageModel;
import com.welleren.mvp.mvp.model.Review.InternalNoteResponse;
import com.welleren.mvp.mvp.model.Review.InternalNotes;
import com.welleren.mvp.mvp.model.Review.RequestInternalNotePojo;
import com.welleren.mvp.mvp.model.Review.RequestMessagePojo;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;
import com.welleren.mvp.mvp.model.Review.ReviewResponsePojo;
import com.welleren.mvp.mvp.model.Review.ReviewStatsPojo;
import com.welleren.mvp.mvp.model.Rewards.RewardsPojo;
import com.welleren.mvp.mvp.model.Rewards.RewardsStatsPojo;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.ScheduleTimePojo;
import com.welleren.mvp.mvp.model.Tags;
import com.welleren.mvp.mvp.model.UserPhoneNumberModel;
import com.welleren.mvp.mvp.model.login.CommentsPojo;
import com.welleren.mvp.mvp.model.login.DeviceStatus;
import com.welleren.mvp.mvp.model.login.WellerenAccessToken;
import com.welleren.mvp.mvp.model.login.SchedulePostDetails;
import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.mvp.model.login.SignInRequest;
import com.welleren.mvp.mvp.model.login.SignInResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Comprises Interface methods declaration
 */
public interface ApiInterface {

    ///SignIn API Callback
    @POST("sessions")
    Call<SignInResponse> doLogin(@Body SignInRequest user);

    ///Logout API Callback
    @DELETE("sessions/{token}")
    Call<ResponseBody> doLogout(@Path("token") String token);

    ///Photo Upload  method
    @Multipart
    @POST("signed_upload_fields")
    Call<ImageUploadPojo> uploadImageUrl(
            @Header("X-Welleren-API-Key") String APIKEY,
            @Part("name") RequestBody description);

    ///Video Signature Url Call
    @GET("accounts/{account_id}/videos/signed_upload_fields")
    Call<UploadSignedRequest> getVideoSignature(@Header("X-Welleren-API-Key") String APIKEY,
                                                @Path("account_id") String account_id,
                                                @Query("name") String videoName);

    ///Image Upload
    @Multipart
    @POST("./")
    Call<PostResponse> uploadImage(
            @PartMap() Map<String, RequestBody> partMap,
            @Part("file") RequestBody file);

    ///Get Videos from backend
    @GET("accounts/{account_id}/videos")
    Call<VideoListPojo> getListOfVideos(@Header("X-Welleren-API-Key") String KEY,
                                        @Path("account_id") String account_id,
                                        @QueryMap Map<String, String> options);

    ///Create Video in backend
    @POST("accounts/{account_id}/videos")
    Call<VideoListPojo> createVideo(@Header("X-Welleren-API-Key") String KEY,
                                    @Path("account_id") String account_id,
                                    @Body VideoRequestPojo videoRequestPojo);

    ///get videos details
    @GET("videos/{id}")
    Call<VideoListPojo> fetchVideo(@Header("X-Welleren-API-Key") String KEY,
                                   @Path("id") String id);

    ///Get brand only videos
    @GET("accounts/{account_id}/videos")
    Call<BrandVideosPojo> getCorporateVideoDetails(@Header("X-Welleren-API-Key") String APIKEY,
                                                   @Path("account_id") int accountID,
                                                   @QueryMap Map<String, String> options,
                                                   @Query("tags[]") String[] idTags);


    ///Update Videos
    @PUT("videos/{id}")
    Call<VideoListPojo> updateVideo(@Header("X-Welleren-API-Key") String KEY,
                                    @Path("id") String postID,
                                    @Body VideoRequestPojo videoRequestPojo);

    ///Get Photos from backend
    @GET("accounts/{account_id}/photos")
    Call<ImageLibraryResponse> getPhotos(@Header("X-Welleren-API-Key") String KEY,
                                         @Path("account_id") int account_id,
                                         @QueryMap Map<String, String> options);

    ///Add new Photo
    @POST("accounts/{account_id}/photos")
    Call<ImageLibraryResponse> addNewPhoto(@Header("X-Welleren-API-Key") String KEY,
                                           @Path("account_id") String account_id,
                                           @Body ImageLibraryRequestPojo requestPojo);

    ///Get Photo details
    @GET("photos/{id}")
    Call<ImageLibraryDetailsPojo> getPhotoDetails(@Header("X-Welleren-API-Key") String KEY,
                                                  @Path("id") String id);

    ///Get brand only photos
    @GET("accounts/{account_id}/photos")
    Call<CorporatePhotosPojo> getCorporatePostDetail(@Header("X-Welleren-API-Key") String KEY,
                                                     @Path("account_id") int account_id,
                                                     @QueryMap Map<String, String> options,
                                                     @Query("tags[]") String[] idTags);


    ///Update Photos
    @PUT("photos/{id}")
    Call<ImageLibraryResponse> updatePhoto(@Header("X-Welleren-API-Key") String KEY,
                                           @Path("id") String postID,
                                           @Body ImageLibraryRequestPojo videoRequestPojo);


    ////Delete photo
    @DELETE("photos/{id}")
    Call<ResponseBody> deleteLibraryImage(@Header("X-Welleren-API-Key") String KEY,
                                          @Path("id") String id);


    ////Delete video
    @DELETE("videos/{id}")
    Call<ResponseBody> deleteVideo(@Header("X-Welleren-API-Key") String KEY,
                                   @Path("id") String id);

    ///Get Listof Tags
    @GET("tags")
    Call<Tags> getTags(@Header("X-Welleren-API-Key") String KEY,
                       @Query("prefix") String prefix,
                       @Query("used_only") String bool);

    ///Get review stats for a account id
    @GET("accounts/{account_id}/reviews/stats")
    Call<ReviewStatsPojo> getReviewStats(@Header("X-Welleren-API-Key") String KEY,
                                         @Path("account_id") int account_id,
                                         @QueryMap Map<String, String> options);

    ///Get review details for a account id
    @GET("accounts/{account_id}/reviews")
    Call<ReviewListPojo> getReviewDetails(@Header("X-Welleren-API-Key") String KEY,
                                          @Path("account_id") int account_id,
                                          @QueryMap Map<String, String> options);

    ///Like for a comment
    @POST("reviews/{id}/like")
    Call<ReviewResponsePojo> likeForComment(@Header("X-Welleren-API-Key") String KEY,
                                            @Path("id") int id,
                                            @Body RequestMessagePojo body);


    ///Like for a review
    @POST("reviews/{id}/like")
    Call<ReviewResponsePojo> likeForReview(@Header("X-Welleren-API-Key") String KEY,
                                           @Path("id") int id);

    ///Post Reply for a comment
    @POST("reviews/{id}/reply")
    Call<ReviewResponsePojo> addReply(@Header("X-Welleren-API-Key") String KEY,
                                      @Path("id") int id,
                                      @Body RequestMessagePojo body);

    ///Delete Google Reply for a comment
    @DELETE("reviews/{id}/delete_reply")
    Call<ReviewResponsePojo> deleteGoogleReply(@Header("X-Welleren-API-Key") String KEY,
                                               @Path("id") int id);

    ///handle post
    @POST("reviews/{id}/handle")
    Call<ReviewResponsePojo> handle(@Header("X-Welleren-API-Key") String KEY,
                                    @Path("id") int id,
                                    @Body RequestMessagePojo body);

    ///complete post
    @POST("reviews/{id}/complete")
    Call<ReviewResponsePojo> complete(@Header("X-Welleren-API-Key") String KEY,
                                      @Path("id") int id,
                                      @Body RequestMessagePojo body);

    ///Approve a review reply
    @POST("reviews/{id}/approve_reply")
    Call<ReviewResponsePojo> approveReply(@Header("X-Welleren-API-Key") String KEY,
                                          @Path("id") int id,
                                          @Body RequestMessagePojo body);

    ///Reject a review reply
    @POST("reviews/{id}/reject_reply")
    Call<ReviewResponsePojo> rejectReply(@Header("X-Welleren-API-Key") String KEY,
                                         @Path("id") int id,
                                         @Body RequestMessagePojo body);

    /////Update Submitted Reply for a comment
    @PUT("reviews/{id}/update_submitted_reply")
    Call<ReviewResponsePojo> updateSubmittedReply(@Header("X-Welleren-API-Key") String KEY,
                                                  @Path("id") int id,
                                                  @Body RequestMessagePojo body);

    ///Request approval for a review reply
    @POST("reviews/{id}/request_reply_approval")
    Call<ReviewResponsePojo> requestReplyApproval(@Header("X-Welleren-API-Key") String KEY,
                                                  @Path("id") int id,
                                                  @Body RequestMessagePojo body);

    ///Get initial Inbox Response
    @GET("accounts/{account_id}/inbox")
    Call<JsonObject> getdata(@Header("X-Welleren-API-Key") String KEY,
                             @Path("account_id") int account_id,
                             @QueryMap Map<String, String> map);

    ///Get initial Inbox Response
    @GET("accounts/{account_id}/inbox")
    Call<InboxPojo> getInboxDetails(@Header("X-Welleren-API-Key") String KEY,
                                    @Path("account_id") int account_id,
                                    @QueryMap Map<String, String> map);

    //  Delete a comment
    @DELETE("post_comments/{id}")
    Call<ResponseBody> commentDelete(@Header("X-Welleren-API-Key") String APIKEY,
                                     @Path("id") String id);

    //  Delete a post
    @DELETE("posts/{id}")
    Call<ResponseBody> postDelete(@Header("X-Welleren-API-Key") String APIKEY,
                                  @Path("id") String post_id);

    //  Marks all as readComments
    @POST("post_comments/dismiss")
    Call<ResponseBody> marksCommentsAsRead(@Header("X-Welleren-API-Key") String APIKEY,
                                           @QueryMap Map<String, String> options,
                                           @Body CommentsIDPojo iDs);

    ///Get account photos
    @GET("accounts/{account_id}/photos")
    Call<BothImagesPojo> getBothImages(@Header("X-Welleren-API-Key") String KEY,
                                       @Path("account_id") int account_id,
                                       @QueryMap Map<String, String> options);

    ///Get account videos
    @GET("accounts/{account_id}/videos")
    Call<BothVideosPojo> getBothVideos(@Header("X-Welleren-API-Key") String KEY,
                                       @Path("account_id") int account_id,
                                       @QueryMap Map<String, String> options);

    ///Reply for a submitted post
    @POST("posts/{id}/reply")
    Call<ResponseBody> inboxPostReply(@Header("X-Welleren-API-Key") String KEY,
                                      @Path("id") String id,
                                      @Body InboxPageRequestMessagePojo body);

    ///Liking  a inbox post
    @POST("posts/{id}/like")
    Call<ResponseBody> inboxPostLike(@Header("X-Welleren-API-Key") String KEY,
                                     @Path("id") String id);

    ///Retweet
    @POST("posts/{id}/retweet")
    Call<ResponseBody> inboxPostTwitterRetweet(@Header("X-Welleren-API-Key") String KEY,
                                               @Path("id") String id);

    ///Reply for a inbox comment
    @POST("post_comments/{id}/reply")
    Call<ResponseBody> inboxPostCommentReply(@Header("X-Welleren-API-Key") String KEY,
                                             @Path("id") String id,
                                             @Body InboxPageRequestMessagePojo body);

    ///Liking  a inbox comment
    @POST("post_comments/{id}/like")
    Call<ResponseBody> inboxPostCommentLike(@Header("X-Welleren-API-Key") String KEY,
                                            @Path("id") String id);

    ///Get rewards stats
    @GET("accounts/{account_id}/reward_program_stats")
    Call<RewardsStatsPojo> getRewardsStats(@Header("X-Welleren-API-Key") String KEY,
                                           @Path("account_id") int account_id,
                                           @QueryMap Map<String, String> options);

    ///Get rewards list
    @GET("accounts/{account_id}/reward_programs")
    Call<RewardsPojo> getRewardsList(@Header("X-Welleren-API-Key") String KEY,
                                     @Path("account_id") int account_id,
                                     @QueryMap Map<String, String> options);

    ///Get friend locations
    @GET("FriendLocations.json")
    Call<FriendResponse> getFriends();

    ///Get Sandbox details
    @GET("accounts/{account_id}/sandbox")
    Call<SandboxPojo> getSandboxDetails(@Header("X-Welleren-API-Key") String KEY,
                                        @Path("account_id") int account_id,
                                        @QueryMap Map<String, String> options);

    ///Get Engagements from assets details
    @GET("accounts/{account_id}/leaderboards/engagement_from_assets")
    Call<EngagementsFromAssetsPojo> getEngagementsFromAssets(@Header("X-Welleren-API-Key") String KEY,
                                                             @Path("account_id") int account_id,
                                                             @QueryMap Map<String, String> options);

    ///Get Total Score details
    @GET("accounts/{account_id}/leaderboards/overall_score")
    Call<TotalScorePojo> getTotalScores(@Header("X-Welleren-API-Key") String KEY,
                                        @Path("account_id") int account_id,
                                        @QueryMap Map<String, String> options);

    ///Get Advocacy details
    @GET("accounts/{account_id}/leaderboards/advocacy_posts")
    Call<AdvocacyPostsPojo> getAdvocacyPosts(@Header("X-Welleren-API-Key") String KEY,
                                             @Path("account_id") int account_id,
                                             @QueryMap Map<String, String> options);

    ///Get Assets Submitted details
    @GET("accounts/{account_id}/leaderboards/assets_submitted")
    Call<AssetsSubmittedPojo> getAssetsSubmitted(@Header("X-Welleren-API-Key") String KEY,
                                                 @Path("account_id") int account_id,
                                                 @QueryMap Map<String, String> options);

    ////Login device details
    @POST("create_user_device")
    Call<DeviceStatus> logInUserDevice(@Body SignInResponse body);

    ////Logout device details
    @POST("logout_user")
    Call<DeviceStatus> logOutUserDevice(@Body WellerenAccessToken wellerenAccessToken);

    ////Get Schedule post details
    @GET("scheduled_posts/{id}")
    Call<SchedulePosts.ScheduledPost> selectedSchedulePost(@Header("X-Welleren-API-Key") String KEY,
                                                           @Path("id") String id);

    ///store a saved post comment to backend
    @POST("saved_posts/{saved_post_id}/saved_post_comments")
    Call<CommentsPojo.SavedPostComment> postComments(@Header("X-Welleren-API-Key") String KEY,
                                                     @Path("saved_post_id") String id,
                                                     @Body CommentsPojo.SavedPostComment commentsPojo);

    ///store personal url to backend
    @POST("saved_posts/{saved_post_id}/personal_posts")
    Call<SyroVexResponsePojo> syroVexUpdate(@Header("X-Welleren-API-Key") String KEY,
                                                      @Path("saved_post_id") String saved_post_id,
                                                      @Body SyroVexRequestPojo commentsPojo);

    ///Get the saved post comments from server
    @GET("saved_posts/{saved_post_id}/saved_post_comments")
    Call<CommentsPojo> getComments(@Header("X-Welleren-API-Key") String KEY,
                                   @Path("saved_post_id") String id);

    ///store schedule time to backend
    @POST("saved_posts/{saved_post_id}/scheduled_posts")
    Call<SchedulePostDetails> updatePostScheduleTime(@Header("X-Welleren-API-Key") String KEY,
                                                     @Path("saved_post_id") String saved_post_id,
                                                     @Body ScheduleTimePojo.ScheduledPost commentsPojo);

    ///Get the saved post list from server
    @GET("accounts/{account_id}/saved_posts/search")
    Call<SavedPost> getSavedPosts(@Header("X-Welleren-API-Key") String KEY,
                                  @Path("account_id") int account_id,
                                  @Query("after") String after);

    ///Get Saved post detail
    @GET("saved_posts/{id}")
    Call<SavedPostDetailPojo> getSavedPostDetail(@Header("X-Welleren-API-Key") String KEY,
                                                 @Path("id") int id);

    ///Delete a saved post
    @DELETE("saved_posts/{id}")
    Call<ResponseBody> doDeleteSavedPost(@Header("X-Welleren-API-Key") String KEY,
                                         @Path("id") int id);

    ///Save post to backend DB
    @POST("accounts/{account_id}/saved_posts")
    Call<CreatePostResponsePojo> savePostToDB(@Header("X-Welleren-API-Key") String KEY,
                                              @Path("account_id") int account_id,
                                              @Body CreatePostRequestPojo body);

    ///Update post to backend DB
    @PUT("saved_posts/{id}")
    Call<CreatePostResponsePojo> updatePostToDB(@Header("X-Welleren-API-Key") String KEY,
                                                @Path("id") String id,
                                                @Body CreatePostRequestPojo body);


    ///Update post to backend DB
    @PUT("saved_posts/{id}")
    Call<CreatePostResponsePojo> cancelAwaitingApproval(@Header("X-Welleren-API-Key") String KEY,
                                                        @Path("id") String id,
                                                        @Body CreatePostRequestPojo body);

    ///Get Boost Location
    @GET("accounts")
    Call<BoostLocation> getAccounts(@Header("X-Welleren-API-Key") String KEY);

    ///Get calendar events list
    @GET("accounts/{account_id}/calendar_events")
    Call<CalendarEvents> getCalendarEventsList(@Header("X-Welleren-API-Key") String KEY,
                                               @Path("account_id") String account_id);

    ///Get calendar event details
    @GET("calendar_events/{id}")
    Call<CalendarEventResponse> fetchCalendarEventDetails(@Header("X-Welleren-API-Key") String KEY,
                                                          @Path("id") String id);

    ///update calendar event details
    @PUT("calendar_events/{id}")
    Call<CalendarEventResponse> updateCalendarEventDetails(@Header("X-Welleren-API-Key") String KEY,
                                                           @Path("id") String id,
                                                           @Body CalendarEventRequest body);

    ///create calendar event details
    @POST("accounts/{account_id}/calendar_events")
    Call<CalendarEventResponse> getNewCalendarEventDetails(@Header("X-Welleren-API-Key") String KEY,
                                                           @Path("account_id") String account_id,
                                                           @Body CalendarEventRequest body);

    ///Update event occurrence
    @PUT("occurrences/{id}")
    Call<EventOccurrenceResponse> updateEventOccurrence(@Header("X-Welleren-API-Key") String KEY,
                                                        @Path("id") Integer id,
                                                        @Body EventOccurrenceRequest body);

    ///Delete a particular calendar event
    @DELETE("occurrences/{id}")
    Call<ResponseBody> deleteParticularEvent(@Header("X-Welleren-API-Key") String KEY,
                                             @Path("id") String id,
                                             @Query("following_series") boolean following_series);

    ///Delete a event series
    @DELETE("calendar_events/{id}")
    Call<ResponseBody> deleteCalendarEvent(@Header("X-Welleren-API-Key") String KEY,
                                           @Path("id") String id);

    ///Get calendar repeat type
    @GET("recurrence_types")
    Call<RecurrenceTypes> recurrenceList(@Header("X-Welleren-API-Key") String KEY);

    ///Get calendar reminder type
    @GET("reminder_types")
    Call<ReminderTypes> reminderList(@Header("X-Welleren-API-Key") String KEY);

    ///Get schedule post type
    @GET("accounts/{account_id}/scheduled_posts")
    Call<SchedulePosts> getSchedulePosts(@Header("X-Welleren-API-Key") String KEY,
                                         @Path("account_id") int account_id,
                                         @QueryMap Map<String, String> options);

    ///Update schedule post type
    @PUT("scheduled_posts/{id}")
    Call<SchedulePostDetails> updateSchedulePost(@Header("X-Welleren-API-Key") String KEY,
                                                 @Path("id") String post_id,
                                                 @Body SchedulePosts.ScheduledPost scheduledPost);

    ///Delete schedule post
    @DELETE("scheduled_posts/{id}")
    Call<ResponseBody> deleteSchedulePost(@Header("X-Welleren-API-Key") String KEY,
                                          @Path("id") String post_id);

    ///Get reviews saved posts  details
    @GET("accounts/{account_id}/saved_posts/search")
    Call<SavedPost> getSavedPostsWithQueries(@Header("X-Welleren-API-Key") String KEY,
                                             @Path("account_id") int account_id,
                                             @QueryMap Map<String, String> options,
                                             @Query("tags[]") String[] idTags);

    ///Get Account meta details
    @GET("accounts/{id}")
    Call<AccountMetaDetailsPojo> getAccountMetaDetails(@Header("X-Welleren-API-Key") String KEY,
                                                       @Path("id") String id);

    /**
     * Reads the same accounts/{id} resource as getAccountMetaDetails, but Gson hands back the raw
     * JsonObject instead of mapping it onto AccountMetaDetailsPojo. Callers must pull each value
     * out by key name and check its type themselves. In return, fields the POJO does not declare
     * are still there to read. The id is a String inserted into the path, so an id of "42"
     * requests accounts/42 relative to the base URL. The API key goes in the header exactly as in
     * the typed variant. The two methods differ only in how the response body is converted.
     */
    @GET("accounts/{id}")
    /////Get account meta details in json format
    Call<JsonObject> getAccountMetaDetailsJson(@Header("X-Welleren-API-Key") String KEY,
                                               @Path("id") String id);

    /**
     * Fetches a single user by id and parses the body into SignInResponse, the same model doLogin
     * returns. The user resource and the login reply are therefore read through one class, and
     * only the fields that class declares are filled. Retrofit URL-encodes the userID path value
     * by default, so a reserved character in it arrives escaped, not as a path separator.
     * updatePhoneNumber writes to this same users/{userID} path with PUT and also returns
     * SignInResponse. After a phone-number update, the result can stand in for a fresh read of the
     * user.
     */
    @GET("users/{userID}")
    Call<SignInResponse> getUserInformation(@Header("X-Welleren-API-Key") String API_key,
                                             @Path("userID") String userID);

    /**
     * Same GET users/{userID} request as getUserInformation, but Gson returns the body as an
     * untyped JsonObject instead of a SignInResponse. Use it when a caller needs fields that
     * SignInResponse does not map, or needs to inspect the raw shape of the reply. Values must be
     * read by key, and a missing key yields null from JsonObject.get, not an exception, so each
     * lookup needs its own check. The header and path handling are identical to the typed method,
     * so the two can be swapped without changing how the request is built.
     */
    @GET("users/{userID}")
    Call<JsonObject> getUserInformationJson(@Header("X-Welleren-API-Key") String API_key,
                                             @Path("userID") String userID);


    /**
     * Lists the listings stored for one account, parsed into ViewListings. The account id is an
     * int here, as in most accounts/{account_id} routes in this interface; Retrofit turns it into
     * text, so 17 requests accounts/17/synup_listings. No query parameters are sent, so any
     * filtering or paging has to happen on the returned object. Only the API key header travels
     * with the request. Swapping the parameter to a String would build the same URL for the same
     * digits.
     */
    @GET("accounts/{account_id}/synup_listings")
    Call<ViewListings> getViewListings(@Header("X-Welleren-API-Key") String Api_key,
                                       @Path("account_id") int AccountID);

    /**
     * Requests the sub-category list with no path or query parameters, so the result is the same
     * for every account and depends only on the API key sent. The body is parsed into the
     * SubCategories wrapper, not into a bare list. This differs from getTimeZones and getCountries
     * below, whose replies are top-level JSON arrays. Because the request takes no arguments
     * beyond the key, a caller could fetch it once and reuse the result rather than repeat the
     * call.
     */
    @GET("synup_sub_categories")
    Call<SubCategories> getAdditionalCategories(@Header("X-Welleren-API-Key") String Api_key);

    /**
     * The response body is a top-level JSON array, so the return type is List<TimeZones> instead
     * of a wrapper object. Gson reads the element type from the generic signature of this method
     * and builds one TimeZones per array entry, in array order. An empty array yields an empty
     * list, not null. If the server instead returned a JSON object here, conversion would fail and
     * the call would report an error through onFailure. Only the API key header is sent; there are
     * no path or query parameters.
     */
    @GET("time_zones")
    Call<List<TimeZones>> getTimeZones(@Header("X-Welleren-API-Key") String Api_key);

    /**
     * Works like getTimeZones: the reply is a bare JSON array that Gson turns into a
     * List<Countries>, one element per entry, keeping the server's order. An empty array becomes
     * an empty list. The request takes only the API key header and no parameters, so every account
     * receives the same list. A body shaped as an object instead of an array fails conversion, and
     * the caller sees that as a failure, not an empty result.
     */
    @GET("countries")
    Call<List<Countries>> getCountries(@Header("X-Welleren-API-Key") String Api_key);

    /**
     * Writes the business profile with PUT to accounts/{id}, the same path that
     * getAccountMetaDetails reads. The reply is parsed into the same AccountMetaDetailsPojo, so a
     * successful update returns the account in the form the screens already read and can replace
     * the cached copy without a second GET. The body is the nested AccountPojo, not the outer
     * BusinessProfileRequestPojo, so the JSON sent is that inner object's fields. The id is a
     * String, as in the GET, and an id of "42" targets accounts/42.
     */
    @PUT("accounts/{id}")
    Call<AccountMetaDetailsPojo> updateBusinessProfileDetails(@Header("X-Welleren-API-Key") String KEY,
                                                              @Path("id") String id,
                                                              @Body BusinessProfileRequestPojo.AccountPojo accountPojo);

    ///Get inbox comments list
    @GET("posts/{post_id}/post_comments")
    Call<InboxCommentsPojo> getInboxCommentsDetails(@Header("X-Welleren-API-Key") String KEY,
                                                    @Path("post_id") String post_id,
                                                    @QueryMap Map<String, String> options);


    //  Webhook Subscription
    @POST("webhook_subscriptions")
    Call<ResponseBody> webHookSubscription(@Header("X-Welleren-API-Key") String APIKEY);

    //  Mark Messages as Read
    @POST("saved_posts/{saved_post_id}/saved_post_comments/read")
    Call<ResponseBody> readComment(@Header("X-Welleren-API-Key") String APIKEY,
                                   @Path("saved_post_id") int saved_post_id);

    //  Update phone number
    @PUT("users/{userID}")
    Call<SignInResponse> updatePhoneNumber(@Header("X-Welleren-API-Key") String API_key,
                                            @Path("userID") String userID,
                                            @Body UserPhoneNumberModel body);

    ///Get Peers data
    @GET("accounts/{account_id}/peers")
    Call<PeersPojo> getPeers(@Header("X-Welleren-API-Key") String KEY,
                                 @Path("account_id") int account_id);

    //  Post Social Message Click URL
    @PUT("welleren_local_assets_notification_user_logs/update")
    Call<MessageLinkUsageModel> messageLinkClickUpdate(@Header("X-Welleren-API-Key") String APIKEY, @QueryMap Map<String, String> options, @Body RequestMessageLinkUsageModel body);

    //  Add Internal Notes
    @POST("reviews/{id}/internal_notes")
    Call<InternalNoteResponse> addInternalNotes(@Header("X-Welleren-API-Key") String KEY,
                                                 @Path("id") int id,
                                                 @Body RequestInternalNotePojo body);

    //  Get Internal Notes List
    @GET("reviews/{id}/internal_notes")
    Call<InternalNotes> getInternalNotes(@Header("X-Welleren-API-Key") String KEY,
                                         @Path("id") int id,
                                         @Query("page") int page_number);

    //  Facebook Business Pages
    @GET("facebook_business_pages")
    Call<BusinessPagesResponse> getFacebookBusinessPages(@Header("X-Welleren-API-Key") String API_key,
                                                         @Query("search") String search);

    //  Remove Webhook Subscription
    @DELETE("webhook_subscriptions")
    Call<ResponseBody> webHookUnSubscription(@Header("X-Welleren-API-Key") String APIKEY);

    //  Post Pad Crop Instagram Request
    @POST("instagram_photo_preview")
    Call<JsonObject> padCropInstagramImages(@Header("X-Welleren-API-Key") String API_KEY, @Body PadCropInstagramRequestPojo pojo);
}
