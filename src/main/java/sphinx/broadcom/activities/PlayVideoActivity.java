/*
 * Plays a packaged raw video named by the launching intent's "video" extra, with the intent's
 * "title" extra shown above it and a back button that closes the activity. onCreate builds the
 * resource URI and hands it to videoPlayer, which loads it and starts playback. The playback
 * position is kept in a field across pause and resume: onPause stores it and onResume seeks back
 * to it and restarts.
 */
package sphinx.broadcom.activities;

import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import sphinx.broadcom.common.MyActivity;

public class PlayVideoActivity extends MyActivity {
    
    private VideoView mVideoView;
    private String path = "android.resource://sphinx.broadcom.activities/raw/";
    private String videoName,title;
    private MediaController mediaController;
    /**
     * Playback position in milliseconds, saved by onPause. It is 0 until the first pause, so the
     * first onResume seeks to the start.
     */
    private int lenght;
    private boolean autoplay = true;
    private Button btnBack;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to);
        mVideoView = (VideoView)findViewById(R.id.vdHowTo);
        
        title = getIntent().getStringExtra("title");
        videoName = getIntent().getStringExtra("video");
        
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        
        btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                PlayVideoActivity.this.finish();
            }
        });
        
        mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        new MediaController(this).show(0);

        path += videoName;
        videoPlayer(path, autoplay);
    }
    /**
     * Loads the URI. When autoplay is set, it starts playback and makes the volume keys control
     * the music stream.
     */
    public void videoPlayer(String path, boolean autoplay) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.requestFocus();

        if (autoplay) {
            mVideoView.start();
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.seekTo(lenght);
        mVideoView.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
        // Read after pausing, so the stored position matches the frame left on screen.
        lenght = mVideoView.getCurrentPosition();
    }

}
