package com.brivolin.model;

/*
 * Stands in for the Country class of the country-picker library (mukeshsolanki/country-picker),
 * holding only the countries whose dial codes the app checks.
 */

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A country: ISO code, name and dial code (with the leading '+').
 */
public class Country {

    private static final Country[] COUNTRIES = {
            new Country("IN", "India", "+91"),
            new Country("LK", "Sri Lanka", "+94"),
            new Country("KE", "Kenya", "+254"),
            new Country("ES", "Spain", "+34")
    };

    private String code;
    private String name;
    private String dialCode;

    public Country(String code, String name, String dialCode) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public static List<Country> getAllCountries() {
        return new ArrayList<>(Arrays.asList(COUNTRIES));
    }

    /**
     * The country of the SIM's ISO code, or null when there is no SIM country or it is not in the
     * list.
     */
    public static Country getCountryFromSIM(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = telephonyManager.getSimCountryIso();
        for (Country country : COUNTRIES) {
            if (country.getCode().equalsIgnoreCase(simCountryIso)) {
                return country;
            }
        }
        return null;
    }
}
