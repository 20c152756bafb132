package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.android.material.tabs.TabLayout;

import fragments.AnswerSheetFragment;
import adapters.AnswerPagerAdapter;

/**
 * Shows the two answer sheets, one page per paper.
 */
public class Answers extends BaseActivity implements AnswerSheetFragment.OnAnswerSheetListener {
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);
        getSupportActionBar().hide();

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Paper 1"));
        tabLayout.addTab(tabLayout.newTab().setText("Paper 2"));

        // Each paper's answers and questions come as JSON text in the intent, which the system keeps
        // when it recreates this screen, and go to its sheet as they are.
        AnswerSheetFragment fragment1 = AnswerSheetFragment.newInstance(getIntent().getStringExtra("paper1Array"), getIntent().getStringExtra("paper1Info"));
        AnswerSheetFragment fragment2 = AnswerSheetFragment.newInstance(getIntent().getStringExtra("paper2Array"), getIntent().getStringExtra("paper2Info"));

        ViewPager viewPager = findViewById(R.id.view_pager);
        AnswerPagerAdapter adapter = new AnswerPagerAdapter(getSupportFragmentManager(), 1, fragment1, fragment2);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
