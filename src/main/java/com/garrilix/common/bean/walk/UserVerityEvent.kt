package com.garrilix.common.bean.walk

/** The user's phone has been verified (on the SMS page). */
class UserVerityEvent
