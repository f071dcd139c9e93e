/*
 * Callback interface that hands one list of strings to its implementer.
 */
package com.brivolin.interfaces;

import java.util.ArrayList;

public interface PassConvertedList {
    public void PassList(ArrayList<String> list);
}
