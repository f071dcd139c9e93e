/*
 * Shows a list of strings in a RecyclerView, one string per row, each placed in the about_us
 * TextView of an inflated about_us_list_item layout. The constructor keeps the list, and
 * getItemCount and onBindViewHolder both read it by position, so the row count is always the
 * list's size.
 */
package com.brivolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivolin.R;

import java.util.List;

public class AboutAdopter extends RecyclerView.Adapter<AboutAdopter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView aboutUs;

        public ViewHolder(View itemView, AboutAdopter adapter) {
            super(itemView);

            itemView.setClickable(true);
            itemView.setOnClickListener(this);


            aboutUs = (TextView) itemView.findViewById(R.id.about_us);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        holder.aboutUs.setText(aboutUsItems.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View aboutusview = inflater.inflate(R.layout.about_us_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(aboutusview,this);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return aboutUsItems.size();
    }

    public AboutAdopter(Activity acti, List<String> list) {
        activity = acti;
        // The caller's list is held by reference, not copied, so a change to it appears once the
        // RecyclerView is told to rebind. A null list fails as soon as getItemCount is called.
        aboutUsItems = list;
    }

    public Activity activity;
    public List<String> aboutUsItems;
}
