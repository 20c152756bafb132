/*
 * Turns a list of HistoryEntry values into history_card rows, one per entry in list order. The
 * adapter keeps the caller's list itself, not a copy, so after the caller adds or removes entries
 * it must notify the adapter before the list is shown again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;

import java.util.List;

/** The mock-test hub's list of submitted mocks: subject and marks. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

    /** One submitted mock; subject is "code.subject". */
    public static class HistoryEntry {
        public final String subject;
        public final String marks;

        public HistoryEntry(String subject, String marks) {
            this.subject = subject;
            this.marks = marks;
        }
    }

    private final Context context;
    private final List<HistoryEntry> entries;

    public HistoryAdapter(Context context, List<HistoryEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is used only for its inflater; false leaves attaching the card to the
        // RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.history_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HistoryEntry entry = entries.get(position);
        // Cuts the name after its first '.', so "3.History" shows "History"; a name with no '.'
        // has indexOf -1, and the +1 makes that 0, so it shows whole.
        holder.subject.setText(entry.subject.substring(entry.subject.indexOf('.') + 1));
        holder.marks.setText(entry.marks + " marks");
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView subject, marks;

        Holder(View view) {
            super(view);
            subject = view.findViewById(R.id.history_subject);
            marks = view.findViewById(R.id.history_marks);
        }
    }
}
