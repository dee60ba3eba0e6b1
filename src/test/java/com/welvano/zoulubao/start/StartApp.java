/*
 * Follows the app's chain of activities from its launcher. Each activity is built with setup(),
 * then the main looper is idled for up to 5 s until it starts another, and that intent is built
 * next. When nothing is started and the page has a tvBtnJump button, that button is clicked to
 * move on. The chain ends on the first page that starts nothing and has no such button, and that
 * page is printed and drawn.
 */
package com.welvano.zoulubao.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher, follows the activities it
 * opens (skipping the sign-in page, whose texts it prints), prints the texts on screen and writes
 * target/screenshot.png, with the backend stand-in running.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The backend is started with the app's sign key string, and the HTTP client's base URL is
        // pointed at it so the app's requests reach it.
        com.garrilix.backend.BackendStandIn backend = com.garrilix.backend.BackendStandIn.start(0,
                context.getString(com.garrilix.common.R.string.sign_key));
        com.zzxy.httplibrary.HttpManager.getInstance().setBaseUrl(backend.baseUrl());
        System.out.println("backend stand-in: " + backend.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first activity in this package that answers the launcher intent; found.get(0)
        // throws if there is none.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        Intent intent = launcher.setClassName(context, found.get(0).activityInfo.name);
        Activity activity = null;
        while (intent != null) {
            System.out.println("started: " + intent.getComponent().getClassName());
            // The component's class must be on the classpath and be an Activity, or this throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // Polls for up to 5 s, idling the main looper and sleeping 5 ms between checks, so a
            // start that the page posts for later is still seen.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
                Thread.sleep(5);
            }
            View skip = activity.findViewById(com.garrilix.walk.R.id.tvBtnJump);
            // Only used when the page started nothing on its own within the wait.
            if (intent == null && skip != null) {
                printTexts(activity.getWindow().getDecorView());
                System.out.println("skip on the sign-in page");
                skip.performClick();
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap rejects a zero width or height, so a root with no size still gets a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode lets draw render real pixels into the bitmap.
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory. The target directory must already exist,
        // or opening the stream throws.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skips a hidden or gone view together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
