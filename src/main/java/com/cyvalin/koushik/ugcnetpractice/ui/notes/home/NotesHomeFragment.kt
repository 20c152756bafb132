/*
 * Shows the subjects that have notes by merging Firestore subject documents with the current
 * user's subject rows in the local UgcDatabase. onViewCreated loads the stored rows on the IO
 * dispatcher and then starts the Firestore query. Its completion callback builds one NotesModal
 * per returned document, inserts a row for any subject not yet stored, sorts the list and attaches
 * the adapter. Bookmark changes come back through notesBookmarkStatus and are written to the
 * database, and the toolbar search filters the in-memory list by name.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.notes.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentNotesHomeBinding
import notes.NoteSubject
import listener.NoteBookmarkListener
import adapter.NotesAdapter
import app.notes.NotesModal
import app.utils.AppUtils
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.db.UgcDatabase
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotesHomeFragment : Fragment(), NoteBookmarkListener {

    private lateinit var binding: FragmentNotesHomeBinding
    private lateinit var notesAdapter: NotesAdapter
    /**
     * Subjects already stored for the current user, which handleSubjects matches against the
     * Firestore documents.
     */
    private var existingSubjects: List<NoteSubject>? = null
    /**
     * Scratch flags for one document at a time; handleSubjects resets both at the start of each
     * loop pass.
     */
    private var new_bookmark = false
    private var isExisting = false
    lateinit var notesModals: ArrayList<NotesModal>
    private lateinit var db: UgcDatabase

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotesHomeBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        notesModals = arrayListOf()
        db = UgcDatabase.getInstance(itemView.context)

        lifecycleScope.launch(Dispatchers.IO) {
            // The read completes before queryFirestoreSubjects is called, so existingSubjects is
            // already set when any Firestore result is handled.
            existingSubjects = db.getSubjectDao().getSubjects(AppUtils.getUserId()!!)
            queryFirestoreSubjects()
        }
    }

    private fun queryFirestoreSubjects() {
        FirebaseFirestore.getInstance().collection("Subjects")
            .whereEqualTo("hasNotes", true)
            .get().addOnCompleteListener(::handleSubjects)
    }

    private fun handleSubjects(task: Task<QuerySnapshot>) {
        // A failed query returns here, so no list is built and no adapter is attached.
        if (!task.isSuccessful) return

        task.result?.forEach {
            new_bookmark = false
            isExisting = false
            val id = it.id
            // Documents are matched by id against subjectName. If any matching stored row is
            // bookmarked, the flag is set. For example, a stored "Economics" row with
            // subjectBookmarked true makes the "Economics" document show as bookmarked and skips
            // the insert.
            existingSubjects?.forEach { note ->
                if (note.subjectName == id) {
                    isExisting = true
                    if (note.subjectBookmarked) new_bookmark = true
                }
            }
            if (!isExisting) {
                // Add entry in DB
                lifecycleScope.launch(Dispatchers.IO) {
                    // new_bookmark is still false here because no stored row matched, so new rows
                    // start unbookmarked.
                    db.getSubjectDao().insert(NoteSubject(null, AppUtils.getUserId()!!, id, false, new_bookmark))
                }
            }

            // The two branches differ only in the unit flag, which is read from isUnitAvailable
            // when that field exists and is otherwise false. notesLanguage falls back to "English"
            // when it is absent.
            if (it.data.containsKey("isUnitAvailable")) notesModals.add(
                NotesModal(
                    it.id, it.getString("icon")!!, new_bookmark, null, null, it.getBoolean("isUnitAvailable")!!, false,
                    if (it.data.containsKey("notesLanguage")) it.getString("notesLanguage")!! else "English"
                )
            )
            else
                notesModals.add(NotesModal(it.id, it.getString("icon")!!, new_bookmark, null, null, false, false,
                    if (it.data.containsKey("notesLanguage")) it.getString("notesLanguage")!! else "English"))
        }

        val sortedNotes = AppUtils.sortNotes(notesModals)
        // The adapter is created here rather than in onViewCreated, so it exists only after a
        // successful query.
        notesAdapter = NotesAdapter(this, sortedNotes)
        binding.notesRecycler.layoutManager = LinearLayoutManager(activity)
        binding.notesRecycler.adapter = notesAdapter
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        if (!AppUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Persists a bookmark change for the named subject and current user off the main thread.
     */
    override fun notesBookmarkStatus(notesName: String, isBookmarked: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            db.getSubjectDao().updateBookmarked(AppUtils.getUserId()!!, notesName, isBookmarked)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        val menuItem = menu.findItem(R.id.actionSearch)
        val searchView = menuItem.actionView as SearchView
        // search_src_text is the SearchView's internal query field; its text and hint are both
        // coloured black.
        val editText = searchView.findViewById<EditText>(R.id.search_src_text)!!
        editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean = false

            // Filtering runs on every text change. Returning false leaves the SearchView's default
            // handling in place.
            override fun onQueryTextChange(msg: String): Boolean {
                filterNotes(msg)
                return false
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun filterNotes(newText: String) {
        val matchedList = arrayListOf<NotesModal>()
        for (modal in notesModals) {
            // The match is a case-insensitive substring check, so an empty query matches every
            // entry.
            if (modal.name.lowercase().contains(newText.lowercase())) matchedList.add(modal)
        }
        // The current list stays shown when nothing matches
        if (matchedList.isNotEmpty()) notesAdapter.updateList(matchedList)
    }

    companion object
}
