/*
 * Shows one study-notes topic as a web page, with controls to bookmark it, mark it completed,
 * switch between two language versions, change the font size and force a dark theme. onCreate
 * reads the topic identity and URLs from intent extras, loads the first URL and wires each control
 * to a private handler. Bookmark and completion changes go to the topic DAO on the IO dispatcher,
 * keyed by user id, subject, unit and topic name. The page-finished callback redraws the bottom
 * bar from bookmarked, completed and forceDark, so it picks up whatever those fields hold when
 * each load ends. Leaving goes through a confirmation dialog unless mark-complete has cleared
 * confirmOnBack first.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.notes.topic

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import base.BaseActivity
import app.binding.NotesContentBinding
import app.utils.AppUtils

import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.db.UgcDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotesContent : BaseActivity() {

    private lateinit var binding: NotesContentBinding
    private lateinit var db: UgcDatabase
    /**
     * These lateinit strings are all set in onCreate and are never null afterwards, because the
     * intent values pass through toString().
     */
    private lateinit var subjectName: String
    private lateinit var subjectLang: String
    private lateinit var unitName: String
    private lateinit var topicName: String
    private lateinit var contentUrl: String
    /**
     * Null means the topic has no second-language page, and the language switch is then hidden.
     */
    private var otherContentUrl: String? = null
    private var bookmarked = false
    private var completed = false
    /**
     * Cleared only by onMarkCompletedClicked so that the next back press skips the dialog.
     * onBackPressed sets it back to true.
     */
    private var confirmOnBack: Boolean = true
    // True while the content in the second language is shown
    private var showingAlternate = false
    private val backMessage = "Do you want to go back?"
    private lateinit var progressBar: ProgressBar
    /**
     * Records whether dark mode is on, so that bookmark icons chosen elsewhere use the white
     * outline while it is active.
     */
    private var forceDark = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotesContentBinding.inflate(
            layoutInflater
        )
        // The initialization result is discarded, and the ad request is built and loaded right
        // away without waiting for the callback.
        MobileAds.initialize(this) { ignoreInitStatus(it) }
        val adRequest = AdRequest.Builder().build()
        binding.topicContentAdView.loadAd(adRequest)
        setContentView(binding.root)
        db = UgcDatabase.getInstance(this)

        // String?.toString() turns a missing extra into the text "null", so a missing value still
        // reaches the DAO queries as that word.
        subjectName = intent.getStringExtra("notes_subject_name").toString()
        subjectLang = intent.getStringExtra("notes_lang").toString()
        unitName = intent.getStringExtra("notes_unit_name").toString()
        topicName = intent.getStringExtra("notes_topic_name").toString()
        contentUrl = intent.getStringExtra("topic_content_url").toString()
        otherContentUrl = intent.getStringExtra("topic_other_content_url")
        completed = intent.getBooleanExtra("notes_completed", false)
        bookmarked = intent.getBooleanExtra("notes_bookmark", false)

        // Only warns the user. The page load below still runs.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }

        // INVISIBLE still keeps the switch's space in the layout, but the switch gets no clicks,
        // so toggleLanguage runs only when otherContentUrl is non-null.
        binding.switchLanguage.visibility =
            if (otherContentUrl == null) View.INVISIBLE else View.VISIBLE

        // For a name with dots, only the text after the first dot and before the next one is
        // shown. For example, "3.Sorting" becomes "Sorting".
        binding.selectedTopic.text =
            if (this.topicName.contains(".")) this.topicName.split(".")[1] else this.topicName

        // This creates the field read by onPageFinished, so it has to run before any page can
        // finish loading.
        this.showProgressBar()
        configureWebSettings()
        this.binding.contentWebView.loadUrl(contentUrl)
        this.binding.contentWebView.webViewClient = object : WebViewClient() {
            @SuppressLint("SetTextI18n")
            override fun onPageFinished(view: WebView, url: String) {
                // This runs after every finished load, including loads from the language switch,
                // so the spinner is hidden and the bottom bar is rebuilt each time.
                if (progressBar.visibility == View.VISIBLE)
                    progressBar.visibility = View.GONE
                binding.bottomLayout.visibility = View.VISIBLE
                if (bookmarked)
                    binding.topicBookmark.setImageResource(R.drawable.bookmark_fill_icon)
                else binding.topicBookmark.setImageResource(if (forceDark) R.drawable.bookmark_plus_white else R.drawable.bookmark_plus_icon)
                // When completed is true, the Yes and No buttons are hidden, so the topic cannot
                // be marked again from this screen.
                if (completed) {
                    binding.finishRead.text = "Already Completed"
                    binding.finishedNo.visibility = View.GONE
                    binding.finishedYes.visibility = View.GONE
                } else {
                    binding.finishRead.text = "Finished Reading?"
                    binding.finishedNo.visibility = View.VISIBLE
                    binding.finishedYes.visibility = View.VISIBLE
                }
            }
        }
        // Returning true consumes the long press, so the web view's own long-press handling does
        // not start.
        binding.contentWebView.setOnLongClickListener {
            consumeLongClick(it)
        }

        binding.topicBookmark.setOnClickListener {
            onBookmarkClicked(it)
        }

        binding.finishedNo.setOnClickListener {
            scrollToTop(it)
        }

        binding.finishedYes.setOnClickListener {
            onMarkCompletedClicked(it)
        }

        binding.backButton.setOnClickListener {
            onBackButtonClicked(it)
        }

        // The switch's checked state maps directly to the dark-mode argument.
        binding.switchMode.setOnCheckedChangeListener { buttonView, isChecked ->
            onForceDarkToggled(buttonView, isChecked)
        }

        binding.switchLanguage.setOnClickListener {
            toggleLanguage(it)
        }

        binding.fontIncrease.setOnClickListener {
            increaseFontSize(it)
        }

        binding.fontDecrease.setOnClickListener {
            decreaseFontSize(it)
        }
    }

    // The initialization status is not used
    private fun ignoreInitStatus(initializationStatus: InitializationStatus) {

    }

    // Consumes long clicks on the web view
    private fun consumeLongClick(ignoredView: View): Boolean {
        return true
    }

    /**
     * The icon changes at once. The unfilled icon follows forceDark, while the filled icon is the
     * same in both themes.
     */
    private fun onBookmarkClicked(ignoredView: View) {
        if (bookmarked) {
            bookmarked = false
            if (forceDark)
                binding.topicBookmark.setImageResource(R.drawable.bookmark_plus_white)
            else binding.topicBookmark.setImageResource(R.drawable.bookmark_plus_icon)
        } else {
            bookmarked = true
            binding.topicBookmark.setImageResource(R.drawable.bookmark_fill_icon)
        }
        // AppUtils.getUserId() must be non-null here, or the !! throws inside the coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            db.getTopicDao()
                .updateBookmarked(
                    AppUtils.getUserId()!!,
                    subjectName,
                    unitName,
                    topicName,
                    bookmarked
                )
        }
    }

    /**
     * The page's own document and the outer scroll view are both reset, because the content can be
     * scrolled in either one.
     */
    private fun scrollToTop(ignoredView: View) {
        Toast.makeText(this, "Going to top", Toast.LENGTH_SHORT).show()
        binding.contentWebView.evaluateJavascript(
            "document.documentElement.scrollTop = 0",
            null
        )
        binding.scrollContent.scrollTo(0, 0)
    }

    /**
     * This stores completed = true for the topic and then leaves the screen without asking for
     * confirmation.
     */
    private fun onMarkCompletedClicked(ignoredView: View) {
        Toast.makeText(this, "Marked as completed", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch(Dispatchers.IO) {
            db.getTopicDao()
                .updateCompleted(AppUtils.getUserId()!!, subjectName, unitName, topicName, true)
        }
        // This has to be cleared before onBackPressed, which sees false, resets the flag and
        // finishes through the superclass.
        confirmOnBack = false
        onBackPressed()
    }

    private fun onBackButtonClicked(ignoredView: View) {
        showConfirmDialog(backMessage)
    }

    private fun onForceDarkToggled(ignoredButtonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            applyDarkMode(true)
        } else {
            applyDarkMode(false)
        }
    }

    /**
     * subjectLang is read as a comma-separated pair. For "English,Hindi", index 0 names the
     * primary page and index 1 the alternate. Index 1 needs at least one comma to be present.
     */
    private fun toggleLanguage(ignoredView: View) {
        if (showingAlternate) {
            Toast.makeText(
                this,
                "Switching to ${subjectLang.split(",")[0]} Language",
                Toast.LENGTH_SHORT
            )
                .show()
            showingAlternate = false
            this.binding.contentWebView.loadUrl(contentUrl)
        } else {
            Toast.makeText(
                this,
                "Switching to ${subjectLang.split(",")[1]} Language",
                Toast.LENGTH_SHORT
            )
                .show()
            showingAlternate = true
            // This is non-null here, because the switch is hidden when no alternate URL was passed
            // in.
            this.binding.contentWebView.loadUrl(otherContentUrl!!)
        }
    }

    private fun increaseFontSize(ignoredView: View) {
        changeFontSize(true)
    }

    private fun decreaseFontSize(ignoredView: View) {
        changeFontSize(false)
    }

    private fun cancelDialog(dialog: DialogInterface, ignoredId: Int) {
        dialog.cancel()
    }

    /**
     * Each click moves the default font size by 2 in either direction, for example from 16 to 18.
     * No limit is checked in this method.
     */
    private fun changeFontSize(increase: Boolean) {
        val settings: WebSettings = binding.contentWebView.settings
        settings.defaultFontSize =
            if (increase) settings.defaultFontSize + 2 else settings.defaultFontSize - 2
        // These apply from the first font change onward: later loads skip the cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.blockNetworkImage = false
        settings.loadsImagesAutomatically = true
        settings.setGeolocationEnabled(false)
        settings.setNeedInitialFocus(false)
    }

    /**
     * When the WebView lacks the FORCE_DARK feature, the whole method does nothing: the colors,
     * icons and forceDark all stay as they were.
     */
    private fun applyDarkMode(apply: Boolean) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (apply) {
                forceDark = true
                // On Android 13 and later, algorithmic darkening is allowed as well, and the
                // force-dark setting and strategy are applied only if each feature is present.
                // Earlier versions use the force-dark setting alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    binding.contentWebView.setForceDarkAllowed(true)
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                        binding.contentWebView.settings,
                        forceDark
                    )
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                        WebSettingsCompat.setForceDark(
                            binding.contentWebView.settings,
                            WebSettingsCompat.FORCE_DARK_ON
                        )
                    }
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        // This limits darkening to the WebView's own algorithm rather than the
                        // page's dark-theme styles.
                        WebSettingsCompat.setForceDarkStrategy(
                            binding.contentWebView.settings,
                            WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY
                        )
                    }
                } else {
                    WebSettingsCompat.setForceDark(
                        binding.contentWebView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
                // The top bar, bottom bar and scroll area get the same dark background, so they
                // match the darkened page.
                binding.topLayout.setBackgroundColor(Color.parseColor("#121212"))
                binding.bottomLayout.setBackgroundColor(Color.parseColor("#121212"))
                binding.scrollContent.setBackgroundColor(Color.parseColor("#121212"))

                binding.selectedTopic.setTextColor(Color.WHITE)
                binding.selectedTopic.background =
                    ContextCompat.getDrawable(this, R.drawable.corner_white)

                binding.finishRead.setTextColor(Color.WHITE)

                binding.fontIncrease.setImageResource(R.drawable.font_size_increase_icon_white)
                binding.fontDecrease.setImageResource(R.drawable.font_size_decrese_icon_white)

                binding.backButton.setImageResource(R.drawable.back_white)

                // Only the unfilled bookmark icon has a white variant. The filled icon is used in
                // both themes.
                if (bookmarked)
                    binding.topicBookmark.setImageResource(R.drawable.bookmark_fill_icon)
                else binding.topicBookmark.setImageResource(R.drawable.bookmark_plus_white)
            } else {
                // This clears the flag first, so later bookmark icon choices use the dark outline.
                forceDark = false
                WebSettingsCompat.setForceDark(
                    binding.contentWebView.settings,
                    WebSettingsCompat.FORCE_DARK_OFF
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.contentWebView.settings, false)
                }
                binding.topLayout.setBackgroundColor(Color.WHITE)
                binding.bottomLayout.setBackgroundColor(Color.WHITE)
                binding.scrollContent.setBackgroundColor(Color.WHITE)

                binding.selectedTopic.setTextColor(Color.BLACK)
                binding.selectedTopic.background =
                    ContextCompat.getDrawable(this, R.drawable.corner)

                binding.finishRead.setTextColor(Color.BLACK)
                binding.backButton.setImageResource(R.drawable.ic_baseline_arrow_back_24)

                binding.fontIncrease.setImageResource(R.drawable.font_size_increase_icon)
                binding.fontDecrease.setImageResource(R.drawable.font_size_decrease_icon)

                if (bookmarked)
                    binding.topicBookmark.setImageResource(R.drawable.bookmark_fill_icon)
                else binding.topicBookmark.setImageResource(R.drawable.bookmark_plus_icon)
            }
        }
    }

    /**
     * With confirmOnBack true, a dialog is shown. Otherwise the flag is reset and the activity
     * goes back normally.
     */
    override fun onBackPressed() {
        if (confirmOnBack) {
            showConfirmDialog(backMessage)
        } else {
            confirmOnBack = true
            super.onBackPressed()
        }
    }

    /**
     * This calls the superclass directly, so the overridden onBackPressed and its dialog are
     * skipped.
     */
    private fun onConfirmExit(ignored: DialogInterface, ign: Int) {
        super.onBackPressed()
    }

    /**
     * The dialog cannot be cancelled, so only Yes, which leaves the screen, or No, which just
     * closes the dialog, dismisses it.
     */
    private fun showConfirmDialog(str: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder
            .setMessage(str)
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, id -> onConfirmExit(dialog, id) }
            .setNegativeButton("No") { dialog, id -> cancelDialog(dialog, id) }
        val alert = alertDialogBuilder.create()
        alert.setTitle("Confirmation")
        alert.show()
    }

    /**
     * JavaScript is needed for the scroll-to-top call in scrollToTop. Pinch zoom stays enabled,
     * but the on-screen zoom buttons are hidden.
     */
    private fun configureWebSettings() {
        val settings: WebSettings = this.binding.contentWebView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.setSupportZoom(true)
        settings.defaultTextEncodingName = "utf-8"
    }

    /**
     * Each call adds a new 100 by 100 pixel red spinner, centered in rootContent, and replaces the
     * reference held in the field.
     */
    private fun showProgressBar() {
        this@NotesContent.progressBar =
            ProgressBar(this, null, android.R.attr.progressBarStyleLarge)
        val layoutParams = RelativeLayout.LayoutParams(100, 100)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        binding.rootContent.addView(progressBar, layoutParams)
        progressBar.visibility = View.VISIBLE
        progressBar.progressTintList = ColorStateList.valueOf(Color.RED)
    }
}
