/*
 * Holds stateless helpers that read the signed-in user's email from FirebaseAuth, check whether
 * the device has a usable active network, and sort note and syllabus lists newest first. The two
 * sort methods pass a private comparator to sortedWith, which returns a new sorted list and leaves
 * the input list unchanged.
 */
package app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.google.firebase.auth.FirebaseAuth

import java.util.Comparator

import app.syllabus.SyllabusModel

import app.notes.NotesModal

object AppUtils {

    /**
     * Uses the email as the user id and returns null when nobody is signed in.
     */
    fun getUserId(): String? {
        val auth = FirebaseAuth.getInstance()
        return auth.currentUser?.email
    }



    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From Android Q, only a cellular, Wi-Fi or Ethernet transport counts as online, so a
        // network with only some other transport reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork
            val capabilities =
                connectivityManager.getNetworkCapabilities(network)

            capabilities?.let {
                return when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }

        // Reached on Q and later when there is no active network or its capabilities are null.
        return false
    }

    fun sortNotes(notesModel: List<NotesModal>): List<NotesModal> {
        return notesModel.sortedWith(NoteSortComparator())
    }

    // Sorts in descending order of date.
    private class NoteSortComparator<T> : Comparator<T> {
        override fun compare(note1: T, note2: T): Int {
            // The arguments are swapped to give descending order: for dates 1 and 3,
            // compareValues(3, 1) is positive, so 3 sorts first; compareValues ranks null lowest,
            // so undated notes end up last.
            val date1 = (note2 as NotesModal).date
            val date2 = (note1 as NotesModal).date
            return compareValues(date1, date2)
        }
    }

    fun sortSyllabus(syllabusModel: List<SyllabusModel>): List<SyllabusModel> {
        return syllabusModel.sortedWith(SyllabusSortComparator())
    }

    // Sorts in descending order of date.
    private class SyllabusSortComparator<T> : Comparator<T> {
        override fun compare(syllabus1: T, syllabus2: T): Int {
            // Swapped in the same way as the note comparator, so the newest syllabus comes first
            // and null dates come last.
            val date1 = (syllabus2 as SyllabusModel).date
            val date2 = (syllabus1 as SyllabusModel).date
            return compareValues(date1, date2)
        }
    }
}
