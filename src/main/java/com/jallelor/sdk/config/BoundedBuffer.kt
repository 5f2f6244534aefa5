/*
 * Keeps the most recent items in insertion order, with each public method delegating to a private
 * helper over one shared list.
 */
package com.jallelor.sdk.config

class BoundedBuffer(
    private val name: String,
    private val capacity: Int
) {

    private val items: MutableList<Feedback.SensorEventListener2> = mutableListOf()

    fun push(item: Feedback.SensorEventListener2) {
        addItem(item)
    }

    // Drops the oldest entry once the capacity is exceeded.
    private fun addItem(item: Feedback.SensorEventListener2) {
        items.add(item)
        // With capacity 0, each pushed item is removed at once, so the list stays empty.
        if (items.size > capacity) {
            items.removeAt(0)
        }
    }

    fun clear() {
        clearItems()
    }

    private fun clearItems() {
        items.clear()
    }

    fun getItems(): List<Feedback.SensorEventListener2> {
        return listItems()
    }

    private fun listItems(): List<Feedback.SensorEventListener2> {
        // Returns the backing list itself, not a copy.
        return items
    }
}
