/*
 * Supplies the pages of a ViewPager; getCount reports a single page, so only position 0 is
 * requested, and it gets a new NoticeBoardSchoolFragment.
 */
package com.brivolin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivolin.fragment.NoticeBoardSchoolFragment;

public class NotificationPageAdapter extends FragmentPagerAdapter{
    FragmentManager fragmentManager;
    public NotificationPageAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any other position falls through to null.
        switch (position){
            case 0:
                return new NoticeBoardSchoolFragment();

        }
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
