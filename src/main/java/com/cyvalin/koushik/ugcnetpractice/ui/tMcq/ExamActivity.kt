/*
 * Runs a timed multiple-choice test over a paper given as JSON in the launching intent. The
 * questions are shown in a ViewPager2 that cannot be swiped, so the user moves only through the
 * next, previous and skip buttons and the numbered tabs. A CountDownTimer, whose length depends on
 * the question count, drives the clock and records the remaining and elapsed time; pausing cancels
 * it, and resuming starts a new one from the remaining time. Answers build up in userAnswers,
 * which is exposed through answers(). showResult scores them against each question's "A" field,
 * saves the annotated JSON as an attempt file and opens the result screen; testFinished then turns
 * the screen into an answer review on resume.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.tMcq

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.testResult
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import app.binding.TestBinding
import app.binding.TestPagerBinding
import app.exam.QuestionFragment
import app.exam.QuestionFragment2
import app.quiz.QuestionPagerAdapter
import utils.openActivity
import org.json.JSONObject
import app.utils.FileHelper
import app.utils.QuizJsonParser
import app.utils.PreferenceUtil
import kotlin.math.min

class ExamActivity : AppCompatActivity(), QuestionFragment2.OnFragmentInteractionListener,
    QuestionFragment.OnFragmentInteractionListener {
    private lateinit var binding: TestBinding
    private lateinit var ctestBinding: TestPagerBinding
    private lateinit var viewPager: ViewPager2
    private lateinit var jsonData: String
    private lateinit var subjectName: String
    private lateinit var paperName: String
    private lateinit var completeKey: String
    private lateinit var pref: SharedPreferences
    private lateinit var edit: SharedPreferences.Editor
    private lateinit var firestore: FirebaseFirestore
    private lateinit var adapter: QuestionPagerAdapter
    private lateinit var timer: CountDownTimer
    /**
     * Updated on every tick and used as the starting duration when the test is resumed after a
     * pause.
     */
    private var remainingMillis: Long = 0
    /**
     * Total duration minus the remaining time at the last tick; showResult formats it as the time
     * taken.
     */
    private var elapsedMillis: Long = 0
    private var testDurationMillis: Long = 0
    private lateinit var timeTextView: TextView
    private lateinit var titleView: TextView
    private lateinit var playPause: ImageView
    private lateinit var finishButton: FrameLayout
    /**
     * Keyed by zero-based page index, holding the chosen answer text; a missing key counts as
     * skipped.
     */
    private val userAnswers = mutableMapOf<Int, String>()
    private var questionCount: Int = 0
    private var selectedTab = 0
    private var isHindi = false
    /**
     * Set only by showResult; onResume and isSubmitted read it to switch to review mode.
     */
    private var testFinished: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! makes the activity throw a NullPointerException if any of these extras is
        // missing.
        jsonData = intent.getStringExtra("paperJson")!!
        subjectName = intent.getStringExtra("subjectName")!!
        paperName = intent.getStringExtra("paperName")!!
        isHindi = intent.getBooleanExtra("isHindi", false)
        ctestBinding = binding.ctest
        viewPager = ctestBinding.testPager
        // prevent screenshots or screen recording.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // adding the test bar to the toolbar
        setSupportActionBar(binding.toolbar)
        val bar = layoutInflater.inflate(R.layout.test_bar, null)
        binding.toolbar.addView(bar)
        // These ids are looked up after the test bar is added to the toolbar, so the views exist
        // when found.
        timeTextView = findViewById(R.id.timer)!!
        playPause = findViewById(R.id.playPause)!!
        finishButton = findViewById(R.id.button)!!
        titleView = findViewById(R.id.title)!!
        pref = applicationContext.getSharedPreferences("MyPref", MODE_PRIVATE)
        edit = pref.edit()
        firestore = FirebaseFirestore.getInstance()
        // Needs a signed-in user, since the completion key is built from the email.
        val user = FirebaseAuth.getInstance().currentUser!!
        // This key is set to true only when the user confirms Finish, not when time runs out.
        completeKey = PreferenceUtil.buildTemporaryKey(user.email, subjectName, paperName)
        viewPager.isUserInputEnabled = false
        ctestBinding.tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.black))
        // Must run before the duration is chosen, because it sets questionCount.
        setupViewPager(jsonData)
        // Test duration in minutes depends on the number of questions
        val durationMinutes: Long = if (questionCount < 31) {
            40
        } else if (questionCount < 51) {
            60
        } else if (questionCount < 76) {
            90
        } else if (questionCount < 101) {
            120
        } else if (questionCount < 121) {
            150
        } else if (questionCount < 151) {
            180
        } else if (questionCount < 176) {
            200
        } else if (questionCount < 201) {
            220
        } else 220

        testDurationMillis = durationMinutes * 60 * 1000
        startTimer(testDurationMillis)
        ctestBinding.nextButton.setOnClickListener { v -> onNextClicked(v) }
        ctestBinding.leftButton.setOnClickListener { v -> onPreviousClicked(v) }
        ctestBinding.skipButton.setOnClickListener { v -> onSkipClicked(v) }
        playPause.setOnClickListener { v -> onPlayPauseClicked(v) }
        finishButton.setOnClickListener { v -> onFinishClicked(v) }
    }

    override fun onResume() {
        super.onResume()
        if (testFinished) {
            playPause.visibility = View.INVISIBLE
            finishButton.visibility = View.INVISIBLE
            titleView.text = "Test Answers"
            // Returns to the first question so the review starts from the beginning.
            viewPager.currentItem = 0
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPreviousClicked(view: View) {
        val c = viewPager.currentItem
        if (c >= 1) {
            viewPager.currentItem = c - 1
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSkipClicked(view: View) {
        val c = viewPager.currentItem
        // Remove the answer from userAnswers map if present
        userAnswers.remove(c)
        // Move to the next question or stay on the same question if it is the last one
        viewPager.currentItem = min(c + 1, questionCount - 1)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPlayPauseClicked(view: View) {
        // The tag holds the current state: "pause" means the timer is running, and the icon offers
        // to pause it.
        if (playPause.tag.toString() == "pause") {
            pauseTest()
            playPause.tag = "play"
            playPause.setImageResource(R.drawable.ic_baseline_play_circle_outline_48)
        } else {
            resumeTimer()
            playPause.tag = "pause"
            playPause.setImageResource(R.drawable.ic_baseline_pause_circle_outline_48)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFinishClicked(view: View) {
        showConfirm("Do you want to Finish this Test?", true)
    }

    /**
     * The dialog cannot be dismissed, and navigation stays disabled until Resume is pressed, so no
     * question can be browsed while the clock is stopped.
     */
    private fun pauseTest() {
        timer.cancel()
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Click resume to start the test").setCancelable(false)
            .setPositiveButton("Resume") { dialog, _ -> resumeClicked(dialog) }
        val alertDialog = builder.create()
        alertDialog.setTitle("Test paused")
        alertDialog.show()
        ctestBinding.nextButton.isEnabled = false
        ctestBinding.skipButton.isEnabled = false
        ctestBinding.leftButton.isEnabled = false
    }

    /**
     * Resuming from the dialog must also reset the tag and icon, because it skips the else branch
     * of onPlayPauseClicked.
     */
    private fun resumeClicked(dialog: DialogInterface) {
        resumeTimer()
        playPause.tag = "pause"
        playPause.setImageResource(R.drawable.ic_baseline_pause_circle_outline_48)
        dialog.cancel()
    }

    /**
     * Replaces the timer field with a new timer for the remaining time, so later cancel calls
     * reach the running one.
     */
    private fun resumeTimer() {
        startTimer(remainingMillis)
        ctestBinding.nextButton.isEnabled = true
        ctestBinding.skipButton.isEnabled = true
        ctestBinding.leftButton.isEnabled = true
    }

    private fun setupViewPager(jsonData: String) {
        adapter = QuestionPagerAdapter(this, jsonData, isHindi, false)
        viewPager.adapter = adapter
        // The count comes from the JSON, not from the adapter, and bounds every navigation and
        // scoring loop.
        questionCount = QuizJsonParser.getTotal(JSONObject(jsonData))

        val tabLayout = ctestBinding.tabLayout
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> setTabText(tab, position) }.attach()
        ctestBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun setTabText(tab: TabLayout.Tab, position: Int) {
        // Tabs are labelled from 1, while pages and userAnswers keys are zero-based.
        tab.setText("" + (position + 1))
    }

    private fun startTimer(duration: Long) {
        timer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                // For example, 125,400 ms gives 125 seconds, shown as 2:05.
                val sec = millisUntilFinished.toInt() / 1000
                val min = sec / 60
                var i = sec % 60
                elapsedMillis = testDurationMillis - millisUntilFinished
                // Single-digit seconds get a leading zero.
                timeTextView.text = min.toString() + ":" + if (i.toString().length == 2) i else "0$i"
            }

            override fun onFinish() {
                // Time-up scores and saves at once through showResult, but never marks the
                // paper complete. Only the "Finish" confirmation does. The "Yes" on this dialog
                // leaves the activity.
                showConfirm("Time Up", false)
                showResult()
            }
        }.start()
    }

    private fun onNextClicked(view: View) {
        // The same clamp as skip: on the last question, Next stays put.
        viewPager.currentItem =
            if (viewPager.currentItem + 1 > questionCount - 1) questionCount - 1 else viewPager.currentItem + 1
    }

    private fun showConfirm(msg: String, submit: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(msg).setCancelable(false)
            .setPositiveButton("Yes") { _, _ -> confirmClicked(submit) }
            .setNegativeButton("No") { dialog, _ -> cancelClicked(dialog) }
        val d = builder.create()
        d.setTitle("Confirmation")
        // Showing a dialog on an activity that is finishing could fail, so it is shown only while
        // the activity is active.
        if (!isFinishing && window != null) d.show()
    }

    private fun confirmClicked(submit: Boolean) {
        if (submit) {
            // The completion flag is stored before scoring; the time-up path never reaches this
            // branch.
            PreferenceUtil.setBooleanTrue(edit, completeKey)
            showResult()
        } else {
            // Calls the superclass directly, because the overridden onBackPressed would only show
            // this dialog again.
            super.onBackPressed()
        }
    }

    private fun cancelClicked(d: DialogInterface) {
        d.cancel()
    }

    /**
     * Each answered question gets a "UA" field, and answers are compared with "A" ignoring case.
     * For example, with 10 questions and 6 answers of which 4 match, the results are Score 4,
     * Wrong 2 and Skip 4.
     */
    private fun showResult() {
        val tempData = JSONObject(jsonData)
        var score = 0
        var wrong = 0
        var skip = questionCount
        for (i in 0 until questionCount) {
            if (userAnswers.containsKey(i)) {
                // Questions are stored under 1-based string keys, so index i maps to key i + 1.
                val question = tempData.getJSONObject((i + 1).toString())
                question.put("UA", userAnswers[i])
                // The updated question object is removed and put back under the same key.
                tempData.remove((i + 1).toString())
                tempData.put((i + 1).toString(), question)
                // Throws ClassCastException if a question's "A" value is not a string.
                if (userAnswers[i]?.lowercase() == (question["A"] as String).lowercase()) {
                    score++
                } else {
                    wrong++
                }
            }
        }
        skip -= score + wrong
        // Uses the elapsed time from the last tick, so it can lag the real time by up to about a
        // second.
        val sec = elapsedMillis.toInt() / 1000
        val min = sec / 60
        val i = sec % 60
        // Stops any running countdown so that no further ticks or time-up dialog follow the
        // result.
        timer.cancel()
        ctestBinding.skipButton.visibility = View.GONE
        val timeText = min.toString() + ":" + if (i.toString().length == 2) i else "0$i"
        testFinished = true
        tempData.put("Score", score)
        tempData.put("Wrong", wrong)
        tempData.put("Skip", skip)
        tempData.put("Time", timeText)
        tempData.put("Userlang", isHindi)
        val key = subjectName + paperName
        // Any earlier attempt stored under subjectName + paperName is deleted first, so only the
        // latest attempt is kept.
        if (FileHelper.attemptFileExists(this, key)) {
            FileHelper.deleteAttemptFile(this, key)
        }
        FileHelper.writeAttemptFile(this, subjectName + paperName, tempData.toString())

        // bestKey and minMarkReq are passed on unchanged from the launching intent; minMarkReq
        // defaults to 0.
        openActivity(testResult::class.java) {
            putString("time", timeText)
            putInt("score", score)
            putInt("skipped", skip)
            putInt("incorrect", wrong)
            putString("bestKey", intent.getStringExtra("bestKey"))
            putLong("minMarkReq", intent.getLongExtra("minMarkReq", 0L))
        }

    }

    /**
     * Going back always needs confirmation; Yes leaves through confirmClicked(false) without
     * scoring.
     */
    override fun onBackPressed() {
        showConfirm("Do you want to go back?", false)
    }

    /**
     * Returns the live map rather than a copy, so any changes a caller makes are what showResult
     * scores.
     */
    fun answers(): MutableMap<Int, String> {
        return userAnswers
    }

    /**
     * Reports whether showResult has run.
     */
    fun isSubmitted(): Boolean {
        return testFinished
    }
}
