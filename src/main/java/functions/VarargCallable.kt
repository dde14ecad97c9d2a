package functions

/**
 * Takes any number of arguments, each possibly null. The compiler checks neither their count nor
 * their types.
 */
interface VarargCallable<R> {
	/** Calls a function with arbitrary number of arguments. */
	operator fun invoke(vararg args: Any?): R
}
