/*
 * Shows a list of calendar events and lets the user pin one that is not yet over. When the event
 * list is not null, each getView call asks the local SQLite table PinnedEvents whether the row's
 * event id is stored under fbKey; if so, the row is drawn pinned and swapped into index 0 of the
 * shared event list. Tapping the pin stores the event in that table, writes it under its id to a
 * Firebase Realtime Database path, and adds it to a list kept in internal storage under a name
 * built from the session token and child id, with same-title events dropped. The pin image's tag
 * carries the row state between getView and the click handler: 1 means unpinned, 2 means pinned.
 */
package com.brivolin.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.brivolin.R;
import com.brivolin.activity.InternalStorage;
import com.brivolin.data.local.DBHelper;
import com.brivolin.model.EventItemModel;
import com.brivolin.util.SharedPrefsHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TPCalenderListAdapter extends BaseAdapter {


    Context mContext;
    /**
     * The caller's list itself, not a copy, so pin swaps reorder it in place and getCount reads
     * its size.
     */
    List<EventItemModel> mEventDesc;
    /**
     * Starts empty; on each pin tap it is replaced by the list read from internal storage, and it
     * keeps its current value when that read throws.
     */
    List<EventItemModel> pinnedEventsList = new ArrayList<>();
    int originalposition[] = new int[100];
    int presentposition[] = new int[100];
    /**
     * Set to true when a pinned row is found or a pin is stored, and to false in the unpin branch.
     */
    Boolean pin = false;
    /**
     * Created on the first getView call and kept for later calls.
     */
    SQLiteOpenHelper mDbHelper;
    SQLiteDatabase dbRead;
    SQLiteDatabase dbWrite;
    private static final String TAG = "TPCalenderListAdapter";
    private LayoutInflater mInflater = null;
    String SchoolIdandPosition = null;
    String SchoolId = null;
    String ChildID = null;

    /**
     * Read once in the constructor from shared preferences: schoolId and chilId fill the
     * PinnedEvents row, token and chilId name the internal-storage file, and parentId and chilId
     * pick the Firebase path.
     */
    private String schoolId, chilId, token, parentId;
    HashMap<String, List<EventItemModel>> pinnedCalendarEventsDetailsHashMap = new HashMap<>();
    private DatabaseReference mDatabase;
    //here we are creating projection [type : String[] which is an Array] for database query's
    String[] projection = {
            "_id",
            "childid",
            "fbKey"
    };
    /**
     * Paired with a one-element argument array holding the event id, so the query matches only
     * rows whose fbKey equals that id.
     */
    String selection = "fbKey = ?";
    public class Holder {
        TextView usernames;
        TextView time;

    }

    public TPCalenderListAdapter(FragmentActivity context, List<EventItemModel> eventDesc,
                                 DatabaseReference mDatabase) {
        mEventDesc = eventDesc;
        mContext = context;


        schoolId = (String) SharedPrefsHelper.getInstance().get("school_id");
        chilId = (String) SharedPrefsHelper.getInstance().get("child_id");
        token = (String) SharedPrefsHelper.getInstance().get("session_token");
        parentId = (String) SharedPrefsHelper.getInstance().get("parent_id");

        // Points at a fixed top-level key, then pinnedEvents, the parent id and the child id;
        // pinned events are written as children of this reference, keyed by event id.
        this.mDatabase = FirebaseDatabase.getInstance().getReference().child
                ("C8B976A5-B99D-479B-AD2B-64D6CF69D88B").child("pinnedEvents").child(parentId).child
                (chilId);


    }

    @Override
    public int getCount() {
        return mEventDesc.size();
    }

    /**
     * Returns the index itself, boxed as an Integer, not the EventItemModel at that index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * The row id is the position, so ids follow list order, which pin swaps change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: reuses or inflates the view, checks PinnedEvents for the row's event, sets
     * the title and attachment icon, then attaches a pin click handler that captures this position
     * and this row's holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //here we are getting readable and writable database respectively, from one helper whose
        //open database every row shares
        if (mDbHelper == null)
            mDbHelper = new DBHelper(mContext);
        dbWrite = mDbHelper.getWritableDatabase();
        dbRead = mDbHelper.getReadableDatabase();
        // One ContentValues per bound row; the click handler puts the same three keys into it, so
        // repeated taps overwrite values rather than add entries.
        final ContentValues values = new ContentValues();
        final ViewHolder holder;
        View rowView = convertView;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views cached in a ViewHolder set as the tag; otherwise the cached holder is read back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // mContext is the FragmentActivity given to the constructor, so the Activity cast
            // holds.
            rowView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.tp_cal_list_item, null,
                    true);
            holder.icDocs = (ImageView) rowView.findViewById(R.id.ic_docs);
            holder.ivPin = (ImageView) rowView.findViewById(R.id.iv_pin);
            holder.tvUserNames = (TextView) rowView.findViewById(R.id.tv_comment_name);
            holder.tvTimes = (TextView) rowView.findViewById(R.id.tv_date);
            holder.tvEventFullDate = (TextView) rowView.findViewById(R.id.tv_event_full_date);
            holder.rlCalList = (RelativeLayout) rowView.findViewById(R.id.rl_cal_list);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Final copy so the click handler can change this row's background.
        final View finalRow = rowView;
        if (mEventDesc != null) {
            //if we found the event in the Pinned table we show the pin as set,
            //set the style of our text as bold and move it to the top of the list.
            //This is how we check that if event is there or not in our database.
            String eventId = mEventDesc.get(position).getId();
            String[] selectionArgs = {eventId};
            // A recycled row may have shown a pinned event, so the unpinned state is set back
            // first, as the pin's click handler sets it.
            holder.ivPin.setImageResource(R.drawable.pin_pointing_off);
            holder.ivPin.setTag(1);
            holder.rlCalList.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tvTimes.setTypeface(null, Typeface.NORMAL);
            try {


                Cursor cursor = dbRead
                        .query("PinnedEvents", projection,
                                selection,
                                selectionArgs, null, null, null);

                // Any matching row counts as pinned. For example, a pinned event at position 3
                // trades places with the item at index 0, the pin is shown pointing down with tag
                // 2, and notifyDataSetChanged asks the list to redraw.
                if (cursor.getCount() >= 1) {
                    pin = true;
                    EventItemModel d = mEventDesc.get(0);
                    mEventDesc.set(0, mEventDesc.get(position));
                    mEventDesc.set(position, d);

                    holder.ivPin.setImageResource(R.drawable.pin_pointing_down);
                    holder.ivPin.setTag(2);
                    holder.tvTimes.setTypeface(null, Typeface.BOLD);
                    notifyDataSetChanged();

                }

                while (cursor.moveToNext()) {


                }
                cursor.close();
            } catch (SQLiteException ex) {
                Log.d(TAG, "getView: " + ex.getMessage());
            }
            holder.tvTimes.setText(mEventDesc.get(position).getEventTitle());
            // TextUtils.isEmpty is true for null as well as "", so an event with no attachment
            // text hides the document icon.
            if (TextUtils.isEmpty(mEventDesc.get(position).getAttachment())) {
                holder.icDocs.setVisibility(View.GONE);
            } else {
                holder.icDocs.setVisibility(View.VISIBLE);
            }


            // Each bind sets a new listener that replaces the previous one, so a recycled pin
            // always acts on the position bound last.
            holder.ivPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //events before today can't be pinned;
                    //otherwise the event is inserted into our database
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    EventItemModel eventItemModel = mEventDesc.get(position);

                    try {
                        dateFormat.parse(null);

                    } catch (ParseException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Past events are refused before the pin state is checked, and a tag of 2
                        // stops a second insert for an event already shown as pinned.
                        if (eventItemModel.isBeofreToday()) {
                            Toast.makeText(mContext, "This event is already over you can't pin", Toast.LENGTH_LONG).show();
                        } else if (Integer.parseInt(holder.ivPin.getTag().toString()) == 2) {
                            Toast.makeText(mContext, "This event is already Pinned", Toast.LENGTH_LONG).show();
                        } else {


                            values.put("schoolid", schoolId);
                            values.put("childid", chilId);
                            values.put("fbKey", mEventDesc.get(position).getId());

                            // Insert the new row, returning the primary key value of the new row
                            long newRowId = dbWrite.insert("PinnedEvents",
                                    null,
                                    values);
                            Log.d(TAG, "onClick: " + newRowId);

                            //logic to add event in our firebase real-time database,
                            //stored as an object under the event id

                            Log.d(TAG, "onClick: " + mDatabase);

                            // setValue writes the whole EventItemModel under its id, replacing
                            // anything already stored at that child.
                            mDatabase
                                    .child(eventItemModel.getId()).setValue(eventItemModel);
                            try {
                                //This is internalStorage reading sys code.
                                pinnedEventsList = (List<EventItemModel>) InternalStorage
                                        .readObject(mContext, "pinnedEventsList" + "-" + token + "-" +
                                                chilId);
                            } catch (IOException e) {
                                Log.d(TAG, "onClick: " + e.getMessage());
                                e.printStackTrace();
                            } catch (ClassNotFoundException e) {
                                Log.d(TAG, "onClick: " + e.getMessage());

                                e.printStackTrace();
                            }
                            // The tapped event is appended to the list just read, or to the
                            // field's earlier value when reading threw.
                            pinnedEventsList.add(eventItemModel);
                            //Here we drop events that have the same title
                            pinnedEventsList = removeDuplicates(pinnedEventsList);
                            try {
                                //This is internalStorage writing sys code.
                                InternalStorage
                                        .writeObject(mContext, "pinnedEventsList" + "-" + token + "-" +
                                                chilId, pinnedEventsList);
                            } catch (IOException e) {
                                Log.d(TAG, "onClick: " + e.getMessage());
                                e.printStackTrace();
                            }


                            // Reaching here means the tag was not 2; after the swap the tag
                            // becomes 2, so a later tap on this pin shows the already-pinned
                            // message.
                            if (Integer.parseInt(holder.ivPin.getTag().toString()) == 1) {
                                //here if the pin status is false we are setting it to true, and moving the event to the top
                                //and bold the text
                                //and color the row background blue
                                try {
                                    pin = true;
                                    EventItemModel d = mEventDesc.get(0);
                                    mEventDesc.set(0, mEventDesc.get(position));
                                    mEventDesc.set(position, d);

                                    holder.ivPin.setImageResource(R.drawable.pin_pointing_down);
                                    holder.ivPin.setTag(2);
                                    holder.tvTimes.setTypeface(null, Typeface.BOLD);
                                    finalRow.setBackgroundColor(Color.parseColor("#53bad1"));
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    Log.d(TAG, "onClick: " + e.getMessage());
                                    e.printStackTrace();
                                }
                            } else {
                                //here is we are unbolding the text and changing color of the pin to off
                                //and background color
                                try {
                                    holder.ivPin.setImageResource(R.drawable.pin_pointing_off);
                                    holder.ivPin.setTag(1);
                                    holder.rlCalList.setBackgroundColor(Color.parseColor("#ffffff"));
                                    holder.tvTimes.setTypeface(holder.tvTimes.getTypeface(), Typeface.NORMAL
                                    );
                                    pin = false;
                                } catch (Exception e) {
                                    Log.d(TAG, "onClick: " + e.getMessage());
                                    e.printStackTrace();
                                }


                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "onClick: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }


        return rowView;
    }
    //custom remove duplicate method

    public static List<EventItemModel> removeDuplicates(List<EventItemModel> list) {

        // Create a new TreeSet
        Set<EventItemModel> treeSet = new TreeSet<>(new Comparator<Object>() {

            // Returns 0 for titles equal ignoring case and 1 otherwise, never a negative number,
            // so each kept item sorts after the ones it is compared with and the result keeps the
            // order the items were added. When compare gives 0, TreeSet keeps the element already
            // stored.
            @Override
            public int compare(Object o1, Object o2) {
                if (((EventItemModel) o1).getEventTitle().equalsIgnoreCase(((EventItemModel) o2).getEventTitle()))
                    return 0;
                return 1;
            }
        });

        // Add the elements to set
        treeSet.addAll(list);

        // return the elements of set as a new list
        return new ArrayList<>(treeSet);
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView icDocs, ivPin;
        TextView tvUserNames;
        TextView tvTimes;
        TextView tvEventFullDate;
        RelativeLayout rlCalList;
    }
}
