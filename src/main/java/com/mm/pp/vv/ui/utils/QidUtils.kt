package com.mm.pp.vv.ui.utils

import java.util.UUID

/**
 * The install's id: a random id made on first use and kept in [KeyValueStore].
 */
object QidUtils {
    private const val KEY_QID = "qid"

    @JvmStatic
    fun getQid(): String {
        val store = KeyValueStore.getInstance()
        var qid = store.getString(KEY_QID, "")
        if (qid.isEmpty()) {
            qid = UUID.randomUUID().toString().replace("-", "")
            store.putString(KEY_QID, qid)
        }
        return qid
    }
}
