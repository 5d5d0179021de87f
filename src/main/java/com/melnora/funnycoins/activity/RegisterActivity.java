/*
 * Shows a sign-up form, checks its fields, and registers the account through LoginService along
 * with device identifiers gathered when the screen is created. onCreate styles the window and
 * starts a background lookup of the advertising id. It then calls setupView, which reads device
 * identifiers and wires the buttons, and setupFont, which styles views that setupView looked up
 * and so must run after it. A successful registration stores or re-enables the user in the local
 * database, publishes the record to the shared LoginResponse instance and opens MainActivity.
 */
package com.melnora.funnycoins.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.appdb.DBEntity;
import com.melnora.funnycoins.appdb.DatabaseHandler;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.melnora.funnycoins.user.service.LoginService;
import com.melnora.funnycoins.utils.Font;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterActivity extends AppCompatActivity {

    private EditText edtConfirmPassWord;
    private EditText edtPassword;
    private EditText edtEmail;
    private Button btnSignUp;
    private Button btnBackToLogin;
    private TextView tvAppName;
    private TextView tvScreenName;
    /**
     * Sent with the registration request. It is replaced by the background task's result when that
     * finishes, and that result is null if the lookup failed. A click before then sends this
     * initial value.
     */
    private String adid = " ";
    /**
     * Stays 0 whenever the device id cannot be read or parsed as a number; see setupView.
     */
    private double imei = 0;

    private LoginService loginService;
    private DatabaseHandler dbHandler;
    private DBEntity dbEntity;

    /**
     * Each instance creates its LoginService before onCreate runs, so the click handler can use it
     * without a null check.
     */
    public RegisterActivity() {
        this.loginService = new LoginService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView, which is why this precedes
        // inflating the layout.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        // Status bar colouring exists only from Lollipop on; older versions keep the theme's
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGreen));
        }

        setContentView(R.layout.activity_register);
        dbHandler = new DatabaseHandler(this);
        tvAppName = (TextView) findViewById(R.id.register_tv_app_name);
        tvScreenName = (TextView) findViewById(R.id.register_tv_screen_name);

        // Fetch the advertising id off the main thread
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String advertId = null;
                try {
                    advertId = idInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                return advertId;
            }

            // Runs on the main thread after doInBackground, so the field is written on the same
            // thread the click handler reads it from.
            protected void onPostExecute(String advertId) {
                adid = advertId;
            }
        };
        // The lookup runs alongside the rest of onCreate; the form becomes usable without waiting
        // for it.
        task.execute();
        setupView();
        setupFont();
    }

    private void setupView() {

        try{
            // Any exception here is swallowed and imei keeps 0. That includes a SecurityException,
            // a null id, or a non-numeric id that Double.parseDouble rejects.
            TelephonyManager telephonyMgr = ( TelephonyManager ) getSystemService( Context.TELEPHONY_SERVICE );
            imei = Double.parseDouble(telephonyMgr.getDeviceId());
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Declared final so the anonymous click listener below can capture it.
        final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        edtConfirmPassWord = (EditText) findViewById(R.id.register_edt_confirm_password);
        edtPassword = (EditText) findViewById(R.id.register_edt_password);
        edtEmail = (EditText) findViewById(R.id.register_edt_user);
        btnSignUp = (Button) findViewById(R.id.register_btn_register);
        btnBackToLogin = (Button) findViewById(R.id.register_btn_back);

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String confirmPassword = edtConfirmPassWord.getText().toString().trim();
                final String password = edtPassword.getText().toString().trim();
                final String email = edtEmail.getText().toString().trim();

                // Inputs are trimmed, so whitespace-only counts as empty. The checks run in a
                // fixed order, and only the first failure gets an error: confirm, password, email,
                // then equality. For example, confirm "abc" with password "abd" passes all three
                // emptiness checks and fails only the last one.
                if (TextUtils.isEmpty(confirmPassword)) {
                    edtConfirmPassWord.setError(getResources().getString(R.string.check_confirm_password));
                } else if (TextUtils.isEmpty(password)) {
                    edtPassword.setError(getResources().getString(R.string.check_password));
                } else if (TextUtils.isEmpty(email)) {
                    edtEmail.setError(getResources().getString(R.string.check_username));
                } else if (!confirmPassword.equals(password)) {
                    edtConfirmPassWord.setError(getResources().getString(R.string.check_confirm_password_1));
                } else {
                    // Current time in milliseconds as a decimal string, sent as the request's
                    // unique code next to a minute-precision local timestamp.
                    final String uniqueCode = String.valueOf(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    final String currentDateandTime = sdf.format(new Date());
                    loginService.register(password, email,imei, androidId, adid, currentDateandTime, uniqueCode, 1, new BaseCallback<LoginResponse>() {
                        @Override
                        protected void onFinishWithSuccess(final LoginResponse result) {
                            // Outer status "1" means the request succeeded; any other value shows
                            // the server's message and stays on this screen.
                            if (result.getStatus().equals("1")) {
                                // Record status picks the outcome: "1" logs the user in, "0" and
                                // "-1" show account messages, and any other value does nothing.
                                if (result.getRecord().getStatus().equals("1")) {
                                    dbEntity = dbHandler.getUser(result.getRecord().getUserId());
                                    // A non-null username means the user already exists locally,
                                    // so only its availability flag is set true. Otherwise a new
                                    // row is added with the typed email and password.
                                    if (dbEntity.getUsername() != null) {
                                        dbHandler.updateAvailable(new DBEntity(Integer.parseInt(result.getRecord().getUserId()), true));

                                    } else {
                                        dbHandler.addUser(new DBEntity(Integer.parseInt(result.getRecord().getUserId()), email, password, true, true));
                                    }
                                    // Published to the shared instance so later screens can read
                                    // the record without it travelling in the intent.
                                    LoginResponse.getInstance().setRecord(result.getRecord());
                                    Bundle b = new Bundle();
                                    // Coins travel to MainActivity under the key "point".
                                    b.putString("point", result.getRecord().getCoins());
                                    Intent it = new Intent(RegisterActivity.this, MainActivity.class);
                                    it.putExtras(b);
                                    startActivity(it);
                                    // Finishing removes this screen, so pressing back from
                                    // MainActivity does not return here.
                                    finish();
                                } else if (result.getRecord().getStatus().equals("0")) {
                                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.active_acc), Toast.LENGTH_LONG).show();
                                } else if (result.getRecord().getStatus().equals("-1")) {
                                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.ban_acc), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(RegisterActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });

        btnBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new LoginActivity and closes this screen.
                Intent it = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(it);
                finish();
            }
        });

    }

    /**
     * Uses views looked up in onCreate and setupView, so it runs last. Carter One goes on the two
     * titles, Helvetica Neue on the inputs and buttons.
     */
    private void setupFont() {
        tvAppName.setTypeface(Font.typeCarterOne(getApplicationContext()));
        tvScreenName.setTypeface(Font.typeCarterOne(getApplicationContext()));
        edtConfirmPassWord.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
        edtPassword.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
        edtEmail.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
        btnSignUp.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
        btnBackToLogin.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
    }
}
