package com.garrilix.ydyb.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompletedViewTest {

    @Test
    public void progressArcIsTheShareOfTheGivenMax() {
        CompletedView view = new CompletedView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        view.setProgress(200, 50);
        List<Float> sweeps = new ArrayList<>();
        view.onDraw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
            }
        });
        assertEquals(90f, sweeps.get(sweeps.size() - 1), 0.01f);
    }
}
