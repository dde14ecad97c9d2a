package handler.dispatch

import xe.z0_2

/**
 * Base class for [Handler]-based dispatchers.
 */
public sealed class HandlerDispatcherBase : z0_2()
