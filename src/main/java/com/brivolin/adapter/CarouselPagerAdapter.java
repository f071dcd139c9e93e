package com.brivolin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.util.Log;

import com.brivolin.R;
import com.brivolin.activity.DashBoardActivity;
import com.brivolin.fragment.CarouselFragment;
import com.brivolin.layouts.CarouselLinearLayout;
import com.brivolin.model.ChildListChannels;

import java.util.ArrayList;

/**
 * Pager adapter for the child carousel: one CarouselFragment per ChildListChannels entry, and it
 * scales neighbouring pages while the user scrolls.
 */
public class CarouselPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
  public final static float BIG_SCALE = 1.0f;
  public final static float SMALL_SCALE = 1.0f;
  /**
   * BIG_SCALE and SMALL_SCALE are both 1.0, so DIFF_SCALE is 0 and every page stays at scale 1.0
   * at any scroll offset.
   */
  public final static float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
  Context context;
  private float scale=BIG_SCALE;
  private ArrayList<ChildListChannels> mChildListWithChannels;
private FragmentManager fragmentManager;
  /** The id of the pager this adapter fills, which FragmentPagerAdapter puts in its page tags. */
  private int viewId;


  public CarouselPagerAdapter(DashBoardActivity context, FragmentManager fm, ArrayList<ChildListChannels> childListChannels) {
    super(fm);
    this.fragmentManager=fm;
    this.context=context;
    this.mChildListWithChannels=childListChannels;
    // The list must be non-null here, because size() is called on it at once.
    Log.d("", "CarouselPagerAdapter: "+mChildListWithChannels.size());
  }

  @Override
  public Fragment getItem(int position) {
    return CarouselFragment.newInstance(context, position,scale,mChildListWithChannels.get(position));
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
    // Scales the current page down and the next one up in step with the offset. At 0 both are 1.0.
    if (positionOffset >= 0f && positionOffset <= 1f) {
      CarouselLinearLayout cur = getRootView(position);
      // The next page is looked up only when there is one, so not on the last page.
      CarouselLinearLayout next = position + 1 < getCount() ? getRootView(position + 1) : null;
      cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
      if (next != null)
        next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
    }
  }
  /**
   * The fragment for this position must already be registered under getFragmentTag(position) and
   * have its view created. Otherwise the lookup or getView() gives null and the chained call
   * throws; onPageScrolled asks only for pages that exist.
   */
  private CarouselLinearLayout getRootView(int position)
  {
    setFragmentTag(position);
    return (CarouselLinearLayout)fragmentManager.findFragmentByTag(getFragmentTag(position)).getView()
        .findViewById(R.id.root_container);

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
