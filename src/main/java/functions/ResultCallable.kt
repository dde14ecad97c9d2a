/*
 * Narrows VarargCallable to a named result type R and adds no members.
 */
package functions

interface ResultCallable<R>: VarargCallable<R>
