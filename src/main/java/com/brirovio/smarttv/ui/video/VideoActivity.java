/*
 * Full-screen video screen that picks its player fragment from intent extras and reports
 * completion to its caller. onCreate sets a black Leanback background, then either keeps a
 * fragment restored into the frame or adds a new TvVideoFragment or VideoFragment. VideoFragment
 * calls back into finished, which returns a RESULT_OK result and closes the activity.
 */
package com.brirovio.smarttv.ui.video;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BackgroundManager;

import com.brirovio.smarttv.R;

public class VideoActivity extends FragmentActivity implements VideoFragment.OnVideoFinishListener
{
    /**
     * Reused as the result intent; finished puts the FINISHED flag into it before passing it to
     * setResult.
     */
    Intent intent = new Intent();
    public static final String IS_TV = "isTv";
    public static final String TV_URL = "tvUrl";
    public static final String TV_TITLE = "tvTitle";
    public static final String FINISHED = "finished";
    private static final String TAG = "VideoActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        setupBackground();


        // When IS_TV is absent the flag defaults to false, so VideoFragment is chosen.
        boolean isTv = getIntent().getExtras().getBoolean(IS_TV, false);
        String url = this.getIntent().getExtras().getString(TV_URL, null);

        // isTv selects the HLS player; otherwise VideoFragment is used, with this activity
        // notified when it finishes. A fragment restored with saved state is kept and only gets
        // the listener again.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.video_frame_layout);
        if(restored != null)
        {
            if(restored instanceof VideoFragment)
                ((VideoFragment) restored).setOnVideoFinishListener(this);
        }
        else if(isTv)
            setFragment(new TvVideoFragment());
        else
        {
            VideoFragment videoFragment = new VideoFragment();
            videoFragment.setOnVideoFinishListener(this);
            setFragment(videoFragment);
        }

    }

    private void setFragment(Fragment fragment)
    {
        // Uses add because onCreate only calls this when no fragment is in the frame; the commit
        // runs asynchronously.
        getSupportFragmentManager().beginTransaction().add(R.id.video_frame_layout, fragment).commit();
    }

    private void setupBackground()
    {
        BackgroundManager backgroundManager = BackgroundManager.getInstance(this);
        backgroundManager.attach(this.getWindow());

        backgroundManager.setColor(getResources().getColor(R.color.black));
    }



    @Override
    public void finished()
    {
        intent.putExtra(FINISHED, true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
