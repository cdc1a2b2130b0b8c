/*
 * Wraps a lambda as a LiveData Observer and passes each changed value straight to it.
 */
package taltelin.mpresssure.presentation.home.charts

import androidx.lifecycle.Observer

class ObserverAdapter(private val function: (t: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) = function.invoke(t)
}
