/*
 * Serves ViewPager pages from a caller-supplied fragment list, which it keeps by reference.
 * getItemId returns each fragment's hashCode, so page identity follows the fragment instance
 * rather than its position. getItemPosition reports POSITION_NONE for a fragment that is no longer
 * attached or no longer in the list, so the pager drops that page on its next
 * notifyDataSetChanged.
 */
package com.weldelia.security.uispecification.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private Map fragmentMap = new HashMap();
    private List<Fragment> fragments;

    public void addFragment(int index, Fragment fragment) {
        // Only indices below size are accepted, so appending at the end is not possible here, and
        // the adapter is not notified.
        if (index < fragments.size()) {
            fragments.add(index, fragment);
        }
    }

    public void removeFragment(int index) {
        if (index < fragments.size()) {
            fragments.remove(index);
        }
    }

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list moves to its current index, for example index 1 after an
        // insert at 0.
        if (((Fragment)object).isAdded() && fragments.contains(object)) {
            return fragments.indexOf(object);
        } else {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    public List<Fragment> getFragments () {
        return fragments;
    }
}
