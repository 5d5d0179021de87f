/*
 * Plays a looping frame animation while it fetches remote configuration, then decides which screen
 * comes next. When the config allows it, saved local accounts decide the route. With no accounts,
 * or none marked available, registration opens. Otherwise the first available account is logged in
 * automatically and, unless banned, MainActivity opens with its coins. A Timer thread drives the
 * animation by posting frame changes to a main-thread Handler, and onStop cancels the timer.
 */
package com.melnora.funnycoins.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.appdb.DBEntity;
import com.melnora.funnycoins.appdb.DatabaseHandler;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.user.entity.ConfigResponse;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.melnora.funnycoins.user.service.LoginService;
import com.melnora.funnycoins.utils.Font;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    private TextView tvAppName;
    private ImageView ivSplash;
    private Timer frameTimer;
    private TimerTask frameTimerTask;
    /**
     * Created during construction on the main thread, so runnables posted to it execute on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Index into listImage of the next frame to show; it wraps to 0 after the last one.
     */
    private int frameIndex = 0;
    private String version ;
    private LoginService loginService;
    private List<DBEntity> listUser = new ArrayList<DBEntity>();
    private DatabaseHandler dbHandler;
    private  ArrayList<Integer> listImage = new ArrayList<Integer>();


    public SplashActivity() {
        this.loginService = new LoginService();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);
        tvAppName = (TextView) findViewById(R.id.splash_tv_app_name);
        tvAppName.setTypeface(Font.typeCarterOne(this.getApplicationContext()));
        ivSplash = (ImageView) findViewById(R.id.splash_iv_loading);

        // On failure version stays null.
        try{
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The eight frames, shown in this order.
        listImage.clear();
        listImage.add(R.mipmap.ic_splash_1);
        listImage.add(R.mipmap.ic_splash_2);
        listImage.add(R.mipmap.ic_splash_3);
        listImage.add(R.mipmap.ic_splash_4);
        listImage.add(R.mipmap.ic_splash_5);
        listImage.add(R.mipmap.ic_splash_6);
        listImage.add(R.mipmap.ic_splash_7);
        listImage.add(R.mipmap.ic_splash_8);

        startFrameTimer();

        // The routing below waits for this asynchronous config call while the animation keeps
        // running.
        loginService.getConfig(new BaseCallback<ConfigResponse>() {
            @Override
            protected void onFinishWithSuccess(final ConfigResponse result) {
                // Proceeds only when the maintenance field equals "1". Any other value shows the
                // maintenance message and leaves the splash screen up with the animation running.
                if (!result.getRecord().getMaintenance().equals("1")) {
                    Toast.makeText(SplashActivity.this, getResources().getString(R.string.check_maintenance), Toast.LENGTH_LONG).show();
                } else {
                    // Stored in the shared instance before routing so later screens can use it.
                    ConfigResponse.getInstance().setRecord(result.getRecord());
                    dbHandler = new DatabaseHandler(SplashActivity.this);
                    listUser = dbHandler.getAllUsers();
                    // An empty local database means there is no account to log in with, so
                    // registration opens.
                    if (listUser.size() <= 0 ){
                        Intent it = new Intent(SplashActivity.this, RegisterActivity.class);
                        startActivity(it);
                        finish();
                    } else
                        for (int i = 0; i < listUser.size(); i++) {
                            if (listUser.get(i).isAvailable()) {
                                loginService.login(listUser.get(i).getUsername(), listUser.get(i).getPassword(), new BaseCallback<LoginResponse>() {
                                    @Override
                                    protected void onFinishWithSuccess(final LoginResponse result) {
                                        if (result.getStatus().equals("1")) {
                                            // A banned account is marked unavailable locally, so
                                            // the next launch skips it. Registration then opens
                                            // without finishing the splash.
                                            if (result.getRecord().getStatus().equals("-1")) {
                                                Toast.makeText(SplashActivity.this, getResources().getString(R.string.acc_ban), Toast.LENGTH_LONG).show();
                                                dbHandler.updateAvailable(new DBEntity(Integer.parseInt(result.getRecord().getUserId()), false));
                                                Intent it = new Intent(SplashActivity.this, RegisterActivity.class);
                                                startActivity(it);
                                            } else {
                                                LoginResponse.getInstance().setRecord(result.getRecord());

                                                Bundle b = new Bundle();
                                                b.putString("point", result.getRecord().getCoins());
                                                Intent it = new Intent(SplashActivity.this,
                                                        MainActivity.class);
                                                it.putExtras(b);
                                                startActivity(it);
                                                finish();

                                            }
                                        } else {
                                            // A failed login only shows the server message; no
                                            // screen is opened.
                                            Toast.makeText(SplashActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                // Leaves the loop right after sending the request, so at most one
                                // login is attempted per config response.
                                break;
                            } else if (i == listUser.size() - 1) {
                                Intent it = new Intent(SplashActivity.this, RegisterActivity.class);
                                startActivity(it);
                                finish();
                            }
                        }

                }
            }
        });

    }

    public void startFrameTimer() {
        frameTimer = new Timer();

        initializeFrameTimerTask();
        // Shows the first frame at once, then one every 50 ms, so eight frames make a 400 ms
        // cycle.
        frameTimer.schedule(frameTimerTask, 0, 50);
    }
    public void initializeFrameTimerTask() {

        // Cycles through the splash frames on the main thread
        frameTimerTask = new TimerTask() {
            public void run() {

                // The TimerTask runs on the Timer's own thread, and views may only be changed on
                // the main thread, hence the post to the handler.
                handler.post(new Runnable() {
                    public void run() {
                        ivSplash.setImageResource(listImage.get(frameIndex));
                        frameIndex++;
                        if(frameIndex == listImage.size()){
                            frameIndex = 0;
                        }
                    }
                });
            }
        };
    }
    @Override
    public void onStop() {
        super.onStop();
        // Cancelling stops further frame posts, and nulling lets a later onStop skip the call.
        // Returning to the screen does not restart the animation, since startFrameTimer is called
        // only from onCreate.
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
    }
}
