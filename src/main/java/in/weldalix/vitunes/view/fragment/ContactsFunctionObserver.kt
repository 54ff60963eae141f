/*
 * Wraps a Kotlin function as a LiveData Observer and hands each changed value straight to it.
 */
package `in`.weldalix.vitunes.view.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ContactsFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    /**
     * Equality depends only on the wrapped function, so two wrappers of one lambda count as the
     * same observer; hashCode uses that function too.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(tClass: Any?) {
        function.invoke(tClass)
    }

}
