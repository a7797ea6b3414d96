/*
 * Launches a network request as a coroutine tied to a ViewModel, running the call on the IO
 * dispatcher and delivering results to ApiCallbacks on the main thread. requestApi picks a scope
 * through getScope, then launchRequest builds the callbacks, awaits the api call and logs the
 * response. An errorCode of 0 goes to successHandler, and any other code goes through handleError
 * and then errorHandler. Exceptions other than cancellation become a generic network error, and
 * completeHandler runs last in every case.
 */
package com.tl.xchicx.network

import androidx.lifecycle.ViewModel
import com.mm.pp.vv.ui.utils.AppLogger
import com.tl.xchicx.network.tools.XccxApiException
import com.tl.xchicx.network.tools.XccxApiResponse
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.SupervisorJob

/**
 * 在 ViewModel 的作用域中发起请求
 */
fun <T> ViewModel.requestApi(block: ApiCallbacks<T>.() -> Unit): Job {
    val scope = this.getScope()
    return launchRequest(scope, block)
}

/**
 * 错误码 400 直接忽略；failureCheck 返回 false 时不再继续处理
 */
private suspend fun XccxApiException.handleError(failureCheck: ((XccxApiException) -> Boolean)?) {
    // Returning here only skips the rest of this function; the caller still invokes errorHandler
    // afterwards.
    if (this.code == 400) return
    if (failureCheck != null && !failureCheck(this)) return
    this.msg?.length
}

/**
 * 核心流程：协程启动&异常捕获
 */
fun <T> launchRequest(scope: CoroutineScope, block: (ApiCallbacks<T>) -> Unit) = scope.launch {
    // The block fills in api and the handlers before anything runs, so every handler read below is
    // fixed at launch time.
    val apiCallbacks = ApiCallbacks<T>().also(block)

    try {
        // IO 线程请求
        val rawResult = withContext(Dispatchers.IO) { suspendCoroutineUninterceptedOrReturn<XccxApiResponse<T>> { apiCallbacks.api(it) } }
        withContext(Dispatchers.Main) {
            /* ---------- Debug 日志 ---------- */
            val strResponse: String =
                "Code: ${rawResult.errorCode}\n" + "Msg: ${rawResult.errorMessage}\n" + "Data: ${rawResult.data}\n"
            AppLogger.log("\n----------------- RESPONSE START -----------------\n$strResponse----------------- RESPONSE END -----------------")
            /* ---------- 业务处理 ---------- */
            if (rawResult.errorCode == 0) {
                apiCallbacks.successHandler?.invoke(rawResult.data)
            } else {
                val apiError = XccxApiException(
                    rawResult.errorCode, rawResult.errorMessage, rawResult.data
                )
                apiError.handleError(apiCallbacks.failureCheck)
                apiCallbacks.errorHandler?.invoke(apiError)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.log("catch exception: $e")
        withContext(Dispatchers.Main) {
            // A cancelled job skips errorHandler but still reaches the finally block.
            if (e is CancellationException) {
                AppLogger.log("Job was cancelled")
                return@withContext
            }
            val apiError = XccxApiException(msg = "网络错误，请重试")
            apiError.handleError(apiCallbacks.failureCheck)
            apiCallbacks.errorHandler?.invoke(apiError)
        }
    } finally {
        // NonCancellable lets completeHandler run on Main even after the job was cancelled.
        withContext(NonCancellable + Dispatchers.Main) {
            apiCallbacks.completeHandler?.invoke()
        }
    }
}

/**
 * 优先复用 ScopeViewModel 已有的作用域，否则新建一个并保存到 ScopeViewModel
 */
private fun ViewModel.getScope(): CoroutineScope {
    val scopeViewModel = this as? ScopeViewModel
    // A plain ViewModel gets a fresh, unsaved scope on each call; SupervisorJob keeps one failing
    // request from cancelling its siblings.
    return scopeViewModel?.scope ?: SupervisorJob()
        .let { job ->
            CoroutineScope(
                job + Dispatchers.Main.immediate
            ).also { scope ->
                if (scopeViewModel != null) {
                    scopeViewModel.scope = scope
                    scopeViewModel.job = job
                }
            }
        }
}
