/*
 * Holds one qualified student's record as nullable strings plus a timestamp that Firestore fills
 * with server time when it is written as null.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.qs

import androidx.annotation.Keep
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

@Keep
data class QualifyStudentModal(
    var email: String? = null,
    var name: String? = null,
    var profileUrl: String? = null,
    var subject: String? = null,
    var exam: String? = null,
    var type: String? = null,
    var year: String? = null,
    var month: String? = null,
    @ServerTimestamp
    var timestamp: Date? = null,
)
