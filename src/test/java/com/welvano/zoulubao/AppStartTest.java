/*
 * Builds the sample activity through its full start-up and checks that its layout's text view
 * reads "Sample".
 */
package com.welvano.zoulubao;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.welvano.zoulubao.sample.SampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void sampleShowsItsLayout() {
        SampleActivity sample = Robolectric.buildActivity(SampleActivity.class).setup().get();
        TextView text = sample.findViewById(R.id.sample_text);
        assertEquals("Sample", text.getText().toString());
    }
}
