/*
 * Binds a list of string lists to RecyclerView rows, each row showing the first string of its
 * inner list as the title. The icon is picked by position alone: 0 gets ic_facebook, 1 gets
 * ic_twitter, 2 gets ic_linkedin, and later positions get no icon call.
 */
package com.brivolin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.R;
import com.brivolin.activity.TPBaseActivity;

import java.util.ArrayList;

public class TPSocialSharingAdapter extends RecyclerView.Adapter<TPSocialSharingAdapter.ViewHolder> {
    private final Activity mContext;
    ArrayList<ArrayList<String>> mFinalListArray;
    private static final String TAG = "C";

    public TPSocialSharingAdapter(TPBaseActivity activity, ArrayList<ArrayList<String>> finalListArray) {
        mContext = activity;
        mFinalListArray = finalListArray;
        // toString prints every inner list; a null list fails here, before any row is bound.
        Log.d(TAG, "TPSocialSharingAdapter: "+mFinalListArray.toString());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_adapter_menu_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An empty inner list throws IndexOutOfBoundsException at get(0); the exception is printed
        // and the row keeps whatever its holder showed before.
        try {
            holder.txtTitle.setText(mFinalListArray.get(position).get(0));
            if(position==0){
                holder.ivGroup.setImageResource(R.drawable.ic_facebook);
            }else if(position==1){
                holder.ivGroup.setImageResource(R.drawable.ic_twitter);
            }else if(position==2){
                holder.ivGroup.setImageResource(R.drawable.ic_linkedin);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mFinalListArray.size();
    }

    /**
     * Looks up the title and icon views once per created holder, since RecyclerView reuses holders
     * across positions.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView ivGroup;

        public ViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivGroup = (ImageView) itemView.findViewById(R.id.nb_read_unread_logo);

        }
    }

}
