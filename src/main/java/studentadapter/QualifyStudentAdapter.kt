/*
 * Binds a fixed list of qualified students to RecyclerView rows through view binding.
 * onCreateViewHolder inflates one binding per holder, and onBindViewHolder copies the student at
 * that position into the binding's views and starts a Picasso load for the photo. getItemCount is
 * the size of the list, so positions index the list directly.
 */
package studentadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.QualifiedStudentBinding
import com.cyvalin.koushik.ugcnetpractice.R
import com.cyvalin.koushik.ugcnetpractice.ui.qs.QualifyStudentModal
import com.squareup.picasso.Picasso

/** One item_qualified_student row per qualified student, in the order given. */
class QualifyStudentAdapter(private val students: List<QualifyStudentModal>) :
    RecyclerView.Adapter<QualifyStudentAdapter.StudentHolder>() {

    class StudentHolder(val binding: QualifiedStudentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StudentHolder(QualifiedStudentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: StudentHolder, position: Int) {
        val student = students[position]
        holder.binding.run {
            usernameText.text = student.name
            examText.text = student.exam
            typeText.text = student.type
            subjectText.text = student.subject
            // Month and year share one view, joined by a space, for example "June 2019".
            yearText.text = "${student.month} ${student.year}"
            // Picasso replaces any earlier request for this ImageView, so a recycled row does not
            // keep the previous student's photo. The account icon shows while the photo loads and
            // stays if loading fails.
            Picasso.get().load(student.profileUrl)
                .placeholder(R.drawable.ic_account_circle_black_24dp)
                .error(R.drawable.ic_account_circle_black_24dp)
                .into(profilePic)
        }
    }

    override fun getItemCount() = students.size
}
