/*
 * Hosts the signed-in screen: a title, the coin count and a bottom bar of five tabs that swap
 * fragments into the content area through App.startFragment. onCreate reads the "point" extra into
 * the text view and Constants.POINT, highlights the Home tab, registers itself with App and only
 * then shows HomeFragment, since App.startFragment does nothing unless the current activity is a
 * MainActivity. A setting button opens a QuickAction menu whose single item logs out: it clears
 * the user's stored flag, resets the LoginResponse singleton and returns to LoginActivity. Back
 * must be pressed twice within two seconds to leave.
 */
package com.melnora.funnycoins.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.funnycoins.App;
import com.melnora.funnycoins.R;
import com.melnora.funnycoins.appdb.DBEntity;
import com.melnora.funnycoins.appdb.DatabaseHandler;
import com.melnora.funnycoins.event.fragment.EventFragment;
import com.melnora.funnycoins.giftz.fragment.GiftzFragment;
import com.melnora.funnycoins.history.fragment.HistoryFragment;
import com.melnora.funnycoins.home.fragment.HomeFragment;
import com.melnora.funnycoins.invite.fragment.InviteFragment;
import com.melnora.funnycoins.popup.ActionItem;
import com.melnora.funnycoins.popup.QuickAction;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.melnora.funnycoins.utils.Constants;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by the first back press and cleared by a delayed Runnable 2000 ms later; only a press
     * while it is true reaches the default back handling.
     */
    boolean doubleBackToExitPressedOnce = false;
    public TextView tvPoint;
    private LinearLayout rlBottomLayout;
    private RelativeLayout rlHome, rlHistory, rlEvent, rlGift, rlInvite, rlSetting;
    private TextView tvHome, tvHistory, tvEvent, tvGift, tvInvite, tvMainTitle;
    private ImageView ivHome, ivHistory, ivEvent, ivGift, ivInvite, ivReloadCoin;
    private String point;

    private ArrayList<Float> listPositonX = new ArrayList<>();
    private ArrayList<Float> listPositonY = new ArrayList<>();
    private ArrayList<Float> listPositonZ = new ArrayList<>();
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private int numberSamePositionX, numberSamePositionY, numberSamePositionZ;
    private DatabaseHandler dbHandler;
    private DBEntity dbEntity = new DBEntity();
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        //Database handler
        dbHandler = new DatabaseHandler(this);
        tvPoint = (TextView) findViewById(R.id.main_point);
        rlHome = (RelativeLayout) findViewById(R.id.main_layout_home);
        rlHistory = (RelativeLayout) findViewById(R.id.main_layout_history);
        rlEvent = (RelativeLayout) findViewById(R.id.main_layout_event);
        rlGift = (RelativeLayout) findViewById(R.id.main_layout_gift);
        rlInvite = (RelativeLayout) findViewById(R.id.main_layout_invite);
        // All five tabs share this activity's onClick, which dispatches on the view id.
        rlHome.setOnClickListener(this);
        rlHistory.setOnClickListener(this);
        rlEvent.setOnClickListener(this);
        rlGift.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        // The icons and labels must be looked up before settingBottomBar, whose changeColor(1)
        // call sets them.
        ivHome = (ImageView) findViewById(R.id.main_iv_home);
        ivHistory = (ImageView) findViewById(R.id.main_iv_history);
        ivEvent = (ImageView) findViewById(R.id.main_iv_event);
        ivGift = (ImageView) findViewById(R.id.main_iv_gift);
        ivInvite = (ImageView) findViewById(R.id.main_iv_invite);
        tvHome = (TextView) findViewById(R.id.main_tv_home);
        tvHistory = (TextView) findViewById(R.id.main_tv_history);
        tvEvent = (TextView) findViewById(R.id.main_tv_event);
        tvGift = (TextView) findViewById(R.id.main_tv_gift);
        tvInvite = (TextView) findViewById(R.id.main_tv_invite);
        tvMainTitle = (TextView) findViewById(R.id.main_tv_title);

        //Get Extra Bundle
        point = getIntent().getExtras().getString("point");
        // The extra read above must be present and hold an int in text form, as LoginActivity's
        // "point" extra does; otherwise Integer.parseInt below throws, ending onCreate.
        tvPoint.setText(point);
        Constants.POINT = Integer.parseInt(point);

        // Looks up rlSetting, which setupSettingItem later needs, so this call must stay before
        // that one.
        settingBottomBar();

        ivReloadCoin = (ImageView) findViewById(R.id.main_iv_coin);

        /**
         *  call set current activity
         */
        App.setCurrentActivity(this, "APP_ACTIVITY");
        // Replaces the empty listener that settingBottomBar put on rlSetting with one that opens
        // the logout menu.
        setupSettingItem();
        // Works only because setCurrentActivity ran first: App.startFragment checks that the
        // current activity is a MainActivity before replacing the main_layout_main content.
        App.startFragment(new HomeFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears App's pointer only if it still points here, so an activity that registered itself
        // meanwhile keeps its entry; once cleared, App.startActivity falls back to the application
        // context with FLAG_ACTIVITY_NEW_TASK.
        if (App.getCurrentActivity() == this) {
            App.setCurrentActivity(null, "NONE");
        }
    }

    /**
     * SETTING AND USING FUNCTION
     */
    private void settingBottomBar() {
        rlSetting = (RelativeLayout) findViewById(R.id.main_rl_setting);
        rlBottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        changeColor(1);
        Constants.TYPE_OF_LAYOUT = 1;

        // This listener does nothing; setupSettingItem replaces it later in onCreate.
        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Highlights one tab: the chosen icon gets its orange image and its label colorEzLemonYellow,
     * every other tab gets its gray image and colorTextBottom, and the title is set to the tab
     * name. Values 1 to 4 pick Home, History, Event and Gift; any other value, 5 included, picks
     * Invite.
     */
    public void changeColor(int pos) {
        if (pos == 1) {
            ivHome.setImageResource(R.mipmap.mg_ic_home_orange);
            ivHistory.setImageResource(R.mipmap.mg_ic_history_gray);
            ivEvent.setImageResource(R.mipmap.ic_event_gray);
            ivGift.setImageResource(R.mipmap.mg_ic_gift_gray);
            ivInvite.setImageResource(R.mipmap.mg_ic_share_gray);

            tvHome.setTextColor(getResources().getColor(R.color.colorEzLemonYellow));
            tvHistory.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvEvent.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvGift.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvInvite.setTextColor(getResources().getColor(R.color.colorTextBottom));

            tvMainTitle.setText("Home");
        } else if (pos == 2) {
            ivHome.setImageResource(R.mipmap.mg_ic_home_gray);
            ivHistory.setImageResource(R.mipmap.mg_ic_history_orange);
            ivEvent.setImageResource(R.mipmap.ic_event_gray);
            ivGift.setImageResource(R.mipmap.mg_ic_gift_gray);
            ivInvite.setImageResource(R.mipmap.mg_ic_share_gray);

            tvHome.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvHistory.setTextColor(getResources().getColor(R.color.colorEzLemonYellow));
            tvEvent.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvGift.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvInvite.setTextColor(getResources().getColor(R.color.colorTextBottom));

            tvMainTitle.setText("History");
        } else if (pos == 3) {
            ivHome.setImageResource(R.mipmap.mg_ic_home_gray);
            ivHistory.setImageResource(R.mipmap.mg_ic_history_gray);
            ivEvent.setImageResource(R.mipmap.ic_even_orange);
            ivGift.setImageResource(R.mipmap.mg_ic_gift_gray);
            ivInvite.setImageResource(R.mipmap.mg_ic_share_gray);

            tvHome.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvHistory.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvEvent.setTextColor(getResources().getColor(R.color.colorEzLemonYellow));
            tvGift.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvInvite.setTextColor(getResources().getColor(R.color.colorTextBottom));

            tvMainTitle.setText("Event");
        } else if (pos == 4) {
            ivHome.setImageResource(R.mipmap.mg_ic_home_gray);
            ivHistory.setImageResource(R.mipmap.mg_ic_history_gray);
            ivEvent.setImageResource(R.mipmap.ic_event_gray);
            ivGift.setImageResource(R.mipmap.mg_ic_gift_orange);
            ivInvite.setImageResource(R.mipmap.mg_ic_share_gray);

            tvHome.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvHistory.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvEvent.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvGift.setTextColor(getResources().getColor(R.color.colorEzLemonYellow));
            tvInvite.setTextColor(getResources().getColor(R.color.colorTextBottom));

            tvMainTitle.setText("Gift");
        } else {
            ivHome.setImageResource(R.mipmap.mg_ic_home_gray);
            ivHistory.setImageResource(R.mipmap.mg_ic_history_gray);
            ivEvent.setImageResource(R.mipmap.ic_event_gray);
            ivGift.setImageResource(R.mipmap.mg_ic_gift_gray);
            ivInvite.setImageResource(R.mipmap.mg_ic_share_orange);

            tvHome.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvHistory.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvEvent.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvGift.setTextColor(getResources().getColor(R.color.colorTextBottom));
            tvInvite.setTextColor(getResources().getColor(R.color.colorEzLemonYellow));

            tvMainTitle.setText("Invite");
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab first updates the highlight and title, then shows a new fragment instance;
        // App.startFragment adds each switch to the back stack, so even a tap on the tab already
        // shown adds an entry.
        switch (v.getId()) {
            case R.id.main_layout_home:
                changeColor(1);
                App.startFragment(new HomeFragment());
                break;
            case R.id.main_layout_history:
                changeColor(2);
                App.startFragment(new HistoryFragment());
                break;
            case R.id.main_layout_event:
                changeColor(3);
                App.startFragment(new EventFragment());
                break;
            case R.id.main_layout_gift:
                changeColor(4);
                App.startFragment(new GiftzFragment());
                break;
            case R.id.main_layout_invite:
                changeColor(5);
                App.startFragment(new InviteFragment());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within the 2000 ms window goes to the default back handling; otherwise
        // the flag is set, the click_back toast is shown and a reset is posted.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.click_back), Toast.LENGTH_SHORT).show();
            // The Handler is created on the UI thread and so uses its looper, which means the
            // reset runs on the same thread that reads the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        }
    }

    private void setupSettingItem() {
        // Action id 1 is the value onItemClick checks below; the popup holds only this one item.
        final ActionItem nextItem = new ActionItem(1, getResources().getString(R.string.logout), null);
        final QuickAction quickAction = new QuickAction(this, 1);
        quickAction.addActionItem(nextItem);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos,
                                    int actionId) {

                if (actionId == 1) {
                    Intent it = new Intent(MainActivity.this, LoginActivity.class);
                    MainActivity.this.finish();
                    startActivity(it);
                    // The user id must be read from LoginResponse before reset clears it, so these
                    // two lines keep their order; the flag goes to false for the same id that
                    // login set to true.
                    dbHandler.updateAvailable(new DBEntity(Integer.parseInt(LoginResponse.getInstance().getRecord().getUserId()), false));
                    LoginResponse.reset();
                }
            }
        });

        // Shows the popup anchored to the tapped setting view.
        rlSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quickAction.show(v);
            }
        });
    }
}
