package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.android.material.tabs.TabLayout;

import fragments.AnswerSheetFragment;
import adapters.AnswerPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the two answer sheets, one page per paper.
 */
public class Answers extends BaseActivity implements AnswerSheetFragment.OnAnswerSheetListener {
    static JSONArray paper1Array, paper2Array;
    static JSONObject paper1Info, paper2Info;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);
        getSupportActionBar().hide();

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Paper 1"));
        tabLayout.addTab(tabLayout.newTab().setText("Paper 2"));

        // The static paper arrays and info objects must be assigned before this activity starts,
        // or these calls throw. They are passed to each sheet as JSON text.
        AnswerSheetFragment fragment1 = AnswerSheetFragment.newInstance(paper1Array.toString(), paper1Info.toString());
        AnswerSheetFragment fragment2 = AnswerSheetFragment.newInstance(paper2Array.toString(), paper2Info.toString());

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        AnswerPagerAdapter adapter = new AnswerPagerAdapter(getSupportFragmentManager(), 1, fragment1, fragment2);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
