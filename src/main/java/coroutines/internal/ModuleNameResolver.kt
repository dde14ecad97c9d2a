package coroutines.internal

import java.lang.reflect.Method

/**
 * Finds, through reflection, the name of the module that holds a continuation's class.
 * The lookup methods are resolved once and cached; where they cannot be found, the name is null.
 */
internal object ModuleNameResolver {

    private val unresolvedModuleInfo = ModuleInfo(null, null, null)

    /**
     * Cached methods, or [unresolvedModuleInfo] if corresponding classes/methods cannot be located.
     */
    private var cachedModuleInfo: ModuleInfo? = null

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        // Read into a local so one snapshot of the cache is used for the whole call.
        var moduleInfo = cachedModuleInfo
        if (moduleInfo == null) {
            moduleInfo = resolveModuleInfo(continuation)
        }

        // A cached failure returns null without trying reflection again. A null at any step of
        // module, descriptor or name also gives null.
        return if (moduleInfo === unresolvedModuleInfo) {
            null
        } else {
            (moduleInfo.moduleMethod?.invoke(continuation.javaClass)
                ?.let { moduleInfo.descriptorMethod?.invoke(it) }
                ?.let { moduleInfo.nameMethod?.invoke(it) } as? String)
        }
    }

    private fun resolveModuleInfo(continuation: BaseContinuationImpl): ModuleInfo =
        try {
            val moduleMethod =
                Class::class.java.getDeclaredMethod("getModule")
            val descriptorMethod =
                continuation.javaClass.classLoader.loadClass("java.lang.Module")
                    .getDeclaredMethod("getDescriptor")
            val nameMethod =
                continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
                    .getDeclaredMethod("name")
            ModuleInfo(moduleMethod, descriptorMethod, nameMethod)
        } catch (exception: Exception) {
            unresolvedModuleInfo
        }.also {
            cachedModuleInfo = it
        }

    private class ModuleInfo(
        val moduleMethod: Method?,
        val descriptorMethod: Method?,
        val nameMethod: Method?
    )
}
