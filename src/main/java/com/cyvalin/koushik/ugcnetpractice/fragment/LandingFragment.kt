/*
 * Shows the signed-in user's subscribed papers as a card list on the home screen, with an ad
 * banner, an optional countdown and buttons to add papers or open the test and notes screens.
 * onViewCreated and onResume call loadData, which resets the fragment's state and hands off to
 * loadSubjects. loadSubjects takes the "MySubjects" set from the "MyPref" preferences, or fetches
 * it from Firestore and caches it there when the cached set is null or empty. After the list is
 * filled, the Subjects collection supplies icon URLs, and then the timer and RecyclerView are set
 * up. Adding a paper through the picker dialog updates the cached set and runs loadData again.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentHomeBinding
import app.quiz.ItemClickListener
import app.quiz.SubCardAdapter
import app.quiz.TextHolder
import app.utils.AppUtils
import dialog.SubjectPickerDialog
import utils.showLongMessage
import utils.showMessage
import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager
import com.cyvalin.koushik.ugcnetpractice.Papers
import com.cyvalin.koushik.ugcnetpractice.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import androidx.navigation.Navigation

class LandingFragment : Fragment() {

    private lateinit var binding: FragmentHomeBinding
    private lateinit var user: FirebaseUser
    private lateinit var db: FirebaseFirestore
    private lateinit var subList: ArrayList<TextHolder>
    /**
     * Maps a Subjects document id to its "icon" field, and is passed to SubCardAdapter together
     * with subList.
     */
    private val subjectIcons = HashMap<String, String>()
    /**
     * Holds the ids read from Firestore so they can be written back as the "MySubjects" cache;
     * loadData replaces it with an empty set on each call.
     */
    private lateinit var mySubjects: MutableSet<String>
    private lateinit var pref: SharedPreferences

    /**
     * Set in onViewCreated and cleared in onResume, so the first resume after creation does not
     * run loadData a second time.
     */
    private var justCreated = false

    private fun loadSubjects() {
        // Try to load subjects from cache first
        val cachedSubjects = pref.getStringSet("MySubjects", null)

        // A null set and an empty set both take the Firestore path, so a user with no papers
        // queries Firestore on every load.
        if (!cachedSubjects.isNullOrEmpty()) {
            // Use cached subjects
            if (cachedSubjects.contains("0.Paper 1") || cachedSubjects.contains("0.Paper 01-Hindi Version")) {
                binding.addButtonSecond.visibility = View.GONE
            }

            cachedSubjects.forEach { subject ->
                subList.add(TextHolder(subject))
            }

            // For example, a cached set {"0.Paper 1", "History"} hides both add buttons.
            if (subList.size >= 2) {
                binding.addButton.visibility = View.GONE
            }

            // Now load icons
            db.collection("Subjects").get()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        // Keys are document ids, the same kind of string subList holds, which lets
                        // a card's name be matched to its icon.
                        it.result.forEach { documentSnapshot ->
                            val subjectName = documentSnapshot.id
                            val iconUrl = documentSnapshot.getString("icon")
                            subjectIcons[subjectName] = iconUrl!!
                        }
                        // The list is shown and filled only when the icon query succeeds; if it
                        // fails, the cards stay hidden.
                        binding.myPapers.visibility = View.VISIBLE
                        loadTimer()
                        setupRecycler()
                    }
                }
        } else {
            // No cache or null, fetch from Firestore
            db.collection("PremiumUsers/${user.email}/subscribedSubjects")
                .get()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        it.result.forEach { documentSnapshot ->
                            val subject = documentSnapshot.id
                            mySubjects.add(subject)
                            subList.add(TextHolder(subject))
                        }

                        if (subList.size >= 2) {
                            binding.addButton.visibility = View.GONE
                        }

                        // Cache it
                        val editor = pref.edit()
                        editor.putStringSet("MySubjects", mySubjects)
                        // commit writes synchronously, so the cache is already on disk when the
                        // icon query starts.
                        editor.commit()

                        // With no subscriptions, both add buttons are shown so the user can pick a
                        // first paper.
                        if (mySubjects.size == 0) {
                            binding.addButton.visibility = View.VISIBLE
                            binding.addButtonSecond.visibility = View.VISIBLE
                        } else if (mySubjects.contains("0.Paper 1") || mySubjects.contains("0.Paper 01-Hindi Version")) {
                            binding.addButtonSecond.visibility = View.GONE
                        }

                        // Now load icons
                        db.collection("Subjects").get()
                            .addOnCompleteListener { snapshot ->
                                if (snapshot.isSuccessful) {
                                    snapshot.result.forEach { documentSnapshot ->
                                        val subjectName = documentSnapshot.id
                                        val iconUrl = documentSnapshot.getString("icon")
                                        subjectIcons[subjectName] = iconUrl!!
                                    }
                                    binding.myPapers.visibility = View.VISIBLE
                                    loadTimer()
                                    setupRecycler()
                                }
                            }
                    }
                }
        }

        setLoading(false)
        // The dialog returns the chosen subject, FirebaseDataManager records it for the user, and
        // only on success is the local cache updated and the screen reloaded.
        binding.addButtonSecond.setOnClickListener {
            SubjectPickerDialog(requireContext()) { subject ->


                FirebaseDataManager().addSubjectToUser(subject) { success ->

                    if (!success) {
                        requireContext().showMessage("Could not add the paper, please try again")
                    } else {
                        requireContext().showMessage("Paper has been added!")
                        addPaperToMySubjects(subject, success)
                    }
                }
            }.show()
        }
    }

    private fun addPaperToMySubjects(paper: String?, success: Boolean) {

        // Before MySubjects is cached (or when its query failed) the paper starts a new set.
        val mySubjects = pref.getStringSet("MySubjects", null)
        val editor = pref.edit()
        // The set returned by getStringSet must not be changed in place, so a copy is stored
        val updatedSubjects = HashSet(mySubjects ?: emptySet())
        updatedSubjects.add(paper!!)
        editor.putStringSet("MySubjects", updatedSubjects)
        editor.commit()
        // loadData rebuilds subList from the updated cache, so the new paper appears without
        // another Firestore subscription query.
        loadData()
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.homeShimmer.visibility = View.VISIBLE
            binding.homeShimmer.startShimmer()
        } else {
            binding.homeShimmer.visibility = View.GONE
            binding.homeShimmer.stopShimmer()
        }
    }

    /**
     * Reads Misc/Data. The countdown runs for timerDate minus the current time: a date one hour
     * ahead starts it at 3,600,000 ms.
     */
    private fun loadTimer() {
        db.collection("Misc").document("Data").get().addOnCompleteListener {
            if (it.isSuccessful) {
                val showTimer = it.result.getBoolean("showTimer")!!

                if (showTimer) {
                    binding.timerLayout.visibility = View.VISIBLE
                    val timerDate = it.result.getDate("timerDate")
                    val timerTitle = it.result.getString("countdownTitle")
                    binding.countdownTitle.text = timerTitle
                    binding.countDownView.start(timerDate!!.time - System.currentTimeMillis())
                } else {
                    binding.timerLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun loadData() {
        // The same "MyPref" file that TestMcqFragment reads its subject list from.
        pref = requireContext().applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        mySubjects = HashSet()
        // Signed out, there is nothing to load: IndexActivity sends the user to Register.
        user = FirebaseAuth.getInstance().currentUser ?: return
        db = FirebaseFirestore.getInstance()
        // A new list on each call keeps reloads from adding the same subjects twice.
        subList = ArrayList()

        setLoading(true)
        loadSubjects()

        // Click handlers are set again on each load; each call replaces the previous listener.
        binding.addButton.setOnClickListener {
            openSubjects(it)
        }

        binding.testButton.setOnClickListener {
            openTestMcq(it)
        }

        binding.freeNotesButton.setOnClickListener {
            openNotes(it)
        }
    }

    private fun openSubjects(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_homeFragment_to_subjectFragment)
    }

    private fun openTestMcq(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_homeFragment_to_testMcqFragment)
    }

    private fun openNotes(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_homeFragment_to_notesHomeFragment)
    }

    private fun onAdInitialized(initializationStatus: InitializationStatus) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        // The empty callback means nothing waits on ad initialization before the banner request is
        // made.
        MobileAds.initialize(requireContext()) { onAdInitialized(it) }

        val adRequest = AdRequest.Builder().build()
        binding.homeAdView.loadAd(adRequest)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        justCreated = true
        loadData()
    }

    override fun onResume() {
        super.onResume()

        if (!AppUtils.isNetworkAvailable(requireContext())) {
            requireContext().showLongMessage("No Internet Connection")
        }

        // Later resumes, such as returning from Papers, reload so subjects added elsewhere are
        // shown.
        if (!justCreated) {
            loadData()
        }

        justCreated = false

        // Turns the shimmer on after each resume; setupRecycler turns it off once the icons have
        // arrived.
        setLoading(true)
    }

    private fun setupRecycler() {
        setLoading(false)
        // The card position indexes subList, whose order matches the adapter's because both use
        // the same list.
        val itemClickListener = ItemClickListener { _, position, _ ->
            val intent = Intent(activity, Papers::class.java)
            intent.putExtra("SubjectName", subList[position].value)
            startActivity(intent)
        }

        binding.myPapers.run {
            layoutManager = LinearLayoutManager(activity)
            // Nested scrolling is turned off so the list scrolls together with the surrounding
            // home layout.
            isNestedScrollingEnabled = false
            itemAnimator = DefaultItemAnimator()
            adapter = SubCardAdapter(subList, itemClickListener, subjectIcons)
        }
    }

    override fun onPause() {
        setLoading(false)
        super.onPause()
    }
}
