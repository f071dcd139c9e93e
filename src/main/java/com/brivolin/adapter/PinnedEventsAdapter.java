/*
 * Lists a parent's pinned events for one child and lets the user open or unpin each one. The
 * constructor fixes a Firebase reference for that school, parent and child, and each row shows the
 * event title and start date. Tapping a row opens CalendarDetailActivity with the event. Tapping
 * the pin icon asks for confirmation, then removes the event from the shared in-memory list and
 * from Firebase before redrawing.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.brivolin.R;
import com.brivolin.activity.CalendarDetailActivity;
import com.brivolin.model.EventItemModel;
import com.brivolin.util.Helper;

import java.util.List;

public class PinnedEventsAdapter extends RecyclerView.Adapter<PinnedEventsAdapter.ViewHolder> {

    private static final String TAG = "PinnedEventsAdapter";
    private List<EventItemModel> pinnedEventsList;
    private Context context;
    /**
     * Parent node of the pinned entries; unpinning deletes the child keyed by the event id.
     */
    private DatabaseReference databaseRef;

    public PinnedEventsAdapter(Context context, List<EventItemModel> pinnedEventsList, String schoolCode, String parentId, String childId) {

        this.context = context;
        this.pinnedEventsList = pinnedEventsList;
        // Pinned events for this parent and child live under
        // schoolCode/pinnedEvents/parentId/childId, with one child per event id.
        databaseRef = FirebaseDatabase.getInstance().getReference().child(schoolCode).child("pinnedEvents").child(parentId).child(childId);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pinned_events_card_view, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EventItemModel eventItemModel = pinnedEventsList.get(position);

        // Each field is set only when its value is non-null, and any exception while formatting is
        // printed rather than thrown. One bad event therefore leaves its row's earlier text in
        // place instead of stopping the list.
        if (eventItemModel != null) {
            try {
                String date = Helper.getDateFromServerToLocalTime(eventItemModel.getStartDate());
                if (date != null) {
                    holder.mDate.setText(date);
                }
                if (eventItemModel.getEventTitle() != null) {
                    holder.tvTitle.setText(eventItemModel.getEventTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return pinnedEventsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView mDate;
        private ImageView mImageView;
        /**
         * Last clicked adapter position, written just before the item is read.
         */
        private int pos;


        public ViewHolder(View itemView) {
            super(itemView);

            this.tvTitle = (TextView) itemView.findViewById(R.id.tvtitle);
            this.mDate = (TextView) itemView.findViewById(R.id.date);
            this.mImageView = (ImageView) itemView.findViewById(R.id.ivpin);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pos = getAdapterPosition();

                    Intent intent = new Intent(context, CalendarDetailActivity.class);
                    // The item is cast to Parcelable, so EventItemModel must implement it or the
                    // tap throws a ClassCastException.
                    intent.putExtra("eventModel", (Parcelable) pinnedEventsList.get(pos));
                    Log.d(TAG, "onClick: " + pinnedEventsList.get(pos));
                    context.startActivity(intent);
                }
            });
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model, not the position, is handed over, so the dialog still removes the
                    // right event if rows shift while it is open.
                    showAlertDialog(pinnedEventsList.get(getAdapterPosition()));
                }
            });
        }
    }

    private void showAlertDialog(final EventItemModel eventItemModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Are you sure want to unpin event")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // remove(Object) drops the first list entry equal to the model, and
                        // setValue(null) deletes the Firebase node under the event id. The local
                        // list changes first, so getItemCount already reflects the removal when
                        // notifyDataSetChanged redraws.
                        pinnedEventsList.remove(eventItemModel);
                        databaseRef.child(eventItemModel.getId()).setValue(null);

                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // Declining only dismisses the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
