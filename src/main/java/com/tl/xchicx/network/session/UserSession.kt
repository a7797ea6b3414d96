/*
 * Reads and writes the session token and user through UserCache.INSTANCE and keeps no fields of
 * its own. logout blanks the token, so hasToken then returns false, and it also clears the stored
 * user.
 */
package com.tl.xchicx.network.session

import com.tl.xchicx.network.user.model.XccxUserInfoModel
import com.tl.xchicx.utils.UserCache

/**
 * The logged-in state: token and user, both kept in UserCache.
 */
object UserSession {
    fun getToken(): String = UserCache.INSTANCE.token

    fun setToken(token: String) {
        UserCache.INSTANCE.setToken(token)
    }

    val user: XccxUserInfoModel?
        get() = UserCache.INSTANCE.userInfo

    fun setUser(user: XccxUserInfoModel?) {
        UserCache.INSTANCE.setUserInfo(user)
    }

    fun hasToken(): Boolean = getToken().isNotEmpty()

    fun logout() {
        setToken("")
        UserCache.INSTANCE.clearUserInfo()
    }
}
