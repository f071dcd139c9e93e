/*
 * Shows the school's contact list, one school_contact_list_item row per contact. Each row gets
 * department, person name and phone number, with empty text for missing values. Every row also
 * gets the same school logo, fetched by Glide from a file name kept in shared preferences. The
 * list and context are public fields, assigned in the constructor and read during binding.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivolin.R;
import com.brivolin.model.SchoolContactsModel;
import com.brivolin.util.SharedPrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SchoolContactAdapter extends RecyclerView.Adapter<SchoolContactAdapter.ViewHolder> {

    /**
     * Public, so other classes can replace or edit the list. The row count follows the list
     * directly through getItemCount.
     */
    public List<SchoolContactsModel> mContactList;
    public Context mContext;

    public SchoolContactAdapter(Context context, List<SchoolContactsModel> schoolContactList) {
        mContext = context;
        mContactList = schoolContactList;
    }

    @Override
    public SchoolContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_contact_list_item, parent, false);
        return new SchoolContactAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SchoolContactAdapter.ViewHolder holder, int position) {
        // A null entry is skipped entirely, so its row keeps whatever a recycled holder last
        // showed.
        SchoolContactsModel contact = mContactList.get(position);

        if (contact != null) {
            // A null field clears that view's text, so a recycled holder shows none of the
            // previous contact's values.
            if (contact.getDeptName() != null)
                holder.mDeptName.setText(contact.getDeptName());
            else
                holder.mDeptName.setText("");
            if (contact.getName() != null)
                holder.mPersonName.setText(contact.getName());
            else
                holder.mPersonName.setText("");
            if (contact.getPhonenumber() != null)
                holder.mContactNumber.setText(contact.getPhonenumber());
            else
                holder.mContactNumber.setText("");
            // Every row loads the same image: the file name stored under "child_school_logo" in
            // shared preferences, appended to the upload base path.
            Glide.with(mContext).load("https://files.example/upload/" + SharedPrefsHelper.getInstance().get("child_school_logo")).into(holder.ivSchool);
        }
    }

    /**
     * Defers to the base adapter, which returns RecyclerView.NO_ID when stable ids are not set up.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mContactList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mDeptName;
        private TextView mPersonName;
        private TextView mContactNumber;
        private CircleImageView ivCall;
        private CircleImageView ivSchool;

        public ViewHolder(View itemView) {
            super(itemView);
            mDeptName = (TextView) itemView.findViewById(R.id.tvContactDeptName);
            mPersonName = (TextView) itemView.findViewById(R.id.tvContactPersName);
            mContactNumber = (TextView) itemView.findViewById(R.id.tvContactNumber);
            ivCall = (CircleImageView) itemView.findViewById(R.id.call_button);
            ivSchool = (CircleImageView) itemView.findViewById(R.id.circleImageView);
        }
    }
}
