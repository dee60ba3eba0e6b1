// Stand-in for JetpackMvvm's view extensions (me.hgj.jetpackmvvm, not served): show, hide and
// blank a view.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}
