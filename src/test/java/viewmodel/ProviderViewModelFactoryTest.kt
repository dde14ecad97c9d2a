/*
 * Checks that the factory resolves a requested ViewModel class through a key that is a subclass of
 * it, and refuses a class with no matching key.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import javax.inject.Provider

class ProviderViewModelFactoryTest {
    open class Base : ViewModel()
    class Child : Base()

    @Test
    fun createsTheModelOfAnAssignableKeyAndRejectsAnUnknownClass() {
        val child = Child()
        val factory = ProviderViewModelFactory(mapOf<Class<out ViewModel>, Provider<ViewModel>>(Child::class.java to Provider { child }))
        /**
         * Only Child is keyed, so getting child back for Base shows a key assignable to the
         * requested class is accepted.
         */
        assertSame(child, factory.create(Base::class.java))
        try {
            factory.create(Other::class.java)
            // Reached only if no exception was thrown; AssertionError is not caught below, so it
            // fails the test.
            throw AssertionError("an unknown class was created")
        } catch (expected: IllegalArgumentException) {
        }
    }

    class Other : ViewModel()
}
