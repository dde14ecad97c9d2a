/*
 * ViewModelProvider factory built from an injected map of ViewModel classes to Providers. Each
 * create call picks a provider and builds a new model from it.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ProviderViewModelFactory @Inject constructor(creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {
    private val providerMap = creators

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The exact class is looked up first. Failing that, the first entry in the map's order
        // whose key is a subclass of the requested class is used.
        var provider: Provider<*>? = providerMap[modelClass]
        if (provider == null) {
            for ((key, value) in providerMap) {
                if (modelClass.isAssignableFrom(key)) {
                    provider = value
                    break
                }
            }
        }

        if (provider == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // An unregistered class raises IllegalArgumentException. Any failure inside the provider
        // is wrapped in a RuntimeException.
        try {
            @Suppress("UNCHECKED_CAST")
            return provider.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
