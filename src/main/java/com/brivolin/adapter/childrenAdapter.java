/*
 * Shows each Child as a dashboard card with a name, the school, the class and section, and a photo
 * that Glide fetches from downloadUrl plus the child's logo path. A second image slot is filled
 * from a Base64 photo and a rotation angle kept in SharedPrefsHelper. Tapping that slot checks
 * permissions and the network, then opens a menu. The menu's camera and gallery results come back
 * through the host Activity into this adapter's onActivityResult, which stores the image under
 * photoChild's id and redraws. Tapping the card saves the child's ids and names and starts
 * TabMenuActivity. sharedPrefsHelper and downloadUrl are set in onCreateViewHolder, so the other
 * methods rely on a holder having been created first.
 */
package com.brivolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.activity.TabMenuActivity;
import com.brivolin.model.Child;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class childrenAdapter extends RecyclerView.Adapter<childrenAdapter.MyViewHolder> {
    /**
     * Shared preferences singleton used by binding, both click handlers and onActivityResult; it
     * stays null until the first holder is created.
     */
    private SharedPrefsHelper sharedPrefsHelper;
    /**
     * Kept by reference from the constructor, so changes to the list show only after a notify
     * call.
     */
    private List<Child> childList;

    /**
     * Caches the views of one new_dashboard_layout row so binding does not repeat the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView childName;
        TextView schoolName;
        TextView sectiontxt;
        CircleImageView childImageImageView, schoolImageImageView;
        LinearLayout root2;
        CardView cardView;
        public MyViewHolder(View view) {
            super(view);

            cardView = (CardView) view.findViewById(R.id.cardView2);
            childName =  (TextView) view.findViewById(R.id.tvChildName);
            schoolName =  (TextView) view.findViewById(R.id.tvSchooName);
            sectiontxt =  (TextView) view.findViewById(R.id.section);
            childImageImageView =  (CircleImageView) view.findViewById(R.id.ivChildPhoto);
            schoolImageImageView =  (CircleImageView) view.findViewById(R.id.ivSchoolLogo);
            root2 = (LinearLayout) view.findViewById(R.id.root_new);
        }
    }

    /**
     * Base address put in front of each child's logo path; it is read again from preferences each
     * time a holder is created.
     */
    private String downloadUrl;

    /**
     * The child whose school logo opened the photo menu; a taken or chosen photo is stored for it.
     */
    private Child photoChild;

    /**
     * Stores the photo as Base64 under the child id, the key onBindViewHolder reads, and redraws.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code other than REQUEST_CAMERA is handled as a gallery pick.
        Bitmap bitmap = requestCode == AppConstants.REQUEST_CAMERA ? Helper.onCaptureImageResult(null, data, null, null)
                : Helper.onSelectFromGalleryResult(TalkativeParentApp.getInstance(), data, null, null);
        // photoChild must already have been set by selectImage, because its id is the key.
        sharedPrefsHelper.save(photoChild.getChildId(), Helper.bitmapToBase64(bitmap));
        // The changed row's position is not kept, so every row is rebound, which also applies the
        // stored rotation again.
        notifyDataSetChanged();
    }

    /**
     * The list is not copied; the adapter shows whatever the caller's list holds.
     */
    public childrenAdapter(List<Child> childList) {
        this.childList = childList;
    }

    private static final String ARG_CHILD = "child";
    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself; preferences and
     * downloadUrl are refreshed once per holder created, not per bind.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_dashboard_layout, parent, false);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        downloadUrl = (String) sharedPrefsHelper.get(AppConstants.DOWNLOAD_URL);
        return new MyViewHolder(itemView);
    }

    /**
     * Runs for every row shown, including recycled holders, so each view is either set or cleared
     * on every path. The click listeners are also replaced so that they capture this row's child
     * and holder.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder,@SuppressLint("RecyclerView") final int position) {

        final Child child = childList.get(position);
        holder.childName.setText(child.getFirstName() + " " + child.getLastName());
        holder.schoolName.setText(child.getSchooolName());
        // Standard and section names are joined with no separator, so "5" and "A" show as "5A".
        holder.sectiontxt.setText(child.getStandardName()+child.getSectionName());
        String images = child.getLogo();
        // The photo is loaded only when a logo path exists; its URL is downloadUrl followed by
        // that path. Otherwise a recycled holder's photo is cleared.
        if(images != null){
            String url_photo = downloadUrl + images;
            Glide.with(holder.itemView.getContext())
                    .load(url_photo)
                    .into(holder.childImageImageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.childImageImageView);
        }

        holder.schoolImageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                // From API 23, dangerous permissions are granted at run time and must be checked;
                // on older versions they come with installation, so the code goes straight to the
                // network check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int writeStoragePermission = context.checkSelfPermission(
                            WRITE_EXTERNAL_STORAGE);
                    int readStoragePermission = context.checkSelfPermission(
                            READ_EXTERNAL_STORAGE);
                    int cameraPermission = context.checkSelfPermission(
                            CAMERA);
                    // This collects the storage and camera permissions not yet granted and asks
                    // for them. The photo menu opens only when this list stays empty.
                    List<String> permissions = new ArrayList<>();
                    if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(WRITE_EXTERNAL_STORAGE);
                    }
                    if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(READ_EXTERNAL_STORAGE);
                    }
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(CAMERA);
                    }

                    // The view's context is cast to Activity, so the row must live in an Activity.
                    // Request code 123 sends the answer to that Activity. This tap ends here, and
                    // a later tap opens the menu once all three permissions are granted.
                    if (!permissions.isEmpty()) {
                        ((Activity) context).requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
                    } else {
                        // The menu opens only when Helper.checkNetworkConnection returns true.
                        if (Helper.checkNetworkConnection(context)) {
                            selectImage(context);
                        }
                    }
                } else {
                    if (Helper.checkNetworkConnection(context)) {
                        selectImage(context);
                    }
                }
            }

            private void selectImage(final Context context) {
                // Only the child whose menu opened last is remembered, so a photo that arrives
                // after another card's menu has opened goes to that other child.
                photoChild = child;
                // The click handler matches on these label strings, so if a label changes, its
                // equals test below must change with it.
                final CharSequence[] items = {"Take Photo", "Choose from Library", "Rotate", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            if (Helper.checkNetworkConnection(context)) {
                                // Request code 0 is the camera capture and 1 is the gallery pick.
                                // Results go to the host Activity's onActivityResult, which hands
                                // them to the one in this adapter.
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                ((Activity) context).startActivityForResult(takePictureIntent, AppConstants.REQUEST_CAMERA);
                            }
                        } else if (items[item].equals("Choose from Library")) {
                            if (Helper.checkNetworkConnection(context)) {
                                Intent intent = new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                ((Activity) context).startActivityForResult(
                                        Intent.createChooser(
                                                intent,
                                                "Select File"),
                                        AppConstants.SELECT_FILE);
                            }
                        } else if (items[item].equals("Rotate")) {
                            // Each Rotate adds 90 degrees to the view's current angle with no
                            // wrap, so four taps from 0 give 90, 180, 270 and 360.
                            float degree = 90;
                            float rotation = holder.schoolImageImageView.getRotation() + degree;
                            // The view turns at once, so the change shows without waiting for a
                            // rebind.
                            holder.schoolImageImageView.setRotation(rotation);
                            // rotation is remembered per child and school
                            sharedPrefsHelper.save(child.getChildId()+child.getSchoolId(), rotation);
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        // Saves the selected child under fixed preference keys, overwriting the previous
        // selection, and only then starts TabMenuActivity.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Context context = view.getContext();
                Intent intent = new Intent(context, TabMenuActivity.class);
                String s = child.getFirstName() + " " + child.getLastName();
                sharedPrefsHelper.save("child_name", s);
                sharedPrefsHelper.save("school_name", child.getSchooolName());
                sharedPrefsHelper.save("school_id", child.getSchoolId());
                sharedPrefsHelper.save("child_id", child.getChildId());
                sharedPrefsHelper.save("section_id", child.getSectionId());
                sharedPrefsHelper.save("std_id", child.getStandardId());
                sharedPrefsHelper.save("std_name", child.getStandardName());
                sharedPrefsHelper.save("section_name", child.getSectionName());
                sharedPrefsHelper.save("child_school_logo", child.getLogo());
                context.startActivity(intent);
            }
        });

        // The empty string is the default when no photo was stored for this child.
        String encodedImage = sharedPrefsHelper.get(child.getChildId(), "");
        // With no saved angle, the image is shown at 0 degrees.
        float rotation = sharedPrefsHelper.get(child.getChildId()+child.getSchoolId(), 0f);
        Bitmap bitmap = Helper.StringToBitMap(encodedImage);
        // The saved school image and its rotation are applied only when a stored string exists and
        // decodes to a bitmap. Otherwise a recycled holder's image is cleared and its rotation is
        // this child's.
        if((encodedImage != null && !TextUtils.isEmpty(encodedImage) && bitmap != null)){
            setImage(holder.itemView.getContext(), holder.schoolImageImageView, bitmap, rotation);
            Glide.with(holder.itemView.getContext())
                    .load(bitmap)
                    .into(holder.schoolImageImageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.schoolImageImageView);
            holder.schoolImageImageView.setRotation(rotation);
        }
    }

    /**
     * Loads the bitmap with Glide and then rotates the whole view rather than the bitmap's pixels,
     * so the angle stays on the view until it is set again.
     */
    public void setImage(Context context, CircleImageView imageView, Bitmap bitmap, float rotation) {
        Glide.with(context).load(bitmap).into(imageView);
        imageView.setRotation(rotation);
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }
}
