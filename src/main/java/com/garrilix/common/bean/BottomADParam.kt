package com.garrilix.common.bean

/** Where a bottom ad goes: in a dialog or not, the module name the ad reports, and the ad id. */
class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)
