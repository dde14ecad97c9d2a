package handler.dispatch

import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

public object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    public val Main: HandlerDispatcherBase? =
        runCatching {
            // async = true keeps posted blocks from being held behind synchronization barriers on
            // the main looper. If creation throws, Main becomes null instead of the error
            // escaping.
            HandlerContext(createHandler(Looper.getMainLooper(), async = true))
        }.getOrNull()

    /**
     * Creates a [Handler] for [looper], making it asynchronous when [async] is set
     * and the platform supports it.
     */
    public fun createHandler(looper: Looper, async: Boolean): Handler {
        // Below API 16, or when async is false, a plain synchronous Handler is returned.
        return if (SDK_INT >= 16 && async) {
            if (SDK_INT >= 28) {
                // API 28+ provides Handler.createAsync.
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                // Older versions only have the hidden async constructor.
                try {
                    // Only NoSuchMethodException is caught here. Other reflection failures
                    // propagate, and for Main they are absorbed by runCatching.
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                        .newInstance(looper, null, true)
                } catch (_: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
