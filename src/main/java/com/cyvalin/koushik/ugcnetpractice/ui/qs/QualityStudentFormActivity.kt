/*
 * Lets a signed-in user create or edit one record about their exam result in the Firestore
 * "QualifiedStudents" collection. On start it looks up a document whose email matches the current
 * user. If one exists, it fills the form, marks the record as existing and relabels the button;
 * otherwise the button reads UPLOAD. Submitting validates the fields, then either writes a new
 * auto-id document or overwrites the matched one. The flag and cached record set by the lookup
 * decide which save path runs, so a save is an update only after the lookup has finished.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.qs

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.cyvalin.koushik.ugcnetpractice.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import app.binding.QualityStudentFormBinding
import utils.ActivityNavigator

class QualityStudentFormActivity : AppCompatActivity() {

    private lateinit var binding: QualityStudentFormBinding
    private lateinit var database: FirebaseFirestore
    private var currentUser: FirebaseUser? = null
    /**
     * Chooses the save path in saveRecord: true means overwrite the matched document, false means
     * create a new one. Only a successful lookup changes it.
     */
    private var isExistingRecord: Boolean = false
    /**
     * Set only when the lookup finds a document; an update reads its timestamp so the stored time
     * is carried over.
     */
    private var loadedModal: QualifyStudentModal? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QualityStudentFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        currentUser = FirebaseAuth.getInstance().currentUser
        database = FirebaseFirestore.getInstance()
        binding.upload.setOnClickListener { view -> onSubmitClicked(view) }
        binding.back.setOnClickListener { view -> onBackClicked(view) }
        // The free-text exam field is shown only at spinner position 26. Because populateForm also
        // calls setSelection, this listener may fire during loading as well as on user picks.
        binding.exam.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 26) {
                    binding.otherExamName.visibility = View.VISIBLE
                } else {
                    binding.otherExamName.visibility = View.INVISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Same pattern for the type spinner, where position 3 reveals the free-text type field.
        binding.type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 3) {
                    binding.otherType.visibility = View.VISIBLE
                } else {
                    binding.otherType.visibility = View.INVISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Runs last, after both listeners are attached, so the selections made while filling the
        // form go through them.
        loadExistingRecord()
    }

    private fun onBackClicked(view: View?) {
        super.onBackPressed()
    }

    private fun onSubmitClicked(view: View?) {
        // Nothing is written unless every check passes; validateInput shows its own message on
        // failure.
        if (validateInput()) {
            saveRecord()
        }
    }

    private fun saveRecord() {
        // Compares the selected item's text with "Other" rather than a position. For example, when
        // "Other" is selected, the typed exam name is stored in place of the list entry.
        val exam = if ((binding.exam.selectedItem == "Other")) {
            binding.otherExamName.text.toString()
        } else {
            binding.exam.selectedItem as String
        }
        val type = when (binding.type.selectedItem) {
            "Other" -> {
                binding.otherType.text.toString()
            }

            else -> {
                binding.type.selectedItem as String
            }
        }
        // Requires a signed-in user with an email; if either is null, !! throws here before any
        // write starts.
        val userEmail: String = currentUser?.email!!
        // Kotlin's toString on a null value gives the text "null", so that is what gets stored
        // when there is no photo URL.
        val profileUrl = currentUser?.photoUrl.toString()
        if (isExistingRecord) {
            val qualifyStudentModal = QualifyStudentModal(
                userEmail, binding.name.text.toString(), profileUrl, binding.subject.text.toString(),
                exam, type, binding.year.text.toString(), binding.month.selectedItem.toString(),
                loadedModal?.timestamp
            )
            // Searches by email again instead of using an id saved at load time, and overwrites
            // the first match. If no document matches, nothing is written and no message is shown.
            database.collection("QualifiedStudents").whereEqualTo(
                "email",
                currentUser?.email
            ).get().addOnCompleteListener {
                if (it.isSuccessful) {
                    val result = it.result
                    if (result.documents.isEmpty().not()) {
                        val recId = result.documents[0].id
                        database.collection("QualifiedStudents").document(recId).set(
                            qualifyStudentModal
                        ).addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                ActivityNavigator.showMessage(this, "Details Updated successfully")
                            }
                        }.addOnFailureListener { e ->
                            ActivityNavigator.showMessage(this,
                                "Some Error occurred while updating details, Please try after some time"
                            )
                        }
                    }
                }
            }.addOnFailureListener { e ->
                ActivityNavigator.showMessage(this, "Some Error occurred, Please try after some time")
            }
        } else {
            val model = QualifyStudentModal(
                userEmail,
                binding.name.text.toString(),
                profileUrl,
                binding.subject.text.toString(),
                exam,
                type,
                binding.year.text.toString(),
                binding.month.selectedItem.toString()
            )
            // document() creates a new id, so each save on this path adds another document; once it
            // is saved the record is read back, so a further save updates it.
            database
                .collection("QualifiedStudents")
                .document()
                .set(model)
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        ActivityNavigator.showMessage(this, "Details Uploaded successfully")
                        // Reloading after a successful upload refills the form and switches the
                        // button to UPDATE.
                        loadExistingRecord()
                    }
                }
                .addOnFailureListener {
                    ActivityNavigator.showMessage(this, "Some Error occurred while uploading details, Please try after some time")
                }
        }
    }

    /**
     * Looks for at most one document whose email equals the current user's. The progress bar is
     * hidden and the button shown only on success; after a failure, only the error message
     * appears.
     */
    private fun loadExistingRecord() {
        database.collection("QualifiedStudents").whereEqualTo(
            "email",
            currentUser?.email
        ).limit(1).get().addOnCompleteListener {
            if (it.isSuccessful) {
                binding.progressBar.visibility = View.GONE
                binding.upload.visibility = View.VISIBLE
                val result = it.result
                if (result.documents.isEmpty().not()) {
                    isExistingRecord = true
                    binding.upload.text = "UPDATE"
                    val document = result.documents[0]
                    // Fills each field with getString, so a missing field becomes null rather than
                    // an error; timestamp is read as a Date.
                    val qualifyStudentModal = QualifyStudentModal()
                    qualifyStudentModal.name = document.getString("name")
                    qualifyStudentModal.exam = document.getString("exam")
                    qualifyStudentModal.email = document.getString("email")
                    qualifyStudentModal.profileUrl = document.getString("profileUrl")
                    qualifyStudentModal.subject = document.getString("subject")
                    qualifyStudentModal.year = document.getString("year")
                    qualifyStudentModal.month = document.getString("month")
                    qualifyStudentModal.type = document.getString("type")
                    qualifyStudentModal.timestamp = document.getDate("timestamp")
                    loadedModal = qualifyStudentModal
                    populateForm(qualifyStudentModal)
                } else {
                    // Also resets the flag and label when a later lookup finds no document.
                    isExistingRecord = false
                    binding.upload.text = "UPLOAD"
                }
            }
        }.addOnFailureListener { e ->
            ActivityNavigator.showMessage(this, "Some error occurred, Please try after some time")
        }
    }

    /**
     * Maps stored text back to spinner positions using the same string arrays the spinners show.
     * indexOf returns -1 when a value is not in its array.
     */
    private fun populateForm(modal: QualifyStudentModal) {
        val exams = resources.getStringArray(R.array.exam)
        val types = resources.getStringArray(R.array.examType)
        val months = resources.getStringArray(R.array.month)
        var examPosition = exams.indexOf(
            modal.exam
        )
        val typePosition = types.indexOf(
            modal.type
        )
        val monthPosition = months.indexOf(
            modal.month
        )
        // A stored exam that is not in the list, say "XYZ", gives index -1. The spinner is then
        // set to position 26 and "XYZ" goes into the free-text field, matching how saveRecord
        // wrote it.
        if (examPosition == -1) {
            examPosition = 26
            binding.exam.setSelection(examPosition)
            binding.otherExamName.visibility = View.VISIBLE
            binding.otherExamName.setText(modal.exam)
        } else {
            binding.exam.setSelection(examPosition)
            binding.otherExamName.visibility = View.INVISIBLE
        }
        // Same fallback for type: an unlisted stored type selects position 3 and its text goes
        // into the free-text field.
        if (typePosition == -1) {
            binding.type.setSelection(3)
            binding.otherType.visibility = View.VISIBLE
            binding.otherType.setText(modal.type)
        } else {
            binding.type.setSelection(typePosition)
            binding.otherType.visibility = View.INVISIBLE
        }
        binding.subject.setText(modal.subject)
        binding.year.setText(modal.year)
        // The month has no fallback, so monthPosition is passed on unchanged even when it is -1.
        binding.month.setSelection(monthPosition)
        binding.name.setText(modal.name)
    }

    /**
     * The else-if chain stops at the first problem, so only one message is shown per tap, in this
     * order: name, subject, year, exam name, type. The month spinner is never checked.
     */
    private fun validateInput(): Boolean {
        var flag = true
        if (binding.name.text.isEmpty()) {
            flag = false
            ActivityNavigator.showMessage(this, "Please enter name")
        } else if (binding.subject.text.isEmpty()) {
            flag = false
            ActivityNavigator.showMessage(this, "Please enter subject name")
        } else if (binding.year.text.isEmpty()) {
            flag = false
            ActivityNavigator.showMessage(this, "Please enter year")
        } else if (binding.exam.selectedItem == "Other" && binding.otherExamName.text.isEmpty()) {
            flag = false
            ActivityNavigator.showMessage(this, "Please enter exam name")
        } else if (binding.type.selectedItem == "Other" && binding.otherType.text.isEmpty()) {
            flag = false
            ActivityNavigator.showMessage(this, "Please enter exam type")
        }
        return flag
    }
}
