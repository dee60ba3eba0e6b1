/*
 * Checks two view helpers directly, CompletedView's progress arc and
 * SpeedScrollLinearLayoutManager's high-speed smooth scroll. Each check captures what the code
 * computes instead of what appears on screen.
 */
package com.garrilix.ydyb.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompletedViewTest {

    @Test
    public void progressArcIsTheShareOfTheGivenMax() {
        CompletedView view = new CompletedView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        // A 90-degree sweep from setProgress(200, 50) means 50 of a maximum of 200: a quarter of
        // 360.
        view.setProgress(200, 50);
        List<Float> sweeps = new ArrayList<>();
        // The Canvas subclass records each arc's sweep. Only the last arc drawn, the progress arc,
        // is checked.
        view.onDraw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
            }
        });
        assertEquals(90f, sweeps.get(sweeps.size() - 1), 0.01f);
    }

    @Test
    public void highSpeedSmoothScrollTakesAFifthOfTheTime() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        SpeedScrollLinearLayoutManager manager = new SpeedScrollLinearLayoutManager(list.getContext(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(manager);
        int before = scrollTime(list, manager);
        manager.setHighSpeed();
        // Integer division: the high-speed time must equal the normal time divided by 5 and
        // rounded down.
        assertEquals(before / 5, scrollTime(list, manager));
    }

    /** The time in ms that the smooth scroll the list starts gives 1600 px. */
    private static int scrollTime(RecyclerView list, SpeedScrollLinearLayoutManager manager) {
        list.smoothScrollToPosition(20);
        // The smooth scroller that smoothScrollToPosition just created is read back from the
        // LayoutManager's private mSmoothScroller field.
        Object scroller = ReflectionHelpers.getField(manager, "mSmoothScroller");
        return ReflectionHelpers.callInstanceMethod(scroller, "calculateTimeForScrolling", ClassParameter.from(int.class, 1600));
    }
}
