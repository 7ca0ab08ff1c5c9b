package com.brirovio.smarttv.ui.splash;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brirovio.smarttv.R;

/**
 * Launcher screen. It only hosts SplashFragment, which checks the network and moves on.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.splash_container, new SplashFragment())
                    .commit();
        }
    }
}
