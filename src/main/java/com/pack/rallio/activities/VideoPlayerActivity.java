package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import c.d.a.b.f0;
import c.d.a.b.j;
import c.d.a.b.o0.g;
import c.d.a.b.r0.k;
import c.d.a.b.r0.m;
import c.d.a.b.r0.o;
import c.d.a.b.s0.z;
import c.d.a.b.y;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.pack.rallio.R;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, c.d.a.b.r0.d_2.a_2 {
    private f0 player;
    private boolean playbackEnded=false;
    private g mediaSource;
    private long playbackPosition;
    private int currentWindow;
    private k bandwidthMeter;
    private SimpleExoPlayerView playerView;
    private ProgressBar progressBar;
    private ImageView controlView;
    private PlayerStateListener eventListener;
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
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
            bandwidthMeter = new k(mainHandler, this);
            c.d.a.b.q0.a_2.a_3 videoTrackSelectionFactory =new c.d.a.b.q0.a_2.a_3(bandwidthMeter);
            c.d.a.b.q0.c_2 trackSelector = new c.d.a.b.q0.c_2(videoTrackSelectionFactory);
            c.d.a.b.e_2 loadControl = new c.d.a.b.e_2();
            player = j.a(new c.d.a.b.g(this), trackSelector, loadControl);
            player.a(eventListener);
            player.a(mediaSource);
            playerView.setPlayer(player);
            boolean haveStartPosition = currentWindow != -1;
            if (haveStartPosition) {
                player.a(currentWindow, playbackPosition);
                player.b(true);
            }
        }catch (Exception e){
            Log.e("VideoPlayerActivity :",e.getLocalizedMessage());
        }
    }

    private void releasePlayer() {
        if (player != null) {
            if(playbackEnded){
                playbackPosition=0;
                currentWindow=0;
            }
            else {
                playbackPosition = player.getCurrentPosition();
                currentWindow = player.i();
            }
            player.b(eventListener);
            player.a();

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
        if (z.a <= 23)
            releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
          new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                  initializePlayer();
              }
          },500);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (z.a > 23) {
            releasePlayer();
        }
    }

    private g buildRemoteMediaSource(Uri uri) {
        return new c.d.a.b.o0.e_2.b_2(new o(z.a(this, "CloudinaryExoplayer"), bandwidthMeter)).a(uri);
    }

    private g buildLocalMediaSource(Uri uri) {
        return new c.d.a.b.o0.e_2.b_2(new m(this, "CloudinaryExoplayer")).a(uri);
    }


    @Override
    public void a(int elapsedMs, long bytes, long bitrate) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_control :
                currentWindow = 0;
                playbackPosition = 0;
                player.a(0L);
                controlView.setVisibility(View.GONE);
                break;
        }
    }

    private class PlayerStateListener extends y.a_2 {

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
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
