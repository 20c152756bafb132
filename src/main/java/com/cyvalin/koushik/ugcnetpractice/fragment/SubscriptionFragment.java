/*
 * Shows a subscription-plans image from Firestore behind a shimmer placeholder, plus a button that
 * opens Pick2. onCreate obtains the Firestore instance that onViewCreated needs to read the
 * "sPlans" URL from the Misc/Data document. When that read succeeds, Picasso loads the URL into
 * the image. On success the shimmer is stopped and hidden and the image and button are shown; on
 * failure only the shimmer is hidden and a toast appears. onResume and onPause start and stop the
 * shimmer.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.Pick2;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import info.hoang8f.widget.FButton;

public class SubscriptionFragment extends Fragment {
    private ShimmerFrameLayout shimmerLayout;
    private FirebaseFirestore firestore;
    private String firstParam;
    private String secondParam;

    public SubscriptionFragment() {
        // Required empty public constructor
    }

    /**
     * A failed Firestore read does nothing here, so the shimmer keeps running. On a Picasso error
     * the image and button keep the visibility they have in the layout.
     */
    private void loadPlanImage(ImageView planImage, FButton pickButton, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = (DocumentSnapshot) task.getResult();
            String imageUrl = document.getString("sPlans");
            Picasso.get().load(imageUrl).into(planImage, new Callback() {
                // Image loaded
                @Override
                public void onSuccess() {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    planImage.setVisibility(View.VISIBLE);
                    pickButton.setVisibility(View.VISIBLE);
                }

                // Image failed to load
                @Override
                public void onError(Exception e) {
                    shimmerLayout.setVisibility(View.GONE);
                    // Show toast
                    Toast.makeText(getActivity(), "Please try after some time", Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    private void onPickButtonClick(View v) {
        Intent intent = new Intent(getActivity(), Pick2.class);
        // This is a fixed subject name, sent under the "subjectName" key that Pick2 reads.
        intent.putExtra("subjectName", "0.Paper 1");
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // shimmerLayout is assigned in onViewCreated, which runs before onResume and onPause, so
        // it is set here.
        shimmerLayout.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, even after onSuccess has stopped the shimmer. By then the
        // layout is GONE.
        shimmerLayout.startShimmer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView planImage = view.findViewById(R.id.sPlans);
        FButton pickButton = view.findViewById(R.id.pPack);
        shimmerLayout = view.findViewById(R.id.shimmerFrameLayout);
        // Fetch the plans image URL from the Misc/Data document
        firestore.collection("Misc").document("Data").get()
                .addOnCompleteListener(task -> loadPlanImage(planImage, pickButton, task));

        // Set at once, without waiting for the image load.
        pickButton.setOnClickListener(this::onPickButtonClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen here, because onViewCreated runs after onCreate and uses this field.
        firestore = FirebaseFirestore.getInstance();
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subscription, container, false);
    }
}
