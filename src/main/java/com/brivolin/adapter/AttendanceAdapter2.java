/*
 * Shows attendance rows from a list of AttendanceModel objects, using the same row layout as
 * AttendanceAdapter. The date text is getTakenOn shown as received, the status code from
 * getIsPresent selects the icon and message, and a tap shows getMessage in a dialog. The caller's
 * list is kept by reference and sets the row count.
 */
package com.brivolin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.R;
import com.brivolin.activity.TPAttendanceActivity;
import com.brivolin.model.AttendanceModel;

import java.util.List;

public class AttendanceAdapter2 extends RecyclerView.Adapter<AttendanceAdapter2.ViewHolder> {

    Context context;
    List<String> result;
    List<String> date;
    List<String> absentPresent;
    int[] imageId;
    List<AttendanceModel> attendanceModelList;
    private static LayoutInflater inflater = null;

    /**
     * The activity is kept as the context because AlertDialog.Builder in the click handler needs
     * an activity context to show its dialog.
     */
    public AttendanceAdapter2(TPAttendanceActivity mainActivity, List<AttendanceModel> attendance) {
        context = mainActivity;
        attendanceModelList = attendance;
        this.date = date;
        this.absentPresent = absentPresent;
    }

    @Override
    public AttendanceAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View actionView = inflater.inflate(R.layout.attendance_list_item, parent, false);
        AttendanceAdapter2.ViewHolder viewHolder = new AttendanceAdapter2.ViewHolder(actionView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AttendanceAdapter2.ViewHolder holder, int position) {

        // The date is shown exactly as the model holds it. No conversion like convertDate in
        // AttendanceAdapter is applied.
        holder.tvdate.setText(attendanceModelList.get(position).getTakenOn());

        if (!attendanceModelList.get(position).getIsPresent().equalsIgnoreCase("2") && result != null && result.size() != 0) {
        }
        // "0" marks absent and "1" marks present. Any other code leaves the icon, colors and
        // message unchanged, and a null code throws.
        if (attendanceModelList.get(position).getIsPresent().equalsIgnoreCase("0")) {

            holder.img.setImageResource(R.drawable.ic_uncheck);

            holder.tv.setTextColor(Color.RED);
            holder.tvdate.setTextColor(Color.RED);
            holder.tv.setText("Your Child is Absent");

        } else if (attendanceModelList.get(position).getIsPresent().equalsIgnoreCase("1")) {
            holder.img.setImageResource(R.drawable.ic_check_green);
            holder.tv.setText("Your Child is Present");

        }

    }


    @Override
    public int getItemCount() {
        return attendanceModelList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView img;
        TextView tvdate;
        private CardView rowView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Find the views
            tv = (TextView) itemView.findViewById(R.id.tv_title);
            img = (ImageView) itemView.findViewById(R.id.absentPresent);
            tvdate = (TextView) itemView.findViewById(R.id.tvdatePresent);
            // Taps are taken on card_view_profile, not on the root view, so only that card opens
            // the dialog.
            rowView = (CardView) itemView.findViewById(R.id.card_view_profile);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is looked up at tap time, so the dialog reflects the list at that
                    // moment.
                    int pos = getAdapterPosition();
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Attendance Report");
                    // An empty message shows "No Comments". A null message would throw here.
                    if (attendanceModelList.get(pos).getMessage().equalsIgnoreCase("")) {
                        alert.setMessage("No Comments");
                    } else {
                        alert.setMessage(attendanceModelList.get(pos).getMessage());
                    }
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });

                    alert.show();

                }
            });

        }

    }
}
