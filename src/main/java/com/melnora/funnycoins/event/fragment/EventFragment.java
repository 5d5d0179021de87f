/*
 * Shows one tappable entry per offer-wall network. A tap opens that network's offer wall or ad
 * when the entry's label is listed in the comma-separated network list held by ConfigResponse, and
 * otherwise shows a "not available" toast. onCreateView binds the views and starts the Supersonic,
 * Adxmi and NativeX SDKs, each given the user id from LoginResponse, so a logged-in record must
 * exist before the view is built. Lifecycle hooks forward pause and resume to Supersonic, restart
 * the NativeX session on pause and unregister the Adxmi points callbacks when the view is
 * destroyed. The fragment itself is the callback target for Adxmi points and video rewards.
 */
package com.melnora.funnycoins.event.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aarki.Aarki;
import com.adscendmedia.sdk.ui.OffersActivity;
import com.melnora.funnycoins.R;
import com.melnora.funnycoins.user.entity.ConfigResponse;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.woobi.Woobi;
import com.woobi.WoobiError;
import com.woobi.WoobiGetPointsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.adxmi.android.AdManager;
import net.adxmi.android.os.EarnPointsOrderList;
import net.adxmi.android.os.OffersManager;
import net.adxmi.android.os.PointsChangeNotify;
import net.adxmi.android.os.PointsEarnNotify;
import net.adxmi.android.os.PointsManager;
import net.adxmi.android.video.VideoRewardsListener;

public class EventFragment extends Fragment implements View.OnClickListener, PointsChangeNotify , PointsEarnNotify, VideoRewardsListener {

    private RelativeLayout rlNativex, rlWoobi, rlSonic, rlTrialPay,rlAdxmi , rlAarki;
    private Supersonic supersonic;
    private TextView tvWoobi , tvAarki , tvTrialPay, tvNativex , tvSonic , tvAdxmi;

