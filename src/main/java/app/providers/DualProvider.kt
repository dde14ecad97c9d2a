package app.providers

import yc.t_2

/**
 * Supplies two instances of the same type, a primary and a secondary one.
 */
interface DualProvider {
    fun primary(): t_2
    fun secondary(): t_2
}
