package com.garrilix.common.event

/** A sign-in ended, successfully or not. */
class SignInEvent(val isSuccess: Boolean)
