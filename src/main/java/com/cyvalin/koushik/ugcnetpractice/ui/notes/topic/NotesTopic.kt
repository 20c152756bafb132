/*
 * Lists the note topics of one subject, optionally narrowed to one unit, by reading them from
 * Firestore and merging each with the user's locally stored topic record. onCreate reads the
 * intent extras and then, on an IO coroutine, loads the local records into bookmarks before
 * starting the Firestore query, so results can be matched against them. Each document becomes a
 * NotesModal carrying bookmark and completion flags plus HTTPS download URLs built from its
 * storage paths, and topics without a local record are inserted. onResume later refreshes one
 * entry's flags for the last search text.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.notes.topic

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import listeners.TopicSearchListener
import app.binding.NotesTopicRvBinding
import app.utils.AppUtils
import com.cyvalin.koushik.ugcnetpractice.db.UgcDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import notes.NoteTopic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.notes.NotesModal
import adapters.NotesAdapter

class NotesTopic : AppCompatActivity(), TopicSearchListener {

    private lateinit var binding: NotesTopicRvBinding
    /**
     * Assigned before loadTopics is called, so it is already set when Firestore results reach
     * addTopicModal.
     */
    private var bookmarks: List<NoteTopic>? = null
    private lateinit var notesModals: ArrayList<NotesModal>
    private lateinit var notesAdapter: NotesAdapter

    private lateinit var subjectName: String
    private lateinit var unitName: String
    private lateinit var subjectLang: String
    private var subjectContentPath: String? = null
    /**
     * These three flags are shared by every document, so addTopicModal resets them before each
     * one.
     */
    private var topicFound: Boolean = false
    private var hasBookmark: Boolean = false
    private var hasRevision: Boolean = false
    private var searchQuery: String? = null

    private lateinit var db: UgcDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotesTopicRvBinding.inflate(layoutInflater)

        initializeMobileAdsSdk()

        setContentView(binding.root)

        db = UgcDatabase.getInstance(this)

        notesModals = ArrayList()

        // A missing extra becomes the string "null", not a Kotlin null.
        subjectName = intent.getStringExtra("notes_subject_name").toString()
        unitName = intent.getStringExtra("notes_unit_name").toString()
        subjectLang = intent.getStringExtra("notes_lang").toString()

        //If network is not available, display a toast.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show()
        }

        // The DAO query runs off the main thread, and loadTopics is called only after it returns
        // so the matching in addTopicModal sees the stored records.
        lifecycleScope.launch(Dispatchers.IO) {
            bookmarks = db.getTopicDao().getTopics(
                AppUtils.getUserId()!!, subjectName, unitName
            )

            loadTopics()
        }

    }

    private fun loadTopics() {
        // The value "none" means no unit filter, so the query then covers every topic of the
        // subject, still ordered by topicName.
        if (unitName != "none") {
            FirebaseFirestore.getInstance().collection("Topics").whereEqualTo("subjectName", subjectName)
                .whereEqualTo("unitName", unitName).orderBy("topicName").get()
                .addOnCompleteListener { task -> onUnitTopicsLoaded(task) }
                .addOnFailureListener { exception -> onUnitTopicsError(exception) }
        } else {
            FirebaseFirestore.getInstance().collection("Topics").whereEqualTo("subjectName", subjectName)
                .orderBy("topicName").get().addOnCompleteListener { task -> onSubjectTopicsLoaded(task) }
                .addOnFailureListener { exception -> onSubjectTopicsError(exception) }
        }
    }

    /**
     * The list is built and shown only when the task succeeds; a failure is only logged by the
     * failure listener, so the screen stays empty.
     */
    private fun onUnitTopicsLoaded(task: Task<QuerySnapshot>) {
        if (task.isSuccessful) {
            task.result?.let {
                for (document in it) {
                    addTopicModal(document)
                }
            }
            showTopics()
        }
    }

    private fun onUnitTopicsError(exception: Exception) {
        Log.w("testtttt", "Error getting documents: ", exception)
    }

    private fun onSubjectTopicsLoaded(task: Task<QuerySnapshot>) {
        if (task.isSuccessful) {
            task.result?.let {
                for (document in it) {
                    addTopicModal(document)
                }
            }
            showTopics()
        }
    }

    private fun onSubjectTopicsError(exception: Exception) {
        Log.w("testtttt", "Error getting documents: ", exception)
    }

    /**
     * The banner request is made right after initialize rather than in its callback, and that
     * callback does nothing.
     */
    private fun initializeMobileAdsSdk() {
        // Initialize the Google Mobile Ads SDK, then load the banner ad.
        MobileAds.initialize(this) { initializationStatus -> onAdsInitialized(initializationStatus) }

        val adRequest = AdRequest.Builder().build()
        binding.homeAdView.loadAd(adRequest)
    }

    private fun onAdsInitialized(initializationStatus: InitializationStatus) {
    }

    private fun addTopicModal(document: DocumentSnapshot) {
        topicFound = false
        hasBookmark = false
        hasRevision = false

        val topicName = document.getString("topicName")

        // If several stored records share the name, each matching true flag is kept, so the result
        // is their OR.
        bookmarks?.forEach {
            if (it.topicName == topicName) {
                topicFound = true
                if (it.topicBookmarked) {
                    hasBookmark = true
                }
                if (it.topicCompleted) {
                    hasRevision = true
                }
            }
        }

        // A topic seen for the first time gets a stored record with both flags false, so later
        // lookups and bookmark updates for it find a row.
        if (!topicFound) {
            lifecycleScope.launch(Dispatchers.IO) {
                db.getTopicDao().insert(
                    NoteTopic(
                        null,
                        AppUtils.getUserId()!!,
                        subjectName,
                        unitName,
                        topicName!!,
                        false,
                        false
                    )
                )
            }
        }

        // For subjectLang "x, 2", split gives ["x", " 2"], the second part trims to "2", and the
        // alternate path is read from the field "contentPath2".
        if (subjectLang.contains(",")) {
            val langIndex = subjectLang.split(",")[1].trim()
            val contentPath = "contentPath" + langIndex
            subjectContentPath = document.getString(contentPath)
        }
        // Every topic document must have contentPath; a missing field throws here.
        val contentPath = document.getString("contentPath")!!

        val notesModal = NotesModal(
            topicName!!,
            null,
            hasBookmark,
            contentPath,
            subjectContentPath,
            false,
            hasRevision,
            subjectLang
        )

        notesModal.contentUrl = "https://firebasestorage.googleapis.com/v0/b/notes-bucket.example/o/${
            contentPath.substringAfter("gs://notes-bucket.example/").replace("/", "%2F")
                .replace(" ", "%20")
        }?alt=media"

        if (notesModal.subjectContentPath != null) {
            notesModal.subjectContentUrl = "https://firebasestorage.googleapis.com/v0/b/notes-bucket.example/o/${
                notesModal.subjectContentPath!!.substringAfter("gs://notes-bucket.example/")
                    .replace("/", "%2F").replace(" ", "%20")
            }?alt=media"
        }

        notesModals.add(notesModal)
    }

    private fun showTopics() {
        // The adapter receives the list returned by AppUtils.sortNotes, not notesModals as passed.
        notesAdapter = NotesAdapter(
            this@NotesTopic, AppUtils.sortNotes(notesModals), subjectName, unitName
        )

        binding.mainRecyclerView.layoutManager = LinearLayoutManager(this@NotesTopic)
        binding.mainRecyclerView.adapter = notesAdapter
    }

    /**
     * Only the topic named by the last search text is refreshed: its stored flags are copied into
     * the matching entry, then the adapter is notified on the main thread.
     */
    override fun onResume() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (searchQuery == null) return@launch

            val topic = db.getTopicDao()
                .getTopic(AppUtils.getUserId()!!, subjectName, unitName, searchQuery!!)

            // If no listed topic has that name, nothing changes.
            val idx = notesModals.withIndex()
                .firstOrNull { topic.topicName == it.value.name }?.index ?: return@launch

            notesModals[idx].hasBookmark = topic.topicBookmarked
            notesModals[idx].hasRevision = topic.topicCompleted

            AppUtils.sortNotes(notesModals)

            lifecycleScope.launch(Dispatchers.Main) {
                notesAdapter.notifyDataSetChanged()
            }
        }
        super.onResume()
    }

    override fun onSearchTextChanged(text: String) {
        searchQuery = text
    }

    /**
     * Only the stored record is updated here; the displayed entry picks up the change when
     * onResume refreshes it as the searched topic.
     */
    override fun topicBookmarkStatus(topicName: String, bookmarkStatus: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            db.getTopicDao().updateBookmarked(
                AppUtils.getUserId()!!, subjectName, unitName, topicName, bookmarkStatus
            )
        }
    }
}
