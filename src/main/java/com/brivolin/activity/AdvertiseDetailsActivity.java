/*
 * Shows one advertisement's details. onCreate makes a custom toolbar the action bar, titles it
 * "Back" in white and tints its up arrow white. It then binds an image view and nine text views
 * and fills the text views with fixed literal values. The image view is bound but no image is set
 * on it. Menu presses on the up button go through onBackPressed, which keeps the default back
 * behaviour.
 */
package com.brivolin.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.R;

public class AdvertiseDetailsActivity extends AppCompatActivity {

    private ImageView mAdImage;

    /**
     * Each of the nine text views is bound once in onCreate to one detail field: company,
     * category, date, description and five contact fields.
     */
    private TextView  mCoName,mCategory,mDate,mDesciption,mContactName,
                        mContactNumber,mContactWebsite,mContactMail,mContactSocial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_details);


        Toolbar mToolbar = (Toolbar) findViewById(R.id.ad_toolbar);
        mToolbar.setTitle("Back");
        mToolbar.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);
        // The branch runs only when setSupportActionBar installed an action bar; enabling
        // home-as-up there is what gives the toolbar the navigation icon that is tinted next.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // SRC_ATOP keeps the icon's shape and paints it with the white colour resource.
            mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        mAdImage=findViewById(R.id.iv_ad_thumb);

        mCoName=findViewById(R.id.tv_ad_Company);
        mCategory=findViewById(R.id.tv_ad_Category);
        mDate=findViewById(R.id.tv_ad_Date);
        mDesciption=findViewById(R.id.tv_ad_desc);
        mContactName=findViewById(R.id.tv_ad_contact_name);
        mContactNumber=findViewById(R.id.tv_ad_contact_phone);
        mContactWebsite=findViewById(R.id.tv_ad_contact_website);
        mContactMail=findViewById(R.id.tv_ad_contact_mail);
        mContactSocial=findViewById(R.id.tv_ad_contact_social);

        // Every value is a literal, so each launch shows the same content whatever intent started
        // the activity.
        mCoName.setText("ABC Company");
        mCategory.setText("Electronics , Computers");
        mDate.setText("26/02/2020");
        mDesciption.setText("A company, abbreviated as co., is a legal entity made up of an association of people, be they natural, legal, or a mixture of both, for carrying on a commercial or industrial enterprise");

        mContactName.setText("A. Sample");
        mContactNumber.setText("+94 777 xxx xxx ");
        mContactWebsite.setText("www.sample-store.example");
        mContactMail.setText("sales@sample-store.example");
        mContactSocial.setText("www.facebook.sample-store.example");


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // True is returned for every item, so every menu selection is reported as handled, not
        // only the home button.
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
