/*
 * Callback interface whose single no-argument method tells implementers to update a badge.
 */
package com.brivolin.interfaces;

public  interface updateBadge {
    public void onUpdateBadge();
}
