package com.garrilix.common.event

/** A message from the ad module; code is the code its request was made with. */
class EventMessage(val code: Int)
