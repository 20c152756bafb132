/*
 * Shows a list of current-affairs entries in a RecyclerView, one inflated card per entry.
 * onCreateViewHolder inflates the card and the holder finds its two text views once.
 * onBindViewHolder then fills them from the entry at that position, the content as HTML and the
 * date as plain text, and the row count is the list's size.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CurrentAffairsAdapter extends RecyclerView.Adapter<CurrentAffairsAdapter.AffairViewHolder> {
    Context context;
    List<CurrentAffair> items;

    public CurrentAffairsAdapter(List<CurrentAffair> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AffairViewHolder holder, int position) {
        holder.titleView.setText(Html.fromHtml(items.get(position).getContent()));
        holder.dateView.setText(items.get(position).getDate());
    }

    @Override
    public AffairViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AffairViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.current_affairs_card, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one entry; its content is HTML markup, which onBindViewHolder renders.
     */
    public static class CurrentAffair {
        private String content;
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    class AffairViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, dateView;

        public AffairViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            // The content text can be selected and copied, while the date view is left
            // unselectable.
            titleView.setTextIsSelectable(true);
            dateView = itemView.findViewById(R.id.date);
        }
    }
}
