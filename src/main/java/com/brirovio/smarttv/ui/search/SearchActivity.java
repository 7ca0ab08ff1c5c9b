package com.brirovio.smarttv.ui.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brirovio.smarttv.R;

/**
 * Leanback search screen opened from the browse screen's search orb. It only hosts SearchFragment.
 */
public class SearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // On recreation the fragment manager restores the fragment itself, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_frame, new SearchFragment())
                    .commit();
        }
    }
}
