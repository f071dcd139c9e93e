/*
 * Renders message rows for a list of ItemModel entries, styling each as unread or read and opening
 * the message or its attachment on tap. onCreateViewHolder captures the default text colours and
 * row background once. onBindViewHolder stores the holder in a field, then either applies the
 * unread style inline or calls normalReadStatus, which restyles that stored holder and starts a
 * one-off Firebase read. Offline, every row gets the read style. Opening a message while online
 * marks its model read, and the next bind picks that up.
 */
package com.brivolin.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.brivolin.R;
import com.brivolin.activity.SBPrivateMessageDetailsActivity;
import com.brivolin.activity.SbAttachmenyViewActivity;
import com.brivolin.model.ItemModel;
import com.brivolin.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class SBPrivateAdapter extends RecyclerView.Adapter<SBPrivateAdapter.ViewHolder> {

    private static final String TAG = "SBPrivateAdapter";

    public interface onClickListener {
        void onClick();

    }


    private static ColorStateList bkColor;
    /**
     * defaultColor is static, so it is shared by every instance and set only once, from the first
     * row ever inflated.
     */
    private static ColorStateList defaultColor;
    String searchString = "";
    private Context context;
    private List<ItemModel> soundingBoards;
    /**
     * Holder most recently bound; normalReadStatus writes to this field rather than taking a
     * parameter, so it must run only after onBindViewHolder has set it.
     */
    private ViewHolder holder;
    private ArrayList<ItemModel> soundingBoardsList;
    private DatabaseReference databaseReference;
    private String count;
    /**
     * Row background reapplied by the read style; it keeps its initial value unless captured in
     * the same step that first sets defaultColor.
     */
    private int color = 0;


    public SBPrivateAdapter(Context context, List<ItemModel> soundingBoards, DatabaseReference databaseReference) {
        this.context = context;
        this.soundingBoards = soundingBoards;
        this.databaseReference = databaseReference;
    }

    /**
     * Replaces the reference only; the caller must notify the adapter for rows to change.
     */
    public void setList(List<ItemModel> soundingboardslist) {
        this.soundingBoards = soundingboardslist;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.soundingboard_item, parent, false);
        ViewHolder holder = new ViewHolder(v);

        // Capture runs only while the static defaultColor is unset, and the background colour is
        // read only when it is a plain ColorDrawable.
        if (defaultColor == null) {
            defaultColor = holder.tvTitle.getTextColors();
            Drawable background = v.getBackground();
            if (background instanceof ColorDrawable)
                color = ((ColorDrawable) background).getColor();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemModel itemModel = soundingBoards.get(position);
        // Stored before any styling call because normalReadStatus reads the holder from this
        // field.
        this.holder = holder;

        // Offline, the read style is used without consulting parentReplied or didRead, so those
        // may be null. Online, they are compared with contentEquals and must be non-null.
        if (!Helper.checkNetworkConnection(context)) {

            normalReadStatus(itemModel);


        } else {

            if (itemModel.getParentReplied().contentEquals("false")) {
                if (itemModel.getDidRead().contentEquals("true")) {
                    normalReadStatus(itemModel);

                } else {
                    // Unread style: black text, 15sp Body2 metadata, the unread icon and a white
                    // background, all set again because a holder's views keep their last values.
                    holder.tvTitle.setTextColor(Color.parseColor("#000000"));
                    holder.tvCategoryName.setTextColor(Color.parseColor("#000000"));
                    holder.tvDate.setTextColor(Color.parseColor("#000000"));

                    holder.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.tvCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.tvCategoryName.setTextAppearance(context, android.R.style.TextAppearance_Material_Body2);
                    holder.tvDate.setTextAppearance(context, android.R.style.TextAppearance_Material_Body2);
                    holder.ivSbCommentsIcon.setImageResource(R.drawable.unread_message_icon);
                    holder.ivSbCommentsIcon.requestLayout();
                    holder.ivParentRpldMsg.setVisibility(View.GONE);
                    holder.layoutBackgroundSb.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.tvTitle.setText(itemModel.getSubject());
                    holder.tvCategoryName.setText(itemModel.getCatogaryName());
                    holder.tvDate.setText(Helper.getDateFromServerToLocalTime(itemModel.getCreatedDate()));
                    if (itemModel.getAttachment() != null && !itemModel.getAttachment().equalsIgnoreCase("")) {
                        holder.ivAttachments.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivAttachments.setVisibility(View.GONE);
                    }
                }

            } else {
                // Once the parent has replied, the row uses the read style and the comments icon
                // is hidden, unless the staff check below shows it again.
                normalReadStatus(itemModel);
                holder.ivSbCommentsIcon.setVisibility(View.GONE);
            }
            // Runs after either online branch. Example: parentReplied "true" and staffReplied
            // "true" give the read style with read_message_icon visible, while a null staffReplied
            // leaves whatever the branch set.
            if ((itemModel.getStaffReplied() != null) && itemModel.getStaffReplied().contentEquals("true")) {
                holder.ivSbCommentsIcon.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Applies the read style to the field holder: default colours once captured, 12sp
     * DeviceDefault metadata, the read icon and the captured background. Text changes only for
     * non-null values, and a null model gets the styling but no text or attachment update.
     */
    private void normalReadStatus(ItemModel itemModel) {
        if (defaultColor != null) {
            holder.tvTitle.setTextColor(defaultColor);
            holder.tvCategoryName.setTextColor(defaultColor);
            holder.tvDate.setTextColor(defaultColor);
        }

        holder.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.tvCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.tvCategoryName.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault);
        holder.tvDate.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault);
        holder.ivSbCommentsIcon.setImageResource(R.drawable.read_message_icon);


        if (itemModel != null) {
            if (itemModel.getSubject() != null) {
                holder.tvTitle.setText(itemModel.getSubject());
            }
            if (itemModel.getCatogaryName() != null) {
                holder.tvCategoryName.setText(itemModel.getCatogaryName());
            }
            if (itemModel.getCreatedDate() != null) {
                holder.tvDate.setText(Helper.getDateFromServerToLocalTime(itemModel.getCreatedDate()));
            }

            holder.layoutBackgroundSb.setBackgroundColor(color);
            holder.ivParentRpldMsg.setVisibility(View.GONE);

            // The child key is the message id upper-cased. count is shared by all rows, so it
            // holds whichever read answered last. Each call reads the count once.
            databaseReference.child(itemModel.getId().toUpperCase()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Firebase calls this on the main thread after the read completes, so the bind
                    // has already returned by then; onCancelled leaves count unchanged.
                    count = String.valueOf(dataSnapshot.getChildrenCount());
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            if (itemModel.getAttachment() != null && !itemModel.getAttachment().equalsIgnoreCase("")) {
                holder.ivAttachments.setVisibility(View.VISIBLE);
            } else {
                holder.ivAttachments.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return soundingBoards.size();
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    /**
     * Using the position as the view type gives each row its own type. onCreateViewHolder
     * therefore runs per position, and a recycled holder returns only to its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvCategoryName;
        private TextView tvDate;
        private ImageView ivAttachments;
        private ImageView ivSbCommentsIcon;
        private int position;
        private ImageView ivParentRpldMsg;
        private ConstraintLayout layoutBackgroundSb;

        public ViewHolder(View itemView) {
            super(itemView);

            this.tvTitle = (TextView) itemView.findViewById(R.id.sbmessage_title);
            this.tvCategoryName = (TextView) itemView.findViewById(R.id.sbMscDept);
            this.ivAttachments = (ImageView) itemView.findViewById(R.id.sb_attachmentIcon);
            this.tvDate = (TextView) itemView.findViewById(R.id.sb_message_date);
            this.ivSbCommentsIcon = (ImageView) itemView.findViewById(R.id.sbCommentsIcon);
            this.ivParentRpldMsg = (ImageView) itemView.findViewById(R.id.ivParentRpldMsg);
            this.layoutBackgroundSb = (ConstraintLayout) itemView.findViewById(R.id.layoutBackgroundSb);

            ivAttachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The attachment name goes out as "fileNAme" with isDownload set to true,
                    // taken from the list at the current adapter position.
                    position = getAdapterPosition();
                    Intent intent = new Intent(context, SbAttachmenyViewActivity.class);
                    Log.d(TAG, "onClick: " + soundingBoards.get(getAdapterPosition()).getAttachment());
                    intent.putExtra("fileNAme", soundingBoards.get(getAdapterPosition()).getAttachment());

                    intent.putExtra("isDownload", true);

                    context.startActivity(intent);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = getAdapterPosition();
                    MessageDetails(soundingBoards.get(position));
                }

            });

        }

        /**
         * Offline, only a toast appears and the model stays unread. Online, didRead is set to
         * "true" on the shared model before the detail screen opens with the message id. No notify
         * is sent, so the row changes style the next time it is bound.
         */
        private void MessageDetails(ItemModel itemModel) {
            if (!Helper.checkNetworkConnection(context)) {
                Toast.makeText(context, "No Internet Connectivity! ", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, SBPrivateMessageDetailsActivity.class);
                intent.putExtra("messageId", itemModel.getId());
                itemModel.setDidRead("true");
                context.startActivity(intent);
            }
        }
    }

}
