/*
 * Gathers the launching of screens and short messages in one object, with Context extensions that
 * forward to it. openActivity fills a fresh Bundle by running the caller's block on it, for
 * example { putString("SubjectName", name) }, and the default block leaves the extras empty.
 * showMessage and the extension of the same name both show the short toast; only showLongMessage
 * uses the long one.
 */
package utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

/** Opening screens and showing short messages, for activities and fragments alike. */
object ActivityNavigator {
    fun openActivity(context: Context, target: Class<*>, extras: Bundle.() -> Unit = {}) {
        val intent = Intent(context, target)
        intent.putExtras(Bundle().apply(extras))
        context.startActivity(intent)
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(context: Context, message: String) = showToast(context, message)
}

fun Context.openActivity(target: Class<*>, extras: Bundle.() -> Unit = {}) =
    ActivityNavigator.openActivity(this, target, extras)

fun Context.showMessage(message: String) = ActivityNavigator.showToast(this, message)

fun Context.showLongMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
