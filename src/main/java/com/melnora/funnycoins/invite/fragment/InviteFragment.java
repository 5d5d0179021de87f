/*
 * Shows the invite-code section of the main screen and lets a user who has no invite code enter
 * one for a coin reward. When the view is created it asks the server, through InviteService, for
 * the current user's invite code. A code of "0" means none is set, so the entry field and button
 * are shown; otherwise the stored code is displayed. Submitting checks the input locally, sends it
 * with a fixed reward of "200", and on status "1" adds 200 to the coin counter in the host
 * activity and to Constants.POINT.
 */
package com.melnora.funnycoins.invite.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.invite.entity.InviteCodeResponse;
import com.melnora.funnycoins.invite.service.InviteService;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.restapi.BaseRestApi;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.melnora.funnycoins.utils.Constants;

/**
 * The three views are assigned in onCreateView; the listeners below use them, so they must not be
 * touched before the view exists.
 */
public class InviteFragment extends Fragment{

    private Button btnUpdateInviteCode;
    private EditText edtCheckInviteCode;
    private TextView tvInviteCode,tvCoin;
    private InviteService inviteService = new InviteService();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        final View rootView = inflater.inflate(R.layout.fragment_invite, container, false);
        btnUpdateInviteCode = (Button) rootView.findViewById(R.id.invite_btn_update_code);
        edtCheckInviteCode = (EditText) rootView.findViewById(R.id.invite_edt_invite_code);
        tvInviteCode = (TextView) rootView.findViewById(R.id.invite_tv);
        // The coin counter belongs to the activity layout, not to this fragment's view, so it is
        // looked up through getActivity().
        tvCoin = (TextView) getActivity().findViewById(R.id.main_point);
        // The balance is read once, here, and the success handler adds the reward to this
        // snapshot: if the label shows "350" the new value is 550, even if the label changed in
        // between. The text must be a plain integer or parseInt throws NumberFormatException.
        final int coin=Integer.parseInt(tvCoin.getText().toString());
        inviteService.checkInviteCode(LoginResponse.getInstance().getRecord().getUserId(),  new BaseCallback<InviteCodeResponse>() {
            @Override
            protected void onFinishWithSuccess(InviteCodeResponse result) {
                // The server marks "no invite code yet" with the string "0"; any other value is
                // treated as the code itself.
                if(result.getRecord().getInviteCode().equals("0"))
                {
                    btnUpdateInviteCode.setVisibility(View.VISIBLE);
                    edtCheckInviteCode.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvInviteCode.setVisibility(View.VISIBLE);
                    tvInviteCode.setText(result.getRecord().getInviteCode());
                }
            }

        });
        btnUpdateInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or all-whitespace entry is rejected with an inline error and nothing is
                // sent.
                if (TextUtils.isEmpty(edtCheckInviteCode.getText().toString().trim())) {
                    edtCheckInviteCode.setError(getActivity().getResources().getString(R.string.check_invite_code));
                }
                else if(LoginResponse.getInstance().getRecord().getUniqueCode().equals( edtCheckInviteCode.getText().toString().trim()))
                {
                    edtCheckInviteCode.setError(getActivity().getResources().getString(R.string.check_invite_code_1));
                }
                else
                {
                    // The reward amount is sent as the string "200"; the local balance update
                    // below adds the same 200.
                    inviteService.updateInviteCode(edtCheckInviteCode.getText().toString(), LoginResponse.getInstance().getRecord().getUserId(),"200", new BaseCallback<BaseRestApi.BaseResponse>() {
                        @Override
                        protected void onFinishWithSuccess(BaseRestApi.BaseResponse result) {
                            // Status "1" is the only value treated as success; any other status
                            // just shows the server's message.
                            if(result.getStatus().equals("1"))
                            {
                               tvCoin.setText(String.valueOf(coin+200));
                               // Constants.POINT is kept in step with the label so other screens
                               // see the new balance.
                               Constants.POINT = coin + 200;
                                Toast.makeText(getActivity(), result.getMessage(),
                                        Toast.LENGTH_LONG).show();
                                btnUpdateInviteCode.setVisibility(View.INVISIBLE);
                                edtCheckInviteCode.setVisibility(View.INVISIBLE);
                                // The entered code is copied into the label; the edit text is only
                                // hidden, so its text is still readable here.
                                tvInviteCode.setText(edtCheckInviteCode.getText().toString());
                            }
                            else
                            {
                                Toast.makeText(getActivity(), result.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                    });
                }
            }
        });
        return rootView;
    }
}
