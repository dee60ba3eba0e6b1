package com.welvano.zoulubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.ydyb.activity.WelcomeActivity;
import com.welvano.zoulubao.sample.SampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHome() {
        // The sign-in page was shown before (LoginActivityTest starts from the first launch).
        SpHelper.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.home_tabs));
    }

    @Test
    public void sampleShowsItsLayout() {
        SampleActivity sample = Robolectric.buildActivity(SampleActivity.class).setup().get();
        TextView text = sample.findViewById(R.id.sample_text);
        assertEquals("Sample", text.getText().toString());
    }
}
