/*
 * Serves two modes, picked by which public constructor is used: subject mode has a listener and no
 * subjectName and uses CardNotesHomeBinding rows, while unit mode has a subjectName and no
 * listener and uses CardNotesUnitBinding rows. Because subjectName is the sole switch, checked in
 * onCreateViewHolder, all rows of one adapter share a holder type. Bookmark taps change the
 * NotesModal in place, redraw its row and report to the listener; card taps build the intent for
 * the next notes screen from the row's name and language.
 */
package adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardNotesHomeBinding
import app.binding.CardNotesUnitBinding
import app.notes.NotesModal
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.ui.notes.topic.NotesTopic
import com.cyvalin.koushik.ugcnetpractice.ui.notes.unit.NotesUnit
import com.squareup.picasso.Picasso
import listener.NoteBookmarkListener

/**
 * The subjects of the notes (icon, name, bookmark) or, given a subject, its units. A subject with
 * units opens them; one without opens all its topics (unit "none"); a unit opens its topics.
 */
class NotesAdapter private constructor(
    private val listener: NoteBookmarkListener?,
    private var notes: List<NotesModal>,
    private val subjectName: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Subject mode: the listener is required, since every SubjectHolder bookmark tap calls it.
     */
    constructor(listener: NoteBookmarkListener, notes: List<NotesModal>) : this(listener, notes, null)

    constructor(notes: ArrayList<NotesModal>, subjectName: String) : this(null, notes, subjectName)

    /**
     * Keeps the given list itself and redraws every row, since any row may have changed, e.g.
     * after a search filter.
     */
    fun updateList(filterList: ArrayList<NotesModal>) {
        notes = filterList
        notifyDataSetChanged()
    }

    override fun getItemCount() = notes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (subjectName == null) SubjectHolder(CardNotesHomeBinding.inflate(inflater, parent, false))
        else UnitHolder(CardNotesUnitBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val note = notes[position]
        if (holder is SubjectHolder) {
            // Drops the prefix up to the first '.'; substringAfter returns a name with no '.'
            // whole.
            holder.binding.notesSubject.text = note.name.substringAfter('.')
            Picasso.get().load(note.icon).into(holder.binding.notesImage)
            holder.binding.notesBookmark.setImageResource(
                if (note.hasBookmark) R.drawable.bookmark_fill_icon else R.drawable.bookmark_plus_icon
            )
        } else if (holder is UnitHolder) {
            holder.binding.notesUnit.text = note.name
        }
    }

    inner class SubjectHolder(val binding: CardNotesHomeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.notesBookmark.setOnClickListener {
                // The flag changes before notifyItemChanged so the rebind draws the new icon;
                // listener is non-null here because a SubjectHolder only exists in subject mode.
                val note = notes[adapterPosition]
                note.hasBookmark = !note.hasBookmark
                notifyItemChanged(adapterPosition)
                listener!!.notesBookmarkStatus(note.name, note.hasBookmark)
            }
            binding.notesCard.setOnClickListener {
                val note = notes[adapterPosition]
                // Both screens get the full name, prefix included.
                val intent = Intent(it.context, if (note.hasUnits) NotesUnit::class.java else NotesTopic::class.java)
                    .putExtra("notes_subject_name", note.name)
                    .putExtra("notes_lang", note.lang)
                if (!note.hasUnits) intent.putExtra("notes_unit_name", "none")
                it.context.startActivity(intent)
            }
        }
    }

    inner class UnitHolder(val binding: CardNotesUnitBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.card.setOnClickListener {
                val note = notes[adapterPosition]
                // A unit row knows only its own name, so the subject comes from the constructor.
                it.context.startActivity(
                    Intent(it.context, NotesTopic::class.java)
                        .putExtra("notes_subject_name", subjectName)
                        .putExtra("notes_unit_name", note.name)
                        .putExtra("notes_lang", note.lang)
                )
            }
        }
    }
}
