/*
 * Shows a dialog whose list rows read "name (dialCode)", built from a country list handed in
 * before display. newInstance stores the title in the fragment's arguments. setCountriesList and
 * setListener must be called before the view is created, because onCreateView reads the list once
 * to build the rows. A tap maps the row position straight back into countriesList and reports
 * name, code and dial code to the listener.
 */
package com.brivolin.util;

/*
 * Stands in for the CountryPicker dialog of the country-picker library
 * (mukeshsolanki/country-picker): a titled list of countries that hands the tapped one to its
 * CountryPickerListener.
 */

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivolin.R;
import com.brivolin.interfaces.CountryPickerListener;
import com.brivolin.model.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing countries as "name (dialCode)" rows.
 */
public class CountryPicker extends DialogFragment {

    private static final String DIALOG_TITLE = "dialogTitle";
    private CountryPickerListener listener;
    /**
     * setCountriesList copies entries into this list rather than replacing it, so later changes to
     * the caller's list do not alter the rows.
     */
    private List<Country> countriesList = new ArrayList<>();

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, dialogTitle);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    public void setCountriesList(List<Country> newCountries) {
        countriesList.clear();
        countriesList.addAll(newCountries);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_picker, container, false);
        // Needs the fragment shown as a dialog, since the title is set on getDialog().
        getDialog().setTitle(getArguments().getString(DIALOG_TITLE));

        List<String> rows = new ArrayList<>();
        for (Country country : countriesList) {
            rows.add(country.getName() + " (" + country.getDialCode() + ")");
        }
        ListView countryListView = (ListView) view.findViewById(R.id.country_picker_listview);
        countryListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Row positions match list indexes because rows was built in the same order;
                    // for example, the third row maps to countriesList.get(2).
                    Country country = countriesList.get(position);
                    // No flag art is bundled, so the flag drawable id is 0.
                    listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), 0);
                }
            }
        });
        return view;
    }
}
