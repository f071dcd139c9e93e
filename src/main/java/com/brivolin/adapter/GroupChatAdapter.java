/*
 * Lists group chat messages in the chat_architecture_item layout, where each row holds two
 * bubbles: a left one for other senders and a right one for messages whose parent id matches the
 * "parent_id" value stored through SharedPrefsHelper. onBindViewHolder shows one bubble, hides the
 * other, then fills the shown bubble's text, sender line, formatted time and profile picture.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivolin.R;
import com.brivolin.model.ChatMessageModel;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.ViewHolder> {

    public List<ChatMessageModel> mMessages;
    public Context mContext;
    private String mParentId = "";

    public GroupChatAdapter(Context context, List<ChatMessageModel> messages)
    {
        mContext = context;
        mMessages = messages;
    }

    @Override
    public GroupChatAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_architecture_item,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, int i) {

        ChatMessageModel model = mMessages.get(i);
        if (model != null) {

            // The stored id and the message's parent id are compared ignoring case, so "ABC" and
            // "abc" match and the message goes on the right.
            if((SharedPrefsHelper.getInstance().get("parent_id",null).toString()).equalsIgnoreCase(model.getParentId()))
            {
                //right
                viewHolder.constraintLayout1.setVisibility(View.INVISIBLE);
                viewHolder.constraintLayout2.setVisibility(View.VISIBLE);

                viewHolder.tvMessage2.setText(model.getMessageText());
                // The sender line joins name and relation with no space, so "user1" and "Parent"
                // give "user1(Parent)".
                viewHolder.tvPersonName2.setText(model.getMessageUser()+"("+model.getRelation()+")");
                // getMessageTime is turned into display text by Helper.getDateFromTimeStamp.
                viewHolder.mDate2.setText(Helper.getDateFromTimeStamp(model.getMessageTime()));

                // Glide loads the sender's picture from a URL made of a fixed prefix, the
                // message's parent id and ".png", and puts it into the right bubble's circle
                // image.
                Glide.with(mContext).load("https://uploads.example/profile/" + model.getParentId() + ".png").into(viewHolder.ivProfilePic2);
            }
            else
            {
                //left
                viewHolder.constraintLayout1.setVisibility(View.VISIBLE);
                viewHolder.constraintLayout2.setVisibility(View.INVISIBLE);

                viewHolder.tvMessage1.setText(model.getMessageText());
                viewHolder.tvPersonName1.setText(model.getMessageUser()+"("+model.getRelation()+")");
                viewHolder.mDate1.setText(Helper.getDateFromTimeStamp(model.getMessageTime()));

                // Same picture URL rule as on the right, loaded into the left bubble's image.
                Glide.with(mContext).load("https://uploads.example/profile/" + model.getParentId() + ".png").into(viewHolder.ivProfilePic1);

            }
        }
    }

    @Override
    public long getItemId(int i) {
        // Defers to RecyclerView's default, which returns NO_ID.
        return super.getItemId(i);
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDate1;
        private TextView tvMessage1;
        private TextView tvPersonName1;
        private TextView mNotificationCount1;
        private CircleImageView ivProfilePic1;


        private TextView mDate2;
        private TextView tvMessage2;
        private TextView tvPersonName2;
        private TextView mNotificationCount2;
        private CircleImageView ivProfilePic2;
        private ConstraintSet constraintSet;
        private ConstraintLayout constraintLayout1;
        private ConstraintLayout constraintLayout2;


        public ViewHolder(View itemView) {
            super(itemView);

            // Fields ending in 1 belong to the left bubble and fields ending in 2 to the right
            // one.
            constraintLayout2=(ConstraintLayout)itemView.findViewById(R.id.right);
            constraintLayout1=(ConstraintLayout)itemView.findViewById(R.id.left);

            mDate1 = (TextView) itemView.findViewById(R.id.tvreceivertime);
            tvMessage1 = (TextView) itemView.findViewById(R.id.tvmessage);
            mNotificationCount1 = (TextView)itemView.findViewById(R.id.tvnotificationnumber);
            ivProfilePic1 =(CircleImageView)itemView.findViewById(R.id.cvsendericon);
            tvPersonName1 =(TextView)itemView.findViewById(R.id.tvPersonName1);


            mDate2 = (TextView) itemView.findViewById(R.id.tvreceivertime2);
            tvMessage2 = (TextView) itemView.findViewById(R.id.tvmessage2);
            mNotificationCount2 = (TextView)itemView.findViewById(R.id.tvnotificationnumber);
            ivProfilePic2 =(CircleImageView)itemView.findViewById(R.id.cvsendericon2);
            tvPersonName2 =(TextView)itemView.findViewById(R.id.tvPersonName2);

        }
    }
}