    /**
     * Reports only a failed NativeX session, by printing to standard output; a successful session
     * needs no action here.
     */
    private SessionListener sessionListener = new SessionListener() {
        @Override
        public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String sessionId) {
            if (!success) {
                System.out.println("Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for some help - https://selfservice.nativex.com/Help");
            }
        }
    };

    private OnAdEventV2 onAdEventListener = new OnAdEventV2() {

        @Override
        public void onEvent(AdEvent adEvent, AdInfo adInfo, String errorMessage) {
            // Every ad event prints its placement and error text. Only ALREADY_FETCHED produces a
            // toast; every other event kind passes through the switch with no action.
            System.out.println("Placement: " + adInfo.getPlacement());
            System.out.println("PlacementKK: " + errorMessage);
            switch (adEvent) {
                case ALREADY_FETCHED:
                    Toast.makeText(getActivity(), "Native X already", Toast.LENGTH_LONG).show();
                    break;

            }
        }
    };
    private RewardListener rewardListener = new RewardListener() {
        @Override
        public void onRedeem(RedeemRewardData redeemRewardData) {
            // Sums reward amounts into an int. Because += with a double narrows after each
            // addition, amounts 2.7 then 1.5 give (int)2.7 = 2, then (int)(2 + 1.5) = 3.
            int totalRewardAmount = 0;
            for (Reward reward : redeemRewardData.getRewards()) {
                Log.d("Sample",
                        "Reward: rewardName:" + reward.getRewardName() + " rewardId:" + reward.getRewardId()
                                + " amount:" + Double.toString(reward.getAmount()));

                totalRewardAmount += reward.getAmount();
            }
        }
    };

    private ArrayList<String> listOffer = new ArrayList<String>();
    private ArrayList<String> listOfferAvailable = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event, container, false);

        rlNativex = (RelativeLayout) v.findViewById(R.id.event_layout_nativex);
        rlWoobi = (RelativeLayout) v.findViewById(R.id.event_layout_woobi);
        rlSonic = (RelativeLayout) v.findViewById(R.id.event_layout_sonic);
        rlTrialPay = (RelativeLayout) v.findViewById(R.id.event_layout_trialpay);
        rlAdxmi = (RelativeLayout) v.findViewById(R.id.event_layout_adxmi);
        rlAarki = (RelativeLayout) v.findViewById(R.id.event_layout_archy);

        tvWoobi = (TextView) v.findViewById(R.id.event_tv_woobi);
        tvTrialPay = (TextView) v.findViewById(R.id.event_tv_trialpay);
        tvNativex = (TextView) v.findViewById(R.id.event_tv_nativex);
        tvSonic = (TextView) v.findViewById(R.id.event_tv_sonic);
        tvAdxmi = (TextView) v.findViewById(R.id.event_tv_adxmi);
        tvAarki = (TextView) v.findViewById(R.id.event_tv_archy);

        rlNativex.setOnClickListener(this);
        rlWoobi.setOnClickListener(this);
        rlSonic.setOnClickListener(this);
        rlTrialPay.setOnClickListener(this);
        rlAdxmi.setOnClickListener(this);
        rlAarki.setOnClickListener(this);



        // The Supersonic instance must be stored before supersonicListener runs, because that
        // method registers its listener and starts the offerwall through this field.
        supersonic = SupersonicFactory.getInstance();
        supersonicListener();

        // AdManager is initialised before initOfferWall, which then configures the Adxmi
        // OffersManager and PointsManager for this user.
        AdManager.getInstance(getActivity()).init("YOUR_ADXMI_APP_ID", "YOUR_ADXMI_APP_SECRET");

        //offerWall
        initOfferWall();
        // Creates the first NativeX session and fetches the Store_Open ad that the NativeX tap
        // later shows once it is ready.
        initNativeX();

        return v;
    }

    /**
     * Reads the comma-separated network list from ConfigResponse and reports whether any entry
     * equals name once both are trimmed and lower-cased. Example: for the list "Woobi, nativex"
     * and the name "NativeX", the split gives "Woobi" and " nativex", the second matches,
     * checkAvaiable becomes 1 and true is returned. A null list returns false.
     */
    private boolean checkEventAvailable(String name){
        String listEventAvailable;
        boolean check = false;
        int checkAvaiable = 0;
        if (ConfigResponse.getInstance().getRecord().getNetList() != null){
            listEventAvailable = ConfigResponse.getInstance().getRecord().getNetList();
            String[] listOff = listEventAvailable.split(",");
            for (int i = 0 ; i < listOff.length ; i ++){
                if(listOff[i].trim().toLowerCase().equals(name.trim().toLowerCase())){
                    checkAvaiable++;
                }
            }
            if (checkAvaiable != 0){
                check = true;
            }
        }

        return check;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //nativex
            case R.id.event_layout_nativex:
                // The on-screen label text is the name looked up in the config list, so labels and
                // configured names must agree apart from letter case and outer spaces.
                if(checkEventAvailable(tvNativex.getText().toString())){
                    // If the NativeX ad has not finished loading, the tap does nothing and shows
                    // no message.
                    if (MonetizationManager.isAdReady(NativeXAdPlacement.Store_Open)) {
                        MonetizationManager.showReadyAd(getActivity(), NativeXAdPlacement.Store_Open, null);
                    }
                }else {
                    Toast.makeText(getActivity(), tvNativex.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;

            //adxmi
            case R.id.event_layout_adxmi:

                if (checkEventAvailable(tvAdxmi.getText().toString())) {
                    // Opens the Adxmi offers wall and then also starts the Adscend OffersActivity
                    // for the logged-in user id.
                    OffersManager.getInstance(getActivity()).showOffersWall();
                    Intent intent = OffersActivity.getIntentForOfferWall(getActivity(), "YOUR_ADSCEND_PUBLISHER_ID", "YOUR_ADSCEND_ADWALL_ID", LoginResponse.getInstance().getRecord().getUserId());
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), tvAdxmi.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;
            //woobi
            case R.id.event_layout_woobi:

                if (checkEventAvailable(tvWoobi.getText().toString())){
                    // The Woobi board is opened anew on every tap rather than prepared in
                    // onCreateView.
                    initWoobi();
                }else {
                    Toast.makeText(getActivity(), tvWoobi.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;

            //trialpay
            case R.id.event_layout_trialpay:
                if (checkEventAvailable(tvTrialPay.getText().toString())){

                }else {
                    Toast.makeText(getActivity(), tvTrialPay.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;
            //aarki
            case R.id.event_layout_archy:
                if (checkEventAvailable(tvAarki.getText().toString())){
                    showAds();
                }else {
                    Toast.makeText(getActivity(), tvAarki.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;
            //sonic
            case R.id.event_layout_sonic:
                if (checkEventAvailable(tvSonic.getText().toString())){
                    // Relies on the initOfferwall call made in supersonicListener during
                    // onCreateView.
                    supersonic.showOfferwall();
                }else {
                    Toast.makeText(getActivity(), tvSonic.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null checks guard the Supersonic calls in case this runs before onCreateView has set the
        // field.
        if (supersonic != null) {
            supersonic.onPause(getActivity());
        }
        // Each pause calls initNativeX again, creating a new session and fetching another
        // Store_Open ad, just as onCreateView did.
        initNativeX();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the Adxmi registrations made in initOfferWall; the Supersonic and NativeX
        // sessions are not torn down here.
        destroyOfferWall();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (supersonic != null) {
            supersonic.onResume(getActivity());
        }
    }

    private void supersonicListener(){
        //Offerwall callbacks must be implemented by publisher
        OfferwallListener mOfferwallListener = new OfferwallListener() {

            @Override
            public void onOfferwallInitSuccess() {
            }

            @Override
            public void onOfferwallInitFail(SupersonicError supersonicError) {
            }

            @Override
            public void onOfferwallOpened() {
            }

            @Override
            public void onOfferwallShowFail(SupersonicError supersonicError) {
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                return true;
            }

            @Override
            public void onGetOfferwallCreditsFail(SupersonicError supersonicError) {
            }

            /**
             * Invoked when the user is about to return to the application after closing the Offerwall.
             */
            @Override
            public void onOfferwallClosed() {
            }
        };

        // The listener, the custom parameters and the client-side callback flag are all set before
        // initOfferwall below, so they are in place when it starts.
        supersonic.setOfferwallListener(mOfferwallListener);

        // add custom params only for Offerwall
        Map<String, String> owParams  = new HashMap<String, String>();
        owParams.put("userType", "gamer");
        SupersonicConfig.getConfigObj().setOfferwallCustomParams(owParams);
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        supersonic.initOfferwall(getActivity(), "YOUR_SUPERSONIC_APP_KEY", LoginResponse.getInstance().getRecord().getUserId());
    }

    private void initWoobi(){
        // Each call passes the logged-in user id; the listener toasts the returned points balance
        // or the error name.
        Woobi.showWoobiBoard(getActivity(), "YOUR_WOOBI_APP_ID", LoginResponse.getInstance().getRecord().getUserId(),
                new WoobiGetPointsListener() {
                    @Override
                    public void onPointsRetrieved(double pointsBalance) {
                        Toast.makeText(getActivity(), "showOffers onPointsRetrieved " + pointsBalance,
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(WoobiError error) {
                        Toast.makeText(getActivity(), "showOffers onError " + error.name(), Toast.LENGTH_LONG)
                                .show();
                    }
                }, "YOUR_WOOBI_SECRET");
    }

    /**
     * Registers this fragment for Adxmi points-change and points-earn notifications.
     * destroyOfferWall must later remove both registrations, and its onAppExit pairs with the
     * onAppLaunch here.
     */
    private void initOfferWall(){
        OffersManager.getInstance(getActivity()).setCustomUserId(LoginResponse.getInstance().getRecord().getUserId()); //Optional parameter , use to track you users
        OffersManager.setUsingServerCallBack(true); //You can turn on/off the server callback here
        OffersManager.getInstance(getActivity()).onAppLaunch();
        PointsManager.getInstance(getActivity()).registerNotify(this);
        PointsManager.getInstance(getActivity()).registerPointsEarnNotify(this);
    }

    @Override
    public void onPointBalanceChange(int i) {

    }

    @Override
    public void onPointEarn(Context context, EarnPointsOrderList pointsOrderList) {

    }

    private void destroyOfferWall(){
        PointsManager.getInstance(getActivity()).unRegisterNotify(this);
        PointsManager.getInstance(getActivity()).unRegisterPointsEarnNotify(this);
        OffersManager.getInstance(getActivity()).onAppExit();
    }


    public void showAds(){
        // Logs a confirmation when the ad was shown and a hint when the app is not registered; any
        // other status is ignored.
        Aarki.showAds(getActivity(), "YOUR_AARKI_PLACEMENT_ID", new Aarki.AarkiListener() {
            @Override
            public void onFinished(Aarki.Status status) {
                if (status == Aarki.Status.OK) {
                    Log.i("aaaaaaaaa", "Ad showed");
                } else if (status == Aarki.Status.AppNotRegistered) {
                    Log.i("aaaaaaaaa", "This app was not registered in Aarki. Call registerApp to register in Aarki.");
                }
            }
        });
    }


    @Override
    public void onVideoRewards(int i) {

    }

    /**
     * Creates a NativeX session for the user, sets rewardListener for redeemed rewards, then
     * fetches a Store_Open ad whose events go to onAdEventListener. onClick's isAdReady check
     * depends on this fetch.
     */
    private void initNativeX(){
        MonetizationManager.createSession(getActivity(), "YOUR_NATIVEX_APP_ID",
                LoginResponse.getInstance().getRecord().getUserId(), sessionListener);
        MonetizationManager.setRewardListener(rewardListener);
        MonetizationManager.fetchAd(getActivity(), NativeXAdPlacement.Store_Open, onAdEventListener);
    }
}
