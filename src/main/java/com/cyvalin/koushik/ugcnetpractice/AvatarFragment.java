/*
 * Shows one gender's four avatars in a row and tracks which one is picked. newInstance puts the
 * gender and starting pick in the arguments and also in fields. onCreateView reads the gender back
 * from the arguments and takes the pick from saved state when there is any. It then builds one
 * ImageView per avatar, starts each picture's download and paints the pick. select keeps the field
 * and the four highlights in step, and onSaveInstanceState carries the field across recreation.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.storage.FirebaseStorage;

/**
 * One page of ChooseAvatar: the avatars of one gender ("male" or "female"), pictures from Storage
 * Avatars/{id}.png, ids "m1".."m4" / "f1".."f4". A tap selects one.
 */
public class AvatarFragment extends Fragment {

    /** Implemented by the screen that hosts the pages. */
    public interface AvatarSelectionListener {
    }

    static final int AVATARS_PER_GENDER = 4;

    String gender;
    /** 0-based; -1 while nothing is selected. */
    int selected;
    /**
     * Filled in onCreateView; select touches all four slots, so it must not run before the views
     * exist.
     */
    ImageView[] avatarViews = new ImageView[AVATARS_PER_GENDER];

    public static AvatarFragment newInstance(String gender, int selectedIndex) {
        AvatarFragment fragment = new AvatarFragment();
        Bundle args = new Bundle();
        args.putString("gender", gender);
        args.putInt("selected", selectedIndex);
        fragment.setArguments(args);
        fragment.gender = gender;
        fragment.selected = selectedIndex;
        return fragment;
    }

    /** The selected avatar's id, null while nothing is selected on this page. */
    public String getSelectedAvatar() {
        // The empty string joins the char as text: for gender "female" and selected 2 this gives
        // "f3", where 'f' + 3 would be numeric addition.
        return selected < 0 ? null : gender.charAt(0) + "" + (selected + 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gender = getArguments().getString("gender");
        if (savedInstanceState != null)
            selected = savedInstanceState.getInt("selected");
        View view = inflater.inflate(R.layout.fragment_avatar, container, false);
        LinearLayout grid = view.findViewById(R.id.avatar_grid);
        for (int i = 0; i < AVATARS_PER_GENDER; i++) {
            final int index = i;
            final ImageView avatarView = new ImageView(getContext());
            // Zero width with weight 1 gives the four views equal shares of the row.
            avatarView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            avatarView.setAdjustViewBounds(true);
            // The padding is in pixels and leaves a margin where the background colour set by
            // select shows as a frame.
            avatarView.setPadding(12, 12, 12, 12);
            avatarView.setContentDescription(gender.charAt(0) + "" + (i + 1));
            avatarView.setOnClickListener(v -> select(index));
            // The content description doubles as the picture's id in the Storage path. A picture
            // over 1 MB, or a failed download, leaves the view empty.
            FirebaseStorage.getInstance().getReference().child("Avatars/" + avatarView.getContentDescription() + ".png")
                    .getBytes(1024 * 1024)
                    .addOnSuccessListener(bytes -> avatarView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
            avatarViews[i] = avatarView;
            grid.addView(avatarView);
        }
        // Runs after the loop because select colours every view; an index of -1 matches none, so
        // all four stay transparent.
        select(selected);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected", selected);
    }

    void select(int index) {
        selected = index;
        for (int i = 0; i < AVATARS_PER_GENDER; i++)
            avatarViews[i].setBackgroundResource(i == index ? R.color.colorPrimary : android.R.color.transparent);
    }
}
