/*
 * Binds a fixed list of topic rows to CardNoteTopicBinding cards: the name without its prefix, a
 * filled or empty bookmark icon and a read mark. Bookmark taps flip the model, redraw the row and
 * report to the TopicSearchListener; card taps report the topic first, then open NotesContent with
 * everything it needs as extras.
 */
package adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardNoteTopicBinding
import app.notes.NotesModal
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.ui.notes.topic.NotesContent
import listeners.TopicSearchListener

/**
 * The topics of a subject or unit, with the user's bookmark and "read" marks. A topic opens its
 * content; the listener hears which one, to refresh its marks when the user comes back.
 */
class NotesAdapter(
    private val listener: TopicSearchListener,
    private val notes: List<NotesModal>,
    private val subjectName: String,
    private val unitName: String
) : RecyclerView.Adapter<NotesAdapter.TopicHolder>() {

    override fun getItemCount() = notes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicHolder(CardNoteTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TopicHolder, position: Int) {
        val note = notes[position]
        // substringAfter returns a name that has no '.' whole.
        holder.binding.topicName.text = note.name.substringAfter('.')
        holder.binding.topicBookmark.setImageResource(
            if (note.hasBookmark) R.drawable.bookmark_fill_icon else R.drawable.bookmark_plus_icon
        )
        // INVISIBLE, not GONE, so the row keeps its layout whether or not the topic is read.
        holder.binding.topicCompleted.visibility = if (note.hasRevision) View.VISIBLE else View.INVISIBLE
    }

    inner class TopicHolder(val binding: CardNoteTopicBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.topicBookmark.setOnClickListener {
                // The flag flips before notifyItemChanged so the rebind draws the new icon; the
                // listener gets the full name, prefix included.
                val note = notes[adapterPosition]
                note.hasBookmark = !note.hasBookmark
                notifyItemChanged(adapterPosition)
                listener.topicBookmarkStatus(note.name, note.hasBookmark)
            }
            binding.cardView.setOnClickListener {
                val note = notes[adapterPosition]
                listener.onSearchTextChanged(note.name)
                // subjectName and unitName come from the constructor; the bookmark and read flags
                // sent are the ones the row shows at the moment of the tap.
                it.context.startActivity(
                    Intent(it.context, NotesContent::class.java)
                        .putExtra("notes_subject_name", subjectName)
                        .putExtra("notes_unit_name", unitName)
                        .putExtra("notes_lang", note.lang)
                        .putExtra("notes_topic_name", note.name)
                        .putExtra("topic_content_url", note.contentUrl)
                        .putExtra("topic_other_content_url", note.subjectContentUrl)
                        .putExtra("notes_completed", note.hasRevision)
                        .putExtra("notes_bookmark", note.hasBookmark)
                )
            }
        }
    }
}
