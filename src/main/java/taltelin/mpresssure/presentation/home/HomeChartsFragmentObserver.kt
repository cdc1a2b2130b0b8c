/*
 * Wraps a Kotlin function as a lifecycle Observer whose onChanged passes each value straight to
 * that function.
 */
package taltelin.mpresssure.presentation.home

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class HomeChartsFragmentObserver(private val function: (Any) -> Unit) :
    Observer<Any>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function


    /**
     * Two adapters that wrap an equal function compare equal, and hashCode follows the same
     * function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(value: Any) {
        function(value)
    }

}
