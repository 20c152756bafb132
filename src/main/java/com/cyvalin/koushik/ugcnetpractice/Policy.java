/*
 * Shows the policy pages as tabs: PolicyPagerAdapter supplies the pages to the ViewPager, and
 * setupWithViewPager makes the TabLayout follow and switch them.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import policy.PolicyPagerAdapter;

public class Policy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        PolicyPagerAdapter adapter = new PolicyPagerAdapter(this, getSupportFragmentManager());
        ViewPager vp = findViewById(R.id.view_pager);
        // Setting our custom adapter to view pager
        vp.setAdapter(adapter);
        TabLayout tl = findViewById(R.id.tabs);
        // The tab titles come from the adapter's page titles.
        tl.setupWithViewPager(vp);
    }
}
