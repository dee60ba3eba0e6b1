/*
 * Drives SleepRecordActivity through its ready, recording and result fragments. setUp makes the
 * microphone loud for the first three reads and silent after, at 5 ms per read. It also makes
 * every media source last 2000 ms and keeps the most recently created MediaPlayer in alarm. page()
 * idles the main looper and lays the window out at 1080x1920 before looking up the fragment, so
 * views found through view() are measured and attached. await() repeats that until a condition
 * holds. startRecording() accepts the agreement and grants the microphone before pressing start,
 * and it requires the recording page to appear with the view model recording.
 */
package com.garrilix.walk.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.R;
import com.garrilix.walk.sleep.record.RecordMediaPlayer;
import com.garrilix.walk.sleep.ui.activity.SleepRecordActivity;
import com.garrilix.walk.sleep.ui.fragment.SleepRecordReadyFragment;
import com.garrilix.walk.sleep.ui.fragment.SleepRecordResultFragment;
import com.garrilix.walk.sleep.ui.fragment.SleepRecordingFragment;
import com.garrilix.walk.sleep.viewmodel.RecordViewModel;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import me.simple.picker.widget.TextPickerView;
import unnamed.AdSettings;
import unnamed.AgreementChecker;
import unnamed.BackendTestRule;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class SleepRecordPageTest {
    @Rule
    public BackendTestRule rule = new BackendTestRule();
    SleepRecordActivity activity;
    RecordViewModel vm;
    MediaPlayer alarm;

    @Before
    public void setUp() {
        // the microphone: a loud burst in the first reads, then quiet, at a read every 5 ms
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                boolean loud = reads.getAndIncrement() < 3;
                // Loud reads set the second byte of each 2-byte sample to 0x20, and quiet reads
                // set it to 0.
                for (int i = offset; i < offset + size; i += 2) data[i + 1] = (byte) (loud ? 0x20 : 0);
                try { Thread.sleep(5); } catch (InterruptedException ignored) { }
                // Every read reports a full buffer.
                return size;
            }
        });
        // the device's player: every source lasts 2 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The listener runs for each new player, so alarm holds the last one created, or null if
        // none was created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> alarm = player);
        activity = Robolectric.buildActivity(SleepRecordActivity.class).setup().get();
        vm = new ViewModelProvider(activity).get(RecordViewModel.class);
    }

    @After
    public void tearDown() {
        vm.stopRecording();
        ShadowAudioRecord.clearSource();
        // Puts back a default ad config, because the playback test replaces this static value.
        AdSettings.appConfig = new AppConfigBean();
    }

    Fragment page() {
        idle();
        // The shown page sits in the child fragment manager of the activity's first fragment.
        return activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view makes the RecyclerViews create their item views,
        // which the tests then fetch with getChildAt.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the condition is still false after about 1000 rounds of 10 ms.
        assertTrue(condition.getAsBoolean());
    }

    <T extends View> T view(int id) {
        return page().requireView().findViewById(id);
    }

    void startRecording() {
        AgreementChecker.check();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        view(R.id.startButton).performClick();
        assertTrue(page() instanceof SleepRecordingFragment);
        assertTrue(vm.isRecording());
    }

    @Test
    public void startAsksForTheAgreementAndTheMicrophone() {
        assertTrue(page() instanceof SleepRecordReadyFragment);
        // Before the agreement is accepted, pressing start neither changes the page nor requests
        // any permission.
        view(R.id.startButton).performClick();
        assertTrue(page() instanceof SleepRecordReadyFragment);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AgreementChecker.check();
        view(R.id.startButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // The page stays on the ready fragment until the permission result comes back.
        assertTrue(page() instanceof SleepRecordReadyFragment);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is passed back to the activity the way the system would deliver it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(page() instanceof SleepRecordingFragment);
        assertTrue(vm.isRecording());
    }

    @Test
    public void theNightEndsAtTheWakeUpMinuteAndItsRecordingPlays() throws Exception {
        // bedtime, wake-up tick and the checks below fall in one minute of the real clock
        while (Calendar.getInstance().get(Calendar.SECOND) > 40) Thread.sleep(200);
        // One finished night lowers this counter from 3 to 2, as checked after the result page
        // appears.
        SpHelper.putInt("KEY_USE_TIMES_SLEEP_RECORD", 3);
        startRecording();
        // With no wake-up time stored in this test, the hint shows 08:00.
        assertEquals("将于08:00唤醒你", ((TextView) view(R.id.tvWakeupHint)).getText().toString());
        assertTrue(((TextView) view(R.id.tvRestTime)).getText().toString().startsWith("你还能休息："));

        Calendar now = Calendar.getInstance();
        // Setting the wake-up time to the current hour and minute and then sending a time tick
        // makes this minute count as wake-up.
        SpHelper.putInt("WAKEUP_TIME_KEY", now.get(Calendar.HOUR_OF_DAY));
        SpHelper.putInt("WAKEUP_TIME_MINUTE_KEY", now.get(Calendar.MINUTE));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        await(() -> page() instanceof SleepRecordResultFragment);
        assertFalse(vm.isRecording());
        assertEquals(2, SpHelper.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0));

        RecyclerView top = view(R.id.topRv);
        String bedTime = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // Row 0 shows the bedtime, which equals the current minute because recording started
        // within it.
        assertEquals(bedTime, ((TextView) top.getChildAt(0).findViewById(R.id.tvTopValue)).getText().toString());
        // Row 2 shows the length of the night, zero here, and row 3 shows the rating given to that
        // length.
        assertEquals("0小时0分钟", ((TextView) top.getChildAt(2).findViewById(R.id.tvTopValue)).getText().toString());
        assertEquals("差", ((TextView) top.getChildAt(3).findViewById(R.id.tvTopValue)).getText().toString());
        // The alarm player created at wake-up is playing.
        assertTrue(alarm.isPlaying());

        // The one loud burst produced a single recording.
        assertEquals("睡眠声音 (共1条)", ((TextView) view(R.id.sleepSoundTitle)).getText().toString());
        RecyclerView recordings = view(R.id.resultRv);
        View item = recordings.getChildAt(0);
        // the switch asks for an unlock by reward video before playback, which the signed-in device's backend grants
        BackendTestRule.startApp(new Intent());
        // With this switch on, the first click on a recording opens the unlock dialog instead of
        // playing.
        AdSettings.appConfig = new Gson().fromJson("{\"kspjssmsy_switch\":true}", AppConfigBean.class);
        item.performClick();
        idle();
        // Nothing plays before the unlock is granted.
        assertFalse(RecordMediaPlayer.INSTANCE.isPlaying());
        // The unlock dialog is the first child fragment of the result page.
        Fragment unlock = page().getChildFragmentManager().getFragments().get(0);
        unlock.requireView().findViewById(R.id.btnLay).performClick();
        // Waits until the dialog removes itself after the unlock.
        await(() -> !unlock.isAdded());
        item.performClick();
        idle();
        assertTrue(RecordMediaPlayer.INSTANCE.isPlaying());
        assertEquals(vm.getWavFilePaths().get(0), RecordMediaPlayer.INSTANCE.getCurrentPath());
        // The progress bar's maximum equals the 2000 ms duration set in setUp.
        assertEquals(2000, ((ProgressBar) item.findViewById(R.id.itemProgressBar)).getMax());
        // Clicking the playing item again stops playback.
        item.performClick();
        assertFalse(RecordMediaPlayer.INSTANCE.isPlaying());
    }

    @Test
    public void theWakeUpTimeIsChosenInTheDialogAndALongPressEndsTheNight() throws Exception {
        startRecording();
        // the page's view is made again: the bedtime stamped at the start stays
        vm.setBedTime(1000L);
        Fragment recording = page();
        // Detaching and attaching the fragment rebuilds its view, so the check shows the bedtime
        // is not stamped again on the second creation.
        recording.getParentFragmentManager().beginTransaction().detach(recording).commitNow();
        recording.getParentFragmentManager().beginTransaction().attach(recording).commitNow();
        assertEquals(1000L, vm.getBedTime());

        view(R.id.tvAlarm).performClick();
        // The wake-up picker opens in a dialog, so its views are found through that dialog's
        // window.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextPickerView) popup.findViewById(R.id.pickerViewHour)).selectedItem("06");
        ((TextPickerView) popup.findViewById(R.id.pickerViewMinute)).selectedItem("30");
        // Confirming stores the chosen hour and minute as separate ints.
        popup.findViewById(R.id.tvConfirm).performClick();
        assertEquals(6, SpHelper.getInt("WAKEUP_TIME_KEY", 0));
        assertEquals(30, SpHelper.getInt("WAKEUP_TIME_MINUTE_KEY", 0));
        assertEquals("将于06:30唤醒你", ((TextView) view(R.id.tvWakeupHint)).getText().toString());
        assertTrue(vm.isRecording());

        // A long press on the alarm view ends the night while recording is still running.
        view(R.id.tvAlarm).performLongClick();
        await(() -> page() instanceof SleepRecordResultFragment);
        // the long press turned the alarm sound off
        assertNull(alarm);
    }
}
