/*
 * Reads the bundled FAQ JSON each time the view is created and hands the parsed object to
 * QuestionAdapter in a vertical list.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import app.quiz.QuestionAdapter;

/**
 * Lists the frequently asked questions shipped with the app (res/raw/faq.json: "Total" and
 * entries "1".."Total" with Q and A) through QuestionAdapter.
 */
public class FaqFragment extends Fragment {

    public FaqFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView for this cast to hold.
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_faq_list, container, false);
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(new QuestionAdapter(readFaq()));
        return view;
    }

    private JSONObject readFaq() {
        try (InputStream in = getResources().openRawResource(R.raw.faq);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.next());
        } catch (java.io.IOException | JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
