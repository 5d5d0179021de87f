/*
 * Binds a list of gift entries to ListView rows and reports button taps by row position. getView
 * fills the reward text and the button label from the entry, and picks the card name and logo from
 * the entry's type code. It also wires the point button to the registered OnRedeemClickListener.
 * The list is held by reference, so a caller that refills it and redraws the ListView sees the new
 * contents.
 */
package com.melnora.funnycoins.giftz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.giftz.entity.GiftItemEntity;

import java.util.ArrayList;

public class ListGiftAdapter extends BaseAdapter {
    /**
     * These view fields are overwritten on every getView call and only hold the most recently
     * built row's views.
     */
    private TextView tvNameCard, tvReward;
    private ImageView ivCard;
    private Button btnPoint;
    private TextView tvPoint;
    private OnRedeemClickListener listener;
    private ArrayList<GiftItemEntity> listItem;
    Context context;


    /**
     * The list is stored as given, not copied, so later changes by the caller show up in this
     * adapter.
     */
    public ListGiftAdapter(Context context, ArrayList<GiftItemEntity> listItem) {
        this.listItem = listItem;
        this.context = context;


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
        // The row id is simply the position, so ids follow the current list order.
        return position;
    }
    public void setOnRedeemClickListener(ListGiftAdapter.OnRedeemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewItem = ((LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.item_list_card, null);
        tvNameCard = (TextView) viewItem.findViewById(R.id.item_card_tv_name_card);
        ivCard = (ImageView) viewItem.findViewById(R.id.item_card_iv_logo);
        btnPoint = (Button) viewItem.findViewById(R.id.item_card_btn_point);
        tvReward = (TextView) viewItem.findViewById(R.id.item_card_tv_reward);
        tvReward.setText(listItem.get(position).getReward());
        btnPoint.setText(listItem.get(position).getNumberPoint());

         // Type codes 1, 2 and 3 select Amazon, Visa and PayPal. Any other code leaves the name
         // and logo as the layout's defaults.
         if (listItem.get(position).getTypeCard()==1){
             ivCard.setImageResource(R.mipmap.ic_amazon);
            tvNameCard.setText("Amazon.com Gift Card");

        }else if(listItem.get(position).getTypeCard()==2){
             tvNameCard.setText("Visa Gift Card");
             ivCard.setImageResource(R.mipmap.ic_visa);

         }else if(listItem.get(position).getTypeCard()==3){
             tvNameCard.setText("Paypal Gift Card");
             ivCard.setImageResource(R.mipmap.ic_paypal_new);
         }
        // The final position is captured per row, and taps are ignored until a listener is set.
        btnPoint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("CHECK","vaooooooooo");
                if (listener != null) {
                    listener.onRedeemClick(position);
                    Log.d("CHECK","vaooooooooo");
                }
            }
        });


        return viewItem;
    }

    /**
     * Receives the list index of the row whose point button was tapped.
     */
    public interface OnRedeemClickListener {
        void onRedeemClick(int position);

    }
}
