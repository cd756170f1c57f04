/*
 * Plays the video at the "url" intent extra under the "videoTitle" heading, with a back button
 * that acts like the system back.
 */
package com.cyverel.crackit;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Crackit_VideoPlayer extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_video_player);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("videoTitle"));

        videoView = findViewById(R.id.video);
        // The controller is anchored to the video view so its play, pause and seek controls sit
        // over the video. start() right after setVideoURI asks for playback, which begins once the
        // stream is prepared.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
