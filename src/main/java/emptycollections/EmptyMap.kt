/*
 * A singleton read-only map with no entries: every lookup misses, and its key, entry and value
 * views are all empty.
 */
package emptycollections

import java.io.Serializable

/**
 * Internal empty Map implementation
 */
internal object EmptyMap : Map<Any?, Nothing>, Serializable {
    private const val serialVersionUID: Long = 8246714829545688274

    /**
     * Deserialization returns the shared instance through readResolve, so no second copy is
     * created.
     */
    private fun readResolve(): Any = EmptyMap
    override val size: Int
        get() = 0

    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Any?): Nothing? = null

    override val entries: Set<Map.Entry<Any?, Nothing>>
        get() = emptySet()
    override val keys: Set<Any?>
        get() = emptySet()
    override val values: Collection<Nothing>
        get() = emptyList()

    /**
     * Equal to any empty Map, whatever its class, and consistent with the hash code of 0 that an
     * empty map has.
     */
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"
}
