// Stand-in for PickerLayoutManager's TextPickerView (me.simple.picker, not served): a wheel of texts,
// on the platform NumberPicker. selectedItem selects an item by its text, addOnSelectedItemListener
// adds a listener told the position of each item selected.
package me.simple.picker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class TextPickerView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    private var items: List<String> = emptyList()
    private val listeners = mutableListOf<(Int) -> Unit>()

    init {
        setOnValueChangedListener { _, _, position -> listeners.forEach { it(position) } }
    }

    fun setData(data: List<String>) {
        items = data
        displayedValues = null
        minValue = 0
        maxValue = (data.size - 1).coerceAtLeast(0)
        displayedValues = data.toTypedArray()
    }

    fun selectedItem(item: String) {
        val position = items.indexOf(item)
        if (position < 0) return
        value = position
        listeners.forEach { it(position) }
    }

    fun addOnSelectedItemListener(listener: (Int) -> Unit) {
        listeners.add(listener)
    }
}
