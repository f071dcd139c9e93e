/*
 * Displays a child's attendance from five parallel lists read by the same position: comments, two
 * date lists, status codes and categories. The row count comes from the comments list, so every
 * other list must be at least that long. Each row shows a converted date, a category and a status
 * icon with a message. Tapping a row opens a dialog with that row's comment.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> {
    String mChildId;
    List<String> result;
    List<String> date;
    List<String> dateTakenOn;
    List<String> absentPresent;
    List<String> Category;
    Context context;
    int[] imageId;

    /**
     * This field is static, so each new adapter overwrites it for all instances. Rows are inflated
     * from the parent's context in onCreateViewHolder instead.
     */
    private static LayoutInflater inflater = null;

    /**
     * comments holds the teacher comment for each row. The click dialog shows it as the report
     * message.
     */
    public AttendanceAdapter(TPAttendanceActivity mainActivity, List<String> comments, List<String> dateList, List<String> dateTak, List<String> absentPresentList, List<String> mCategory, String mChildId) {
        result = comments;
        context = mainActivity;
        date = dateList;
        dateTakenOn = dateTak;
        absentPresent = absentPresentList;
        Category = mCategory;
        this.mChildId = mChildId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AttendanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View actionView = inflater.inflate(R.layout.attendance_list_item, parent, false);
        AttendanceAdapter.ViewHolder viewHolder = new AttendanceAdapter.ViewHolder(actionView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AttendanceAdapter.ViewHolder holder, int position) {

        holder.childPhoto.setImageResource(R.drawable.girl);

        // The taken-on date takes precedence over the plain date. When both are null, the date
        // text is left as it was.
        if (dateTakenOn.get(position) != null){
            holder.tvdate.setText(convertDate(dateTakenOn.get(position)));
        } else if (date.get(position) != null){
            holder.tvdate.setText(convertDate(date.get(position)));
        }

        holder.tvCategory.setText(Category.get(position));
        if (!absentPresent.get(position).equalsIgnoreCase("2") && result.size() != 0) {
        }
        // Status codes are strings: "0" means absent and "1" means present. Any other value leaves
        // the layout's colors and no icon or title, which are set first because a recycled holder
        // keeps those of the row it showed before.
        holder.tv.setTextColor(Color.parseColor("#212121"));
        holder.tvdate.setTextColor(Color.parseColor("#757575"));
        holder.img.setImageDrawable(null);
        holder.tv.setText("");
        // Status entries must be non-null, because equalsIgnoreCase is called on them directly.
        if (absentPresent.get(position).equalsIgnoreCase("0")) {

            holder.img.setImageResource(R.drawable.ic_uncheck);

            holder.tv.setTextColor(Color.RED);
            holder.tvdate.setTextColor(Color.RED);
            holder.tv.setText("Your Child is Absent");

        } else if (absentPresent.get(position).equalsIgnoreCase("1")) {
            holder.img.setImageResource(R.drawable.ic_check_green);
            holder.tv.setText("Your Child is Present");

        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Reads the server format and writes a shorter one. The quoted 'GMT' is matched only as
     * literal text, so parsing and formatting both use the device's default zone, and a time of
     * 14:30:00 comes out as 2:30 PM. Both formats use the default locale for day names, month
     * names and the AM/PM marker. The method returns null if the string cannot be parsed.
     */
    public String convertDate(String strDate) {

        SimpleDateFormat readFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'");
        SimpleDateFormat writeFormat = new SimpleDateFormat("EEE,MMM dd yyyy h:mm a");
        Date date = null;
        String formattedDate = null;

        try {
            date = readFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The zone set here is the default zone's own id, so the second parse reads the string in
        // the same zone as the first.
        readFormat.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));

        try {
            date = readFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When parsing failed, date stays null and null is returned. The caller passes that null
        // straight to setText.
        if (date != null) {
            formattedDate = writeFormat.format(date);


        }

        return formattedDate;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv, tvdate, tvCategory;
        CircleImageView childPhoto;
        ImageView img;
        CardView rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Find the views
            tv = (TextView) itemView.findViewById(R.id.tv_title);
            img = (ImageView) itemView.findViewById(R.id.absentPresent);
            tvdate = (TextView) itemView.findViewById(R.id.tvdatePresent);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_Category);
            childPhoto = (CircleImageView) itemView.findViewById(R.id.nb_read_unread_logo);
            rootView = itemView.findViewById(R.id.root_view);
            // The position is read when the tap happens, so the dialog shows the comment at the
            // row's current adapter position.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Attendance Report");
                    // An empty comment shows "No Comments". A null comment would throw here.
                    if(result.get(pos).equalsIgnoreCase("")){
                        alert.setMessage("No Comments");
                    } else {
                        alert.setMessage(result.get(pos));
                    }
                    // The button has no action of its own. Tapping it only closes the dialog,
                    // which AlertDialog does for every button.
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
