/*
 * A ViewModelProvider.Factory that ignores the requested class and returns whatever the creator
 * lambda builds.
 */
package app.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory<T> (
        private val creator: () -> T
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so the lambda must build the type the provider asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = creator() as VM
}
