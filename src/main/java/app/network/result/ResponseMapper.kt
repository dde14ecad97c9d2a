/*
 * Turns Retrofit responses into ApiResult values, either Success or Failure. createFailure maps
 * the HTTP status code to a Failure. There is one extension for each response shape: joker and
 * generic envelopes are checked for a result inside the body, while swim-lane and up-sale bodies
 * count as success whenever they are present. An unsuccessful HTTP status always fails with the
 * error body's text as its message.
 */
package app.network.result

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Failure
import com.brilato.android.data.models.base.Success
import com.brilato.android.data.models.joker.base.JokerEnvelope
import com.brilato.android.ui.activities.upsale.data.models.UpSaleResponse

import app.swimlane.SwimLaneResponse

import java.io.IOException

import retrofit2.Response

import okhttp3.ResponseBody

fun bodyToString(body: ResponseBody?) = body?.string()

fun createFailure(code: Int, message: String?): Failure {
    return when (code) {
        // Only 500, 401 and 403 get specific exception types. Any other code, for example 404 with
        // message "not found", becomes Failure(Throwable("not found")).
        500 -> Failure(ServerException(message))
        401 -> Failure(UnauthorizedException(message))
        403 -> Failure(ForbiddenException(message))
        else -> Failure(Throwable(message))
    }
}

fun <T> Response<JokerEnvelope<T>>.toJokerApiResult(): ApiResult<T> {
    return if (isSuccessful()) {
        body()?.run {
            // A 200 response whose envelope has a null result becomes a Failure with the envelope
            // message and code 200, so it falls to the generic Throwable branch.
            if (result != null) Success(result)
            else createFailure(this@toJokerApiResult.code(), message)
        } ?: createFailure(this@toJokerApiResult.code(), bodyToString(errorBody()))
    } else {
        createFailure(this@toJokerApiResult.code(), bodyToString(errorBody()))
    }
}

@Throws(IOException::class)
fun <T> Response<Envelope<T>>.toEnvelopeApiResult(): ApiResult<T> {
    return if (isSuccessful()) {
        body()?.run {
            // When the envelope reports success, its resultObject is expected to be non-null,
            // because the !! throws a NullPointerException otherwise.
            if (successful)
                Success(this.resultObject!!)
            else
                createFailure(this@toEnvelopeApiResult.code(), this.getErrors().joinToString(","))
        } ?: createFailure(this@toEnvelopeApiResult.code(), bodyToString(errorBody()))
    } else {
        // Reading the error body through string() can throw IOException, which this function
        // declares.
        createFailure(this@toEnvelopeApiResult.code(), bodyToString(errorBody()))
    }
}

fun <T> Response<SwimLaneResponse>.toSimpleApiResult(): ApiResult<SwimLaneResponse> {
    return if (isSuccessful()) {
        body()?.run {
            // The body is not inspected, so any non-null body counts as success.
            Success(this)
        } ?: createFailure(this@toSimpleApiResult.code(), bodyToString(errorBody()))
    } else {
        createFailure(this@toSimpleApiResult.code(), bodyToString(errorBody()))
    }
}

fun <T> Response<UpSaleResponse>.toUpSaleApiResult(): ApiResult<UpSaleResponse> {
    return if (isSuccessful()) {
        body()?.run {
            Success(this)
        } ?: createFailure(this@toUpSaleApiResult.code(), bodyToString(errorBody()))
    } else {
        createFailure(this@toUpSaleApiResult.code(), bodyToString(errorBody()))
    }
}
