/*
 * Lists public sounding-board messages, one soundingboard_item row per ItemModel. Binding fills
 * subject, trimmed description, category and local date, and toggles the attachment icon. It also
 * starts an asynchronous Firebase read of the message's child count into a field shared by the
 * adapter. Each holder wires two clicks: the icon opens the attachment viewer, and the row opens
 * the message details screen. Both look up the item by the holder's current adapter position in
 * the shared list.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.brivolin.R;
import com.brivolin.activity.SBPublicMessageDetailsActivity;
import com.brivolin.activity.SbAttachmenyViewActivity;
import com.brivolin.model.ItemModel;
import com.brivolin.util.Helper;

import java.util.List;

public class SBPublicAdapter extends RecyclerView.Adapter<SBPublicAdapter.ViewHolder> {
    private List<ItemModel> soundingBoards;
    private Context context;
    /**
     * Reassigned on every bind, so it refers to the most recently bound holder, not to any
     * particular row.
     */
    private ViewHolder holder;
    /**
     * One field for all rows, written from the Firebase callback, so it holds the count from
     * whichever read finished last.
     */
    String count;
    private static final String TAG = "SBPublicAdapter";
    private DatabaseReference databaseReference;

    public SBPublicAdapter(Context context, List<ItemModel> soundingBoards, DatabaseReference databaseReference) {
        this.context = context;
        this.soundingBoards = soundingBoards;
        this.databaseReference = databaseReference;
    }

    @Override
    public SBPublicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soundingboard_item, parent, false);
        return new SBPublicAdapter.ViewHolder(view);
    }

    /**
     * Replaces the backing list without notifying RecyclerView, so the caller must call a notify
     * method before the rows change.
     */
    public void setList(List<ItemModel> list) {
        soundingBoards = list;
    }

    @Override
    public void onBindViewHolder(final SBPublicAdapter.ViewHolder holder, int position) {
        this.holder = holder;

        ItemModel soundingBoard = soundingBoards.get(position);

        // Only non-null fields are written, so a recycled holder keeps the previous item's text
        // for any field that is null here.
        if (soundingBoard != null) {
            if (soundingBoard.getSubject() != null)
                holder.tvTitle.setText(soundingBoard.getSubject());
            if (soundingBoard.getDescription() != null)
                holder.tvDescription.setText(soundingBoard.getDescription().trim());
            if (soundingBoard.getCatogaryName() != null)
                holder.tvCategoryName.setText(soundingBoard.getCatogaryName());
            // The server's created date is converted to local time by Helper before display.
            if (soundingBoard.getCreatedDate() != null)
                holder.tvDate.setText(Helper.getDateFromServerToLocalTime(soundingBoard.getCreatedDate()));

            // Read the comment count of this message once per bind
            databaseReference.child(soundingBoard.getId().toUpperCase()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Stores the number of direct children under the upper-cased id node as text,
                    // so three children give "3". The read is registered for a single value and
                    // runs after onBindViewHolder has returned. A cancelled read changes nothing.
                    count = String.valueOf(dataSnapshot.getChildrenCount());
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
            Log.d(TAG, "onBindViewHolder: " + soundingBoard.getAttachment());
            // Visibility is set in both directions, so a recycled holder never keeps the previous
            // item's attachment icon.
            if (soundingBoard.getAttachment() != null && !soundingBoard.getAttachment().equalsIgnoreCase("")) {
                holder.ivAttachments.setVisibility(View.VISIBLE);
            } else
                holder.ivAttachments.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return soundingBoards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvDescription;
        private TextView tvDate;
        private ImageView ivAttachments;
        private TextView tvCategoryName;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.sbmessage_title);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvCategoryName = (TextView) itemView.findViewById(R.id.sbMscDept);
            ivAttachments = (ImageView) itemView.findViewById(R.id.sb_attachmentIcon);
            tvDate = (TextView) itemView.findViewById(R.id.sb_message_date);
            // Hidden until onBindViewHolder checks the item, so a fresh row shows no icon before
            // binding.
            ivAttachments.setVisibility(View.GONE);

            ivAttachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, so the lookup
                    // follows the row even after earlier items have moved.
                    position = getAdapterPosition();
                    Intent intent = new Intent(context, SbAttachmenyViewActivity.class);
                    Log.d(TAG, "onClick: " + soundingBoards.get(getAdapterPosition()).getAttachment());
                    // The viewer receives the attachment file name under "fileNAme" and a true
                    // "isDownload" flag.
                    intent.putExtra("fileNAme", soundingBoards.get(getAdapterPosition()).getAttachment());
                    intent.putExtra("isDownload", true);
                    context.startActivity(intent);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = getAdapterPosition();
                    // Opens the details screen for the clicked item, passing the model itself as
                    // the "sbMessage" extra.
                    messageDetails(soundingBoards.get(position));
                }
            });
        }

        void messageDetails(ItemModel soundingBoard) {
            Intent intent = new Intent(context, SBPublicMessageDetailsActivity.class);
            intent.putExtra("sbMessage", soundingBoard);
            context.startActivity(intent);
        }
    }

}
