/*
 * Supplies the two tabs of the sounding-board pager: position 0 creates the private fragment and
 * position 1 the public one. getCount fixes the page count at 2, so the pager requests only those
 * positions. FragmentPagerAdapter calls getItem only when it holds no fragment yet for a position.
 */
package com.brivolin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivolin.fragment.SBPrivateFragment;
import com.brivolin.fragment.SBPublicFragment;

public class SoundingBoardPageAdapter extends FragmentPagerAdapter {
    FragmentManager fm;

    public SoundingBoardPageAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SBPrivateFragment();
            case 1:
                return new SBPublicFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
