package com.garrilix.common.bean

/**
 * A reward video to play: position is the EventBusKeys value that the finished video is reported
 * under, type the ad type; showType 0 takes the plain show path.
 */
class RewardVideoParam {
    /**
     * Ids start empty and numbers at zero, so an unset showType takes the plain path.
     */
    var taskId: String = ""
    var did: String = ""
    var position: Int = 0
    var type: Int = 0
    var showType: Int = 0
    var isForceShow: Boolean = false
}
