package com.brirovio.smarttv;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfraTrialTest {
    @Test
    public void resources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Smart TV", app.getString(R.string.app_name));
        RecyclerView rv = new RecyclerView(new android.view.ContextThemeWrapper(app, R.style.AppTheme));
        assertEquals(0x7f0b01dd, androidx.recyclerview.R.id.item_touch_helper_previous_elevation);
        new androidx.leanback.widget.VerticalGridView(new android.view.ContextThemeWrapper(app, R.style.AppTheme));
    }
}
