/*
 * Shows result pages in tabs. onCreate takes the shared CartDatabase instance, passes it to a
 * ResultPagerAdapter set on the pager, links the tab strip to the pager and titles the action bar.
 */
package com.alvalio.myvl.functions.analysis;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvalio.myvl.R;

import unnamed.AnalysisPagerAdapter;
import unnamed.BaseActivity;
import unnamed.CartDatabase;
import unnamed.ResultPagerAdapter;

public class AnalysisActivity extends BaseActivity {

    public CartDatabase realm;
    public ViewPager viewPager;
    public AnalysisPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        realm = CartDatabase.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.pager);
        // The adapter is stored in an AnalysisPagerAdapter field, so ResultPagerAdapter must be a
        // subtype of it.
        pagerAdapter = new ResultPagerAdapter(getSupportFragmentManager(), realm);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tab_result);
        tabLayout.setupWithViewPager(viewPager);

        getSupportActionBar().setTitle(R.string.menu_result);
    }
}
