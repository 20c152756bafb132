/*
 * Binds a fixed list of leaderboard entries to leaderboard_card rows, one per entry in list order.
 * Avatars are only read from the AvatarCache the caller passes in, and this adapter starts no
 * downloads. A row bound before its avatar is cached shows no picture from the cache until it is
 * bound again.
 */
package leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;

import java.util.List;

import cache.AvatarCache;

/** The ranked places of a mock test, each with its avatar from the cache. */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.Holder> {

    /** One place; avatarPath is the avatar id, the name of its picture under Avatars/. */
    public static class Entry {
        public final String name;
        public final long marks;
        public final long rank;
        public final String avatarPath;

        public Entry(String name, long marks, long rank, String avatarPath) {
            this.name = name;
            this.marks = marks;
            this.rank = rank;
            this.avatarPath = avatarPath;
        }
    }

    /**
     * Held as given, not copied, so changes to the caller's list appear once the adapter is
     * notified.
     */
    private final List<Entry> entries;
    private final Context context;
    private final AvatarCache avatarCache;

    public LeaderboardAdapter(List<Entry> entries, Context context, AvatarCache avatarCache) {
        this.entries = entries;
        this.context = context;
        this.avatarCache = avatarCache;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.leaderboard_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Entry entry = entries.get(position);
        // Rank and marks are longs turned into text; rank 3 shows "#3".
        holder.rank.setText("#" + entry.rank);
        holder.name.setText(entry.name);
        holder.marks.setText(entry.marks + "");
        // The avatar id is the cache key; an entry whose avatar is not cached gets no
        // setImageBitmap call here.
        if (avatarCache.contains(entry.avatarPath))
            holder.avatar.setImageBitmap(avatarCache.get(entry.avatarPath));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView rank, name, marks;
        final ImageView avatar;

        /**
         * Looks the four views up once per holder, so binding does no view searches.
         */
        Holder(View view) {
            super(view);
            rank = view.findViewById(R.id.entry_rank);
            name = view.findViewById(R.id.entry_name);
            marks = view.findViewById(R.id.entry_marks);
            avatar = view.findViewById(R.id.entry_avatar);
        }
    }
}
