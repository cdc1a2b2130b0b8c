/*
 * Wraps a plain lambda as a LiveData Observer whose equality and hash come from the wrapped
 * function, so two adapters around the same lambda count as the same observer.
 */
package taltelin.mpresssure.presentation.home.charts

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

private class ObserverSamAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter)
            functionDelegate == other.functionDelegate
        else false

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
