/*
 * Sends the SMS code request, phone login and feedback calls, then routes each outcome into
 * LiveData that the UI observes. Each method builds a parameter map and passes the suspend service
 * call to requestApi through configureApi. A login sets UserSession before publishing the user.
 * SMS and login errors also show a toast, and feedback errors use Toaster.
 */
package com.tl.xchicx.network.user.viewmodel

import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tl.xchicx.XccxStartApp
import com.tl.xchicx.network.ApiProvider
import com.tl.xchicx.network.ScopeViewModel
import com.tl.xchicx.network.requestApi
import com.tl.xchicx.network.session.UserSession
import com.tl.xchicx.network.tools.Toaster
import com.tl.xchicx.network.user.model.XccxUserInfoModel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * 用户相关 ViewModel
 */
class XccxUserViewModel : ScopeViewModel() {

    /**
     * smsResult receives the untyped body of a successful code request, and smsError receives only
     * the failure message.
     */
    val smsResult = MutableLiveData<Any?>()
    val smsError = MutableLiveData<String>()

    fun sendSmsCode(phone: String) {
        Log.d("XccxNetwork", "sendSmsCode: $phone")
        val params = mapOf("phone" to phone)
        requestApi<Any?> {
            configureApi {
                // The suspend call runs with the continuation that requestApi supplies. It returns
                // the result directly, or COROUTINE_SUSPENDED if the request suspends.
                suspend { ApiProvider.instance.apiService.sendCodeCheck(params) }.startCoroutineUninterceptedOrReturn(it)
            }
            setSuccessHandler {
                // LiveData.setValue must run on the main thread, so this handler depends on
                // requestApi calling it there.
                smsResult.setValue(it)
            }
            setErrorHandler {
                smsError.setValue(it.msg)
                val toast = Toast.makeText(
                    XccxStartApp.application.baseContext,
                    it.msg,
                    Toast.LENGTH_SHORT
                )
                // The toast sits at the bottom edge, raised by 300 pixels.
                toast.setGravity(Gravity.BOTTOM, 0, 300)
                toast.show()
            }
        }
    }

    val userInfo = MutableLiveData<XccxUserInfoModel?>()
    val errorMessage = MutableLiveData<String>()

    fun phoneLogin(phone: String, code: String) {
        val params = mapOf(
            "phone" to phone,
            "code" to code
        )
        requestApi<XccxUserInfoModel?> {
            configureApi {
                suspend { ApiProvider.instance.apiService
                    .loginByPhone(params) }.startCoroutineUninterceptedOrReturn(it)
            }
            setSuccessHandler {
                // A successful response with a null body counts as a failed login and is reported
                // like a server error.
                if (it != null) {
                    UserSession.setToken(it.token ?: "")
                    // The session is filled before userInfo is set, so observers can already read
                    // the token and user from UserSession.
                    UserSession.setUser(it)
                    userInfo.setValue(it)
                } else {
                    errorMessage.setValue("登录失败，返回数据异常")
                    val toast = Toast.makeText(
                        XccxStartApp.application.baseContext,
                        "登录失败: " + "返回数据异常",
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.BOTTOM, 0, 300)
                    toast.show()
                }
            }
            setErrorHandler {
                errorMessage.setValue(it.msg)
                val toast = Toast.makeText(
                    XccxStartApp.application.baseContext,
                    it.msg,
                    Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.BOTTOM, 0, 300)
                toast.show()
            }
        }
    }

    val feedbackResult = MutableLiveData<Any?>()

    fun feedback(content: String) {
        requestApi<Any?> {
            configureApi {
                suspend { ApiProvider.instance.apiService.feedback(mapOf("content" to content)) }.startCoroutineUninterceptedOrReturn(it)
            }
            setSuccessHandler {
                feedbackResult.setValue(it)
            }
            setErrorHandler {
                // Feedback errors only show a message, and feedbackResult is not updated on
                // failure.
                Toaster.show(it.msg ?: "")
            }
        }
    }
}
