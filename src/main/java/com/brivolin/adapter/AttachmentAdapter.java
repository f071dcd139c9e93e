/*
 * Shows attachment paths as images, one per row, in the ivattachment ImageView of an inflated
 * attachment_item layout. For each path that does not contain ".pdf", the stored DOWNLOAD_URL
 * prefix from SharedPrefsHelper is joined to the path and the image is loaded by Glide. The
 * caller's list is kept by reference and sets the row count.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivolin.R;
import com.brivolin.util.AppConstants;
import com.brivolin.util.SharedPrefsHelper;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

    public Context mContext;

    private List<String> mAttachments;

    public AttachmentAdapter(Context context, List<String> urlList) {
        this.mContext = context;
        this.mAttachments = urlList;
    }

    @Override
    public AttachmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View actionView = inflater.inflate(R.layout.attachment_item, parent, false);
        // Return a new holder instance
        return new ViewHolder(actionView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(AttachmentAdapter.ViewHolder holder, int position) {
        if(mAttachments !=null) {
            holder.mIvAttachment.setVisibility(View.VISIBLE);

            String attachment = mAttachments.get(position);

            // PDF attachments are not previewed
            if(attachment!=null &&  !attachment.contains(".pdf")) {
                // The prefix and path are joined with no separator, so one of them must supply the
                // slash. For example, prefix "base/" and path "img/a.jpg" give "base/img/a.jpg".
                Glide.with(mContext).load(SharedPrefsHelper.getInstance().get(AppConstants.DOWNLOAD_URL, "")+attachment).into(holder.mIvAttachment);
            }
        }
    }

    /**
     * Returns the default RecyclerView result, which is NO_ID while stable ids are not enabled.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return mAttachments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        private ImageView mIvAttachment;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvAttachment = (ImageView) itemView.findViewById(R.id.ivattachment);

        }

    }
}
