/*
 * Fills the home screen with the user's coin count and short lists of recent conversions and gift
 * history. onCreateView inflates the layout and binds every text view and row layout to a field.
 * Only then does it call setupView, because the two request callbacks write into those fields.
 * setupView shows the coin count at once and starts both requests for the logged-in user. Each
 * success callback picks a case from the number of records returned and shows that many rows, or a
 * "no record" label when the list is empty.
 */
package com.melnora.funnycoins.home.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.history.entity.ConversationResponse;
import com.melnora.funnycoins.history.entity.HistoryResponse;
import com.melnora.funnycoins.history.service.HistoryService;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.melnora.funnycoins.utils.Constants;

public class HomeFragment extends Fragment {
    private TextView tvCoinsNumber, tvCoins, tvPaymentTitle, tvPaymentDescription, tvConversationTitle, tvConversationLineOne, tvConversationLineTwo, tvConversationLineThree,
            tvHistoryGiftTitle, tvHistoryGiftLineOne, tvHistoryGiftLineTwo, tvHistoryGiftLineThree, tvConversationRecord, tvHistoryRecord;
    private RelativeLayout rlConversationNumberOne, rlConversationNumberTwo, rlConversationNumberThree,
            rlHistoryNumberOne, rlHistoryNumberTwo, rlHistoryNumberThree;
    /**
     * Created along with the fragment, so the REST adapter is built before any view exists.
     */
    private HistoryService historyService = new HistoryService();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        tvCoinsNumber = (TextView)view.findViewById(R.id.home_payment_tv_coinnumber);
        tvCoins = (TextView)view.findViewById(R.id.home_payment_tv_coin);
        tvPaymentTitle = (TextView)view.findViewById(R.id.home_payment_tv_title);
        tvPaymentDescription = (TextView)view.findViewById(R.id.home_payment_tv_description);
        tvConversationLineOne = (TextView)view.findViewById(R.id.home_conversation_tv_line_1);
        tvConversationLineTwo = (TextView)view.findViewById(R.id.home_conversation_tv_line_2);
        tvConversationLineThree = (TextView)view.findViewById(R.id.home_conversation_tv_line_3);
        tvHistoryGiftTitle = (TextView)view.findViewById(R.id.home_hisory_coins_tv_title);
        tvHistoryGiftLineOne = (TextView)view.findViewById(R.id.home_hisory_coins_tv_line_1);
        tvHistoryGiftLineTwo = (TextView)view.findViewById(R.id.home_hisory_coins_tv_line_2);
        tvHistoryGiftLineThree = (TextView)view.findViewById(R.id.home_hisory_coins_tv_line_3);
        // These labels are shown in place of a list when the server returns no records.
        tvConversationRecord = (TextView)view.findViewById(R.id.home_tv_conversation_norecord);
        tvHistoryRecord = (TextView)view.findViewById(R.id.home_tv_hisory_coins_norecord);

        // Row layouts paired with each text line; the branches below show or hide a row together
        // with its line.
        rlConversationNumberOne = (RelativeLayout)view.findViewById(R.id.home_conversation_layout_line_1);
        rlConversationNumberTwo = (RelativeLayout)view.findViewById(R.id.home_conversation_layout_line_2);
        rlConversationNumberThree = (RelativeLayout)view.findViewById(R.id.home_conversation_layout_line_3);
        rlHistoryNumberOne = (RelativeLayout)view.findViewById(R.id.home_hisory_coins_layout_line_1);
        rlHistoryNumberTwo = (RelativeLayout)view.findViewById(R.id.home_hisory_coins_layout_line_2);
        rlHistoryNumberThree = (RelativeLayout)view.findViewById(R.id.home_hisory_coins_layout_line_3);

