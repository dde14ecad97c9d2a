package usecase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A use case builds its Observable from the caller's params. buildUsecase hands it out as built;
 * execute delivers its results on the main thread.
 */
abstract class UseCase<in Params, Result> {

    abstract fun buildUseCaseObservable(params: Params): Observable<Result>

    fun buildUsecase(params: Params): Observable<Result> = buildUseCaseObservable(params)

    fun execute(params: Params): Observable<Result> =
        buildUseCaseObservable(params).observeOn(AndroidSchedulers.mainThread())
}
