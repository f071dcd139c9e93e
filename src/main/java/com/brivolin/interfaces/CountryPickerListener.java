package com.brivolin.interfaces;

/**
 * General listener that informs on picking some country from country dialog
 */
public interface CountryPickerListener {
    /**
     * flagDrawableResID is a drawable resource id for the picked country's flag.
     */
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
