package usecase

/**
 * A request that succeeded but brought back nothing to show.
 */
class EmptyResultException(message: String? = null) : Exception(message)
