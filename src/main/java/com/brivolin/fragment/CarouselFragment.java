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
        Bundle bundle = new Bundle();
        bundle.putFloat(SCALE, scale);
        CarouselFragment fragment = new CarouselFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carousel, container, false);
        CarouselLinearLayout root = (CarouselLinearLayout) view.findViewById(R.id.root_container);
        root.setScaleBoth(getArguments().getFloat(SCALE));
        return view;
    }
}
