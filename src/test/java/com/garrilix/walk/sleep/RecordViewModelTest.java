/*
 * Tests RecordViewModel's noise watch against a scripted microphone. microphone() installs a
 * ShadowAudioRecord source that numbers each read from 0, sleeps 3 ms, and fills half of the
 * requested buffer with loud or silent 16-bit samples. A test starts the watch, waits through
 * awaitReads until enough reads have happened, and then calls stopAndAwait. That stops recording
 * and idles the main looper until the recording-state LiveData reads false. tearDown stops again
 * and clears the source, so no scripted reads reach the next test.
 */
package com.garrilix.walk.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import com.garrilix.walk.sleep.viewmodel.RecordViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RecordViewModelTest {
    final RecordViewModel vm = new RecordViewModel();
    final AtomicInteger reads = new AtomicInteger();
    int bytesPerRead;

    /** The microphone: reads in the given set are loud and fill half the buffer, the rest are silent. */
    void microphone(int... loud) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // getAndIncrement gives each read a 0-based index, which is checked against the
                // loud set.
                int n = reads.getAndIncrement();
                try { Thread.sleep(3); } catch (InterruptedException ignored) { }
                boolean isLoud = false;
                for (int i : loud) isLoud |= i == n;
                // Only half the requested size is returned, so the asserts can tell whether the
                // file holds just the bytes actually read or whole buffers.
                bytesPerRead = size / 2;
                ByteBuffer out = ByteBuffer.wrap(data, offset, size).order(ByteOrder.nativeOrder());
                // Writes bytesPerRead/2 shorts. For example, a size of 640 gives bytesPerRead 320
                // and 160 samples of 10000 or 0.
                for (int i = 0; i < bytesPerRead / 2; i++) out.putShort((short) (isLoud ? 10000 : 0));
                return bytesPerRead;
            }
        });
    }

    void awaitReads(int count) throws InterruptedException {
        // Gives up without failing after 500 polls 10 ms apart, about 5 s; the later asserts catch
        // a shortfall.
        for (int i = 0; i < 500 && reads.get() < count; i++) Thread.sleep(10);
    }

    void stopAndAwait() throws InterruptedException {
        vm.stopRecording();
        // The main looper is idled on each pass, so a state value posted there gets delivered
        // before it is checked again.
        for (int i = 0; i < 500 && !Boolean.FALSE.equals(vm.getRecordingState().getValue()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(false, vm.getRecordingState().getValue());
    }

    @After
    public void tearDown() {
        vm.stopRecording();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void eachLoudBurstBecomesOneWavOfTheBytesRead() throws Exception {
        // Reads 2 to 4 form one loud run and read 8 forms another, so exactly two WAV files are
        // expected.
        microphone(2, 3, 4, 8);
        vm.startNoiseWatch(RuntimeEnvironment.getApplication(), 45, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, vm.getRecordingState().getValue());
        awaitReads(12);
        stopAndAwait();

        assertEquals(2, vm.getWavFilePaths().size());
        File first = new File(vm.getWavFilePaths().get(0));
        byte[] wav = Files.readAllBytes(first.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("WAVE", new String(wav, 8, 4));
        // Bytes 24 to 27 of a WAV header hold the sample rate, little-endian.
        assertEquals(8000, header.getInt(24));
        // three loud reads, each only as long as what was read
        assertEquals(3 * bytesPerRead, header.getInt(40));
        // The 44-byte header is followed only by the three reads' data.
        assertEquals(44 + 3 * bytesPerRead, wav.length);
        // The RIFF size field at offset 4 counts every byte after the first 8.
        assertEquals(wav.length - 8, header.getInt(4));
        // The file is named by a positive number followed by .wav.
        assertTrue(Long.parseLong(first.getName().replace(".wav", "")) > 0);
        // No PCM files remain in the pcm folder that sits beside the WAV folder.
        assertEquals(0, new File(first.getParentFile().getParentFile(), "pcm").list().length);
    }

    @Test
    public void aFileThatCannotBeOpenedEndsTheRecordingAndFreesTheMicrophone() throws Exception {
        // A plain file is created where the pcm folder would go, so the model cannot open its
        // output file there.
        File pcmFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record/pcm");
        pcmFolder.getParentFile().mkdirs();
        assertTrue(pcmFolder.createNewFile());
        microphone(0);
        vm.startNoiseWatch(RuntimeEnvironment.getApplication(), 45, 0);
        // The recorder is read by reflection before the failure, so its state can be checked after
        // it is released.
        AudioRecord record = ReflectionHelpers.getField(vm, "audioRecord");
        for (int i = 0; i < 500 && vm.isRecording(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, vm.isRecording());
        assertEquals(false, vm.getRecordingState().getValue());
        // STATE_UNINITIALIZED shows the AudioRecord was released, not just stopped.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
    }
}
