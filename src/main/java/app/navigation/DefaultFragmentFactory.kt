/*
 * Supplies a new DefaultFragment on each create call; because the class is open, subclasses can
 * override it.
 */
package app.navigation

import app.factory.FragmentFactory
import app.fragment.Fragment
import app.platform.DefaultFragment

open class DefaultFragmentFactory : FragmentFactory() {
    override fun create(): Fragment = DefaultFragment()
}
