/*
 * Shows one multiple-choice question from JSON passed in its arguments and records the chosen
 * option in the host ExamActivity's answers map, keyed by this question's index. Factory.create
 * packs the index, question JSON, paragraph JSON and language flag into a Bundle, and onCreate
 * reads them back and parses them. onCreateView inflates the binding, and onViewCreated fills in
 * the question and option texts. If the exam is not yet submitted, onViewCreated attaches
 * selection listeners; if it is, it calls showAnswer, which marks the correct and wrong options
 * and shows the explanation. onResume runs the same submitted check again.
 */
package app.exam

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.binding.TestQuestionBasicBinding
import app.utils.QuizJsonParser
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.testPara
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.ExamActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.theme.ThemeColors
import utils.ActivityNavigator

class QuestionFragment2 : Fragment() {

    private var listener: OnFragmentInteractionListener? = null

    private var binding: TestQuestionBasicBinding? = null
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView; using it
     * outside that window throws a NullPointerException.
     */
    private val b get() = binding!!

    private var questionObject: JSONObject? = null
    private var paraObject: JSONObject? = null
    private var options: JSONArray? = null
    /**
     * Assigned in onViewCreated and read by showAnswer, so showAnswer must not run before the view
     * has been created.
     */
    private lateinit var explanation: String
    private var isHindi = false
    private var paraText: String? = null

    /**
     * Key for this question in the activity's answers map; stays 1 if no arguments were supplied.
     */
    private var index = 1

    // Click handlers that record the chosen option and highlight it
    private fun selectOptionA(view: View) {
        val exam = activity as ExamActivity
        // Writing under the same index replaces any earlier choice, so each question holds at most
        // one answer.
        exam.answers()[index] = "a"
        highlightSelected(b.optionA)
    }

    /**
     * Installed by showAnswer in place of the select handlers, so a tap after submission changes
     * nothing.
     */
    private fun noopClickA(v: View) {}

    private fun selectOptionB(view: View) {
        val exam = activity as ExamActivity
        exam.answers()[index] = "b"
        highlightSelected(b.optionB)
    }

    private fun noopClickB(v: View) {}

    private fun selectOptionC(view: View) {
        val exam = activity as ExamActivity
        exam.answers()[index] = "c"
        highlightSelected(b.optionC)
    }

    private fun noopClickC(v: View) {}

    private fun selectOptionD(view: View) {
        val exam = activity as ExamActivity
        exam.answers()[index] = "d"
        highlightSelected(b.optionD)
    }

    private fun noopClickD(v: View) {}

    private fun getCorrectOptionView(): TextView? {
        // Only the first character of the stored answer counts, in either case, as a letter or a
        // digit: "B" gives 'b' and optionB, and "3" gives optionC; anything else yields null, so
        // no option is marked correct.
        return when (QuizJsonParser.getAnswer(questionObject!!)[0].lowercaseChar()) {
            'a', '1' -> b.optionA
            'b', '2' -> b.optionB
            'c', '3' -> b.optionC
            'd', '4' -> b.optionD
            else -> null
        }
    }

    private fun getSelectedOptionView(): TextView? {
        val exam = activity as ExamActivity
        val answers = exam.answers()
        // An index with no entry means the user never chose an option, so there is nothing to
        // highlight.
        return if (answers.containsKey(index)) {
            // Any stored value other than "a", "b" or "c" falls through to optionD.
            when (answers[index] as String) {
                "a" -> b.optionA
                "b" -> b.optionB
                "c" -> b.optionC
                else -> b.optionD
            }
        } else {
            null
        }
    }

