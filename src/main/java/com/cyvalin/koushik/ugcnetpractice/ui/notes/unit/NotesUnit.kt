/*
 * Shows the units of one notes subject as a list. onCreate reads the subject name and language
 * from the intent. fetchUnits then queries the Firestore "Units" collection for that subject,
 * ordered by unitName. onUnitsLoaded turns each document into a NotesModal tagged with the
 * language and binds the list to the recycler view.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.notes.unit

import adapter.NotesAdapter
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import app.binding.MainRecyclerViewBinding
import app.notes.NotesModal
import app.utils.AppUtils

class NotesUnit : AppCompatActivity(){
    private lateinit var binding: MainRecyclerViewBinding
    /**
     * A missing intent extra becomes the text "null" through toString, and the query then filters
     * on that text.
     */
    private lateinit var subjectName : String
    private lateinit var subjectLang : String
    private lateinit var notesModals: ArrayList<NotesModal>
    private lateinit var notesAdapter: NotesAdapter

    private fun onUnitsLoaded(task: Task<QuerySnapshot>) {
        if (task.isSuccessful) {
            val units = task.result
            units?.forEach { document ->
                val unitName = document.getString("unitName")
                // Documents without a string unitName are skipped, so five units with one unnamed
                // show four rows.
                val model = unitName?.let {
                    NotesModal(
                        it,
                        lang = subjectLang
                    )
                }
                if (model != null) {
                    notesModals.add(model)
                }
            }
            // This is reached even when the result is null, which attaches an empty adapter; a
            // failed task attaches none.
            notesAdapter = NotesAdapter(notesModals, subjectName)
            binding.mainRecyclerView.run {
                layoutManager = LinearLayoutManager(this@NotesUnit)
                adapter = notesAdapter
            }
        }
    }

    private fun onUnitsLoadFailed(e: Exception) {
        Log.w("testtttt", "Error getting documents: ", e)

    }

    private fun fetchUnits() {
        val database = FirebaseFirestore.getInstance()
        val fetchUnit = database.collection("Units")

        val querySnapshot =
            fetchUnit
                .whereEqualTo("subjectName", subjectName)
                .orderBy("unitName").get()
        // On failure the completion handler sees isSuccessful false and does nothing, so only the
        // failure handler logs.
        querySnapshot.addOnCompleteListener(::onUnitsLoaded).addOnFailureListener(::onUnitsLoadFailed)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainRecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        notesModals = arrayListOf()
        subjectName = intent.getStringExtra("notes_subject_name").toString()
        subjectLang = intent.getStringExtra("notes_lang").toString()

        // The warning does not stop fetchUnits from running.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show()
        }
        fetchUnits()
    }
}
