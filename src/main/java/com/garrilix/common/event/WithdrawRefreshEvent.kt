package com.garrilix.common.event

/** The withdrawal state changed; pages showing it read it again. */
class WithdrawRefreshEvent(val refresh: Boolean)
