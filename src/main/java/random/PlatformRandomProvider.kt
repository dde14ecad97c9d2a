/*
 * Supplies a Random by delegating each getRandom call to its own RandomStorage.
 */
package random

import java.util.Random

internal class PlatformRandomProvider : RandomProvider() {
    private val storage = RandomStorage()

    override fun getRandom(): Random = storage.get()
}
