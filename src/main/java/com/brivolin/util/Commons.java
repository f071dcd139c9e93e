/*
 * Keeps a single lazily built instance and a shared string-to-count map; only the first
 * getInstance call builds the instance, and building it empties the map.
 */
package com.brivolin.util;

import java.util.HashMap;

public class Commons {
    private static Commons ourInstance ;
    public static HashMap<String, Integer> childSBCount = new HashMap<>();

    public static Commons getInstance() {
        if(ourInstance == null){
            ourInstance = new Commons();
        }
        return ourInstance;
    }

    private Commons() {
        ourInstance = this;
        childSBCount.clear();
    }
}