    private fun showAnswer() {
        // Disable clicks
        b.optionA.setOnClickListener { noopClickA(it) }
        b.optionB.setOnClickListener { noopClickB(it) }
        b.optionC.setOnClickListener { noopClickC(it) }
        b.optionD.setOnClickListener { noopClickD(it) }

        // This exact text means there is no explanation, so the explanation view keeps the
        // visibility it has in the layout.
        if (explanation != "Explanation not available") {
            // The framework's Html.fromHtml overload that takes flags exists only from API 24 (N);
            // older devices use HtmlCompat.
            b.explanation.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(explanation, Html.FROM_HTML_MODE_LEGACY)
            } else {
                HtmlCompat.fromHtml(explanation, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            b.explanation.visibility = View.VISIBLE
        }

        val correctView = getCorrectOptionView()
        if (correctView != null) {
            correctView.setBackgroundColor(ThemeColors.correctColor())
            // Third slot of setCompoundDrawablesWithIntrinsicBounds is the right-hand side, so the
            // correct icon sits after the option text.
            correctView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ResourcesCompat.getDrawable(resources, R.drawable.correct, null), null
            )
        }

        val selectedView = getSelectedOptionView()
        // A wrong mark appears only when the user picked a different option from the correct one;
        // a correct pick or no pick leaves only the correct marking.
        if (selectedView != null && selectedView != correctView) {
            selectedView.setBackgroundColor(ThemeColors.wrongColor())
            selectedView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ResourcesCompat.getDrawable(resources, R.drawable.wrong, null), null
            )
        }
    }

    private fun highlightSelected(selectedView: TextView) {
        // Reset all options to the neutral color
        b.optionA.setBackgroundColor(ThemeColors.neutralColor())
        b.optionB.setBackgroundColor(ThemeColors.neutralColor())
        b.optionC.setBackgroundColor(ThemeColors.neutralColor())
        b.optionD.setBackgroundColor(ThemeColors.neutralColor())

        // Mark selected
        selectedView.setBackgroundColor(ThemeColors.selectedColor())
    }

    override fun onResume() {
        super.onResume()
        // Checking again on every resume lets a view built before submission switch into answer
        // mode.
        if ((activity as ExamActivity).isSubmitted()) showAnswer()
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)

        // Hidden by default; it is made visible only when the question has paragraph text.
        b.paragraphButton.visibility = View.GONE

        options = QuizJsonParser.getOptionArray(questionObject!!, isHindi)
        explanation = QuizJsonParser.getExplanation(questionObject!!)
        paraText = QuizJsonParser.getParagraph(questionObject!!, paraObject!!, isHindi)

        b.questionText.text = HtmlCompat.fromHtml(QuizJsonParser.getQuestion(questionObject!!, isHindi), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Option array positions 0 to 3 map to options A to D in order.
        b.optionA.text = HtmlCompat.fromHtml(QuizJsonParser.getOption(options!!, 0), HtmlCompat.FROM_HTML_MODE_LEGACY)
        b.optionB.text = HtmlCompat.fromHtml(QuizJsonParser.getOption(options!!, 1), HtmlCompat.FROM_HTML_MODE_LEGACY)
        b.optionC.text = HtmlCompat.fromHtml(QuizJsonParser.getOption(options!!, 2), HtmlCompat.FROM_HTML_MODE_LEGACY)
        b.optionD.text = HtmlCompat.fromHtml(QuizJsonParser.getOption(options!!, 3), HtmlCompat.FROM_HTML_MODE_LEGACY)

        if (paraText != null) b.paragraphButton.visibility = View.VISIBLE
        // The listener is attached either way, but the button can only be tapped when paraText
        // made it visible.
        b.paragraphButton.setOnClickListener { openTestPara(it) }

        // When answers are visible, the selection handlers are never attached, so the options stay
        // read-only. Otherwise a stored selection is highlighted again.
        if ((activity as ExamActivity).isSubmitted()) {
            showAnswer()
        } else {
            // Restores the highlight of an answer recorded earlier, for example when the view is
            // recreated.
            getSelectedOptionView()?.let { highlightSelected(it) }
            b.optionA.setOnClickListener { selectOptionA(it) }
            b.optionB.setOnClickListener { selectOptionB(it) }
            b.optionC.setOnClickListener { selectOptionC(it) }
            b.optionD.setOnClickListener { selectOptionD(it) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the interface; otherwise attaching fails with a
        // RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the defaults stay in place: index 1, isHindi false, and null JSON
        // objects.
        arguments?.let {
            index = it.getInt("index")
            isHindi = it.getBoolean("isHindi")
            // On a JSONException a toast is shown, and whichever object failed to parse stays
            // null.
            try {
                questionObject = JSONObject(it.getString("object")!!)
                paraObject = JSONObject(it.getString("paraObject")!!)
            } catch (e: JSONException) {
                ActivityNavigator.showToast(requireContext(), "Error Parsing Question paper")
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = TestQuestionBasicBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding
        // destroyed views.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Marker interface with no members, required of the host only through the check in onAttach.
     */
    interface OnFragmentInteractionListener

    companion object Factory {
        @JvmStatic
        fun create(index: Int, objectStr: String, paraObject: String, isHindi: Boolean): QuestionFragment2 {
            val fragment = QuestionFragment2()
            val args = Bundle()
            args.putInt("index", index)
            args.putString("object", objectStr)
            args.putString("paraObject", paraObject)
            args.putBoolean("isHindi", isHindi)
            fragment.arguments = args
            return fragment
        }
    }

    private fun openTestPara(view: View) {
        // Passes the paragraph text to the testPara activity under the key "para".
        ActivityNavigator.openActivity(requireContext(), testPara::class.java) {
            putString("para", paraText)
        }
    }
}
