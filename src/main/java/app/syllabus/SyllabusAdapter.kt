/*
 * Shows each syllabus as a card in a RecyclerView with a name, a bookmark toggle, a download
 * control and an open action. onBindViewHolder sets each card from the model's bookmarked and
 * progress fields, and from whether FileHelper finds a PDF named after the syllabus. The click
 * handlers are set once per holder in init. They read the item through adapterPosition when
 * clicked, pass downloads and bookmark changes to the NotesBookmarkListener, and write to the
 * shared model objects so later binds agree. updateList swaps the whole list and redraws every
 * row.
 */
package app.syllabus

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardSyllabusBinding
import app.notes.NotesBookmarkListener
import app.utils.FileHelper
import com.cyvalin.koushik.ugcnetpractice.R
import java.util.ArrayList

/**
 * The list is held by reference, so bookmark clicks change the same SyllabusModel objects the
 * caller passed in.
 */
class SyllabusAdapter(
    var listener: NotesBookmarkListener,
    var syllabusList: List<SyllabusModel>
) :
    RecyclerView.Adapter<SyllabusAdapter.SyllabusViewHolder>() {

    /**
     * Replaces the list outright and redraws every row, so no per-item change animations run.
     */
    fun updateList(filterList: ArrayList<SyllabusModel>) {
        syllabusList = filterList
        notifyDataSetChanged()
    }

    inner class SyllabusViewHolder(val binding: CardSyllabusBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The file name is the displayed name plus .pdf, so it must match what
            // onBindViewHolder put in syllabusName. A click while the file already exists does
            // nothing.
            binding.fileDownload.setOnClickListener {
                if (!FileHelper.downloadFileExists(binding.syllabusName.text.toString() + ".pdf")) {
                    Toast.makeText(
                        binding.root.context,
                        "Downloading ${binding.syllabusName.text}" + " pdf",
                        Toast.LENGTH_SHORT
                    ).show()

                    // Swap the download icon for the progress bar. The next bind sets both again from
                    // whether the file exists and the download's progress.
                    binding.fileDownload.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    // The listener gets the row's position at click time and the model's location.
                    // This adapter only switches the icons; it fetches nothing itself.
                    listener.downloadSyllabus(adapterPosition, syllabusList[adapterPosition].location)
                }
            }

            binding.syllabusName.setOnClickListener {
                FileHelper.renameDownloadFile(
                    binding.syllabusName.text.toString() + ".pdf",
                    binding.syllabusName.text.toString() + ".pdf"
                )
                // The file is opened only if it exists; otherwise a toast asks for the download
                // first.
                if (FileHelper.downloadFileExists(binding.syllabusName.text.toString() + ".pdf")) {
                    try {
                        val file = FileHelper.getDownloadsFile(binding.syllabusName.text.toString() + ".pdf")
                        // FileProvider turns the file into a content URI under the given
                        // authority. If that authority or path isn't configured it throws, and so
                        // does startActivity with no PDF viewer; the catch turns either case into
                        // a toast.
                        val pdfPath = FileProvider.getUriForFile(
                            binding.root.context,
                            "com.cyvalin.example.ugcnetpractice.fileprovider",
                            file
                        )
                        val i = Intent(Intent.ACTION_VIEW)
                        i.setDataAndType(pdfPath, "application/pdf")
                        // NO_HISTORY keeps the viewer off the back stack once the user leaves it,
                        // and the read grant lets the viewer app open the content URI.
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        binding.root.context.startActivity(i)
                    } catch (e: Exception) {
                        Toast.makeText(
                            binding.root.context,
                            "check file",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else {
                    Toast.makeText(
                        binding.root.context,
                        "Please download syllabus",
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }
            // Flips bookmarked on the model, sets the icon directly without a rebind, and reports
            // the syllabus name and its new state to the listener.
            binding.syllabusBookmark.setOnClickListener {
                if (syllabusList[adapterPosition].bookmarked) {
                    syllabusList[adapterPosition].bookmarked = false
                    Toast.makeText(
                        binding.root.context,
                        "Removed ${syllabusList[adapterPosition].syllabusName}" + " bookmark",
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.syllabusBookmark.setImageResource(R.drawable.bookmark_plus_icon)
                    listener.notesBookmarkStatus(syllabusList[adapterPosition].syllabusName, false)
                } else {
                    syllabusList[adapterPosition].bookmarked = true
                    Toast.makeText(
                        binding.root.context,
                        "${syllabusList[adapterPosition].syllabusName}" + " bookmarked",
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.syllabusBookmark.setImageResource(R.drawable.bookmark_fill_icon)
                    listener.notesBookmarkStatus(syllabusList[adapterPosition].syllabusName, true)

                }
            }
            binding.complete.setOnClickListener {


                // onBindViewHolder makes this icon visible only when the file exists, so no
                // existence check comes before opening it.
                val file = FileHelper.getDownloadsFile(binding.syllabusName.text.toString() + ".pdf")
                val pdfPath = FileProvider.getUriForFile(
                    binding.root.context,
                    "com.cyvalin.example.ugcnetpractice.provider",
                    file
                )
                val i = Intent(Intent.ACTION_VIEW)
                i.setDataAndType(pdfPath, "application/pdf");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                binding.root.context.startActivity(i);


            }
        }

    }

    override fun onBindViewHolder(holder: SyllabusViewHolder, position: Int) {
        // The name must be set first, because the file check below reads it back from this view.
        holder.binding.syllabusName.text = syllabusList[position].syllabusName
        // Progress comes from the model, which starts at 0.
        holder.binding.progressBar.progress = syllabusList[position].progress
        // Both branches set the icon, because a recycled view may still show the previous row's
        // state.
        if (syllabusList[position].bookmarked) {
            holder.binding.syllabusBookmark.setImageResource(R.drawable.bookmark_fill_icon)
        } else {
            holder.binding.syllabusBookmark.setImageResource(R.drawable.bookmark_plus_icon)
        }
        //if file exist them marked file Complete
        if (FileHelper.downloadFileExists(holder.binding.syllabusName.text.toString() + ".pdf")) {
            // Once the file exists, only the complete icon shows, whatever the stored progress.
            holder.binding.fileDownload.visibility = View.INVISIBLE
            holder.binding.progressBar.visibility = View.INVISIBLE
            holder.binding.complete.visibility = View.VISIBLE
        } else {
            // A download that has made progress keeps its bar shown and the icon hidden; else only
            // a download click shows the bar.
            val downloading = syllabusList[position].progress > 0
            // For example, progress 40 with no file hides the icon and shows the bar, while
            // progress 0 shows the icon and hides the bar.
            holder.binding.fileDownload.visibility = if (downloading) View.INVISIBLE else View.VISIBLE
            holder.binding.progressBar.visibility = if (downloading) View.VISIBLE else View.INVISIBLE
            holder.binding.complete.visibility = View.INVISIBLE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyllabusViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val itemBinding =
            CardSyllabusBinding.inflate(LayoutInflater.from(parent.context), parent, false)


        return SyllabusViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return syllabusList.size
    }
}
