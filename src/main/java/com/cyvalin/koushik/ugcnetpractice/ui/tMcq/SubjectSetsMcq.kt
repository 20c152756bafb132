/*
 * Shows the question sets of one subject, marks which ones the user has completed and opens a
 * chosen set for a test or for review of a saved attempt. onCreate starts three fetches side by
 * side: the subject totals, the days left and the per-paper labels. The last two both report to
 * onCountsReady, and only the second report builds the click listener and loads the Papers
 * collection. onPapersReady then moves the first paper onto a fixed top card and hands the
 * remaining papers to PaperAdapter. Completion flags live in SharedPreferences under one key per
 * user, subject and paper, and they drive the progress figure. Opening a set downloads its JSON
 * from Firebase Storage and passes it to TestMcqSetInstruction; locked sets lead to Pick2 instead.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.tMcq

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.listeners.PaperClickListener

import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager
import com.cyvalin.koushik.ugcnetpractice.Pick2
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.SubscribeToSubject2
import com.cyvalin.koushik.ugcnetpractice.ui.HomeViewAttemptActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.storage.FirebaseStorage

import app.binding.PaperSetBinding
import app.binding.TestMcqPapersBinding

import app.quiz.Paper
import app.quiz.PaperAdapter
import app.quiz.RatePrompter

import app.utils.AppUtils
import app.utils.FileHelper
import app.utils.PreferenceUtil

import java.util.Locale

import utils.ActivityNavigator

/**
 * Most fields are filled by asynchronous callbacks and read later by onCountsReady, onPapersReady
 * and onResume, so several lateinit fields are only initialized after those callbacks have run.
 */
class SubjectSetsMcq : AppCompatActivity() {

