/*
 * A plain Exception whose only data is its message, which may be null.
 */
package app.network.result

class UnauthorizedException(message: String?) : Exception(message)
