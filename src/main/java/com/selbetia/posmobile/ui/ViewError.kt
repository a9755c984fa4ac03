/*
 * Errors for a view to show, each consumable once.
 */
package com.selbetia.posmobile.ui

sealed class ViewError {

    // Internal flag to check if the Error has been handled
    private var handled: Boolean = false

    /**
     * The first call sets handled and returns this; every later call returns null.
     */
    fun get(): ViewError? {
        return if (handled) {
            null
        } else {
            handled = true
            this
        }
    }

    class NoConnection : ViewError()
    data class Dialog(
            val title: String,
            val message: String,
            val canRetry: Boolean = false
    ) : ViewError()

    data class Toast(val message: String) : ViewError()
}
