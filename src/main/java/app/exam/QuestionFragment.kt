/*
 * Shows one exam question with four options from JSON passed in its arguments. It records the
 * chosen option in the host ExamActivity's answer map, keyed by this question's index, and after
 * submission marks the correct and wrong options. onCreate parses the argument strings into
 * questionObject and paraObject. onViewCreated then reads the text, options, image, explanation
 * and paragraph through QuizJsonParser, fills the binding, and either wires option clicks or shows
 * the answer state. onStart repeats the submission check. The host must implement
 * OnFragmentInteractionListener and be an ExamActivity.
 */
package app.exam

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.binding.TestQuestionBinding
import utils.ActivityNavigator
import app.theme.ThemeColors
import app.utils.QuizJsonParser
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.testPara
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.ExamActivity
import com.squareup.picasso.Picasso
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class QuestionFragment : Fragment() {
    private var paragraph: String? = null
    private lateinit var explanation: String
    private var options: JSONArray? = null
    private var binding: TestQuestionBinding? = null
    private var questionObject: JSONObject? = null
    private var paraObject: JSONObject? = null
    private var isHindi: Boolean = false
    /**
     * Key into the activity's answer map; it is replaced by the "index" argument in onCreate, so
     * each question's fragment needs a distinct value or answers overwrite each other.
     */
    private var index = 1
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Throws if read before onCreateView assigns binding.
     */
    private inline val requireBinding get() = binding!!

    // The answer key's first character (letter or digit) as a 1-based option index, 0 if unrecognised
    private val correctAnswerIndex: Int
        get() = when(QuizJsonParser.getAnswer(questionObject!!)[0].lowercaseChar()){
                'a', '1' -> 1
                'b', '2' -> 2
                'c', '3' -> 3
                'd', '4' -> 4
                else -> 0
            }

    /**
     * Converts the stored letter for this index into the same 1-based numbering as
     * correctAnswerIndex so showAnswerState can compare them; "a" to "c" give 1 to 3, any other
     * stored string gives 4, and no entry gives 0, e.g. stored "b" yields 2.
     */
    private val selectedOptionIndex: Int
        get() = with(activity as ExamActivity) {
            if (answers().containsKey(index)) {

                // Stored values must be Strings; the selectOption methods only ever store single
                // letters.
                when(answers()[index] as String) {
                    "a" -> 1
                    "b" -> 2
                    "c" -> 3
                    else -> 4
                }

            } else
                0
        }

    /**
     * Launches testPara with the paragraph text under the "para" key; the View parameter lets it
     * be passed as a click-listener reference.
     */
    private fun openParagraph(view: View) {
        ActivityNavigator.openActivity(requireContext(), testPara::class.java) { putString("para", paragraph) }
    }

    /**
     * Stores "a" for this index, replacing any earlier choice, then highlights row ll1; the B, C
     * and D handlers do the same with ol2, ol3 and ol4.
     */
    private fun selectOptionA(view: View) {
        with(activity as ExamActivity){
            answers()[index] = "a"
        }
        requireBinding.ll1.highlightOption()
    }

    private fun selectOptionB(view: View) {
        with(activity as ExamActivity){
            answers()[index] = "b"
        }
        requireBinding.ol2.highlightOption()
    }

    private fun selectOptionC(view: View) {
        with(activity as ExamActivity){
            answers()[index] = "c"
        }
        requireBinding.ol3.highlightOption()
    }

    private fun selectOptionD(view: View) {
        with(activity as ExamActivity){
            answers()[index] = "d"
        }
        requireBinding.ol4.highlightOption()
    }

    private fun addQuestionImage(imageUrl: String) {
        // A URL of six characters or fewer is treated as no image, so nothing is added to the
        // layout.
        if (imageUrl.length <= 6) return

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        val imageView = ImageView(context).apply {
            this.layoutParams = layoutParams
        }

        // The image is appended after the layout's existing children; Picasso fills it
        // asynchronously.
        binding!!.questionLayout1.addView(imageView)

        Picasso.get().load(imageUrl).into(imageView)
        imageView.setOnClickListener { showZoomDialog(imageUrl) }
    }

    /**
     * Builds a dialog holding a WebView so the image can be pinch-zoomed; cache-first mode reuses
     * a copy already fetched when one exists.
     */
    private fun showZoomDialog(url: String) {
        val builder = android.app.AlertDialog.Builder(requireContext())
        builder.setTitle("Zoom image")

        val webView = WebView(requireContext())
        webView.loadUrl(url)

        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false // This will disable the visible zoom controls
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        // Starts at 120 percent scale.
        webView.setInitialScale(120)

        // Returning true after loading the URL here keeps followed links inside this WebView
        // instead of handing them to another app.
        webView.webViewClient = object : android.webkit.WebViewClient() {
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }

        builder.setView(webView)

        builder.setNegativeButton("Close") { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Resets all four rows to the default colour before colouring the receiver, so at most one row
     * stays highlighted; this only holds when the receiver is one of those rows.
     */
    private fun View.highlightOption() {
        requireBinding.run {
            ll1.setBackgroundColor(ThemeColors.defaultColor())
            ol2.setBackgroundColor(ThemeColors.defaultColor())
            ol3.setBackgroundColor(ThemeColors.defaultColor())
            ol4.setBackgroundColor(ThemeColors.defaultColor())
        }
        setBackgroundColor(ThemeColors.highlightColor())
    }




    /**
     * Locks the options by replacing their listeners with empty ones and reveals the explanation.
     * It then marks the correct row, and also the selected row when it differs. Example: correct
     * "c" with "a" chosen colours ol3 as correct and ll1 as wrong. With nothing chosen (0), only
     * the correct row is marked.
     */
    private fun showAnswerState(){
        requireBinding.apply {
            optionA.setOnClickListener { }
            optionB.setOnClickListener { }
            optionC.setOnClickListener { }
            optionD.setOnClickListener { }
            // The literal "Explanation not available" counts as no explanation and leaves
            // explanation2 hidden.
            if(explanation != "Explanation not available") {
                explanation2.text = explanation
                explanation2.visibility = View.VISIBLE
            }
        }
        val correctIndex = correctAnswerIndex
        when(correctIndex) {
            1 -> {
                requireBinding.image1.visibility = View.VISIBLE
                requireBinding.ll1.setBackgroundColor(ThemeColors.correctColor())
            }
            2 -> {
                requireBinding.image2.visibility = View.VISIBLE
                requireBinding.ol2.setBackgroundColor(ThemeColors.correctColor())
            }
            3 -> {
                requireBinding.image3.visibility = View.VISIBLE
                requireBinding.ol3.setBackgroundColor(ThemeColors.correctColor())
            }
            4 -> {
                requireBinding.image4.visibility = View.VISIBLE
                requireBinding.ol4.setBackgroundColor(ThemeColors.correctColor())
            }
        }
        val selectedIndex = selectedOptionIndex

        // The correct row is coloured first, so a wrong choice repaints only its own row; a
        // matching choice skips this block and keeps the correct styling.
        if(selectedIndex != correctIndex) {
            when(selectedIndex) {
                1 -> {
                    requireBinding.image1.setImageResource(R.drawable.wrong)
                    requireBinding.image1.visibility = View.VISIBLE
                    requireBinding.ll1.setBackgroundColor(ThemeColors.wrongColor())
                }
                2 -> {
                    requireBinding.image2.setImageResource(R.drawable.wrong)
                    requireBinding.image2.visibility = View.VISIBLE
                    requireBinding.ol2.setBackgroundColor(ThemeColors.wrongColor())
                }
                3 -> {
                    requireBinding.image3.setImageResource(R.drawable.wrong)
                    requireBinding.image3.visibility = View.VISIBLE
                    requireBinding.ol3.setBackgroundColor(ThemeColors.wrongColor())
                }
                4 -> {
                    requireBinding.image4.setImageResource(R.drawable.wrong)
                    requireBinding.image4.visibility = View.VISIBLE
                    requireBinding.ol4.setBackgroundColor(ThemeColors.wrongColor())
                }
            }
        }
    }


    /**
     * Runs again on every restart, so a fragment returning to view after submission shows results
     * rather than selectable options.
     */
    override fun onStart() {
        super.onStart()
        with(activity as ExamActivity){
            if (isSubmitted())
                showAnswerState()
        }
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)

        // options must be set here before the getOption calls for indices 0 to 3 below.
        options = QuizJsonParser.getOptionArray(questionObject!!, isHindi)

        explanation = QuizJsonParser.getExplanation(questionObject!!)


        // Needs both JSON objects from onCreate; if parsing failed they are still null here.
        paragraph = QuizJsonParser.getParagraph(questionObject!!, paraObject!!, isHindi)

        // Hidden by default and shown again only when paragraph is non-null.
        requireBinding.paragraphButton.visibility = View.GONE

        val questionImage =  QuizJsonParser.getQuestionImage(questionObject!!, isHindi)

        requireBinding.apply {
            // Each text is wrapped in a paragraph tag with inline left alignment and padding.
            questionText.text = "<p style=\\\"text-align:left; padding:20px; \\\">${QuizJsonParser.getQuestion(questionObject!!, isHindi)}</p>"
            optionA.text = "<p style=\\\"text-align:left; padding:20px; \\\">${QuizJsonParser.getOption(options!!, 0)}</p>"
            optionB.text = "<p style=\\\"text-align:left; padding:20px; \\\">${QuizJsonParser.getOption(options!!, 1)}</p>"
            optionC.text = "<p style=\\\"text-align:left; padding:20px; \\\">${QuizJsonParser.getOption(options!!, 2)}</p>"
            optionD.text = "<p style=\\\"text-align:left; padding:20px; \\\">${QuizJsonParser.getOption(options!!, 3)}</p>"
            addQuestionImage(questionImage)
            paragraph?.run { requireBinding.paragraphButton.visibility = View.VISIBLE }
            paragraphButton.setOnClickListener(::openParagraph)
        }

        // A submitted exam goes straight to the locked answer view; otherwise the four selection
        // handlers are attached.
        with(activity as ExamActivity){
            requireBinding.apply {
                if (isSubmitted())
                    showAnswerState()
                else {

                    optionA.setOnClickListener(::selectOptionA)
                    optionB.setOnClickListener(::selectOptionB)
                    optionC.setOnClickListener(::selectOptionC)
                    optionD.setOnClickListener(::selectOptionD)
                }
            }
        }

    }

    /**
     * Rejects any host that does not implement the interface; the reference is held until onDetach
     * clears it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Reads back the keys written by newInstance; a JSON error shows a toast and leaves
     * questionObject and paraObject null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            index = getInt("index")
            isHindi = getBoolean("isHindi")
            try {
                val objectString = getString("object")
                val paraString = getString("paraObject")
                questionObject = JSONObject(objectString!!)
                paraObject = JSONObject(paraString!!)
            } catch (e: JSONException) {
                ActivityNavigator.showToast(requireContext(), "Error Parsing Question paper")
            }
        }
    }

    /**
     * From here on requireBinding is usable.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TestQuestionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Marker interface with no members, used only for the onAttach check.
     */
    interface OnFragmentInteractionListener

    companion object {

        /**
         * Packs the four values under "index", "object", "paraObject" and "isHindi", which
         * onCreate reads back; arguments set this way are kept when the system recreates the
         * fragment.
         */
        @JvmStatic
        fun newInstance(
            index: Int,
            objectStr: String,
            paraObject: String,
            isHindi: Boolean
        ): QuestionFragment {
            val fragment = QuestionFragment()
            val args = Bundle()
            args.putInt("index", index)
            args.putString("object", objectStr)
            args.putString("paraObject", paraObject)
            args.putBoolean("isHindi", isHindi)
            fragment.arguments = args
            return fragment
        }
    }
}
