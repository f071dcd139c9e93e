/*
 * Lists the comments under a public sounding-board message in the same row layout as portal
 * comments, one row per comment model. Binding sets the sender name and the HTML-rendered message.
 * It then converts the date, and in the same try block toggles the attachment icon. Each holder's
 * icon click opens the attachment viewer for the item at the row's current position, reading from
 * the list held by the adapter.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.R;
import com.brivolin.activity.SbAttachmenyViewActivity;
import com.brivolin.model.AddCOmmentsToFirebaseModel;
import com.brivolin.util.Helper;

import java.util.List;

public class SBPublicCommentsAdapter extends RecyclerView.Adapter<SBPublicCommentsAdapter.ViewHolder> {
    private List<AddCOmmentsToFirebaseModel> soundingBoards;
    private Context context;
    private static final String TAG = "SBPublicCommentsAdapter";


    /**
     * Leaves context and list unset. getItemCount, binding and the icon click all read them, so
     * the adapter works only through the two-argument constructor.
     */
    public SBPublicCommentsAdapter() {

    }

    public SBPublicCommentsAdapter(Context context, List<AddCOmmentsToFirebaseModel> soundingBoards) {
        this.context = context;
        this.soundingBoards = soundingBoards;
    }

    @Override
    public SBPublicCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the portal rows of the private comments list, so the view ids below match
        // those used there.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sounding_board_sublistitem, parent, false);
        return new SBPublicCommentsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SBPublicCommentsAdapter.ViewHolder holder, int position) {
        AddCOmmentsToFirebaseModel commentsToFirebaseModel = soundingBoards.get(position);

        // Null name or description fields are skipped, so a recycled holder keeps the earlier
        // comment's text for them.
        if (commentsToFirebaseModel != null) {
            if (commentsToFirebaseModel.getName() != null)
                holder.tvTitle.setText(commentsToFirebaseModel.getName());
            if (commentsToFirebaseModel.getDescription() != null)
                holder.commentsDecription.setText(Html.fromHtml(commentsToFirebaseModel.getDescription()));
            // The date conversion and the attachment toggle share one try block. If the conversion
            // throws, the message is logged and the icon keeps whatever visibility the holder last
            // had.
            try {
                String date = Helper.getDateFromServerToLocalTime(commentsToFirebaseModel.getDate());
                holder.tvDate.setText(date);
                Log.d(TAG, "onBindViewHolder: " + commentsToFirebaseModel.getAttachment());
                // Shown only for a non-null, non-empty file name, and hidden otherwise, so a
                // recycled row is reset correctly when this line is reached.
                if (commentsToFirebaseModel.getAttachment() != null && !commentsToFirebaseModel.getAttachment().equalsIgnoreCase(""))
                    holder.ivAttachments.setVisibility(View.VISIBLE);
                else
                    holder.ivAttachments.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.d(TAG, "onBindViewHolder: " + e.getMessage());
            }

        }

    }

    @Override
    public int getItemCount() {
        return soundingBoards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvDate;
        private TextView commentsDecription;
        private TextView tvAttachmentCount;
        private TextView tvAttachmentLabel;
        private ImageView ivAttachments;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvSenderName);
            tvDate = (TextView) itemView.findViewById(R.id.tvdatetime);
            commentsDecription = (TextView) itemView.findViewById(R.id.tv_message);
            ivAttachments = (ImageView) itemView.findViewById(R.id.ivattachmenticon);

            // Opens the attachment viewer with the file name of the comment at the row's current
            // adapter position and a true "isDownload" flag.
            ivAttachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = getAdapterPosition();
                    Intent intent = new Intent(context, SbAttachmenyViewActivity.class);
                    Log.d(TAG, "onClick: " + soundingBoards.get(getAdapterPosition()).getAttachment());
                    intent.putExtra("fileNAme", soundingBoards.get(getAdapterPosition()).getAttachment());
                    intent.putExtra("isDownload", true);
                    context.startActivity(intent);
                }
            });
        }
    }


}
