/*
 * Shows names in a list dialog and passes the tapped index to one private function. The two public
 * constructors differ only in how they turn that index into a result.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import callbacks.ResultCallback

/**
 * A list of subjects to pick one from. Given the names, it reports the picked position; without
 * them, it offers the two versions of Paper 1 and reports the picked subject's name.
 */
class SubjectPickerDialog private constructor(
    private val context: Context,
    private val names: List<String>,
    private val onPicked: (Int) -> Unit
) {
    constructor(context: Context, callback: ResultCallback, names: List<String>) :
            this(context, names, { callback.onResult(it) })

    /**
     * Reports the full stored entry with its prefix, such as "0.Paper 01-Hindi Version".
     */
    constructor(context: Context, onSubjectPicked: (String?) -> Unit) :
            this(context, PAPER_1_SUBJECTS, { onSubjectPicked(PAPER_1_SUBJECTS[it]) })

    fun show() {
        AlertDialog.Builder(context)
            .setTitle("Pick a subject")
            .setItems(names.map { it.substring(it.indexOf('.') + 1) }.toTypedArray()) { _, which -> onPicked(which) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private companion object {
        val PAPER_1_SUBJECTS = listOf("0.Paper 1", "0.Paper 01-Hindi Version")
    }
}
