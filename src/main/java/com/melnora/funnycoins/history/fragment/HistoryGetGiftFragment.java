/*
 * Lists the signed-in user's gift requests. When the view is created it asks HistoryService for
 * the history of the user id held in the LoginResponse singleton. On success it turns each record
 * into a DisplayEntity and attaches a new ListHistoryAdapter to the list view.
 */
package com.melnora.funnycoins.history.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.history.adapter.ListHistoryAdapter;
import com.melnora.funnycoins.history.entity.DisplayEntity;
import com.melnora.funnycoins.history.entity.HistoryResponse;
import com.melnora.funnycoins.history.service.HistoryService;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.user.entity.LoginResponse;

import java.util.ArrayList;

public class HistoryGetGiftFragment extends Fragment {

    private HistoryService historyService = new HistoryService();
    private ArrayList<DisplayEntity> lstDisplayEntities = new ArrayList<>();
    private ListHistoryAdapter listHistoryAdapter;
    private ListView lvHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_get_giftz, container, false);
        lvHistory = (ListView) view.findViewById(R.id.history_get_gift_lv);
        lstDisplayEntities.clear();
        // LoginResponse's record must already be set, meaning a user is logged in, before this
        // view is created; only the success case is handled.
        historyService.getHistory(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<HistoryResponse>() {
            @Override
            protected void onFinishWithSuccess(HistoryResponse result) {
                // Cleared before refilling, so a callback arriving after a repeated onCreateView
                // does not add duplicate rows.
                lstDisplayEntities.clear();
                for (int i = 0; i < result.getRecord().size(); i++) {
                    // The record's gift is passed as both the first and the last argument and its
                    // status fourth, where the conversation screen passes the fixed text "coins"
                    // fourth and the network last.
                    lstDisplayEntities.add(new DisplayEntity(result.getRecord().get(i).getGift(), result.getRecord().get(i).getTime(), result.getRecord().get(i).getCoins(), result.getRecord().get(i).getStatus(), result.getRecord().get(i).getGift()));
                }
                listHistoryAdapter = new ListHistoryAdapter(getActivity(), lstDisplayEntities);
                lvHistory.setAdapter(listHistoryAdapter);
            }
        });
        return view;
    }
}
