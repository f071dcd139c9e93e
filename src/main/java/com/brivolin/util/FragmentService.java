/*
 * Shows a fragment in a container view of an activity, optionally clearing what the container
 * holds first. Arguments are attached only when the bundle has at least one entry, and a null
 * fragment does nothing. The FragmentManager last used is kept in a static field. A
 * NullPointerException anywhere in the sequence is logged and the display is abandoned.
 */
package com.brivolin.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class FragmentService {

    // region Private Declaration
    private final static String TAG = "FragmentService";
    private static FragmentManager fragmentManager;
    // endregion

    // region Public Method
    public static void fragmentdisplay(FragmentActivity fragmentActivity, int id, Fragment fragment, Bundle bundle, boolean isBackStackEnable, boolean isAlreadyLoaded) {
        if (fragment != null) {
            try {
                if (bundle != null && bundle.size() > 0) {
                    fragment.setArguments(bundle);
                }
                fragmentManager = fragmentActivity.getSupportFragmentManager();

                // With isAlreadyLoaded, a visible fragment is removed itself; otherwise whatever
                // sits in the container id is removed and the top back-stack entry is popped at
                // once.
                if(isAlreadyLoaded){
                    if (fragment.isVisible()) {
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    }else {
                        Fragment temp = fragmentManager.findFragmentById(id);
                        fragmentManager.beginTransaction().remove(temp).commit();
                        fragmentManager.popBackStackImmediate();
                    }


                }
                // add keeps the earlier fragment under the new one and records a back-stack entry,
                // while replace swaps out the container's current fragments and records none.
                if (isBackStackEnable) {
                    fragmentManager.beginTransaction().add(id, fragment).addToBackStack(null).commit();
                } else {
                    fragmentManager.beginTransaction().replace(id, fragment).commit();
                }
            } catch (NullPointerException e) {
                Log.d(TAG, "fragmentdisplay: Exception : " + e.getMessage());
            }
        }
    }
}
