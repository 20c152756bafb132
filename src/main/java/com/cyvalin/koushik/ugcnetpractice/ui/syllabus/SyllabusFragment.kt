/*
 * Builds a list of subject syllabi that the user can bookmark, search and download as PDFs.
 * onViewCreated reads the user's saved syllabus records from the local database on an IO
 * coroutine, then queries Firestore for subjects flagged with a syllabus. Each document is merged
 * with those records to set its bookmark state, and a local record is inserted for any subject
 * that has none. The sorted result feeds a SyllabusAdapter on the RecyclerView. Through the
 * listener methods, that adapter stores bookmark changes and starts downloads into the public
 * Downloads folder, with progress shown on the row.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.syllabus

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SyllabusHomeBinding
import syllabus.SavedNote
import app.notes.NotesBookmarkListener
import app.syllabus.SyllabusAdapter
import app.syllabus.SyllabusModel
import app.utils.AppUtils
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.db.UgcDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale
import zlc.season.downloadx.download

@Suppress("DEPRECATION")

class SyllabusFragment : Fragment(), NotesBookmarkListener {
    companion object{}
    private var _binding: SyllabusHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var syllabusAdapter: SyllabusAdapter
    /**
     * Set on the IO coroutine before loadSyllabusList runs, so the merge sees the records read for
     * the current user.
     */
    private var savedNotes: List<SavedNote>? = null
    /**
     * The full, unfiltered list; filterNotes always searches this list, never the adapter's
     * current list.
     */
    lateinit var syllabusModals: ArrayList<SyllabusModel>
    private lateinit var db: UgcDatabase

    /**
     * Working flags for the merge loop, reset for each Firestore document.
     */
    private var bookmarked = false
    private var found = false
    private var notesNames: List<String> = ArrayList()

    /**
     * Case-insensitive substring match on the name. For example, "comp" matches "Computer
     * Science". An empty query matches every item. If nothing matches, the adapter keeps the list
     * it already shows rather than going blank.
     */
    private fun filterNotes(filterString: String) {
        val filterList = ArrayList<SyllabusModel>()
        val filterValue = filterString.lowercase(Locale.ROOT)
        for (item in syllabusModals) {
            val itemTitle = item.syllabusName.lowercase(Locale.ROOT)
            if (itemTitle.contains(filterValue)) {
                filterList.add(item)
            }
        }
        if (filterList.isNotEmpty()) {
            syllabusAdapter.updateList(filterList)
        }
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        // A fresh list each time the view is built, so entries from an earlier view are not
        // duplicated.
        syllabusModals = arrayListOf()

        db = UgcDatabase.getInstance(itemView.context)


        // The saved records must be read before loadSyllabusList starts the query, because the
        // completion handler uses them to decide bookmark states.
        lifecycleScope.launch(Dispatchers.IO) {
            val savedNotesDao = db.getSyllabusDao()

            savedNotes = savedNotesDao.getSyllabi(AppUtils.getUserId()!!)
            loadSyllabusList()
        }
    }

    /**
     * Called by the adapter when a row's bookmark is toggled; it writes the new state for this
     * user and notesName off the main thread.
     */
    override fun notesBookmarkStatus(notesName: String, bookmarked: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            val savedNotesDao = db.getSyllabusDao()
            savedNotesDao.updateBookmarked(AppUtils.getUserId()!!,notesName,bookmarked)
        }

    }

    /**
     * Resolves the storage location to a download URL, then fetches it into Downloads as
     * "<syllabusName>.pdf". A failed lookup is only logged.
     */
    override fun downloadSyllabus(position: Int, location: String) {
        // The row that was tapped, in the list as shown (sorted, perhaps filtered).
        val syllabus = syllabusAdapter.syllabusList[position]
        val storage = FirebaseStorage.getInstance()
        val gsReference = storage.getReferenceFromUrl(location)
        gsReference.downloadUrl.addOnSuccessListener {
            val folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            val fileName = "${syllabus.syllabusName}.pdf"
            // The download runs in GlobalScope, while its progress is collected in lifecycleScope
            // below, so progress updates stop when the fragment is destroyed.
            val request = GlobalScope.download(it.toString(), fileName, folderPath)

            request.progress()
                .onEach { dl ->
                    // Progress only moves forward. Equal or lower values are ignored, and the
                    // adapter is only notified when progress rises, for the row where this
                    // syllabus now stands in the shown list (none if it is not shown).
                    if(syllabus.progress < dl.percent().toInt()){
                        syllabus.progress = dl.percent().toInt()
                        val shown = syllabusAdapter.syllabusList.indexOf(syllabus)
                        if (shown >= 0) syllabusAdapter.notifyItemChanged(shown)
                    }
                }
                .launchIn(lifecycleScope)
            // Started only after the progress collector is attached.
            request.start()
        }.addOnFailureListener {
            Log.w("download", "Error getting documents: ", it)
        }
    }

    /**
     * The completion handler runs on the main thread, so it can touch views after the binding
     * check.
     */
    private fun loadSyllabusList(){
        val dbFirestore = FirebaseFirestore.getInstance()
        val syllabusDocuments = dbFirestore.collection("Subjects").whereEqualTo("hasSyllabus", true).get()
        syllabusDocuments.addOnCompleteListener { task ->
            // The screen may have been left before the query finished.
            if (_binding == null) return@addOnCompleteListener
            if (task.isSuccessful) {
                val syllabus = task.result
                if (syllabus != null) {
                    for (eachSyllabus in syllabus) {
                        // Reset for each document so a bookmark from the previous subject does not
                        // carry over.
                        bookmarked = false
                        found = false
                        val syllabusId = eachSyllabus.id
                        // A syllabus counts as bookmarked if any saved entry for it is a favourite
                        if(savedNotes!=null){
                            for(savedNote in savedNotes!!){
                                if(savedNote.syllabusName == syllabusId){
                                    found = true
                                    if(savedNote.syllabusBookmarked) bookmarked = true
                                }
                            }
                        }

                        // When no record was found, bookmarked is still false, so the inserted
                        // record is never a favourite. The value is captured because the shared
                        // field changes on the next iteration before the coroutine may run.
                        if(!found) {
                            val currentBookmarked = bookmarked
                            lifecycleScope.launch(Dispatchers.IO) {
                                val savedNotesDao = db.getSyllabusDao()
                                savedNotesDao.insert(
                                    SavedNote(
                                        id = null,
                                        emailId = AppUtils.getUserId()!!,
                                        syllabusName = syllabusId,
                                        syllabusBookmarked = currentBookmarked
                                    )
                                )
                            }
                        }
                        // A subject without a syllabusPath still gets a local record but is left
                        // out of the list.
                        val syllabusPath = eachSyllabus.getString("syllabusPath")
                        if (syllabusPath != null) {
                            syllabusModals.add(
                                SyllabusModel(
                                    eachSyllabus.id,
                                syllabusPath, bookmarked
                                )
                            )
                        }
                    }
                }
                val sortedSyllabus = AppUtils.sortSyllabus(syllabusModals)
                // A new adapter is created on each successful load; on failure none is set, and
                // the list stays empty.
                syllabusAdapter = SyllabusAdapter(this, sortedSyllabus)
                binding.notesRecyclerView.layoutManager =  LinearLayoutManager(activity)
                binding.notesRecyclerView.adapter = syllabusAdapter
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        // Only warns the user; loading still goes ahead in onViewCreated.
        if(!AppUtils.isNetworkAvailable(requireContext())){
            Toast.makeText(
                requireContext(),
                "No Internet Connection",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        val search = menu.findItem(R.id.actionSearch)
        val searchView: SearchView = search.actionView as SearchView
        // search_src_text is the AppCompat SearchView's inner text field; both its text and hint
        // are set to black.
        val editEx = searchView.findViewById<EditText>(R.id.search_src_text)!!
        editEx.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        editEx.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        // Returning false leaves the default SearchView handling in place; every keystroke
        // refilters the list.
        searchView.setOnQueryTextListener(object :  SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(msg: String): Boolean {
                filterNotes(msg)
                return false
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =  SyllabusHomeBinding.inflate(inflater, container, false)
        // Needed so that onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true)
        val root: FrameLayout = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view and makes late Firestore callbacks return early.
        _binding = null
    }
}
