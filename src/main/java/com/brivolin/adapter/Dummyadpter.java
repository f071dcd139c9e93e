/*
 * Shows a RecyclerView list of NoticeBoardMessageModel items, inflating the likes layout for each
 * row and binding only an image from the model at that position; the adapter reads the list it was
 * given, so row count and binding follow that list.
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
import com.brivolin.model.NoticeBoardMessageModel;

import java.util.List;

public class Dummyadpter extends RecyclerView.Adapter<Dummyadpter.ViewHolder> {

    public List<NoticeBoardMessageModel> mNotifications;
    public Context mContext;

    public Dummyadpter(Context context, List<NoticeBoardMessageModel> mNotifications) {
        this.mContext = context;
        this.mNotifications = mNotifications;
    }

    @Override
    public Dummyadpter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false so the row gets the RecyclerView's layout
        // params while RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.likes,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Dummyadpter.ViewHolder viewHolder, int i) {

        NoticeBoardMessageModel model = mNotifications.get(i);

        // A null entry is skipped, and nothing on the row is set for it.
        if (model != null) {
            // getImageId is used as a drawable resource id.
            viewHolder.mIvAttachment.setImageResource(model.getImageId());
        }
    }

    @Override
    public long getItemId(int i) {
        // Defers to RecyclerView's default, which returns NO_ID.
        return super.getItemId(i);
    }

    @Override
    public int getItemCount() {
        return mNotifications.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mSchoolName;
        private TextView mDate;
        private ImageView mIvAttachment;
        private TextView mdescription;
        private TextView mTvAttachment;
        private TextView mtvcommentsnumber;
        private TextView mtvattachmentsnumber;

        public ViewHolder(View itemView) {
            super(itemView);

            // The holder looks up three views from the likes layout; only mIvAttachment is written
            // in onBindViewHolder.
            mSchoolName = (TextView) itemView.findViewById(R.id.tvoptionname);
            mDate = (TextView) itemView.findViewById(R.id.tvdatetime);
            mIvAttachment = (ImageView) itemView.findViewById(R.id.sounding_itemimage);

        }
    }


    }