    private lateinit var binding: TestMcqPapersBinding
    /**
     * Included layout inside binding; nearly every view on the screen is reached through it.
     */
    private lateinit var iBinding: PaperSetBinding
    private lateinit var pref: SharedPreferences
    private lateinit var edit: SharedPreferences.Editor
    private lateinit var db: FirebaseFirestore
    private lateinit var user: FirebaseUser
    private lateinit var listener: PaperClickListener
    private lateinit var adapter: PaperAdapter
    /**
     * Null until loadPapers runs. After onPapersReady it holds every paper except the first, and
     * adapter positions index into it.
     */
    private var paperList: MutableList<Paper>? = null
    private lateinit var subjectName: String
    /**
     * Completion preference key of the first paper, built in onPapersReady and read again in
     * onResume.
     */
    private lateinit var key: String
    /**
     * Name of the first paper; subjectName + paper1 names its saved attempt file.
     */
    private lateinit var paper1: String
    /**
     * Result of getDaysLeft. Above zero, every set opens and the unlock card is hidden; at zero or
     * below, only the free set names open.
     */
    private var unlockCount = 0
    private var completed = false
    /**
     * Attempt file name of the first set. It stays null until papers load, which is why onResume
     * checks it before use.
     */
    private var paperPrefKey: String? = null
    /**
     * Per-paper labels. The first one goes to the top card and is removed, so the list passed to
     * the adapter starts at the second paper.
     */
    private var mcqLabels: MutableList<String>? = null
    private var setPath: String? = null
    private var totalPapers = 0.0
    /**
     * Kept as a Double so updateProgress can divide it directly.
     */
    private var completedCount = 0.0
    /**
     * True only when the language text contains both "hindi" and a comma; it is passed to the
     * instruction screen.
     */
    private var isHindi = false
    private var availableLabels: MutableList<String>? = null
    /**
     * Counts finished callbacks from loadUnlockCount and loadSubjectLabels; onCountsReady acts
     * only when it reaches 2.
     */
    private var loadCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TestMcqPapersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        iBinding = binding.subjectSetsMcq
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        // Without a network the screen shows a toast and calls finish.
        val internetAvailable = AppUtils.isNetworkAvailable(this)
        if (!internetAvailable) {
            ActivityNavigator.showToast(this, "Please enable wifi or mobile data")
            finish()
        }
        val intent = intent
        // A missing subjectName finishes and returns before any lateinit field below is set.
        if (intent.hasExtra("subjectName")) {
            subjectName = intent.getStringExtra("subjectName")!!
        } else {
            ActivityNavigator.showToast(this, "Incorrect Subject")
            finish()
            return
        }
        val context = applicationContext
        pref = context.getSharedPreferences("MyPref", MODE_PRIVATE)
        edit = pref.edit()
        db = FirebaseFirestore.getInstance()
        // The !! throws if no user is signed in. The email is used in completion keys and in the
        // PremiumUsers path.
        user = FirebaseAuth.getInstance().currentUser!!
        // Keeps the text after the last '.'; for example "Paper.Computer Science" gives "Computer
        // Science". With no dot, lastIndexOf returns -1 and the whole name is used.
        val subjectTitle = subjectName.substring(subjectName.lastIndexOf('.') + 1)
        iBinding.titleText.setText(subjectTitle)
        // Reads the first set's saved attempt file; non-empty content opens the review screen with
        // that JSON.
        iBinding.set1Attempt.setOnClickListener { view: View? ->
            val content =
                FileHelper.readAttemptFile(this, subjectName + paper1)
            if (content.isNotEmpty()) {
                ActivityNavigator.openActivity(
                    this,
                    HomeViewAttemptActivity::class.java
                ) { val bundle = this
                    bundle.putString("subjectName", subjectName)
                    bundle.putString("paperName", paper1)
                    bundle.putString("paperJson", content)
                }
            } else {
                ActivityNavigator.showToast(this, "No Data found")
            }
        }
        // post defers the scroll until pending layout is done, so fullScroll sees the final
        // content height.
        iBinding.pphText.setOnClickListener { view: View? ->
            iBinding.scrollContent.post { scrollToBottom() }
        }
        // Any toolbar menu item deletes PremiumUsers/{email}/subscribedSubjects/{subjectName}
        // without waiting for the result, then closes the screen.
        binding.toolbar.setOnMenuItemClickListener { item: MenuItem ->
            val premiumUsers = db.collection("PremiumUsers")
            val userDoc = premiumUsers.document(user.email!!)
            val subscribed = userDoc.collection("subscribedSubjects")
            val subjectDoc = subscribed.document(subjectName)
            subjectDoc.delete()
            finish()
            false
        }
        // Scrolls back to the top. updateScrollButtons shows this button only after 100 px of
        // scroll.
        binding.floatingActionButton.setOnClickListener { view ->
            iBinding.scrollContent.smoothScrollTo(
                0,
                0
            )
        }
        iBinding.scrollContent.viewTreeObserver
            .addOnScrollChangedListener { updateScrollButtons() }
        // The shimmer keeps running until populatePapers stops it after a successful load.
        iBinding.shimmerLayout.startShimmer()
        // These run side by side. loadUnlockCount and loadSubjectLabels both end in onCountsReady,
        // which starts the paper load only after both have returned, so the adapter receives
        // unlockCount and the labels.
        loadSubjectDoc()
        loadUnlockCount()
        loadSubjectLabels()
        RatePrompter(this)
    }

    // ---- Fetch subject doc (totalTest / totalQuestion) ----
    private fun loadSubjectDoc() {
        val subjects = db.collection("Subjects")
        val getSubject = subjects.document(subjectName).get()
        getSubject.addOnCompleteListener { this.showTotals(it) }
    }

    /**
     * On failure the badges keep their layout text, which updateProgress later parses as a number.
     */
    private fun showTotals(task: Task<*>) {
        if (task.isSuccessful) {
            val document = (task.result as DocumentSnapshot)
            iBinding.leftBadgeTitle.text = document.get("totalTest").toString()
            iBinding.leftBadgeMarks.text = document.get("totalQuestion").toString()
        }
    }
    /**
     * The result is cast to Int, so any other type throws ClassCastException.
     */
    private fun loadUnlockCount() {
        val dataManager = FirebaseDataManager()
        dataManager.getDaysLeft(subjectName) { result ->
            unlockCount = result as Int
            onCountsReady()
        }
    }

    // ---- Fetch papers subcollection ----
    private fun loadPapers() {
        // A fresh list on each load. Documents arrive in Firestore's default order, by document
        // id.
        paperList = ArrayList()
        val path = "Subjects/$subjectName/Papers"
        db.collection(path).get()
            .addOnCompleteListener(OnCompleteListener { task -> this.populatePapers(task) })
    }

    /**
     * Each document becomes Paper(id, "Path" field); the path may be null, and both click paths
     * check it. On failure the shimmer stays and onPapersReady never runs.
     */
    private fun populatePapers(task: Task<*>) {
        if (task.isSuccessful) {
            val result = task.result as QuerySnapshot
            for (document in result) {
                paperList!!.add(Paper(document.id, document.getString("Path")))
            }
            iBinding.shimmerLayout.stopShimmer()
            iBinding.shimmerLayout.setVisibility(View.GONE)
            onPapersReady()
        }
    }

    /**
     * A null list leaves its field null, and onCountsReady then skips that top-card label. The
     * callback counts toward loadCount either way.
     */
    private fun loadSubjectLabels() {
        val dataManager = FirebaseDataManager()
        dataManager.getSubjectPapers(subjectName) { labels, langLabels ->

            if (labels != null) {
                mcqLabels = labels as MutableList<String>
                totalPapers = mcqLabels!!.size.toDouble()
            }

            if (langLabels != null) {
                availableLabels = langLabels as MutableList<String>
            }

            onCountsReady()
        }
    }
    // ---- Called when BOTH fetches are done ----
    private fun onCountsReady() {
        // Example: if the labels arrive first, loadCount becomes 1 and nothing happens. When the
        // days left arrive it becomes 2 and the paper load starts.
        loadCount++
        if (loadCount == 2) {
            if (mcqLabels != null && mcqLabels!!.isNotEmpty()) {
                iBinding.tMcqSet1.text = mcqLabels!![0] + " MCQs"
                // Removing the first label leaves the rest aligned with paperList once
                // onPapersReady removes its first paper.
                mcqLabels!!.removeAt(0)
            }

            if (availableLabels != null && availableLabels!!.isNotEmpty()) {
                iBinding.set1LangTest.text = "Available in : " + availableLabels!![0]
                availableLabels!!.removeAt(0)
            }

            initPaperList()
        }
    }

    /**
     * The menu is inflated inside the callback, so it appears only after the days-left result
     * arrives and only when it is zero or less; true is returned at once.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val dataManager = FirebaseDataManager()
        dataManager.getDaysLeft(subjectName) { result ->
            unlockCount = result as Int
            if (unlockCount <= 0) {
                menuInflater.inflate(R.menu.paper_menu, menu)
            }
        }
        return true
    }

    /**
     * The Up arrow closes the screen; every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Runs when returning from a test. It restores the views hidden while loading and refreshes
     * the attempt link and completion state.
     */
    override fun onResume() {
        super.onResume()
        if (iBinding.paperList.visibility == View.INVISIBLE) {
            iBinding.paperList.visibility = View.VISIBLE
        }
        // The test just finished may have created the first set's attempt file.
        if (paperPrefKey != null &&
            FileHelper.attemptFileExists(this, paperPrefKey))
        {
            iBinding.set1Attempt.paintFlags = iBinding.set1Attempt.paintFlags or
                    Paint.UNDERLINE_TEXT_FLAG
            iBinding.set1Attempt.visibility = View.VISIBLE
        }
        setCardsVisible(true)
        // Skipped until onPapersReady has built the adapter.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
            // Recounts from zero so repeated resumes do not add up. The first set's flag is
            // counted here and countCompleted adds the rest; for example, first set done plus two
            // others gives 3.
            completedCount = 0.0
            completed = PreferenceUtil.getOrInitBoolean(pref, edit, key)
            if (completed) {
                completedCount += 1.0
                iBinding.set1Image.setImageResource(R.drawable.ic_completedset)
                ImageViewCompat.setImageTintList(
                    iBinding.set1Image, ColorStateList
                        .valueOf(resources.getColor(R.color.completed))
                )
                iBinding.takeRetake1.text = "Retake Test"
                iBinding.takeRetake1.setTextColor(Color.parseColor("#2D9307"))
            }
            countCompleted()
            updateProgress()
        }
    }

    private fun initPaperList() {
        listener =
            PaperClickListener { view, pos, lang, solutionSheet ->
                isHindi = lang.contains("hindi") && lang.contains(",")
                val paperName = paperList!![pos].name
                // solutionSheet opens the saved attempt of this paper instead of starting a test.
                if (solutionSheet) {
                    val content
                            = FileHelper.readAttemptFile(this, subjectName + paperName)
                    if (content.isNotEmpty()) {
                        ActivityNavigator.openActivity(
                            this,
                            HomeViewAttemptActivity::class.java
                        ) { val bundle = this
                            bundle.putString("subjectName", subjectName)
                            bundle.putString("paperName", paperName)
                            bundle.putString("paperJson", content)
                        }
                    } else ActivityNavigator.showToast(this, "No Data found")
                } else {
                    // Free sets are matched by these exact names. Any other set needs unlockCount
                    // > 0; otherwise the user is sent to Pick2 with the subject stored in
                    // SubscribeToSubject2.selectedSubject.
                    if (
                        paperName == "Question Set 01 (Free)" ||
                        paperName == "Question Set 1 (Free)" ||
                        paperName == "Question Set 01" ||
                        unlockCount > 0
                    ) {
                        // Hides the cards and the list and shows progress while the set downloads.
                        setCardsVisible(false)
                        iBinding.progressLoadPaper.visibility = View.VISIBLE
                        iBinding.paperList.visibility = View.INVISIBLE
                        val storage = FirebaseStorage.getInstance()
                        val paperPath = paperList!![pos].path
                        if (paperPath != null && paperPath.isNotEmpty()) {
                            val setRef = storage.getReferenceFromUrl(paperPath)
                            // The cap is 10 × 1024 × 1024 = 10,485,760 bytes; a larger file fails
                            // and reaches the failure listener.
                            setRef.getBytes(1024 * 1024 * 10L)
                                .addOnSuccessListener { bytes ->
                                    iBinding.progressLoadPaper.visibility = View.GONE
                                    // The bytes are decoded as UTF-8 and passed as paperJson with
                                    // minMarks 0.
                                    val questionSet = String(bytes, Charsets.UTF_8)
                                    ActivityNavigator.openActivity(
                                        this,
                                        TestMcqSetInstruction::class.java
                                    ) { val bundle = this
                                        bundle.putString("subjectName", subjectName)
                                        bundle.putString("paperName", paperName)
                                        bundle.putInt("minMarks", 0)
                                        bundle.putString("paperJson", questionSet)
                                        bundle.putBoolean("isHindi", isHindi)
                                    }
                                }
                                .addOnFailureListener { iBinding.progressLoadPaper.visibility = View.INVISIBLE
                                    iBinding.paperList.visibility = View.VISIBLE
                                    ActivityNavigator.showToast(this, "Server busy")
                                }

                        } else {
                            ActivityNavigator
                                .showToast(this, "Question set is not available please check after some time")
                        }
                    } else {
                        SubscribeToSubject2.selectedSubject = subjectName
                        ActivityNavigator.openActivity(
                            this,
                            Pick2::class.java
                        ) { putString("subjectName", subjectName) }
                    }
                }
            }
        // The listener must exist before loading, because onPapersReady passes it to the adapter.
        loadPapers()
    }

    private fun onPapersReady() {
        val papers = paperList
        if (papers != null) {
            setCardsVisible(true)
            paper1 = papers[0].name
            // The key is built from email, subject and paper name; countCompleted builds the same
            // form for the other papers.
            key = PreferenceUtil.buildTemporaryKey(user.email, subjectName, paper1)
            completed = PreferenceUtil.getOrInitBoolean(pref, edit, key)
            paperPrefKey = subjectName + paper1

            if (FileHelper.attemptFileExists(this, paperPrefKey)) {
                iBinding.set1Attempt.paintFlags = iBinding.set1Attempt.paintFlags or
                        Paint.UNDERLINE_TEXT_FLAG
                iBinding.set1Attempt.visibility = View.VISIBLE
            }
            if (completed) {
                completedCount += 1.0
                iBinding.set1Image.setImageResource(R.drawable.ic_completedset)
                ImageViewCompat.setImageTintList(
                    iBinding.set1Image, ColorStateList.valueOf(
                        resources
                            .getColor(R.color.completed)
                    )
                )
                iBinding.takeRetake1.text = "Retake Test"
                iBinding.takeRetake1.setTextColor(Color.parseColor("#2D9307"))
            }
            setPath = papers[0].path
            iBinding.set1Text.text = paper1
            // After this removal the adapter shows sets 2..n, and countCompleted counts only them,
            // since the first set was counted above.
            papers.removeAt(0)
        }
        countCompleted()
        // The unlock card shows only while no days are left.
        if (unlockCount > 0) iBinding.unlockAllCard.visibility = View.GONE
        else iBinding.unlockAllCard.visibility = View.VISIBLE
        val linearLayout = LinearLayoutManager(applicationContext)
        // Receives the label lists already shortened by onCountsReady, so they line up with
        // paperList.
        adapter = PaperAdapter(
            this, paperList,
            listener, unlockCount, subjectName,mcqLabels,availableLabels, false
        )
        iBinding.paperList.layoutManager = linearLayout
        iBinding.paperList.itemAnimator = DefaultItemAnimator()
        iBinding.paperList.isNestedScrollingEnabled = false
        iBinding.paperList.adapter = adapter
        updateProgress()
    }
    /**
     * Adds one for each remaining paper whose flag is true and never resets the count; callers
     * reset it or start from zero.
     */
    private fun countCompleted() {
        val userId = user.email
        for (p in paperList!!) {
            val key = PreferenceUtil.buildTemporaryKey(userId, subjectName, p.name)
            if (PreferenceUtil.getOrInitBoolean(pref, edit, key)) completedCount += 1.0
        }
    }
    /**
     * Handles clicks on the unlock-all card and on the first question set.
     *
     * @param view the view that was clicked
     */
    fun paper1Click(view: View) {
        val vId = view.id
        // The unlock card hides the cards and opens Pick2 for this subject.
        if (vId == R.id.unlockAll) {
            setCardsVisible(false)
            SubscribeToSubject2.selectedSubject = subjectName
            ActivityNavigator.openActivity(
                this,
                Pick2::class.java
            ) { putString("subjectName", subjectName) }
        } else if (view.id == R.id.topOne) {
            setCardsVisible(false)
            iBinding.progressLoadPaper.visibility = View.VISIBLE
            iBinding.paperList.visibility = View.INVISIBLE
            val storage = FirebaseStorage.getInstance()
            if (setPath != null && setPath!!.isNotEmpty()) {
                val setRef = storage.getReferenceFromUrl(setPath!!)
                // The language comes from the top card's "Available in : ..." text, lowercased,
                // and is checked with the same hindi-and-comma rule as the list.
                val langName = iBinding.set1LangTest.text.toString().trim { it <= ' ' }
                    .lowercase(Locale.getDefault())
                isHindi = langName.contains("hindi") && langName.contains(",")
                setRef.getBytes(1024 * 1024 * 10L)
                    .addOnSuccessListener { bytes ->
                        iBinding.progressLoadPaper.visibility = View.GONE
                        val questionSet = String(bytes, Charsets.UTF_8)
                        ActivityNavigator.openActivity(
                            this,
                            TestMcqSetInstruction::class.java
                        ) { val bundle = this
                            bundle.putString("subjectName", subjectName)
                            // The top card's text equals paper1, set in onPapersReady.
                            bundle.putString("paperName", iBinding.set1Text.text as String)
                            bundle.putInt("minMarks", 0)
                            bundle.putString("paperJson", questionSet)
                            bundle.putBoolean("isHindi", isHindi)
                        }
                    }
                    .addOnFailureListener { iBinding.progressLoadPaper.visibility = View.INVISIBLE
                        iBinding.paperList.visibility = View.VISIBLE
                        ActivityNavigator.showToast(this, "Server Busy") }
            } else {
                ActivityNavigator
                    .showToast(this, "Question set is not available please check after some time")
            }
        }
    }
    /**
     * Example: totalTest 12 and 5 completed give 5/12×100 = 41.67, ceil 42.0, shown as "42.0 %". A
     * total below 1 shows 0.0. The badge text must parse as a Double.
     */
    private fun updateProgress() {
        val totalTests = iBinding.leftBadgeTitle.text.toString().toDouble()
        var progressPercentage = 0.0
        if (totalTests >= 1.0) {
            progressPercentage = Math.ceil(completedCount / totalTests * 100)
        }
        iBinding.practiceProgress.setProgressText("$progressPercentage %")
        iBinding.practiceProgress.setProgress("$progressPercentage".toFloat())
    }

    private fun updateScrollButtons() {
        // Uses a threshold of 100 px of vertical scroll.
        if (iBinding.scrollContent.scrollY > 100) {
            binding.floatingActionButton.show()
        } else {
            binding.floatingActionButton.hide()
        }
    }

    /**
     * Showing keeps the unlock card hidden while days are left; hiding removes both cards during a
     * download.
     */
    private fun setCardsVisible(visible: Boolean) {
        if (visible) {
            iBinding.set1Card.visibility = View.VISIBLE
            if (unlockCount <= 0) iBinding.unlockAllCard.visibility = View.VISIBLE
        } else {
            iBinding.set1Card.visibility = View.GONE
            iBinding.unlockAllCard.visibility = View.GONE
        }
    }

    private fun scrollToBottom() {
        // FOCUS_DOWN jumps to the end of the scroll content.
        iBinding.scrollContent.fullScroll(View.FOCUS_DOWN)
    }

    companion object
}
