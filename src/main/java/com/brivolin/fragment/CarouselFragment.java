/*
 * Creates carousel pages whose only argument is a scale float. onCreateView inflates the layout
 * given by layout() and applies that scale to the view found by container(). A subclass overrides
 * these two package-private hooks to change the layout and container, and reuses withScale and
 * onCreateView as they are.
 */
package com.brivolin.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivolin.R;
import com.brivolin.layouts.CarouselLinearLayout;
import com.brivolin.model.ChildListChannels;

/**
 * One page of the child carousel, drawn at the scale it was created with.
 */
public class CarouselFragment extends Fragment {

    private static final String SCALE = "scale";

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static Fragment newInstance(Context context, int position, float scale, ChildListChannels childListChannels) {
        return withScale(new CarouselFragment(), scale);
    }

    /**
     * Keeping the scale in the arguments, not in a field, lets it survive when the system
     * recreates the fragment.
     */
    static Fragment withScale(CarouselFragment fragment, float scale) {
        Bundle bundle = new Bundle();
        bundle.putFloat(SCALE, scale);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The page's layout. */
    int layout() {
        return R.layout.fragment_carousel;
    }

    /** The id of the CarouselLinearLayout in the page's layout. */
    int container() {
        return R.id.root_container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        CarouselLinearLayout root = (CarouselLinearLayout) view.findViewById(container());
        // getArguments holds SCALE only for pages built through withScale, and the cast requires
        // the container id to point at a CarouselLinearLayout.
        root.setScaleBoth(getArguments().getFloat(SCALE));
        return view;
    }
}
