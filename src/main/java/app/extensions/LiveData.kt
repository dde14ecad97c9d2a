/*
 * Post ApiResult values with postValue, so callers may post from background threads; delivery
 * happens on the main thread.
 */
package app.extensions

import androidx.lifecycle.MutableLiveData
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Failure

fun <T> MutableLiveData<ApiResult<T>>.postFailure(e: Throwable?) {
    this.postValue(Failure(e))
}

fun <T> MutableLiveData<ApiResult<T>>.postResult(data: ApiResult<T>) {
    this.postValue(data)
}
