/*
 * Supplies a two-tab pager for the policy screen. getCount and getPageTitle both read TAB_TITLES,
 * so the number of tabs and their titles come from that one array, while getItem builds the page
 * for each position. Position 0 is the privacy policy and every other position is the terms, so
 * the order of the array must match the choice that getItem makes.
 */
package policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.fragment.PrivacyPolicyFragment;
import com.cyvalin.koushik.ugcnetpractice.fragment.TermsFragment;

/**
 * The pages of the Policy screen: one tab per policy, the privacy policy and the terms.
 */
public class PolicyPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.menu_privacy, R.string.menu_terms};
    private final Context mContext;

    public PolicyPagerAdapter(Context context, FragmentManager fm) {
        // With this behaviour only the page on screen reaches the resumed state, and the pages
        // beside it stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new PrivacyPolicyFragment() : new TermsFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
