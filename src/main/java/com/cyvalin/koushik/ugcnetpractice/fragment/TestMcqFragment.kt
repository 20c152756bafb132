/*
 * Lets the user choose one of their cached papers from a dropdown and opens SubjectSetsMcq for it.
 * onCreateView inflates the binding. onViewCreated then reads the "MySubjects" set from "MyPref"
 * and fills the spinner, selecting the first entry. The spinner listener keeps selectedSub
 * current, and the proceed button passes it as "subjectName". When no papers are cached, a
 * placeholder is shown and proceed is disabled.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.TestMcqBinding
import utils.openActivity
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.SubjectSetsMcq
import com.skydoves.powerspinner.SpinnerAnimation

class TestMcqFragment : Fragment() {

    /**
     * Assigned in onCreateView; getBinding asserts it is non-null, so it can only be used once the
     * view has been inflated.
     */
    private var binding: TestMcqBinding? = null
    private lateinit var pref: SharedPreferences

    private lateinit var subList: ArrayList<String>
    private var mySubjects: HashSet<String>? = null
    /**
     * Assigned only when at least one subject exists; otherwise proceed is disabled, so the click
     * handler never reads it before it is set.
     */
    private lateinit var selectedSub: String

    private fun getBinding(): TestMcqBinding {
        return binding!!
    }

    private fun onSelectSubjectClicked(view: View) {
        requireContext().openActivity(SubjectSetsMcq::class.java) {
            putString(
                "subjectName",
                selectedSub
            )
        }
    }

    private fun animateIn() {
        getBinding().run {
            // Slides the book image 200 px up while the image and prompt fade in; the call is
            // posted 250 ms after the view is created.
            bookImage.animate().translationYBy(-200f)
            bookImage.animate().alpha(1f)
            pickText.animate().alpha(1f)
        }
    }

    private fun onSpinnerItemSelected(oldIndex: Int, oldItem: String?, newIndex: Int, newItem: String) {
        selectedSub = newItem
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pref = requireContext().applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        getBinding().paperSpinner.spinnerPopupHeight = 550
        getBinding().paperSpinner.lifecycleOwner = activity
        getBinding().paperSpinner.spinnerPopupAnimation = SpinnerAnimation.DROPDOWN

        mySubjects = HashSet()
        subList = ArrayList()

        getBinding().proceedButton.setOnClickListener {
            onSelectSubjectClicked(it)
        }

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            animateIn()
        }, 250)

        // If nothing has been cached yet, mySubjects stays null and subList stays empty, which
        // leads to the placeholder branch below.
        mySubjects = pref.getStringSet("MySubjects", null) as HashSet<String>?

        mySubjects?.let { subList.addAll(it) }

        // The placeholder is the only spinner item, and the popup shrinks to 100 to fit that
        // single row.
        if (subList.size == 0) {
            getBinding().paperSpinner.setItems(arrayListOf("Please add subject"))
            getBinding().paperSpinner.selectItemByIndex(0)
            getBinding().paperSpinner.spinnerPopupHeight = 100
            Toast.makeText(activity, "Please add any subject", Toast.LENGTH_SHORT).show()
            getBinding().proceedButton.isEnabled = false
        } else {
            getBinding().paperSpinner.setItems(subList)
            getBinding().paperSpinner.selectItemByIndex(0)
            // The first entry is preselected so proceed works without touching the spinner; the
            // order follows the set's iteration order.
            selectedSub = subList[0]
            getBinding().proceedButton.isEnabled = true
        }

        getBinding().paperSpinner.setOnSpinnerItemSelectedListener<String> { oldIndex, oldItem, newIndex, newItem ->
            onSpinnerItemSelected(oldIndex, oldItem, newIndex, newItem)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TestMcqBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let { }
    }
}
