package unnamed

import android.view.View

/** Runs action on a click, dropping the clicks that follow within SafeClickListener's window. */
fun View.clickNoRepeat(action: (View) -> Unit) = setOnClickListener(object : SafeClickListener() {
    // Replaces any click listener already set on the view.
    override fun onSingleClick(v: View) = action(v)
})
