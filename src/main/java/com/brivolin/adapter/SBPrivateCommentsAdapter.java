/*
 * Shows the comments of one sounding-board message in two row styles. getItemViewType marks each
 * comment as a parent reply or a portal reply. onCreateViewHolder inflates the matching layout and
 * holder for that type. onBindViewHolder then hands the holder to PortalLayout or ParentLayout.
 * Both fill the text fields and, when the comment has an attachment, reveal an icon whose click
 * shows the image in a dialog. The list and context passed to the constructor are shared by every
 * row and by the click handlers.
 */
package com.brivolin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivolin.R;
import com.brivolin.model.AddCOmmentsToFirebaseModel;
import com.brivolin.util.Helper;

import java.util.List;

public class SBPrivateCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AddCOmmentsToFirebaseModel> soundingBoards;
    private Context context;
    /**
     * View type codes: 2 is used for a comment whose isParentReplied flag is set and 1 for the
     * others. getItemViewType, onCreateViewHolder and onBindViewHolder all switch on these two
     * values.
     */
    private static final int parentType = 2;
    private static final int portalType = 1;

    public SBPrivateCommentsAdapter(Context context, List<AddCOmmentsToFirebaseModel> soundingBoards) {
        this.context = context;
        this.soundingBoards = soundingBoards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type comes from getItemViewType for the same position. Portal comments get the
        // sublist layout with ViewHolderOne, and parent replies get the parent layout with
        // ViewHolderTwo. Any other value ends in the exception below.
        if (viewType == portalType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sounding_board_sublistitem, parent, false);
            return new ViewHolderOne(view);
        } else if (viewType == parentType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sounding_board_parent_sublistitem, parent, false);
            return new ViewHolderTwo(view);
        } else
            throw new RuntimeException("The type has to be Parent or Portal");
    }

    @Override
    public int getItemViewType(int position) {
        AddCOmmentsToFirebaseModel addCOmmentsToFirebaseModel = soundingBoards.get(position);
        // Example: a comment whose isParentReplied is true yields 2 and is drawn with the parent
        // layout, while false yields 1 and the portal layout.
        if (addCOmmentsToFirebaseModel.isParentReplied())
            return parentType;
        else if (!addCOmmentsToFirebaseModel.isParentReplied())
            return portalType;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddCOmmentsToFirebaseModel commentsToFirebaseModel = soundingBoards.get(position);
        // A holder marked not recyclable is not returned to RecyclerView's pool, so it is not
        // rebound to a different comment while it stays in that state.
        holder.setIsRecyclable(false);
        // holder.getItemViewType() is the type the holder was created with, which keeps each cast
        // below matched to the holder class made for that type.
        switch (holder.getItemViewType()) {
            case portalType:
                PortalLayout((ViewHolderOne) holder, commentsToFirebaseModel);
                break;
            case parentType:
                ParentLayout((ViewHolderTwo) holder, commentsToFirebaseModel);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return soundingBoards.size();
    }

    /**
     * Holder for portal rows: sender name, date, message and attachment icon, looked up in
     * sounding_board_sublistitem.
     */
    private class ViewHolderOne extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvDate;
        private TextView commentsDecription;
        private ImageView ivAttachments;

        public ViewHolderOne(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvSenderName);
            tvDate = (TextView) itemView.findViewById(R.id.tvdatetime);
            commentsDecription = (TextView) itemView.findViewById(R.id.tv_message);
            ivAttachments = (ImageView) itemView.findViewById(R.id.ivattachmenticon);
        }
    }

    /**
     * Holder for the parent's own replies, with views from sounding_board_parent_sublistitem.
     */
    private class ViewHolderTwo extends RecyclerView.ViewHolder {
        private TextView tvParentName;
        private TextView tvParentdatetime;
        private TextView tvParentMessage;
        private ImageView ivParentattachmenticon;

        public ViewHolderTwo(View itemView) {
            super(itemView);

            tvParentName = (TextView) itemView.findViewById(R.id.tvParentName);
            tvParentdatetime = (TextView) itemView.findViewById(R.id.tvParentdatetime);
            tvParentMessage = (TextView) itemView.findViewById(R.id.tvParentMessage);
            ivParentattachmenticon = (ImageView) itemView.findViewById(R.id.ivParentattachmenticon);
        }
    }

    private void PortalLayout(ViewHolderOne viewHolderOne, final AddCOmmentsToFirebaseModel soundingBoardPortalReplied) {
        // The name is set even when null. The description is set only when present and is parsed
        // with Html.fromHtml, so markup in the stored text is rendered rather than shown as tags.
        if (soundingBoardPortalReplied != null) {
            viewHolderOne.tvTitle.setText(soundingBoardPortalReplied.getName());
            if (soundingBoardPortalReplied.getDescription() != null)
                viewHolderOne.commentsDecription.setText(Html.fromHtml(soundingBoardPortalReplied.getDescription()));
            // A failed date conversion is printed and leaves the date view unchanged, while the
            // name and message set above stay in place.
            try {
                String date = Helper.getDateFromServerToLocalTime(soundingBoardPortalReplied.getDate());
                viewHolderOne.tvDate.setText(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An attachment counts only when it is non-null and not empty. In that case the icon is
        // made visible, and its click opens a dialog with the image. Glide loads the image from
        // the upload base path followed by the stored file name.
        if (soundingBoardPortalReplied.getAttachment() != null && !soundingBoardPortalReplied.getAttachment().equalsIgnoreCase("")) {
            viewHolderOne.ivAttachments.setVisibility(View.VISIBLE);
            viewHolderOne.ivAttachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show the attachment image in a dialog
                    try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        LayoutInflater li = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                        // Inflated with no parent because the dialog supplies its own window. The
                        // builder is created inside the click, so each click shows a new dialog.
                        View view = li.inflate(R.layout.alert_image_layout, null);
                        ImageView a_imageView = (ImageView) view.findViewById(R.id.dialog_imageview);
                        Glide.with(context).load("https://files.example/upload/" + soundingBoardPortalReplied.getAttachment()).into(a_imageView);
                        alertDialog.setView(view);
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills the parent's own reply row. The name is always the fixed text "Me", and the server date
     * is converted to local time as for portal rows.
     */
    private void ParentLayout(ViewHolderTwo viewHolderTwo, final AddCOmmentsToFirebaseModel soundingBoardParentReplied) {
        if (soundingBoardParentReplied != null) {
            viewHolderTwo.tvParentName.setText("Me");
            if (soundingBoardParentReplied.getDescription() != null) {
                viewHolderTwo.tvParentMessage.setText(Html.fromHtml(soundingBoardParentReplied.getDescription()));
            }
            // Unlike PortalLayout, this date conversion is not inside a try, so an exception from
            // it propagates out of onBindViewHolder.
            viewHolderTwo.tvParentdatetime.setText(Helper.getDateFromServerToLocalTime(soundingBoardParentReplied.getDate()));

        }
        // Same attachment rule and image dialog as for portal rows, using this reply's stored file
        // name.
        if (soundingBoardParentReplied.getAttachment() != null && !soundingBoardParentReplied.getAttachment().equalsIgnoreCase("")) {
            viewHolderTwo.ivParentattachmenticon.setVisibility(View.VISIBLE);
            viewHolderTwo.ivParentattachmenticon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show the attachment image in a dialog
                    try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        LayoutInflater li = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                        View view = li.inflate(R.layout.alert_image_layout, null);
                        ImageView a_imageView = (ImageView) view.findViewById(R.id.dialog_imageview);
                        Glide.with(context).load("https://files.example/upload/" + soundingBoardParentReplied.getAttachment()).into(a_imageView);
                        alertDialog.setView(view);
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
