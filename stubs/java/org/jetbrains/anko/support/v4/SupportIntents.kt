// Small replacement of Anko for this project: support Fragment.startActivity with extras.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import java.io.Serializable

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(requireContext(), T::class.java)
    for ((key, value) in params) {
        // Nulls and other types, such as Parcelable or arrays, are dropped here; Anko keeps nulls
        // and throws on unsupported types.
        when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
        }
    }
    startActivity(intent)
}
