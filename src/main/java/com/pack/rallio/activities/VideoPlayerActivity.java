/*
 * Full-screen ExoPlayer screen for the single video named by the "videoId" extra. onCreate uses
 * the local data source when that value contains ".mp4"; otherwise it streams the value over HTTP
 * with ".mp4" appended. The player is built 500 ms after each resume and released in onPause on
 * API 23 and below, or in onStop above that. Position and window are saved on release, so a
 * rebuilt player resumes where it left off. PlayerStateListener toggles the buffering spinner and,
 * at the end, shows a replay button whose tap seeks back to the start.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pack.rallio.R;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, BandwidthMeter.EventListener {
    private SimpleExoPlayer player;
    /**
     * Set when playback reaches the ended state. It makes releasePlayer save position zero so a
     * rebuilt player starts over, and replay clears it.
     */
    private boolean playbackEnded=false;
    private MediaSource mediaSource;
    private long playbackPosition;
    /**
     * Window index to restore; -1 would skip the seek, but this code only ever assigns 0 or the
     * player's current index.
     */
    private int currentWindow;
    /**
     * Samples from this meter arrive in onBandwidthSample through the main-thread handler
     * registered in initializePlayer.
     */
    private DefaultBandwidthMeter bandwidthMeter;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private ImageView controlView;
    private PlayerStateListener eventListener;
    /**
     * Holds the delayed initialization posted from onResume; onPause clears it, so a quick pause
     * does not build a player afterwards.
     */
    private final Handler initHandler = new Handler();
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Immersive sticky mode hides the status and navigation bars; a swipe shows them briefly,
        // and then they hide again.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void initializePlayer() {
        try {
            Handler mainHandler = new Handler();
            bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            bandwidthMeter.addEventListener(mainHandler, this);
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
            // The listener is attached before prepare, so the first buffering state already
            // reaches the spinner.
            player.addListener(eventListener);
            player.setMediaSource(mediaSource);
            player.prepare();
            playerView.setPlayer(player);
            // With the 0 and 0 set in onCreate, the player seeks to the start and begins; after a
            // pause it resumes at the saved point, for example window 0 at 12000 ms.
            boolean haveStartPosition = currentWindow != -1;
            if (haveStartPosition) {
                player.seekTo(currentWindow, playbackPosition);
                // Without this the player would prepare but stay paused.
                player.setPlayWhenReady(true);
            }
        }catch (Exception e){
            Log.e("VideoPlayerActivity :",e.getLocalizedMessage());
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Ended playback saves window 0 at position 0, so the next build restarts instead of
            // resuming at the end.
            if(playbackEnded){
                playbackPosition=0;
                currentWindow=0;
            }
            else {
                playbackPosition = player.getCurrentPosition();
                currentWindow = player.getCurrentWindowIndex();
            }
            // The listener is removed before release so that state callbacks stop touching this
            // screen's views.
            player.removeListener(eventListener);
            player.release();
            // Nulling the field lets the check in onResume build a new player.
            player = null;

        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        try {
            progressBar=findViewById(R.id.progressBar);
            controlView=findViewById(R.id.iv_control);
            controlView.setOnClickListener(VideoPlayerActivity.this);
            eventListener=new PlayerStateListener();
            // playerView is always null in a fresh onCreate, so the source is built here; if the
            // "videoId" extra is absent, the exception is only logged and mediaSource stays null.
            if (playerView == null) {
                playerView = findViewById(R.id.video_view);
                if(getIntent().getStringExtra("videoId").contains(".mp4"))
                    mediaSource = buildLocalMediaSource(Uri.parse(getIntent().getStringExtra("videoId")));
                else
                    mediaSource = buildRemoteMediaSource(Uri.parse(getIntent().getStringExtra("videoId")+".mp4"));
            }
            hideSystemUi();
            currentWindow = 0;
            playbackPosition = 0;
            controlView.setVisibility(View.GONE);
        }
        catch (Exception e){
            Log.e("VideoPlayerActivity :",e.getLocalizedMessage());

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        initHandler.removeCallbacksAndMessages(null);
        // Devices on API 23 and below release here, and later ones release in onStop, because from
        // API 24 a paused window can still be visible in multi-window mode.
        if (Util.SDK_INT <= 23)
            releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
          // Deferred by 500 ms; the null check avoids a second player when one survived a pause on
          // API above 23.
          initHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  if (player == null)
                      initializePlayer();
              }
          },500);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    private MediaSource buildRemoteMediaSource(Uri uri) {
        // The user-agent string and the bandwidth meter go to the HTTP factory, so remote loads
        // can feed bandwidth samples.
        return new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "CloudinaryExoplayer"), bandwidthMeter)).createMediaSource(MediaItem.fromUri(uri));
    }

    private MediaSource buildLocalMediaSource(Uri uri) {
        // DefaultDataSourceFactory handles file and content URIs as well as http ones.
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "CloudinaryExoplayer")).createMediaSource(MediaItem.fromUri(uri));
    }


    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_control :
                currentWindow = 0;
                playbackPosition = 0;
                playbackEnded = false;
                if (player != null)
                    player.seekTo(0L);
                controlView.setVisibility(View.GONE);
                break;
        }
    }

    private class PlayerStateListener implements Player.Listener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
                // The raw state numbers 1 to 4 match ExoPlayer's Player.STATE_IDLE,
                // STATE_BUFFERING, STATE_READY and STATE_ENDED.
                case 1:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case 2:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    progressBar.setVisibility(View.VISIBLE);
                    controlView.setVisibility(View.GONE);
                    break;
                case 3:
                    stateString = "ExoPlayer.STATE_READY     -";
                    progressBar.setVisibility(View.GONE);
                    break;
                case 4:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    controlView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    controlView.setImageResource(R.mipmap.replay);
                    playerView.setKeepScreenOn(true);
                    playbackEnded=true;
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d("video: ", "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }
    }
}