        setupView();
        return view;
    }
    private void setupView(){
        // The coin total comes from Constants.POINT, not from either request.
        tvCoinsNumber.setText(String.valueOf(Constants.POINT));
        // Each list shows at most three entries
        historyService.getConversation(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<ConversationResponse>() {
            @Override
            protected void onFinishWithSuccess(ConversationResponse result) {
                // An empty list shows the no-record label and hides all three lines with their
                // rows; INVISIBLE keeps their space in the layout.
                if(result.getRecord().size() == 0 ){
                    tvConversationRecord.setVisibility(View.VISIBLE);
                    tvConversationLineOne.setVisibility(View.INVISIBLE);
                    rlConversationNumberOne.setVisibility(View.INVISIBLE);
                    tvConversationLineTwo.setVisibility(View.INVISIBLE);
                    rlConversationNumberTwo.setVisibility(View.INVISIBLE);
                    tvConversationLineThree.setVisibility(View.INVISIBLE);
                    rlConversationNumberThree.setVisibility(View.INVISIBLE);
                }else if(result.getRecord().size() == 1){
                    tvConversationRecord.setVisibility(View.INVISIBLE);
                    tvConversationLineOne.setVisibility(View.VISIBLE);
                    rlConversationNumberOne.setVisibility(View.VISIBLE);
                    tvConversationLineOne.setText("Get " + result.getRecord().get(0).getCoins() +" From " + result.getRecord().get(0).getNetwork());
                }else if(result.getRecord().size() == 2){
                    tvConversationRecord.setVisibility(View.INVISIBLE);
                    tvConversationLineOne.setVisibility(View.VISIBLE);
                    rlConversationNumberOne.setVisibility(View.VISIBLE);
                    tvConversationLineTwo.setVisibility(View.VISIBLE);
                    rlConversationNumberTwo.setVisibility(View.VISIBLE);
                    tvConversationLineOne.setText("Get " + result.getRecord().get(0).getCoins() +" From " + result.getRecord().get(0).getNetwork());
                    tvConversationLineTwo.setText("Get " + result.getRecord().get(1).getCoins() +" From " + result.getRecord().get(1).getNetwork());
                }else if (result.getRecord().size() == 3){
                    tvConversationRecord.setVisibility(View.INVISIBLE);
                    tvConversationLineOne.setVisibility(View.VISIBLE);
                    rlConversationNumberOne.setVisibility(View.VISIBLE);
                    tvConversationLineTwo.setVisibility(View.VISIBLE);
                    rlConversationNumberTwo.setVisibility(View.VISIBLE);
                    tvConversationLineThree.setVisibility(View.VISIBLE);
                    rlConversationNumberThree.setVisibility(View.VISIBLE);
                    tvConversationLineOne.setText("Get " + result.getRecord().get(0).getCoins() +" From " + result.getRecord().get(0).getNetwork());
                    tvConversationLineTwo.setText("Get " + result.getRecord().get(1).getCoins() +" From " + result.getRecord().get(1).getNetwork());
                    tvConversationLineThree.setText("Get " + result.getRecord().get(2).getCoins() +" From " + result.getRecord().get(2).getNetwork());
                }else{
                    tvConversationRecord.setVisibility(View.INVISIBLE);
                    tvConversationLineOne.setVisibility(View.VISIBLE);
                    rlConversationNumberOne.setVisibility(View.VISIBLE);
                    tvConversationLineTwo.setVisibility(View.VISIBLE);
                    rlConversationNumberTwo.setVisibility(View.VISIBLE);
                    tvConversationLineThree.setVisibility(View.VISIBLE);
                    rlConversationNumberThree.setVisibility(View.VISIBLE);
                    tvConversationLineOne.setText("Get " + result.getRecord().get(0).getCoins() +" From " + result.getRecord().get(0).getNetwork());
                    tvConversationLineTwo.setText("Get " + result.getRecord().get(1).getCoins() +" From " + result.getRecord().get(1).getNetwork());
                    tvConversationLineThree.setText("Get " + result.getRecord().get(2).getCoins() +" From " + result.getRecord().get(2).getNetwork());
                }

            }
        });
        // The gift history list is handled like the conversation list, but with "Convert <coins>
        // by <gift>" text. The no-record label is hidden with GONE rather than INVISIBLE, so the
        // label frees its space in the layout.
        historyService.getHistory(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<HistoryResponse>() {
            @Override
            protected void onFinishWithSuccess(HistoryResponse result) {
                // Only the no-record label changes here; the lines and rows are not touched.
                if(result.getRecord().size() == 0){
                    tvHistoryRecord.setVisibility(View.VISIBLE);
                }else if(result.getRecord().size() == 1){
                    rlHistoryNumberOne.setVisibility(View.VISIBLE);
                    tvHistoryRecord.setVisibility(View.GONE);
                    tvHistoryGiftLineOne.setVisibility(View.VISIBLE);
                    tvHistoryGiftLineOne.setText("Convert " + result.getRecord().get(0).getCoins() + " by " +  result.getRecord().get(0).getGift());
                }else if(result.getRecord().size() == 2){
                    tvHistoryRecord.setVisibility(View.GONE);
                    rlHistoryNumberOne.setVisibility(View.VISIBLE);
                    rlHistoryNumberTwo.setVisibility(View.VISIBLE);
                    tvHistoryGiftLineOne.setVisibility(View.VISIBLE);
                    tvHistoryGiftLineTwo.setVisibility(View.VISIBLE);
                    tvHistoryGiftLineTwo.setText("Convert " + result.getRecord().get(1).getCoins() + " by " +  result.getRecord().get(1).getGift());
                    tvHistoryGiftLineOne.setText("Convert " + result.getRecord().get(0).getCoins() + " by " +  result.getRecord().get(0).getGift());
                }else if(result.getRecord().size() >= 3){
                    tvHistoryRecord.setVisibility(View.GONE);
                    tvHistoryGiftLineOne.setVisibility(View.VISIBLE);
                    tvHistoryGiftLineTwo.setVisibility(View.VISIBLE);
                    tvHistoryGiftLineThree.setVisibility(View.VISIBLE);
                    rlHistoryNumberOne.setVisibility(View.VISIBLE);
                    rlHistoryNumberTwo.setVisibility(View.VISIBLE);
                    rlHistoryNumberThree.setVisibility(View.VISIBLE);
                    tvHistoryGiftLineTwo.setText("Convert " + result.getRecord().get(1).getCoins() + " by " +  result.getRecord().get(1).getGift());
                    tvHistoryGiftLineThree.setText("Convert " + result.getRecord().get(2).getCoins() + " by " +  result.getRecord().get(2).getGift());
                    tvHistoryGiftLineOne.setText("Convert " + result.getRecord().get(0).getCoins() + " by " +  result.getRecord().get(0).getGift());
                }
            }
        });

    }
}
