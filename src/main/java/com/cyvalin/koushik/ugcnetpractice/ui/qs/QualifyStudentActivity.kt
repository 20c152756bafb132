/*
 * Lists qualified students from the Firestore "QualifiedStudents" collection, newest timestamp
 * first, with a button that opens the entry form and a back button. loadQualifiedStudents runs in
 * onCreate and again in every onResume, so on first launch the query runs twice, and after
 * returning from the form the list is fetched afresh. Each successful load copies eight string
 * fields of every document into a QualifyStudentModal and installs a new adapter. This replaces
 * the old list rather than appending to it.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.qs

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import app.binding.QualifiedStudentsBinding
import utils.openActivity
import utils.showMessage
import studentadapter.QualifyStudentAdapter

class QualifyStudentActivity : AppCompatActivity() {
    private lateinit var binding: QualifiedStudentsBinding
    private lateinit var database: FirebaseFirestore

    private fun loadQualifiedStudents() {
        database = FirebaseFirestore.getInstance()
        database.collection("QualifiedStudents")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .get()
            .addOnCompleteListener(::onStudentsLoaded)
            .addOnFailureListener(::onStudentsLoadFailed)

    }

    private fun onStudentsLoaded(task: Task<QuerySnapshot>) {
        if (task.isSuccessful) {
            val documents = task.result!!.documents
            val students = mutableListOf<QualifyStudentModal>()
            for (document in documents) {
                // The timestamp is used only for ordering and is not copied into the model, so it
                // stays null here.
                val student = QualifyStudentModal().run {
                    name = document.getString("name")
                    exam = document.getString("exam")
                    email = document.getString("email")
                    profileUrl = document.getString("profileUrl")
                    subject = document.getString("subject")
                    year = document.getString("year")
                    type = document.getString("type")
                    month = document.getString("month")
                    this
                }
                students.add(student)
            }
            binding.studentRecyclerView.run {
                adapter = QualifyStudentAdapter(students)
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    /**
     * The exception is not inspected, so any failure shows the same message. Meanwhile
     * onStudentsLoaded skips its work because the task is unsuccessful.
     */
    private fun onStudentsLoadFailed(e: Exception) {
        showMessage("Some error occurred, Please try after some time")
    }

    private fun onAddStudentClick(view: View) {
        openActivity(QualityStudentFormActivity::class.java)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QualifiedStudentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.qualifyButton.setOnClickListener(::onAddStudentClick)
        binding.back.setOnClickListener(::onBackClick)
        loadQualifiedStudents()
    }

    override fun onResume() {
        super.onResume()
        loadQualifiedStudents()
    }
}
