/*
 * Binds AdvertisementModel items to card rows, each showing a name, a date, a website, an image
 * loaded by Glide from getImage, and one label per category. The adapter keeps the caller's list
 * by reference and reads it by position for both the row count and binding. Taps on a card are
 * passed to the fragment through OnItemClick, which the fragment implements, together with the
 * tapped model and the position it was bound at.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivolin.R;
import com.brivolin.fragment.AdvertisementFragment;
import com.brivolin.model.AdvertisementModel;

import java.util.ArrayList;

public class AdvertisementAdapter extends RecyclerView.Adapter<AdvertisementAdapter.ViewHolder> {
    private ArrayList<AdvertisementModel> data;
    private Context context;
    private AdvertisementFragment fragment;
    OnItemClick onItemClick;


    public AdvertisementAdapter(ArrayList<AdvertisementModel> data, Context context, AdvertisementFragment fragment) {
        this.data = data;
        this.context = context;
        this.fragment = fragment;
        try {
            // This assignment compiles only because AdvertisementFragment implements OnItemClick,
            // so the owning fragment is also the click receiver.
            onItemClick = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_advertisement_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AdvertisementModel advertisementModel = data.get(position);

        holder.name.setText(advertisementModel.getName());
        holder.date.setText(advertisementModel.getDate());
        holder.website.setText(advertisementModel.getWebsite());
        Glide.with(context).load(advertisementModel.getImage()).into(holder.imageView);
        // One TextView is created per category and stored by its index in the category list. The
        // labels of the row a recycled holder showed before are removed first.
        holder.linearLayout.removeAllViews();
        // A category list may hold at most 24 entries. With 25 entries, the last one is written to
        // tv[24], past the end of this array, and the bind throws.
        TextView[] tv = new TextView[24];
        for (int j = 0; j < advertisementModel.getCategory().size(); j++) {
            TextView tv1 = new TextView(context);
            // The trailing space keeps adjacent labels apart, because the views are added one
            // after another with no separator.
            tv1.setText(advertisementModel.getCategory().get(j) + " ");
            holder.linearLayout.addView(tv1);
            tv[j] = tv1;
        }
        // A new listener replaces the old one on each bind. It captures the model and position of
        // this bind, not the holder's position at tap time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onItemCliced(advertisementModel, position);
            }
        });



    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, category, date, website;
        private ImageView imageView;
        private LinearLayout linearLayout;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.iv_advertise);
            name = (TextView) itemView.findViewById(R.id.tv_ad_Name);
            date = (TextView) itemView.findViewById(R.id.tv_ad_date);
            website = (TextView) itemView.findViewById(R.id.tv_ad_website);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutAdCategory);
            cardView = (CardView) itemView.findViewById(R.id.cardview);

        }
    }

    /**
     * Implemented by the fragment. It receives the tapped model and the position it was bound at.
     */
    public interface OnItemClick {
        void onItemCliced(AdvertisementModel advertisementModel, int position);
    }

}
