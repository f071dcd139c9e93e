/*
 * Backs a two-page ViewPager; each of positions 0 and 1 creates a new ForumDiscussionFragment, and
 * any other position gets null.
 */
package com.brivolin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivolin.fragment.ForumDiscussionFragment;

public class ForumPageAdapter extends FragmentPagerAdapter {

	FragmentManager fm;

	public ForumPageAdapter(FragmentManager fm, int id) {
		super(fm);

	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:

			return new ForumDiscussionFragment();
		case 1:

			return new ForumDiscussionFragment();
		}
		return null;
	}
}
