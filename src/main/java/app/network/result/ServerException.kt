/*
 * An Exception that carries only its message; the message may be null.
 */
package app.network.result

class ServerException(message: String?) : Exception(message)
