package com.garrilix.walk.sleep.record

import java.io.File

/**
 * Wraps a recorded PCM file (8 kHz, mono, 16-bit, as RecordViewModel records it) in a WAV file.
 */
object PcmToWav {
    private const val SAMPLE_RATE = 8000
    private const val CHANNELS = 1
    private const val BITS_PER_SAMPLE = 16

    /**
     * Writes the 44-byte header and the samples to wavPath; the PCM file is deleted afterwards when
     * deletePcm is set.
     */
    fun convert(pcmPath: String, wavPath: String, deletePcm: Boolean) {
        val pcmFile = File(pcmPath)
        // The whole PCM file is read into memory at once.
        val data = pcmFile.readBytes()
        val header = WavHeader().apply {
            fmtChunkSize = 16
            audioFormat = 1
            numChannels = CHANNELS.toShort()
            sampleRate = SAMPLE_RATE
            // 8000 × 1 × 16 / 8 = 16000 bytes per second. Each sample frame is 2 bytes.
            byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8
            blockAlign = (CHANNELS * BITS_PER_SAMPLE / 8).toShort()
            bitsPerSample = BITS_PER_SAMPLE.toShort()
            dataSize = data.size
            // The RIFF size counts everything after its first 8 bytes: the other 36 header bytes
            // plus the data.
            chunkSize = data.size + 36
        }
        File(wavPath).outputStream().use {
            it.write(header.toBytes())
            it.write(data)
        }
        if (deletePcm) pcmFile.delete()
    }
}
