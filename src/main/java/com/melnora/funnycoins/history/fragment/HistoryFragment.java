/*
 * Two-tab header that swaps the content area between two history lists. setupView(1) colors the
 * history tab as selected and loads HistoryConversationFragment. Any other value colors the
 * conversation tab as selected and loads HistoryGetGiftFragment. Tapping the history tab calls
 * mode 1 and tapping the conversation tab calls mode 2, and mode 1 is applied each time the view
 * is created.
 */
package com.melnora.funnycoins.history.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnora.funnycoins.R;

public class HistoryFragment extends Fragment {

    private TextView tvConversation, tvHistory;
    private RelativeLayout rlConversation, rlHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_history, container, false);

        rlConversation =(RelativeLayout) view.findViewById(R.id.history_layout_conversation);
        rlHistory = (RelativeLayout) view.findViewById(R.id.history_layout_history);
        tvHistory = (TextView) view.findViewById(R.id.history_tv_history);
        tvConversation = (TextView)view.findViewById(R.id.history_tv_conversation);

        // Setting the initial tab here loads the first content fragment as soon as the view
        // exists.
        setupView(1);

        rlConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupView(2);
            }
        });

        rlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupView(1);
            }
        });

        return  view;
    }

    /**
     * Only 1 takes the first branch; 2, 0 or any other value takes the else branch.
     */
    private void setupView(int i){
        if(i == 1){
            rlConversation.setBackground(getResources().getDrawable(R.drawable.custom_btn_select_history_right));
            rlHistory.setBackground(getResources().getDrawable(R.drawable.custom_btn_select_history_left_violet));
            tvConversation.setTextColor(getResources().getColor(R.color.colorBackground));
            tvHistory.setTextColor(Color.WHITE);

            // The activity's fragment manager is used, so history_layout_content must be found in
            // the activity's view hierarchy.
            FragmentManager fm = getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // A new fragment is created on every switch, even when the same tab is tapped again,
            // so its list is fetched from the server again.
            fragmentTransaction.replace(R.id.history_layout_content, new HistoryConversationFragment(), null);
            // Every switch, including the initial one, goes on the back stack, so Back steps
            // through earlier content one switch at a time.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }else{
            rlConversation.setBackground(getResources().getDrawable(R.drawable.custom_btn_select_history_right_violet));
            rlHistory.setBackground(getResources().getDrawable(R.drawable.custom_btn_select_history_left));
            tvHistory.setTextColor(getResources().getColor(R.color.colorBackground));
            tvConversation.setTextColor(Color.WHITE);

            FragmentManager fm = getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.history_layout_content, new HistoryGetGiftFragment(), null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }
}
