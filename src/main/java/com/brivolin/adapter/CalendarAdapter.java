/*
 * Lists calendar events with a title, a start date and a pin icon. The pin state is stored in
 * Firebase Realtime Database under school id, "pinnedEvents", parent id, child id and event id.
 * The constructor reads those ids from SharedPrefsHelper to build the base reference. Each bind
 * attaches one value listener per holder, and the listener sets the model's pinned flag and the
 * icon. Tapping the pin writes or deletes the node, and the listener then picks that change up.
 * Tapping a row opens CalendarDetailActivity with the model.
 */
package com.brivolin.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brivolin.R;
import com.brivolin.activity.CalendarDetailActivity;
import com.brivolin.data.local.DBHelper;
import com.brivolin.model.CalendarEventAPIModel;
import com.brivolin.model.EventItemModel;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    private Context context;

    private SQLiteDatabase dbRead, dbWrite;
    private DBHelper mDbHelper;
    private List<EventItemModel> mEventsList;
    /**
     * Shared by all holders and overwritten by each tap, so it only ever holds the last tapped
     * position.
     */
    private int pos;

    /**
     * Overwritten on every bind, so it holds the most recently bound model, not the model for any
     * one row.
     */
    public EventItemModel eventItemModel;

    public SharedPrefsHelper sharedPrefsHelper;
    public DatabaseReference databaseRef;
    public String schoolid;
    public String childId;
    public ViewHolder viewholder;
    public String parentId;
    public boolean insideValueEvnt;
    private String token;
    final ContentValues valuesForPinnedEvents = new ContentValues();
String SchoolIdandPosition = null,ChildIdandPosition=null;
    List<EventItemModel> pinnedEventsList = new ArrayList<>();
    Boolean pin =false;
    private static final String TAG = "CalendarAdapter";


    public CalendarAdapter(Context context, List<EventItemModel> eventItemModelList) {
        this.context = context;
        this.mEventsList = eventItemModelList;
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        childId = (String) sharedPrefsHelper.get("child_id");
        // The school id is upper-cased, so "abc" and "ABC" lead to the same database node.
        schoolid = ((String) sharedPrefsHelper.get("school_id", "")).toUpperCase();
        parentId = (String) sharedPrefsHelper.get("parent_id");
        token = (String) sharedPrefsHelper.get("session_token");
        databaseRef = FirebaseDatabase.getInstance().getReference().child(schoolid).child("pinnedEvents").child(parentId).child(childId);
        Log.d(TAG, "CalendarAdapter: "+databaseRef);

    }

    @Override
    public CalendarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View actionView = inflater.inflate(R.layout.event_listitem, parent, false);
        CalendarAdapter.ViewHolder viewHolder = new CalendarAdapter.ViewHolder(actionView);
        return viewHolder;
    }


    /**
     * Swaps in the new list without notifying the RecyclerView. The caller must call a notify
     * method before the rows change.
     */
    public void addEvents(List<EventItemModel> list) {
        mEventsList = list;
    }

    @Override
    public void onBindViewHolder(final CalendarAdapter.ViewHolder holder, final int position) {
        try {

            eventItemModel = mEventsList.get(position);


            // The listener captures this position and holder, and it fires once at once and again
            // on every change to the event's pin node. The one the holder had for its earlier row
            // is removed first, so each holder keeps one.
            if (holder.pinListener != null) holder.pinRef.removeEventListener(holder.pinListener);
            holder.pinRef = databaseRef.child(eventItemModel.getId());
            // addValueEventListener returns the listener it was given. Keeping it lets the next
            // bind of this holder remove it.
            holder.pinListener = holder.pinRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {

                        // Any stored value counts as pinned. A missing node counts as unpinned,
                        // and the model flag is kept in step with the icon, shown from here on.
                        holder.ivPin.setVisibility(View.VISIBLE);
                        if (dataSnapshot.getValue() != null){


                            Log.d(TAG, "onDataChange: inside not null");
                            // The flag is set on the model at the captured position. Pin taps read
                            // this flag to decide whether to delete or write the node.
                            mEventsList.get(position).setIspinned(true);
                            holder.ivPin.setImageResource(R.drawable.pin_pointing_down);


                        }
                        else {
                            Log.d(TAG, "onDataChange: inside  null");
                            mEventsList.get(position).setIspinned(false);
                                holder.ivPin.setImageResource(R.drawable.pin_pointing_off);



                        }

                    } catch (Exception e) {
                        Log.d(TAG, "Exception: "+e.getMessage());
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });


            if (eventItemModel != null) {
                if (eventItemModel.getEventTitle() != null)
                    holder.tvTitle.setText(eventItemModel.getEventTitle());

                String startDate = eventItemModel.getStartDate();
                if (startDate != null)
                    holder.tvDate.setText(Helper.getDateFromServerToLocalTime(startDate));

            }

        }

        catch (Exception e) {
            Log.d(TAG, "onBindViewHolder: "+e.getMessage());
        }

    }


    @Override
    public int getItemCount() {
        return mEventsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private EventItemModel itemModel;
        private TextView tvDate;
        private ImageView ivPin;
        private DatabaseReference pinRef;
        private ValueEventListener pinListener;
        public CircleImageView circleImageView;
        public List<CalendarEventAPIModel> listOfPinnedEvents;

        public SharedPrefsHelper sharedPrefsHelper;
        public Map<String, CalendarEventAPIModel> pinnedEvents_addToFirebase;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.tvCalendarDate);
            tvTitle = itemView.findViewById(R.id.tvtitle);
            ivPin =itemView.findViewById(R.id.ivpin);
            // The pin icon starts hidden. It is shown once the event's pin state has been read.
            ivPin.setVisibility(View.GONE);
            sharedPrefsHelper = SharedPrefsHelper.getInstance();
            pinnedEvents_addToFirebase = new HashMap<>();


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pos = getAdapterPosition();


                    itemModel = mEventsList.get(pos);

                    Intent intent = new Intent(context, CalendarDetailActivity.class);

                    // This putExtra overload compiles only if EventItemModel is Serializable or
                    // Parcelable. The detail screen receives it under the key "eventModel".
                    intent.putExtra("eventModel", itemModel);


                    context.startActivity(intent);

                }
            });

            ivPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pos = getAdapterPosition();
                    itemModel = mEventsList.get(pos);

                    // Unpinning works for any event, past or future. Writing null deletes the
                    // node, and the listener then shows the off icon. notifyDataSetChanged rebinds
                    // every row, which reattaches each holder's listener.
                    if(itemModel.isIspinned())
                    {
                        itemModel.setIspinned(false);


                        databaseRef.child(itemModel.getId()).setValue(null);

                        notifyDataSetChanged();
                    }

                    else  if (!itemModel.isBeofreToday()) {

                        if (Helper.checkNetworkConnection(context)) {

                            itemModel.setIspinned(true);

                            // The flag is set before the write, so the stored copy of the model
                            // carries it as true. Any non-null stored value is treated as pinned.
                            databaseRef.child(itemModel.getId()).setValue(itemModel);

                        }

                    }

                else
                    Toast.makeText(context, "This event is already over you can't pin", Toast.LENGTH_LONG).show();


                }
            });
        }
    }
}
