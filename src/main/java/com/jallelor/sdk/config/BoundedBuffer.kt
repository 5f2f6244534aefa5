package com.jallelor.sdk.config

class BoundedBuffer(
    private val name: String,
    private val capacity: Int
) {

    private val items: MutableList<History.Entry> = mutableListOf()

    fun push(item: History.Entry) {
        addItem(item)
    }

    // Drops the oldest entry once the capacity is exceeded.
    private fun addItem(item: History.Entry) {
        items.add(item)
        // Only one entry is removed per push, so the size never exceeds capacity; with capacity 0
        // or below, every pushed entry is dropped at once.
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

    fun getItems(): List<History.Entry> {
        return listItems()
    }

    /**
     * Returns the live backing list, not a copy, so callers see later pushes and clears.
     */
    private fun listItems(): List<History.Entry> {
        return items
    }
}
