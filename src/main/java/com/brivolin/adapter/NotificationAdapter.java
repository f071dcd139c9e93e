/*
 * Shows a list of NoticeBoardModel entries as RecyclerView rows, each with a subject, a local-time
 * date, an attachment icon and a read-state icon. onCreateViewHolder inflates a row and builds a
 * ViewHolder that looks up its views once, and onBindViewHolder fills them from the entry at that
 * position. The list reference is shared with the caller and can be swapped through setList. The
 * attachment click reads from whichever list is current at tap time.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.R;
import com.brivolin.activity.SbAttachmenyViewActivity;
import com.brivolin.model.NoticeBoardModel;
import com.brivolin.util.Helper;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final String TAG = "NotificationAdapter";
    public Context mContext;
    public List<NoticeBoardModel> mNotifications;

    public NotificationAdapter(Context context, List<NoticeBoardModel> notifications) {
        this.mContext = context;
        this.mNotifications = notifications;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoticeBoardModel notification = mNotifications.get(position);

        // Null entries are skipped, so a recycled row keeps whatever it showed before.
        if (notification != null) {
            holder.mNotificationSubject.setText(notification.getSubject());
            holder.mDate.setText(Helper.getDateFromServerToLocalTime(notification.getDateTimeSent()));
            // The attachment icon shows only for a non-null, non-empty attachment string; both
            // branches set visibility because rows are recycled.
            if (notification.getAttachments() != null && !notification.getAttachments().equalsIgnoreCase("")) {
                holder.mIvAttachment.setVisibility(View.VISIBLE);
            } else {
                holder.mIvAttachment.setVisibility(View.GONE);
            }
            // An unRead value of 1 picks notification_off, and any other value picks
            // notification_on.
            if (notification.getUnRead() == 1) {
                holder.mNotificationIcon.setImageResource(R.drawable.notification_off);
            } else {
                holder.mNotificationIcon.setImageResource(R.drawable.notification_on);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public int getItemCount() {
        return mNotifications.size();
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView, so the caller has to
     * trigger a refresh for rows to change.
     */
    public void setList(List<NoticeBoardModel> notifications) {
        this.mNotifications = notifications;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNotificationSubject;
        private TextView mNotificationSchool;
        private ImageView mNotificationIcon;
        private TextView mDate;
        private ImageView mIvAttachment;


        public ViewHolder(View itemView) {
            super(itemView);

            this.mNotificationSubject = (TextView) itemView.findViewById(R.id.notification_title);
            this.mDate = (TextView) itemView.findViewById(R.id.notification_date);
            this.mIvAttachment = (ImageView) itemView.findViewById(R.id.ivattachment);
            mNotificationIcon = (ImageView) itemView.findViewById(R.id.ivnotificationicon);

            mIvAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the click follows the row's
                    // current item rather than the one it was created for; the attachment string
                    // goes out as "fileNAme" with isDownload set to true.
                    Intent intent = new Intent(mContext, SbAttachmenyViewActivity.class);
                    intent.putExtra("fileNAme", mNotifications.get(getAdapterPosition()).getAttachments());
                    intent.putExtra("isDownload", true);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
