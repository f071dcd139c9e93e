/*
 * Reuses CarouselFragment's scale handling and onCreateView and overrides only the layout and
 * container hooks, so the pinned-events page is scaled the same way.
 */
package com.brivolin.fragment;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.brivolin.R;
import com.brivolin.model.ChildListChannels;

/**
 * One page of the pinned events carousel, drawn at the scale it was created with.
 */
public class PinnedEventsCarouselFragment extends CarouselFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Built through withScale, so the inherited onCreateView reads its scale argument.
     */
    public static Fragment newInstance(Context context, int position, float scale, ChildListChannels childListChannels) {
        return withScale(new PinnedEventsCarouselFragment(), scale);
    }

    @Override
    int layout() {
        return R.layout.fragment_pinned_events_carousel;
    }

    @Override
    int container() {
        return R.id.pinned_root_container;
    }
}
