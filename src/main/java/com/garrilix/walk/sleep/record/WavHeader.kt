/*
 * Builds the header of a RIFF/WAVE file from fields the caller sets. toBytes writes the fixed
 * ASCII tags and the numeric fields in header order, with each Int as 4 little-endian bytes and
 * each Short as 2. That gives 12 bytes of RIFF descriptor, 24 of fmt chunk and 8 of data chunk
 * header, 44 in total. Derived values such as chunkSize, byteRate and blockAlign are not computed
 * here and must be filled in consistently before toBytes is called.
 */
package com.garrilix.walk.sleep.record

import java.io.ByteArrayOutputStream

/**
 * WAV 文件头辅助类：
 * - 负责按照 RIFF/WAVE 规范构建 44 字节头
 */
class WavHeader {
    // RIFF/WAVE 头中的若干固定字段以字符数组形式存储，构建时直接写入字节
    private val riffId: CharArray = charArrayOf('R', 'I', 'F', 'F')   // 文件标识：RIFF
    /**
     * With this fixed 44-byte header, that length minus 8 equals dataSize + 36.
     */
    var chunkSize: Int = 0                                             // 整个文件长度 - 8
    private val waveId: CharArray = charArrayOf('W', 'A', 'V', 'E')   // WAVE 标识
    private val fmtId: CharArray = charArrayOf('f', 'm', 't', ' ')   // fmt 块标识
    var fmtChunkSize: Int = 0                                         // fmt 块大小（一般为 16）
    var audioFormat: Short = 0                                        // 音频格式：1=PCM
    var numChannels: Short = 0                                        // 通道数：1=单声道, 2=立体声
    var sampleRate: Int = 0                                           // 采样率：如 16000
    /**
     * For example, 16000 Hz mono 16-bit gives byteRate 32000 and blockAlign 2.
     */
    var byteRate: Int = 0                                             // 码率 = sampleRate * numChannels * bitsPerSample/8
    var blockAlign: Short = 0                                         // 块对齐 = numChannels * bitsPerSample/8
    var bitsPerSample: Short = 0                                      // 采样位宽：一般 16bit
    private val dataId: CharArray = charArrayOf('d', 'a', 't', 'a')  // data 块标识
    var dataSize: Int = 0                                             // 原始 PCM 数据区长度

    /**
     * ByteArrayOutputStream.write(Int) keeps only the low 8 bits of each char code, so one byte
     * per tag character is written.
     */
    private fun writeChars(stream: ByteArrayOutputStream, chars: CharArray) {
        // 将 CharArray 按字符逐个转换为 ASCII 字节写入输出流
        for (c in chars) {
            // 一个字符对应一个字节（ASCII）
            stream.write(c.code)
        }
    }

    private fun writeShort(stream: ByteArrayOutputStream, value: Int) {
        // 使用移位拆出两个字节，按小端序写入（低字节在前，高字节在后）
        val bytes = ByteArray(2)
        // shl 16 then arithmetic shr 24 brings bits 8 to 15 to the bottom, and toByte drops the
        // sign-extended rest. For 16 (0x0010) this writes 0x10 then 0x00, and any bits above
        // 0xFFFF are lost.
        bytes[1] = (value shl 16 shr 24).toByte() // 高字节
        bytes[0] = (value shl 24 shr 24).toByte() // 低字节
        stream.write(bytes)
    }

    private fun writeInt(stream: ByteArrayOutputStream, value: Int) {
        // 使用移位拆出四个字节，按小端序写入
        val bytes = ByteArray(4)
        // 先写最低字节，再依次写入更高位字节，形成小端序
        bytes[0] = (value shl 24 shr 24).toByte()
        // For 16000 (0x3E80) the four writes give 0x80, 0x3E, 0x00, 0x00.
        bytes[1] = (value shl 16 shr 24).toByte()
        bytes[2] = (value shl 8 shr 24).toByte()
        // A plain shr 24 already leaves the top byte at the bottom, so no left shift is needed.
        bytes[3] = (value shr 24).toByte()
        stream.write(bytes)
    }

    fun toBytes(): ByteArray {
        // 将当前头部字段编码为 44 字节数组，供写入前 44 字节
        val byteArrayOutputStream = ByteArrayOutputStream()
        writeChars(byteArrayOutputStream, riffId)
        writeInt(byteArrayOutputStream, chunkSize)
        writeChars(byteArrayOutputStream, waveId)
        writeChars(byteArrayOutputStream, fmtId)
        writeInt(byteArrayOutputStream, fmtChunkSize)
        // WAV 头部字段用小端序写入
        writeShort(byteArrayOutputStream, audioFormat.toInt())
        writeShort(byteArrayOutputStream, numChannels.toInt())
        writeInt(byteArrayOutputStream, sampleRate)
        writeInt(byteArrayOutputStream, byteRate)
        writeShort(byteArrayOutputStream, blockAlign.toInt())
        writeShort(byteArrayOutputStream, bitsPerSample.toInt())
        writeChars(byteArrayOutputStream, dataId)
        writeInt(byteArrayOutputStream, dataSize)
        byteArrayOutputStream.flush()
        val result = byteArrayOutputStream.toByteArray()
        byteArrayOutputStream.close()
        return result
    }
}
