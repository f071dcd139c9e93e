/*
 * Lists attachment file names, one freshly inflated row per name, with an icon chosen from each
 * name's extension. Every icon tap on a row reports that row's index, together with the single
 * attachment URL given to the constructor, to the hosting activity, which must implement AttachI.
 * activateButtons switches an animated image on or off for all rows by setting a flag that getView
 * reads and then asking the list to redraw.
 */
package com.brivolin.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivolin.R;

import java.util.List;

public class TPNBListAdapter extends BaseAdapter {
    public static final String TAG = "TPNBListAdapter";
    private final Activity mContext;
    /**
     * The constructor's activity cast to AttachI; an activity that does not implement it makes the
     * constructor throw ClassCastException.
     */
    private AttachI attachI;
    /**
     * One URL shared by all rows, so only the position tells rows apart in the callback.
     */
    String attachmentUrl;
    List<String> list;
    /**
     * False until activateButtons(true) is called; getView reads it to show or hide the animated
     * image.
     */
    boolean activate;


    public TPNBListAdapter(Activity context, List<String> fileNames, String attachmentUrl) {
        mContext = context;
        list = fileNames;
        attachI = (AttachI) mContext;
        this.attachmentUrl = attachmentUrl;


    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Items are not exposed through the adapter; callers work with the position and the name list
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is never reused: each call inflates a new row, so every icon starts from the
     * layout's visibility and only the chosen one needs changing.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflator = mContext.getLayoutInflater();
        final View rowView = layoutInflator.inflate(R.layout.tp_adapter_nb_list, null, true);
        final ViewHolderItem viewHolder = new ViewHolderItem();
        viewHolder.iv_all = (ImageView) rowView.findViewById(R.id.iv_all);
        viewHolder.iv_jpg = (ImageView) rowView.findViewById(R.id.iv_jpg);
        viewHolder.iv_png = (ImageView) rowView.findViewById(R.id.iv_png);
        viewHolder.iv_pdf = (ImageView) rowView.findViewById(R.id.iv_pdf);
        viewHolder.iv_mp4 = (ImageView) rowView.findViewById(R.id.iv_mp4);

        viewHolder.iv_doc = (ImageView) rowView.findViewById(R.id.iv_doc);
        viewHolder.iv_excel = (ImageView) rowView.findViewById(R.id.iv_excel);
        viewHolder.iv_ppt = (ImageView) rowView.findViewById(R.id.iv_ppt);
        viewHolder.ivNBImage = (ImageView) rowView.findViewById(R.id.iv_nb);
        viewHolder.tvNBText = (TextView) rowView.findViewById(R.id.tv_nb_title);
        viewHolder.tvTypeFile = (TextView) rowView.findViewById(R.id.tvTypeFile);
        viewHolder.iv_gif = (ImageView) rowView.findViewById(R.id.iv_gif);


        rowView.setTag(viewHolder);
        viewHolder.tvNBText.setText(list.get(position));
        String fileName = list.get(position);
        // The text starts at the last "_" and keeps it, so "abc_report.pdf" shows "_report.pdf".
        // A name without "_" is shown whole, and one without "." has no listed extension.
        String actualFileName = fileName.substring(Math.max(0, fileName.lastIndexOf("_")));
        viewHolder.tvTypeFile.setText(actualFileName);
        // The extension runs from the last "." and is lowercased, so "Notes.PDF" gives ".pdf"; a
        // name without "." is lowercased whole and matches no case.
        String fileExtension = fileName.substring(Math.max(0, fileName.lastIndexOf("."))).toLowerCase();

        // The value stays -1 for any extension not listed, such as ".jpeg" or ".gif", which leads
        // to the default branch below.
        int filetype_icon = -1;
        switch (fileExtension) {
            case ".png":
                filetype_icon = 1;
                break;
            case ".jpg":
                filetype_icon = 0;
                break;
            case ".pdf":
                filetype_icon = 2;
                break;
            case ".doc":
                filetype_icon = 3;
                break;
            case ".docx":
                filetype_icon = 4;
                break;
            case ".ppt":
                filetype_icon = 5;
                break;
            case ".pptx":
                filetype_icon = 6;
                break;
            case ".xlsx":
                filetype_icon = 7;
                break;
            case ".xls":
                filetype_icon = 8;
                break;
            case ".mp4":
                filetype_icon = 9;
                break;
        }
        // Paired formats share an icon: .doc and .docx show iv_doc, .ppt and .pptx show iv_ppt,
        // and .xls and .xlsx show iv_excel. For example, "plan.xlsx" maps to 7, which shows
        // iv_excel and hides iv_all.
        switch (filetype_icon) {
            case 0:
                viewHolder.iv_jpg.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.iv_png.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.iv_pdf.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.iv_doc.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.iv_doc.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 5:
                viewHolder.iv_ppt.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 6:
                viewHolder.iv_ppt.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 7:
                viewHolder.iv_excel.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 8:
                viewHolder.iv_excel.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            case 9:
                viewHolder.iv_mp4.setVisibility(View.VISIBLE);
                viewHolder.iv_all.setVisibility(View.GONE);
                break;
            // Unknown types keep iv_all visible and give it the generic attachment image.
            default:
                viewHolder.iv_all.setImageResource(R.drawable.ic_attachment);
                break;
        }
        // Every icon gets the same callback, so whichever one is visible reports this row's
        // position and the shared URL; the null check skips the call when there is no AttachI.
        viewHolder.iv_jpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        viewHolder.iv_png.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        viewHolder.iv_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        viewHolder.iv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        viewHolder.iv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        viewHolder.iv_excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        viewHolder.iv_ppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        viewHolder.iv_mp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        viewHolder.iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachI != null) attachI.moveNextActivity(position, attachmentUrl);
            }
        });
        // The flag is read at bind time, so the notifyDataSetChanged in activateButtons is what
        // applies a change to rows already on screen.
        if(activate) {
            viewHolder.iv_gif.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.raw.giphy_blue).into(viewHolder.iv_gif);
        }
        else{
            viewHolder.iv_gif.setVisibility(View.GONE);
        }
        return rowView;
    }

    /**
     * Implemented by the activity handed to the constructor and called on every icon tap.
     */
    public interface AttachI {
        /**
         * pos is the tapped row index. The second argument receives the attachment URL given to
         * the constructor.
         */
        void moveNextActivity(int pos, String attachmentUrl);
    }

    /**
     * Filled fresh for each inflated row and stored as that row's tag.
     */
    static class ViewHolderItem {
        ImageView ivNBImage;
        TextView tvNBText;
        ImageView iv_all, iv_gif;
        private ImageView iv_jpg, iv_png, iv_pdf, iv_doc, iv_excel, iv_ppt, iv_mp4;
        TextView tvTypeFile, tvDirectoryPath;
    }

    /**
     * Always returns an empty array, so the adapter offers no autofill choices.
     */
    @Override
    @Nullable
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

    /**
     * Stores the flag for all rows and redraws, even when the value is unchanged.
     */
    public void activateButtons(boolean b) {
        activate = b;
        notifyDataSetChanged();
    }
}
