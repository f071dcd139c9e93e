/*
 * Shows advertisements in two vertically scrolling lists that share one adapter, and so one list
 * of entries, filled from a fixed in-memory list built by loadData. The host activity is captured
 * in onCreate and used later by onCreateView for the layout managers and the adapter, so onCreate
 * must run first. A tap on either list view, or an item tap reported back through onItemCliced,
 * opens AdvertiseDetailsActivity with no extras attached.
 */
package com.brivolin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.brivolin.R;
import com.brivolin.activity.AdvertiseDetailsActivity;
import com.brivolin.adapter.AdvertisementAdapter;
import com.brivolin.model.AdvertisementModel;

import java.util.ArrayList;

public class AdvertisementFragment extends BaseFragment implements AdvertisementAdapter.OnItemClick {
    private RecyclerView topAdRecyclerView, adRecyclerView;
    private LinearLayoutManager topAdLayoutManager, adLayoutManager;
    private Activity activity;
    private SearchView searchView;
    private AdvertisementAdapter advertisementAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateView later passes it to both layout managers and to the
        // adapter.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advertisement, container, false);

        topAdRecyclerView = view.findViewById(R.id.topAdRecyclerView);
        adRecyclerView = view.findViewById(R.id.adRecyclerView);
        searchView = view.findViewById(R.id.iv_advertise);

        // Each RecyclerView needs its own layout manager, because a layout manager already
        // attached to one RecyclerView cannot be attached to a second.
        topAdLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        adLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        topAdRecyclerView.setLayoutManager(topAdLayoutManager);
        adRecyclerView.setLayoutManager(adLayoutManager);

        // Must come after the views are found and the layout managers are set, since setAdapter
        // writes to both RecyclerView fields.
        loadData();

        // Handles a click on the list view itself; item taps are reported separately through
        // onItemCliced.
        topAdRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AdvertiseDetailsActivity.class);
                startActivity(intent);
            }
        });

        adRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AdvertiseDetailsActivity.class);
                startActivity(intent);

            }
        });


        return view;
    }

    private void loadData() {
        // The seven entries are identical and all hold the same categories list object, so a
        // change to that list shows up in every entry.
        ArrayList<AdvertisementModel> list = new ArrayList<>();

        ArrayList<String> categories = new ArrayList<>();
        categories.add("Electronics");
        categories.add("Computers");

        list.add(new AdvertisementModel("ABC Computers", categories, "28/03/2020", "www.abccomputers.com", R.drawable.ic_menu_gallery));
        list.add(new AdvertisementModel("ABC Computers", categories, "28/03/2020", "www.abccomputers.com", R.drawable.ic_menu_gallery));
        list.add(new AdvertisementModel("ABC Computers", categories, "28/03/2020", "www.abccomputers.com", R.drawable.ic_menu_gallery));
        list.add(new AdvertisementModel("ABC Computers", categories, "28/03/2020", "www.abccomputers.com", R.drawable.ic_menu_gallery));
        list.add(new AdvertisementModel("ABC Computers", categories, "28/03/2020", "www.abccomputers.com", R.drawable.ic_menu_gallery));
        list.add(new AdvertisementModel("ABC Computers", categories, "28/03/2020", "www.abccomputers.com", R.drawable.ic_menu_gallery));
        list.add(new AdvertisementModel("ABC Computers", categories, "28/03/2020", "www.abccomputers.com", R.drawable.ic_menu_gallery));

        setAdapter(list);

    }

    private void setAdapter(ArrayList<AdvertisementModel> list) {
        // One adapter instance serves both lists, so both show the same seven entries; passing
        // this makes the fragment the receiver of item clicks.
        advertisementAdapter = new AdvertisementAdapter(list, activity, this);
        topAdRecyclerView.setAdapter(advertisementAdapter);
        adRecyclerView.setAdapter(advertisementAdapter);
    }

    @Override
    public void onItemCliced(AdvertisementModel advertisementModel, int position) {
        startActivity(new Intent(getActivity(), AdvertiseDetailsActivity.class));
    }
}
