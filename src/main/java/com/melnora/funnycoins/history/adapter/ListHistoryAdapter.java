/*
 * Supplies ListView rows for history entries: each row shows an entry's time, name, coins and
 * status, plus an icon chosen from its offer type. The list is stored as passed, not copied, so
 * the caller's later changes show up the next time the view asks for rows. Count, items and ids
 * all come straight from that list by position.
 */
package com.melnora.funnycoins.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.history.entity.DisplayEntity;

import java.util.ArrayList;

public class ListHistoryAdapter extends BaseAdapter {

    private ArrayList<DisplayEntity> listItem;
    /**
     * These view fields are overwritten on every getView call, so outside that call they point at
     * whichever row was built last.
     */
    private TextView tvTime, tvName, tvCoin, tvStatus;
    private ImageView ivType;
    private OnEditLocationListener listener;
    Context context;

    public ListHistoryAdapter(Context context, ArrayList<DisplayEntity> listItem) {
        this.listItem = listItem;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int i) {
        return listItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so an entry's id changes whenever items before it are added or
        // removed.
        return i;
    }
    public void setOnEditLocationListener(OnEditLocationListener listener) {
        this.listener = listener;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call, and the recycled view passed in is not reused.
        View itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_history, null);
        tvTime = (TextView) itemView.findViewById(R.id.history_tv_history_time);
        tvName = (TextView) itemView.findViewById(R.id.history_tv_history_name);
        tvCoin = (TextView) itemView.findViewById(R.id.history_tv_history_coins);
        tvStatus = (TextView) itemView.findViewById(R.id.history_tv_history);

        // The item is read by position with no bounds check, so the list must not shrink between
        // getCount and getView.
        final DisplayEntity item = listItem.get(i);
        tvTime.setText(item.getTime());
        tvName.setText(item.getName());
        tvCoin.setText(item.getCoins());
        tvStatus.setText(item.getStatus());

        ivType = (ImageView) itemView.findViewById(R.id.history_iv_type);


        //for adxmi and arraki
        if (item.getOfferType().equals("ADMXI")){
            ivType.setImageResource(R.mipmap.ic_adxmi);
        } else if (item.getOfferType().equals("Arraki")){
            ivType.setImageResource(R.mipmap.ic_aarki);
        }

        //for native X
        else if (item.getOfferType().equals("NATIVEX")){
            ivType.setImageResource(R.mipmap.ic_native);
        }

        //for super sonic
        else if (item.getOfferType().equals("SUPERSONIC")){
            ivType.setImageResource(R.mipmap.ic_suppersonic);
        }

        //for woobi
        else if(item.getOfferType().equals("WOOBI")){
            ivType.setImageResource(R.mipmap.ic_woobi);
        }

        //for paypal
        else if(item.getOfferType().equals("PAYPAL")){
            ivType.setImageResource(R.mipmap.ic_paypal_new);
        }

        //for amazon
        else if(item.getOfferType().equals("AMAZON")){
            ivType.setImageResource(R.mipmap.ic_amazon);
        }

        //for adscend
        else if(item.getOfferType().equals("ADSCEND")){
            ivType.setImageResource(R.mipmap.ic_adsenced);
        }

        // for coins when get gift,...
        else{
            ivType.setImageResource(R.mipmap.ic_hoicham);
        }

        return itemView;
    }

    /**
     * Callback for a delete action, identified by row position.
     */
    public interface OnEditLocationListener {
        void onDeleteClick(int position);
    }
}
