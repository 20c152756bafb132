/*
 * Gives a ViewPager two fragments the caller built, returning the same instances every time
 * instead of creating new ones.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The answer sheets of Paper 1 and Paper 2, one page each. */
public class AnswerPagerAdapter extends FragmentPagerAdapter {
    private final Fragment paper1, paper2;

    public AnswerPagerAdapter(FragmentManager fm, int behavior, Fragment paper1, Fragment paper2) {
        super(fm, behavior);
        this.paper1 = paper1;
        this.paper2 = paper2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position but 0 gives paper2; getCount keeps positions to 0 and 1.
        return position == 0 ? paper1 : paper2;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based: position 0 is "Paper 1".
        return "Paper " + (position + 1);
    }
}
