/*
 * Draws count numbered cells and colours each from the statuses array by position. updateStatuses
 * swaps in a new array while count stays fixed, and every tap goes to the one onTap callback.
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

import org.json.JSONArray;

import callbacks.ResultCallback;

/**
 * The numbers of a paper's questions, coloured by status (0 answered, 1 not attempted, 2 marked
 * for review); a tap reports the 1-based question number.
 */
public class QuestionGridAdapter extends RecyclerView.Adapter<QuestionGridAdapter.Holder> {
    /**
     * Indexed by status code, so every status must be 0, 1 or 2.
     */
    private static final int[] STATUS_COLORS = {R.color.colorPrimary, R.color.DarkRed, R.color.purple};

    private final int count;
    private final Context context;
    private final ResultCallback onTap;
    /**
     * Entry i is the status of question i + 1; the array may be shorter than count.
     */
    private JSONArray statuses;

    public QuestionGridAdapter(int count, Context context, ResultCallback onTap, JSONArray statuses) {
        this.count = count;
        this.context = context;
        this.onTap = onTap;
        this.statuses = statuses;
    }

    public void updateStatuses(JSONArray statuses) {
        this.statuses = statuses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.question_grid_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final int number = position + 1;
        holder.number.setText(number + "");
        // A missing entry reads as 1: with 3 statuses and a count of 5, cells 4 and 5 show
        // DarkRed.
        holder.number.setBackgroundResource(STATUS_COLORS[statuses.optInt(position, 1)]);
        holder.number.setOnClickListener(v -> onTap.onResult(number));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView number;

        Holder(View view) {
            super(view);
            // The cell layout's root is the TextView itself, so it is cast, not looked up.
            number = (TextView) view;
        }
    }
}
