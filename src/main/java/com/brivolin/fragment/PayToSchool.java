/*
 * Offers a pay button that compares the stored school id, ignoring case, with two fixed ids: each
 * match opens its own payment web page in a viewer activity, and any other id, including the empty
 * default, gets a dialog saying payment is not enabled for the school.
 */
package com.brivolin.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivolin.R;
import com.brivolin.util.SharedPrefsHelper;

public class PayToSchool extends BaseFragment {
    private View view;
    public ImageView payToSchool;
    private String schoolid;
    private String STPSSchoolid = "741BE775-5B0B-4B65-99FE-269FCF4C713F";
    private String BishopsSchoolid = "4F294817-6C46-4486-8761-73D34E056861";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once per view creation, so a school id changed later is only seen after the view is
        // rebuilt.
        schoolid = SharedPrefsHelper.getInstance().get("school_id", "");
        view = inflater.inflate(R.layout.activity_pay_to_school, container, false);
        payToSchool = (ImageView) view.findViewById(R.id.payToSchool);
        payToSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compareToIgnoreCase returning 0 means equal apart from letter case, so a
                // lower-case stored id still matches.
                if (schoolid.compareToIgnoreCase(STPSSchoolid) == 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payments.example/school-one"));
                    startActivity(intent);
                } else if (schoolid.compareToIgnoreCase(BishopsSchoolid) == 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payments.example/school-two"));
                    startActivity(intent);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Payment Gateway")
                            .setMessage("This feature is not enabled for your school")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                }
            }
        });
        return view;
    }
}
