/*
 * Shows the gift-card catalog and handles redemption. onCreateView fills the shared item list with
 * four fixed tiers for card type 1 and gives that same list to ListGiftAdapter; the dropdown later
 * refills it with another type's tiers. When a row's button is tapped, onRedeemClick checks the
 * global Constants.POINT balance against the tier cost. On success it deducts the cost and updates
 * the on-screen total before the server call, and it adds the cost back if the request fails. The
 * balance label belongs to the host activity, not this fragment's layout.
 */
package com.melnora.funnycoins.giftz.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.giftz.adapter.DropdownAdapter;
import com.melnora.funnycoins.giftz.adapter.ListGiftAdapter;
import com.melnora.funnycoins.giftz.entity.GiftItemEntity;
import com.melnora.funnycoins.giftz.service.GiftService;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.restapi.BaseRestApi;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.melnora.funnycoins.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit.RetrofitError;

public class GiftzFragment extends Fragment implements ListGiftAdapter.OnRedeemClickListener {

    /**
     * This one instance is shared with listGiftAdapter. setListCard refills it in place rather
     * than replacing it, so the adapter keeps seeing current data.
     */
    private ArrayList<GiftItemEntity> listItem = new ArrayList<>();
    private AutoCompleteTextView autoTypeGift;
    private ImageView ivShowListCard;
    private ListView lvReward;
    private DropdownAdapter dropdownTypeAdapter;
    private ListGiftAdapter listGiftAdapter;
    private GiftService giftService = new GiftService();
    private TextView tvPoint ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gift, container, false);
        autoTypeGift = (AutoCompleteTextView) rootView.findViewById(R.id.gift_act_type);
        ivShowListCard = (ImageView) rootView.findViewById(R.id.gift_iv_drop_down);
        lvReward = (ListView) rootView.findViewById(R.id.gift_lv_reward);
        // Must run before the adapter is created so the first render already shows the type 1
        // tiers.
        setListCard(1);
        listGiftAdapter = new ListGiftAdapter(getActivity(), listItem);
        listGiftAdapter.setOnRedeemClickListener(this);
        lvReward.setAdapter(listGiftAdapter);

        final ArrayList<String> listCard = new ArrayList<>();
        listCard.add("Amazon.com");
        listCard.add("Visa");
        listCard.add("Paypal");
        // Looked up in the activity's view hierarchy, so the activity must already contain
        // main_point when this view is created.
        tvPoint = (TextView) getActivity().findViewById(R.id.main_point);

        dropdownTypeAdapter = new DropdownAdapter(getActivity(), R.layout.dropdown_new,
                R.id.dropdown_tv_item, listCard);
        // Typing filters the dropdown only after three characters; the image button opens the full
        // list regardless.
        autoTypeGift.setThreshold(3);
        autoTypeGift.setAdapter(dropdownTypeAdapter);
        ivShowListCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                autoTypeGift.showDropDown();
            }
        });
        autoTypeGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dropdown positions 0, 1 and 2 map to card types 1, 2 and 3, matching the order
                // of listCard, and any other position falls through to type 3. invalidateViews
                // redraws the rows from the refilled list.
                if (position ==0){
                    setListCard(1);
                    lvReward.invalidateViews();
                    dropdownTypeAdapter.notifyDataSetChanged();
                }else if (position ==1){
                    setListCard(2);
                    lvReward.invalidateViews();
                    dropdownTypeAdapter.notifyDataSetChanged();
                }else {
                    setListCard(3);
                    lvReward.invalidateViews();
                    dropdownTypeAdapter.notifyDataSetChanged();
                }

            }
        });
        return rootView;
    }
    /**
     * Always builds four tiers, with costs 15000 to 30000 in steps of 5000 and rewards $15 to $30.
     * For example, setListCard(2) gives four Visa entries with those same costs.
     */
    private void setListCard(int type){
        listItem.clear();
        listItem.add(new GiftItemEntity(type,"15000","$15"));
        listItem.add(new GiftItemEntity(type,"20000","$20"));
        listItem.add(new GiftItemEntity(type,"25000","$25"));
        listItem.add(new GiftItemEntity(type,"30000","$30"));
    }

    @Override
    public void onRedeemClick(int position) {
        // Timestamp sent with the request; the time fields are separated by hyphens, not colons.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());

        // Example: with a balance of 20000, the 25000 tier is refused with a toast. With a balance
        // of 30000, the 20000 tier leaves 10000.
        if (Constants.POINT<Integer.parseInt(listItem.get(position).getNumberPoint())){
            Toast.makeText(getActivity(),"Your point not enough", Toast.LENGTH_LONG).show();
        }else {
            // The balance is deducted before the request is sent, so the label and the global
            // value change at once; the failure callback reverses this.
            int point = Constants.POINT- Integer.parseInt(listItem.get(position).getNumberPoint());
            tvPoint.setText(String.valueOf(point));
            Constants.POINT = point;
            // Sends the user id, the remaining balance, the tier cost, the timestamp and whatever
            // text the type field currently holds as the gift name.
            giftService.updatePoint(LoginResponse.getInstance().getRecord().getUserId(),
                    String.valueOf(point), listItem.get(position).getNumberPoint()
                    , currentDateandTime, autoTypeGift.getText().toString(),
                    new BaseCallback<BaseRestApi.BaseResponse>() {
                        @Override
                        protected void onFinishWithSuccess(BaseRestApi.BaseResponse result) {
                            // The balance was already deducted, so success only needs to confirm
                            // to the user.
                            Toast.makeText(getActivity(),"Your request has been sent", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        protected void onResponseError(RetrofitError error) {
                            super.onResponseError(error);
                            Constants.POINT += Integer.parseInt(listItem.get(position).getNumberPoint());
                            tvPoint.setText(String.valueOf(Constants.POINT));
                            Toast.makeText(getActivity(),"Your request has not been sent", Toast.LENGTH_LONG).show();
                        }
                    });
        }



    }
}
