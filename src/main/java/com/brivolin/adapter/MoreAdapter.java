/*
 * Shows a list of options whose rows pair a title from one list with an icon resource id at the
 * same index in a second list. The row count comes from the titles list alone, so the icon list
 * must be at least as long or binding throws an IndexOutOfBoundsException.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.R;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {

    private final List<Integer> mMoreImageList;
    public List<String> mTitles;
    public Context mContext;


    public MoreAdapter(Context context, List<String> titles,List<Integer> mMoreImageList)
    {
        mContext = context;
        mTitles = titles;
        this.mMoreImageList = mMoreImageList;
    }

    @Override
    public MoreAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_listitem,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreAdapter.ViewHolder viewHolder, int i) {

        String title = mTitles.get(i);
        // Entries must be non-null, as the Integer is unboxed to int here.
        int iconResId = mMoreImageList.get(i);
        if (title != null) {
            viewHolder.tvTitle.setText(title);
        }if (iconResId !=0){
            viewHolder.ivoptionicon.setImageResource(iconResId);
        }
    }

    @Override
    public long getItemId(int i) {
        // Defers to RecyclerView's default, which returns NO_ID.
        return super.getItemId(i);
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView ivoptionicon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvoptionname);
            ivoptionicon = (ImageView) itemView.findViewById(R.id.ivoptionicon);

        }
    }

}
