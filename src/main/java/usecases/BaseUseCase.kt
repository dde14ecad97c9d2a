package usecases

import io.reactivex.Observable

/**
 * A use case builds its Observable from the caller's input; execute hands it out.
 */
abstract class BaseUseCase<in Input, Result> {

    abstract fun createObservable(userInput: Input?): Observable<Result>

    fun execute(userInput: Input? = null): Observable<Result> {
        return createObservable(userInput)
    }
}
