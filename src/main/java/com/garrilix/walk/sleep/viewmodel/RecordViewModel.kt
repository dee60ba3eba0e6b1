/*
 * Records the microphone at 8000 Hz, 16-bit PCM, and saves only the loud stretches, each to its
 * own PCM file, then converts them to WAV once recording stops. startNoiseWatch runs a read loop
 * on the IO dispatcher. For each buffer it computes a level, posts it to volumeDb and decides
 * whether to open, keep or close the current file. stopRecording only clears the flag the loop
 * polls; the loop then releases the microphone, builds wavFilePaths and posts recordingState
 * false. requestPermissions works only after registerPermissionLauncher has stored a launcher, and
 * its results arrive in permissionResults.
 */
package com.garrilix.walk.sleep.viewmodel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.walk.sleep.record.PcmToWav
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.log10

class RecordViewModel : BaseViewModel() {
    val pageState = MutableLiveData<Int>()
    val recordingState = MutableLiveData<Boolean>(false)
    val volumeDb = MutableLiveData<Double>(0.0) // 音量信息
    /**
     * Created in startNoiseWatch, then released and set to null when the loop ends or fails.
     */
    private var audioRecord: AudioRecord? = null
    @Volatile
    private var isRecording = false
    private var permissionLaunchers: ActivityResultLauncher<Array<String>>? = null

    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )

    val permissionResults = MutableLiveData<Map<String, Boolean>>()


    var wakeTime : Long = 0L
    var bedTime : Long = 0L

    /**
     * Holds one path per loud stretch, in creation order, and is cleared at each start.
     */
    private var savePcmFilesPath: MutableList<String> = mutableListOf()
    /**
     * Replaced with a new list after the loop, so it is complete only once recordingState turns
     * false.
     */
    var wavFilePaths: MutableList<String> = mutableListOf()
        private set

    private fun getWavFile(context: Context, filename: String): File {
        val baseDir = File(context.cacheDir, "/record/wav/")
        if (!baseDir.exists()) baseDir.mkdirs()
        // A missing extension is added, so "123" and "123.wav" both give cache/record/wav/123.wav.
        return if (filename.endsWith(".wav")) File(baseDir, filename) else File(baseDir, "$filename.wav")
    }

    private fun getPcmFile(context: Context, filename: String): File {
        val baseDir = File(context.cacheDir, "/record/pcm/")
        if (!baseDir.exists()) baseDir.mkdirs()
        return if (filename.endsWith(".pcm")) File(baseDir, filename) else File(baseDir, "$filename.pcm")
    }

    // Removes the recordings left in the wav and pcm cache folders
    private fun deleteCachedFiles(context: Context) {
        val foldersToClean = listOf(
            File(context.cacheDir, "/record/wav/"),
            File(context.cacheDir, "/record/pcm/")
        )
        foldersToClean.forEach { dir ->
            if (dir.exists()) {
                dir.listFiles().forEach { file ->
                    try {
                        if (file.exists() && file.isFile) {
                            file.delete()
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }

    fun startNoiseWatch(context: Context, thresholdDb: Int = 45, slowCloseTime: Long = 10000) {

        // A second call while a loop runs returns here and opens no second AudioRecord.
        if (isRecording) return

        audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC,  8000, AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT, BUFFER_MIN_SIZE
        )
        if (audioRecord == null) return

        savePcmFilesPath.clear()

        isRecording = true
        recordingState.postValue(true)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                // Recordings from an earlier session are removed before new ones are written, and
                // any failure is ignored.
                runCatching { deleteCachedFiles(context) }

                var writer: FileOutputStream? = null
                try {
                    audioRecord?.startRecording()

                    val bufferSize = BUFFER_MIN_SIZE * 2
                    val buffer = ByteArray(bufferSize)
                    var lastNoiseTime = 0L
                    while (isRecording()) {
                        val read = audioRecord?.read(buffer, 0, bufferSize) ?: 1
                        if (read == AudioRecord.ERROR_INVALID_OPERATION) continue

                        val db = computeDb(buffer, read)
                        volumeDb.postValue(db)
                        // With the default 45, a buffer at 50 dB refreshes lastNoiseTime and opens
                        // a file named after the current milliseconds if none is open.
                        if (db > thresholdDb) {
                            lastNoiseTime = System.currentTimeMillis()
                            if (writer == null) {
                                val pcmFile = getPcmFile(context, System.currentTimeMillis().toString())
                                savePcmFilesPath.add(pcmFile.absolutePath)
                                if (pcmFile.exists()) pcmFile.delete()
                                writer = FileOutputStream(pcmFile)
                            }
                        } else {
                            // A file stays open through quiet until more than slowCloseTime ms
                            // pass since the last loud buffer. With 10000, each file ends with up
                            // to about 10 s of quiet, and the next loud buffer starts a new file.
                            if (writer != null && System.currentTimeMillis() - lastNoiseTime > slowCloseTime) {
                                closeQuietly(writer)
                                writer = null
                            }
                        }

                        // Loud buffers and the quiet tail are both written; while no file is open,
                        // nothing is saved.
                        try { writer?.write(buffer, 0, read) } catch (t: Throwable) { t.printStackTrace();logError(t.message.toString()) }

                    }

                    // The loop has ended because isRecording went false; the open file is closed
                    // before the microphone is stopped.
                    closeQuietly(writer)
                    audioRecord?.stop()
                    audioRecord?.release()
                    audioRecord = null



                    wavFilePaths = mutableListOf()

                    if (savePcmFilesPath.isNotEmpty()) {
                        for (i in 0 until savePcmFilesPath.size) {
                            val fileName = File(savePcmFilesPath[i]).name
                            // The WAV reuses the PCM base name, so 123.pcm becomes 123.wav.
                            val wavFile = getWavFile(context, fileName.replace(".pcm", ""))

                            PcmToWav.convert(savePcmFilesPath[i], wavFile.absolutePath, true)
                            wavFilePaths.add(wavFile.absolutePath)
                        }
                    }

                    // Posted only after every conversion, so observers can read wavFilePaths once
                    // this turns false.
                    recordingState.postValue(false)

                } catch (t: Throwable) {
                    t.printStackTrace()
                    logError(t.message.toString())
                    // A failed start, read or file ends the recording: the file and the microphone
                    // are let go, and the state says stopped, so a later start can begin again.
                    closeQuietly(writer)
                    audioRecord?.release()
                    audioRecord = null
                    isRecording = false
                    recordingState.postValue(false)
                }
            }

        }

    }

    fun isRecording(): Boolean = isRecording

    fun stopRecording() {
        isRecording = false
    }

    /**
     * This goes through the Activity Result API, so it must run before the caller is started.
     */
    fun registerPermissionLauncher(caller: ActivityResultCaller) {
        permissionLaunchers = caller.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            permissionResults.value = result
        }
    }

    fun hasPermissions(context: Context): Boolean {
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns false when no launcher was registered. True means only that the request was
     * launched; the grants come later through permissionResults.
     */
    fun requestPermissions(): Boolean {
        return if (permissionLaunchers != null) {
            permissionLaunchers?.launch(permissions)
            true
        } else {
            false
        }
    }

    /**
     * Errors from close are logged, not thrown, so cleanup keeps going.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (t: Throwable) {
            t.printStackTrace()
            logError(t.message.toString())
        }
    }

    // Loudness of a 16-bit PCM buffer in dB, averaged over the byte count read
    private fun computeDb(audio: ByteArray, size: Int): Double {
        // Each sample is two bytes, so size bytes hold size/2 samples.
        val bufferSize = size / 2
        val audioData = ByteBuffer.wrap(audio)
        // getShort is relative, so each call moves on to the next sample.
        audioData.order(ByteOrder.nativeOrder())
        var sum = 0L
        for (i in 0 until bufferSize) {
            val value = audioData.getShort()
            sum += (value * value).toLong()
        }
        // The sum of squares is divided by the byte count, not the sample count. For n samples
        // that are all 100, the sum is n*10000 and size is 2n, so the result is 10*log10(5000),
        // about 37 dB.
        return 10 * log10(sum.toDouble() / size)
    }

    companion object {

        /**
         * This is the minimum buffer for 8000 Hz, default channel, 16-bit. It sizes the
         * AudioRecord, and the loop reads twice this many bytes per pass.
         */
        private val BUFFER_MIN_SIZE by lazy {
            AudioRecord.getMinBufferSize(
                8000,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT
            )
        }

        private val tag = this::class.java.simpleName

        /**
         * Used by the read loop and closeQuietly to log failures without stopping cleanup.
         */
        fun logError(msg: String?) {
            Log.e(tag, msg.toString())
        }

    }

}
