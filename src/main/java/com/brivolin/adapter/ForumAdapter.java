/*
 * Lists forum messages in a RecyclerView using the likes row layout: onBindViewHolder copies
 * subject, HTML message, author, converted date, comment count and like count into the holder's
 * views. The attachment icon and label are shown only when the message has a non-empty attachment.
 * The holder starts with both attachment views hidden, and each bind sets them again for its row.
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
import android.widget.Toast;

import com.brivolin.R;
import com.brivolin.model.ForumMessageModel;
import com.brivolin.util.Helper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {

    private List<ForumMessageModel> forumMessages;
    private Context context;

    public ForumAdapter(Context context, List<ForumMessageModel> forumMessages){
        this.context=context;
        this.forumMessages=forumMessages;
    }
    @Override
    public ForumAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.likes,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ForumAdapter.ViewHolder viewHolder, int i) {

        ForumMessageModel model = forumMessages.get(i);
        if (model != null) {

            // Each text field is set only when its value is non-null; a null value leaves that
            // view as it was.
            if (model.getSubject() != null)
                viewHolder.tvTitle.setText(model.getSubject());
            if (model.getMessage() != null)
          viewHolder.commentsDecription.setText(Html.fromHtml(model.getMessage()));
            if (model.getCreatedByUser() != null)
           viewHolder.tvCategoryNameDate.setText(model.getCreatedByUser());
            if (model.getCreatedDate() != null)
          viewHolder.tvDate.setText(Helper.getDateFromServerToLocalTime(model.getCreatedDate()));
            // The counts are turned into strings because TextView.setText(int) would take the
            // number as a string resource id.
            viewHolder.commentsNo.setText(String.valueOf(model.getNumberOfComments()));
            viewHolder.tvLikesCount.setText(String.valueOf(model.getNumOfLikes()));
            // An attachment counts only when the string is non-null and non-empty, so "" hides the
            // icon and label.
            if(model.getAttachment()!=null&&!model.getAttachment().equalsIgnoreCase("")) {
                // Both ways, because a recycled holder keeps the state of the row it showed before.
                viewHolder.ivAttachments.setVisibility(View.VISIBLE);
                viewHolder.tvAttachmentCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivAttachments.setVisibility(View.GONE);
                // INVISIBLE keeps the label's space in the row, while GONE removes the icon from
                // the layout.
                viewHolder.tvAttachmentCount.setVisibility(View.INVISIBLE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return forumMessages.size();
    }
    /**
     * Shows the message subject in a short toast.
     */
    private void updateLikes(ForumMessageModel model) {
        Toast.makeText(context, model.getSubject(),Toast.LENGTH_SHORT).show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView circleImageView;
        private TextView tvTitle;
        private TextView commentsDecription;
        private TextView tvCategoryNameDate;
        private TextView commentsNo;
        private TextView tvDate;
        private TextView tvAttachmentCount;
        private ImageView ivLikes;
        private TextView tvLikesCount;
        private ImageView ivComments;
        private ImageView ivAttachments;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.message_title);
            tvCategoryNameDate = (TextView) itemView.findViewById(R.id.deptname);
            commentsDecription = (TextView) itemView.findViewById(R.id.message_description);
            circleImageView=(CircleImageView)itemView.findViewById(R.id.sounding_itemimage);
            commentsNo=(TextView)itemView.findViewById(R.id.comments_label);
            ivComments=(ImageView)itemView.findViewById(R.id.messageicon);
            ivAttachments=(ImageView)itemView.findViewById(R.id.attachmentIcon);
            tvAttachmentCount=(TextView)itemView.findViewById(R.id.attachmentLabel);
            tvDate=(TextView)itemView.findViewById(R.id.tvdate);
            tvLikesCount=(TextView)itemView.findViewById(R.id.likes_label);
            // The attachment views start hidden so a new holder matches a row without an
            // attachment.
            ivAttachments.setVisibility(View.GONE);
            tvAttachmentCount.setVisibility(View.INVISIBLE);

        }
    }
}
