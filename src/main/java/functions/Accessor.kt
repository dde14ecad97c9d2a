/*
 * Combines a value provider with a function from T to V, backed by a Lookup.
 */
package functions

interface Accessor<T, V> : ValueProvider<V>, (T) -> V {

	val lookup : Lookup<T, V>
	fun get(key: T): V

	interface Lookup<T, V> : ResultCallable<Any?>, (T) -> V
}
