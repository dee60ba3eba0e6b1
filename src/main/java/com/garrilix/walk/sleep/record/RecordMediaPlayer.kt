/*
 * Plays local recordings through one lazily created MediaPlayer shared by the whole app. setSource
 * resets the player, prepares the new path asynchronously and sets shouldStartOnPrepared, so
 * onPrepared starts playback once the source is ready. play and pause toggle that flag for later
 * preparations, and each completed playback is posted to completionLiveData.
 */
package com.garrilix.walk.sleep.record

import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData

/**
 * 本地录音播放管理器：
 * - 单例 MediaPlayer
 * - 通过 MutableLiveData 暴露播放完成事件给 UI 层
 */
object RecordMediaPlayer : MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private val mMediaPlayer: MediaPlayer by lazy {
        MediaPlayer().apply {
            // The singleton itself serves as both listeners, attached once when the player is
            // first used.
            setOnPreparedListener(RecordMediaPlayer)
            setOnCompletionListener(RecordMediaPlayer)
        }
    }

    // 播放完成事件流，用于通知 UI 更新状态
    val completionLiveData: MutableLiveData<Boolean> = MutableLiveData()

    // 记录是否需要在 prepared 后自动开始播放
    private var shouldStartOnPrepared: Boolean = false

    private fun reset() {
        // Exceptions from an invalid player state are swallowed, so stop() and setSource can be
        // called at any time.
        try {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.stop()
            }
            mMediaPlayer.reset()
            mMediaPlayer.isLooping = false
        } catch (_: Throwable) {
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // postValue allows the call from any thread. The value is always true, so observers treat
        // each notification as one completed playback.
        completionLiveData.postValue(true)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        if (shouldStartOnPrepared) {
            mp?.start()
            shouldStartOnPrepared = false
        }
    }

    @Volatile
    var currentPath: String? = null
        private set

    fun setSource(path: String) {
        reset()
        mMediaPlayer.setDataSource(path)
        mMediaPlayer.prepareAsync()
        shouldStartOnPrepared = true
        currentPath = path
    }

    fun currentPosition(): Int {
        // Returns 0 instead of throwing when the player is in a state that cannot report a
        // position.
        return try {
            mMediaPlayer.currentPosition
        } catch (_: Throwable) {
            0
        }
    }

    fun stop() {
        reset()
    }

    fun duration(): Int {
        return try {
            mMediaPlayer.duration
        } catch (_: Throwable) {
            0
        }
    }

    fun isPlaying(): Boolean {
        return mMediaPlayer.isPlaying
    }

    fun play() {
        if (!mMediaPlayer.isPlaying) {
            mMediaPlayer.start()
        }
        // 下一次 prepared 时自动开始播放
        shouldStartOnPrepared = true
    }

    fun pause() {
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        }
        // 后续 prepared 时不自动开始
        shouldStartOnPrepared = false
    }
}
