package dd

/**
 * An error answer from the server; the application's Rx error handler tells it apart from other
 * undelivered errors.
 */
class ResponseException(message: String?) : Exception(message)
