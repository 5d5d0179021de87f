/*
 * Shows the login form, checks that both fields are filled, sends the credentials through
 * LoginService and handles the asynchronous reply in a BaseCallback. On a successful reply it
 * updates or inserts the user's row through DatabaseHandler. It then stores the returned record in
 * the LoginResponse singleton, which MainActivity reads back on logout, and starts MainActivity
 * with the record's coins as the "point" extra. Tapping the sign-up text opens RegisterActivity
 * instead.
 */
package com.melnora.funnycoins.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

    private TextView tvAppName, tvScreenName, tvSignup;
    private EditText edtUsername, edtPassword;
    private Button btnLogin;
    private LoginService loginService = new LoginService();
    private DatabaseHandler dbHandler;
    private List<DBEntity> listUser = new ArrayList<>();
    private DBEntity dbEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView below, because the platform rejects window
        // features once content has been added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar; the translucent-status flag is cleared because it would keep the colour from
        // showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGreen));
        }
        setContentView(R.layout.activity_login);

        //Databse handler
        dbHandler = new DatabaseHandler(this);
        tvAppName = (TextView) findViewById(R.id.login_tv_app_name);
        tvScreenName = (TextView) findViewById(R.id.login_tv_screen_name);
        // setupView must run before setupFont, which styles btnLogin, both edit fields and
        // tvSignup, all of which setupView looks up.
        setupView();
        setupFont();
    }

    private void setupView() {
        btnLogin = (Button) findViewById(R.id.login_btn_login);
        tvSignup = (TextView) findViewById(R.id.login_tv_regiser);
        edtUsername = (EditText) findViewById(R.id.login_edt_username);
        edtPassword = (EditText) findViewById(R.id.login_edt_password);

        tvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(it);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = edtUsername.getText().toString();
                String password = edtPassword.getText().toString();

                // Only the first empty field gets an error, username before password, and no
                // request is sent until both are non-empty.
                if (TextUtils.isEmpty(username)) {
                    edtUsername.setError(getResources().getString(R.string.check_username));
                } else if (TextUtils.isEmpty(password)) {
                    edtPassword.setError(getResources().getString(R.string.check_password));
                } else {
                    loginService.login(username, password, new BaseCallback<LoginResponse>() {
                        @Override
                        protected void onFinishWithSuccess(LoginResponse result) {
                            // The outer status decides whether the server accepted the
                            // credentials; the record's own status then picks the outcome: "1"
                            // logs in, "0" and "-1" show the active_acc and ban_acc messages, and
                            // any other value shows nothing.
                            if (result.getStatus().equals("1")) {
                                if (result.getRecord().getStatus().equals("1")) {
                                    // A stored row is recognised by a non-null username: then only
                                    // its flag is set to true, otherwise a new row with the typed
                                    // username and password is added; the user id must parse as an
                                    // int or Integer.parseInt throws.
                                    dbEntity = dbHandler.getUser(result.getRecord().getUserId());
                                    if (dbEntity.getUsername() != null) {
                                        dbHandler.updateAvailable(new DBEntity(Integer.parseInt(result.getRecord().getUserId()), true));
                                    } else {
                                        dbHandler.addUser(new DBEntity(Integer.parseInt(result.getRecord().getUserId()), username, password, true, true));
                                    }

                                    // MainActivity's logout reads the user id back from this
                                    // singleton, and MainActivity parses the "point" extra as an
                                    // int, so the coins string must be numeric.
                                    LoginResponse.getInstance().setRecord(result.getRecord());
                                    Bundle b = new Bundle();
                                    b.putString("point", result.getRecord().getCoins());
                                    Intent it = new Intent(LoginActivity.this, MainActivity.class);
                                    it.putExtras(b);
                                    startActivity(it);
                                    // Finishing removes the login screen, so back from
                                    // MainActivity doesn't return here.
                                    LoginActivity.this.finish();
                                } else if (result.getRecord().getStatus().equals("0")) {
                                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.active_acc), Toast.LENGTH_LONG).show();
                                } else if (result.getRecord().getStatus().equals("-1")) {
                                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.ban_acc), Toast.LENGTH_LONG).show();
                                }

                            } else {
                                // Any outer status other than "1" shows the server's own message
                                // text.
                                Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });

    }

    private void setupFont() {
        tvAppName.setTypeface(Font.typeCarterOne(getApplicationContext()));
        tvScreenName.setTypeface(Font.typeCarterOne(getApplicationContext()));
        btnLogin.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
        edtPassword.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
        edtUsername.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
        tvSignup.setTypeface(Font.typeHelveticaNeue(getApplicationContext()));
    }


}
