package com.brivolin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.brivolin.R;
import com.brivolin.activity.DashBoardActivity;
import com.brivolin.fragment.PinnedEventsCarouselFragment;
import com.brivolin.layouts.CarouselLinearLayout;
import com.brivolin.model.ChildListChannels;

import java.util.ArrayList;

/**
 * Same carousel behaviour as CarouselPagerAdapter, but it builds PinnedEventsCarouselFragment
 * pages and looks up R.id.pinned_root_container.
 */
public class CarouselPinnedEventsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
  public final static float BIG_SCALE = 1.0f;
  public final static float SMALL_SCALE = 1.0f;
  /**
   * Both scales are 1.0, so DIFF_SCALE is 0 and scrolling leaves every page at scale 1.0.
   */
  public final static float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
  Context context;
  private float scale=BIG_SCALE;
  private ArrayList<ChildListChannels> mChildListWithChannels;
private FragmentManager fragmentManager;
  /** The id of the pager this adapter fills, which FragmentPagerAdapter puts in its page tags. */
  private int viewId;


  public CarouselPinnedEventsAdapter(DashBoardActivity context, FragmentManager fm, ArrayList<ChildListChannels> childListChannels) {
    super(fm);
    this.fragmentManager=fm;
    this.context=context;
    this.mChildListWithChannels=childListChannels;
  }

  @Override
  public Fragment getItem(int position) {
    return PinnedEventsCarouselFragment.newInstance(context, position,scale,mChildListWithChannels.get(position));
  }

  @Override
  public void startUpdate(ViewGroup container) {
    super.startUpdate(container);
    viewId = container.getId();
  }

  @Override
  public int getCount() {
    return mChildListWithChannels.size();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // As the offset goes from 0 to 1, the current page moves from BIG_SCALE toward SMALL_SCALE and
    // the next page moves the other way.
    if (positionOffset >= 0f && positionOffset <= 1f) {
      CarouselLinearLayout cur = getRootView(position);
      CarouselLinearLayout next = position + 1 < getCount() ? getRootView(position + 1) : null;
      cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
      if (next != null)
        next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
    }
  }
  /**
   * This lookup only works once the fragment for this position, tagged as FragmentPagerAdapter
   * tags it, has been added and its view inflated. Otherwise it throws when the result is
   * dereferenced; onPageScrolled asks only for pages that exist.
   */
  private CarouselLinearLayout getRootView(int position)
  {
    setFragmentTag(position);
    return (CarouselLinearLayout)fragmentManager.findFragmentByTag(getFragmentTag(position)).getView()
        .findViewById(R.id.pinned_root_container);

  }
  private void setFragmentTag(int position) {
  }
  private String getFragmentTag(int position)
  {
    // FragmentPagerAdapter tags each page with the pager's view id and the page's item id.
    return "android:switcher:"+viewId+":"+getItemId(position);
  }

  @Override
  public void onPageSelected(int position) {

  }
  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
