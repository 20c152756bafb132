/*
 * Lists subjects in a RecyclerView, each row showing the subject name without its numbering prefix
 * and its count of days left. onCreateViewHolder inflates a subject_details row and caches its two
 * text views in SubjectViewHolder. onBindViewHolder fills those views from the Subject at that
 * position.
 */
package app.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

    private List<Subject> subjects;
    private Context context;

    public SubjectAdapter(Context context, List<Subject> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        Subject subject = subjects.get(position);
        String name = subject.getName();
        // Drops everything up to and including the first dot, so "3.Maths" shows "Maths". A name
        // without a dot gives index -1, and +1 keeps the whole name.
        holder.subjectName.setText(name.substring(name.indexOf(".") + 1));
        // The count is shown as a string with " days" appended, for example "12 days".
        holder.daysLeft.setText(subject.getDaysLeft() + " days");
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate( R.layout.subject_details,parent, false);
        return new SubjectViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Looks up both text views once per row, so binding does not search the view tree again.
     */
    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectName;
        public TextView daysLeft;
        public SubjectViewHolder(View itemView) {
            super(itemView);
            subjectName = itemView.findViewById(R.id.subName);
            daysLeft = itemView.findViewById(R.id.daysLeftNum);
        }
    }
}
