/*
 * Lists the comments on a forum post, binding commenter name, HTML message and date into the
 * sounding_board_sublistitem layout. A clickable attachment icon is shown only when the comment
 * has an attachment. Null text fields are skipped rather than cleared, while the attachment state
 * is set again on every bind.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.R;
import com.brivolin.model.ForumCommentsModel;

import java.util.List;

public class ForumCommentsAdapter extends RecyclerView.Adapter<ForumCommentsAdapter.ViewHolder> {

    private List<ForumCommentsModel> mForumComments;
    private Context context;

    public ForumCommentsAdapter(Context context, List<ForumCommentsModel> mForumComments) {
        this.context =context;
        this.mForumComments =mForumComments;
    }

    @Override
    public ForumCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sounding_board_sublistitem,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ForumCommentsAdapter.ViewHolder viewHolder, int i) {

        ForumCommentsModel model = mForumComments.get(i);
        // A null entry leaves the row unbound.
        if (model != null) {
            if (model.getCommentedByName() != null)
                viewHolder.tvTitle.setText(model.getCommentedByName());
            // Html.fromHtml renders markup in the comment text rather than its raw tags.
            if (model.getMessage() != null)
                viewHolder.commentsDecription.setText(Html.fromHtml(model.getMessage()));
            // getCommentedOn is shown as given, with no date conversion.
            if (model.getCommentedOn() != null)
                viewHolder.tvDate.setText(model.getCommentedOn());
            // Any non-null attachment counts, even an empty string, while ForumAdapter also needs
            // it non-empty.
            if (model.getAttachment() != null) {
                // Set both ways, because a recycled holder keeps the state of the row it showed
                // before.
                viewHolder.ivAttachments.setVisibility(View.VISIBLE);
                viewHolder.ivAttachments.setClickable(true);
            } else {
                viewHolder.ivAttachments.setVisibility(View.GONE);
                viewHolder.ivAttachments.setClickable(false);
            }
                // A new listener is set on each bind, replacing the one from the holder's previous
                // row.
                viewHolder.ivAttachments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        }

    }



    @Override
    public int getItemCount() {
        return mForumComments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView commentsDecription;
        private TextView tvAttachmentLabel;
        private TextView tvAttachmentCount;
        private TextView tvDate;
        private ImageView ivAttachments;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvSenderName);
            tvDate = (TextView) itemView.findViewById(R.id.tvdatetime);
            commentsDecription = (TextView) itemView.findViewById(R.id.tv_message);
            ivAttachments=(ImageView)itemView.findViewById(R.id.ivattachmenticon);
            // The icon starts hidden and unclickable so a fresh holder matches a row without an
            // attachment.
            ivAttachments.setVisibility(View.GONE);
            ivAttachments.setClickable(false);

        }
    }
}
