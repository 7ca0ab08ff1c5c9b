/*
 * Hosts one section screen: it reads a section id and title from the launching intent's extras
 * and, when an id is present, shows a SectionFragment built from them in the section frame.
 */
package com.brirovio.smarttv.ui.section;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brirovio.smarttv.R;

public class SectionActivity extends FragmentActivity {

    public static final String SECTION_ID = "sectionId";
    public static final String SECTION_TITLE = "sectionTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);
        String sectionId = null;
        String sectionTitle = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sectionId = bundle.getString(SECTION_ID);
            sectionTitle = bundle.getString(SECTION_TITLE);
        }
        // With no id nothing is shown. The title stays empty only when there are no extras at all,
        // because getString returns null for a missing key.
        if(sectionId != null){
            startFragment(sectionId, sectionTitle);
        }
    }

    private void startFragment(String id, String sectionTitle) {
        SectionFragment fragment = SectionFragment.newInstance(id, sectionTitle);
        // Replacing, rather than adding, leaves just one fragment in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.section_frame, fragment).commit();
    }
}
