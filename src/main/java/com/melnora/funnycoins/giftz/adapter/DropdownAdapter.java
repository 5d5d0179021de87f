package com.melnora.funnycoins.giftz.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The gift card types of the dropdown, one text row each.
 */
public class DropdownAdapter extends ArrayAdapter<String> {

    public DropdownAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
        super(context, resource, textViewResourceId, items);
    }
}
