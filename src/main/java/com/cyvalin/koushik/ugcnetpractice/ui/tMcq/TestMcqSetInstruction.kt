/*
 * Shows the instruction screen before an MCQ test. It reads the subject, paper name, passing mark,
 * paper JSON and language flag from the launching intent, then shows the question count, total
 * marks, passing mark and the stored best score, and fades in the texts and start button on
 * timers. Pressing start opens ExamActivity either directly or, when the language flag is set,
 * after an English/Hindi dialog whose choice sets isHindi. Both launch paths send the same extras
 * and finish this activity.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.tMcq

import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import com.cyvalin.koushik.ugcnetpractice.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import app.binding.PreTestBinding
import app.binding.TestPreLoadingBinding
import loading.LoadingDrawable
import utils.ActivityNavigator.openActivity
import org.json.JSONObject
import app.utils.QuizJsonParser

class TestMcqSetInstruction : BaseActivity() {
    private lateinit var paperJson: String
    private var minMarks: Long=0
    private lateinit var subjectName: String
    private lateinit var pName:String
    private lateinit var bestKey: String
    private var hindiMkMode:Boolean=false;
    /**
     * Only index 0 is read, as the dialog's checked item; -1 leaves both options unchecked when
     * the dialog opens.
     */
    private val languageChoice = mutableListOf<Int>(-1,-1);
    private lateinit var pref: SharedPreferences
    private lateinit var edit: SharedPreferences.Editor
    private lateinit var user: FirebaseUser
    private lateinit var mcqBinding: PreTestBinding
    private lateinit var tMcqBinding: TestPreLoadingBinding

    // Returns the stored best score, storing 0 first when none exists yet
    private fun loadBestScore(): Int {
        val hasBestScore = pref.contains(bestKey)
        val bestScore: Int
        if (hasBestScore) bestScore = pref.getInt(bestKey, 0)
        else {
            edit.putInt(bestKey, 0)
            // commit writes synchronously, so the second call from onCreate finds the key and
            // takes the read branch.
            edit.commit()
            bestScore = 0
        }
        return bestScore
    }

    private fun revealFirstHint() {
        tMcqBinding.topText.animate().alpha(1f)
    }

    private fun revealSecondHint() {
        tMcqBinding.botText.animate().alpha(1f)
    }

    private fun revealStartButton() {
        tMcqBinding.startTestButton.animate().alpha(1f)
    }

    private fun onStartClicked(view:View)
    {
        // With the flag set, the dialog's choice decides isHindi; on this branch isHindi is always
        // false.
        if(hindiMkMode) showLanguageDialog()
        else {
            openActivity(this,
                ExamActivity::class.java){
                putString("subjectName",subjectName)
                putString("paperName", pName)
                putString("paperJson", paperJson)
                putBoolean("isHindi",hindiMkMode)
                putString("bestKey", bestKey)
                putLong("minMarkReq", minMarks)
            }
            // Finishing removes this screen, so going back from the exam does not return here.
            finish()
        }
    }

    private fun showLanguageDialog()
    {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialog.setIcon(R.drawable.t_48)
        alertDialog.setTitle("Choose Language")
        // Tapping an item starts the exam at once; there is no confirm button, only Cancel.
        alertDialog.setSingleChoiceItems(arrayOf<CharSequence>("English", "Hindi"),languageChoice[0]){ dialog, which ->
            onLanguageSelected(dialog, which)
        }
        alertDialog.setNegativeButton("Cancel"){ dialog, which ->
            onLanguageDialogCancelled(dialog, which)
        }
        alertDialog.create().show()
    }

    private fun onLanguageSelected(dialog:DialogInterface,i:Int)
    {
        languageChoice[0]=i;
        dialog.dismiss();
        openActivity(this,
            ExamActivity::class.java){
            putString("subjectName",subjectName)
            putString("paperName", pName)
            putString("paperJson", paperJson)
            // which is 0 for English and 1 for Hindi, so any non-zero index selects Hindi.
            putBoolean("isHindi",i!=0)
            putString("bestKey", bestKey)
            putLong("minMarkReq", minMarks)
        }
        finish()
    }
    private fun onLanguageDialogCancelled(dialog:DialogInterface,i:Int)
    {
        dialog.dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mcqBinding = PreTestBinding.inflate(layoutInflater)
        setContentView(mcqBinding.root)
        tMcqBinding = mcqBinding.mcqIns
        setSupportActionBar(mcqBinding.toolbar)
        // Each required extra is unwrapped with !!, so a launch without it throws
        // NullPointerException.
        subjectName = intent.getStringExtra("subjectName")!!
        pName = intent.getStringExtra("paperName")!!
        // Read as an Int and widened to Long, then sent onward under the key minMarkReq; a missing
        // extra gives 0.
        minMarks = intent.getIntExtra("minMarks", 0).toLong()
        paperJson = intent.getStringExtra("paperJson")!!
        hindiMkMode = intent.getBooleanExtra("isHindi",false)
        val quizDotsDrawable: LoadingDrawable = LoadingDrawable()
        // The screen requires a signed-in user, since the email forms part of bestKey.
        user = FirebaseAuth.getInstance().currentUser!!
        // Best score is kept per user, subject and paper
        bestKey = "${user.email}$subjectName $pName"
        pref = applicationContext.getSharedPreferences("MyPref", MODE_PRIVATE)
        edit = pref.edit()
        val totalQues = QuizJsonParser.getTotal(JSONObject(paperJson))
        tMcqBinding.totalQuestionsText.setText(totalQues.toString())
        // Each question is worth two marks, so 50 questions show 100.
        tMcqBinding.totalMarksText.setText((2 * totalQues).toString())
        tMcqBinding.minMarksText.setText(minMarks.toString())
        tMcqBinding.preProgress.setIndeterminateDrawable(quizDotsDrawable)
        tMcqBinding.contentLayout.setVisibility(View.GONE)
        tMcqBinding.topText.alpha = 0f
        tMcqBinding.botText.alpha = 0f
        tMcqBinding.startTestButton.alpha = 0f
        tMcqBinding.contentLayout.setVisibility(View.VISIBLE)
        // Staggered fade-in of the instructions and the start button
        val phase1: Looper = Looper.getMainLooper()
        // All three delays are in milliseconds from onCreate, so the reveals start at 250, 650 and
        // 850 ms regardless of animation length.
        Handler(phase1).postDelayed({ revealFirstHint() }, 250)
        val phase2: Looper = Looper.getMainLooper()
        Handler(phase2).postDelayed({ revealSecondHint() }, 650)
        val phase3: Looper = Looper.getMainLooper()
        Handler(phase3).postDelayed({ revealStartButton() }, 850)
        tMcqBinding.bestText.setText(loadBestScore().toString())
        // The comparison is strict: with a best of 40 and a passing mark of 40 the score shows
        // red, and only 41 or more shows green.
        if (loadBestScore() > minMarks) tMcqBinding.bestText.setTextColor(Color.parseColor("#008B00"))
        else tMcqBinding.bestText.setTextColor(Color.parseColor("#D50000"))
        // Strips the prefix so "Question Set 3" shows as "3"; names without it are shown
        // unchanged.
        tMcqBinding.setNumberText.setText(pName.replace("Question Set ",""))
        tMcqBinding.startTestButton.setOnClickListener { onStartClicked(it) }
    }
}
