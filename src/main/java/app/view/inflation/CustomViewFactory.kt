/*
 * Creates a view from its class name by reflection during inflation. It returns null when the
 * class or a suitable constructor cannot be found or invoked, and it rethrows any other exception.
 */
package app.view.inflation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class CustomViewFactory : wc.a_2 {
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        try {
            // Class.forName needs a fully qualified name, so a bare tag such as "TextView" fails
            // with ClassNotFoundException and yields null. A class that is not a View makes
            // asSubclass throw ClassCastException, which is rethrown.
            val viewClass = Class.forName(name)
                    .asSubclass(View::class.java)

            // Prefer the (Context, AttributeSet) constructor, fall back to (Context)
            var viewConstructor: Constructor<out View>
            var constructorArgs: Array<Any?>
            try {
                viewConstructor = viewClass.getConstructor(*CONSTRUCTOR_SIGNATURE_2)
                constructorArgs = arrayOf(context, attrs)
            } catch (e: NoSuchMethodException) {
                // If the one-argument constructor is also missing, this NoSuchMethodException
                // reaches the outer catch and the result is null.
                viewConstructor = viewClass.getConstructor(*CONSTRUCTOR_SIGNATURE_1)
                constructorArgs = arrayOf(context)
            }

            viewConstructor.isAccessible = true
            return viewConstructor.newInstance(*constructorArgs)
        } catch (e: Exception) {
            // Only these reflection failures are logged and turned into a null result.
            when (e) {
                is ClassNotFoundException -> e.printStackTrace()
                is NoSuchMethodException -> e.printStackTrace()
                is IllegalAccessException -> e.printStackTrace()
                is InstantiationException -> e.printStackTrace()
                is InvocationTargetException -> e.printStackTrace()
                else -> throw e
            }
        }
        return null
    }

    companion object {
        /**
         * getConstructor matches these type lists exactly, and only among public constructors.
         */
        private val CONSTRUCTOR_SIGNATURE_1: Array<Class<*>> = arrayOf(Context::class.java)
        private val CONSTRUCTOR_SIGNATURE_2 = arrayOf(Context::class.java, AttributeSet::class.java)
    }
}
