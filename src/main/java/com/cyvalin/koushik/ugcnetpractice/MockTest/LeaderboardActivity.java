/*
 * Shows the ranking for one test once every ranked student's avatar is ready. onCreate asks
 * FirebaseDataManager for the leaderboard, which yields an optional separate entry and the ranked
 * list. setupViews starts one avatar load per list entry, caches each success and counts down
 * pendingLoads; the last callback calls showResults, which builds the adapter on the shared
 * AvatarCache and fills the header from the first ranked entry.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import cache.AvatarCache;

import callbacks.CompletionCallback;
import callbacks.ResultCallback;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import leaderboard.LeaderboardAdapter;

import java.util.List;

public class LeaderboardActivity extends BaseActivity {

    /**
     * Receives the decoded bitmap, or null when a download fails.
     */
    public interface AvatarCallback {
        public void onAvatarLoaded(Bitmap bitmap);
    }

    String testId;
    String subject;

    TextView subjectView;

    List<LeaderboardAdapter.Entry> entries;
    LeaderboardAdapter.Entry topEntry;
    RecyclerView recyclerView;
    LeaderboardAdapter adapter;

    AvatarCache avatarCache;
    FirebaseStorage storage;

    /**
     * Avatar loads not yet reported back; set to the list size in setupViews.
     */
    int pendingLoads;

    /**
     * Counts downloads started and is used only for logging.
     */
    int loadCount = 0;

    public void showResults () {
        findViewById(R.id.loadingLayout).setVisibility(View.GONE);

        adapter = new LeaderboardAdapter(entries, this, avatarCache);

        final CircularImageView topImageView = findViewById(R.id.top_image);
        TextView scoreView = findViewById(R.id.score_tv);
        TextView nameView = findViewById(R.id.name);

        // The header uses the first list entry, so the list must not be empty here; an empty list
        // never starts the countdown that leads to this call.
        scoreView.setText(entries.get(0).marks + "");
        nameView.setText(entries.get(0).name);

        // By now this bitmap is in the cache unless its download failed, in which case it is
        // downloaded again.
        loadAvatar(entries.get(0).avatarPath, new AvatarCallback() {
            @Override
            public void onAvatarLoaded(Bitmap bitmap) {
                topImageView.setImageBitmap(bitmap);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void loadAvatar (String avatarPath, final AvatarCallback callback) {
        // A cache hit calls back synchronously, before loadAvatar returns.
        if (avatarCache.contains(avatarPath)) {
            callback.onAvatarLoaded(avatarCache.get(avatarPath));
            System.out.println("Has key");
        } else {
            storage = FirebaseStorage.getInstance();
            loadCount++;
            System.out.println("Loading new " + loadCount);
            // The download is capped at 1024 * 1024 bytes, one megabyte, and reads
            // Avatars/<path>.png.
            storage.getReference().child("Avatars/" + avatarPath + ".png").getBytes(1024 * 1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
                @Override
                public void onSuccess(byte[] bytes) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    callback.onAvatarLoaded(bitmap);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed download gives no picture, so the row keeps its default one.
                    callback.onAvatarLoaded(null);
                }
            });

        }
    }

    void setupViews() {
        recyclerView = findViewById(R.id.leaderboard_rv);

        subjectView = findViewById(R.id.subject);
        subjectView.setText(subject.substring(subject.indexOf('.') + 1));

        avatarCache = new AvatarCache(this);
        // Every entry's callback decrements this exactly once, whether hit, download or failure,
        // so with three entries showResults runs after the third callback.
        pendingLoads = entries.size();
        // With nobody ranked there is no avatar to wait for.
        if (pendingLoads == 0)
            findViewById(R.id.loadingLayout).setVisibility(View.GONE);

        final CompletionCallback doneCallback = new CompletionCallback() {
            @Override
            public void onComplete() {
                // Pre-decrement lets the test see the new count, so only the last callback
                // triggers showResults.
                if (-- pendingLoads == 0) {
                    // We have finished loading all the avatars.
                    showResults();
                }
            }
        };

        if (topEntry != null) {
            ((TextView) findViewById(R.id.marks)).setText(topEntry.marks + "");
            ((TextView) findViewById(R.id.rank)).setText(topEntry.rank + "");

            // The separate entry, when present, fills its own marks, rank and image through
            // Picasso rather than the avatar cache.
            Picasso.get().load(new FirebaseDataManager().getAvatarUrl(topEntry.avatarPath)).into(((CircularImageView) findViewById(R.id.image)));
        }

        for (final LeaderboardAdapter.Entry entry : entries) {
            String avatarPath = entry.avatarPath;

            loadAvatar(avatarPath, new AvatarCallback() {
                // The callback keeps its own copy of the entry's path to use as the cache key.
                String avatarPath;
                {
                    avatarPath = entry.avatarPath;
                }

                @Override
                public void onAvatarLoaded(Bitmap bitmap) {
                    // Failed loads are not cached but still count toward completion.
                    if (bitmap != null)
                        avatarCache.put(avatarPath, bitmap);
                    doneCallback.onComplete();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        getNavHelper().setup();

        subject = getIntent().getStringExtra("Subject");
        testId = getIntent().getStringExtra("TestID");

        new FirebaseDataManager().fetchLeaderboard(testId, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Element 0 is the optional separate entry and element 1 the ranked list.
                Object[] objects = (Object[]) result;
                Object topEntryObject = objects[0];

                if (topEntryObject != null) {
                    topEntry = (LeaderboardAdapter.Entry) topEntryObject;
                }

                entries = (List<LeaderboardAdapter.Entry>) objects[1];

                System.out.println(entries);

                setupViews();
            }
        });


    }
}
