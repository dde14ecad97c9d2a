/*
 * An Exception subclass that carries only its message, which may be null.
 */
package app.network.result

class ForbiddenException(message: String?) : Exception(message)
