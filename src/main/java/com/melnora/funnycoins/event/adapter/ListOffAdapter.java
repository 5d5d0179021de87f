/*
 * Binds a list of offer-network names to list rows, each showing the name and an icon picked by
 * matching that name. Tapping a row checks whether its name is in a second list of available
 * networks and shows a toast that says so.
 */
package com.melnora.funnycoins.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.funnycoins.R;

import java.util.ArrayList;

public class ListOffAdapter extends BaseAdapter {

    private ArrayList<String> listItem;
    private Context context;
    /**
     * Reset to 0 on every tap and set to 1 at the first match, so it holds only 0 or 1 after the
     * loop.
     */
    private int check;
    private ArrayList<String> listOfferAvailable;

    /**
     * These view fields are overwritten on each getView call and point at the most recently built
     * row.
     */
    private ImageView ivOffer;
    private TextView tvNameOffer;
    private RelativeLayout rlTotal;

    public ListOffAdapter(Context context, ArrayList<String> listItem , ArrayList<String> listOfferAvailable) {
        this.listItem = listItem;
        this.context = context;
        this.listOfferAvailable = listOfferAvailable;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ListOffAdapter.OnEditLocationListener listener;

    public interface OnEditLocationListener {
        public void onDeleteClick(int position);
    }

    public void setOnEditLocationListener(ListOffAdapter.OnEditLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call and the passed convertView is not reused, so each
        // call builds its views from scratch.
        convertView = mInflater.inflate(R.layout.adapter_list_offer, null);

        ivOffer = (ImageView) convertView.findViewById(R.id.listoff_iv_type);
        tvNameOffer = (TextView) convertView.findViewById(R.id.listoff_tv_name);

        tvNameOffer.setText(listItem.get(position));
        // Matching is exact and case-sensitive. Any name outside these five, such as "woobi" in
        // lower case, gets the fallback icon.
        if(listItem.get(position).equals("Aarki")){
            ivOffer.setImageResource(R.mipmap.ic_aarki);
        }
        else if (listItem.get(position).equals("Woobi")) {
            ivOffer.setImageResource(R.mipmap.ic_woobi);
        }
        else if (listItem.get(position).equals("Adscend Media")){
            ivOffer.setImageResource(R.mipmap.ic_adsenced);
        }
        else if(listItem.get(position).equals("Supersonic")) {
            ivOffer.setImageResource(R.mipmap.ic_suppersonic);
        }
        else if (listItem.get(position).equals("NativeX")){
            ivOffer.setImageResource(R.mipmap.ic_native);
        }else {
            ivOffer.setImageResource(R.mipmap.ic_hoicham);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with listOfferAvailable = ["Woobi"], tapping "Woobi" sets check to 1
                // and the toast shows just the name, while tapping "Aarki" leaves it at 0 and
                // shows "Aarki Not available".
                check = 0;
                for (int i=0;i<listOfferAvailable.size();i++){
                    if(listItem.get(position).equals(listOfferAvailable.get(i))){
                        check++;
                        break;
                    }
                }
                if (check == 0){
                    Toast.makeText(context, listItem.get(position) + " Not available", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, listItem.get(position), Toast.LENGTH_LONG).show();
                }
            }
        });
        return convertView;
    }
}
