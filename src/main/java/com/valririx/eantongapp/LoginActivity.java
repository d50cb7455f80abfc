/*
 * Login screen where the user picks an area from a spinner, enters an account and password, and
 * hands the request to LoginMainPresenter, with results coming back through the LoginModelView
 * callbacks this activity implements. On creation it compares two version integers in the "config"
 * preferences to decide whether to fetch the area list from the server or to rebuild the spinner
 * from the cached "ApiName" string. A successful response is parsed into UserBean fields and
 * written to the same preferences. MyApplication's tables are cleared when the account differs
 * from the last one stored. The activity then opens the screen named by the "skipType" extra and
 * finishes itself, while showProgress and hideProgress share a screen wake lock and a progress
 * dialog.
 */
package com.valririx.eantongapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.activity.model.LoginBean;
import com.valririx.eantongapp.activity.model.LoginModelView;
import com.valririx.eantongapp.activity.model.UserBean;
import com.valririx.eantongapp.activity.present.LoginMainPresenter;
import com.valririx.eantongapp.document.DocumentActivity;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.player.VedioActivity;
import com.valririx.eantongapp.utils.AppManager;
import com.valririx.eantongapp.utils.SubStringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class LoginActivity extends Activity implements LoginModelView {

    private Activity mActivity;
    /**
     * Screen-bright wake lock, acquired in showProgress and released ten seconds after
     * hideProgress.
     */
    PowerManager.WakeLock WakeLock;
    PowerManager PowerManager;
    private EditText login_user_eidttext;
    private EditText login_pwd_eidttext;
    private Spinner login_spinner;
    private Button login_btn;
    List<String> LocationNameList = new ArrayList<String>();
    private ProgressDialog dialog;
    /**
     * Spinner index of the chosen area; 0 is treated as no area chosen and blocks login.
     */
    private int areaPosition;
    /**
     * Value of the "skipType" extra that picks the screen opened after a successful login:
     * "isLogin", "sysc" or "spjc".
     */
    private String skipTYpe;
    SharedPreferences sp;
    /**
     * Name saved by the previous login, or the literal default "username", compared with the new
     * name in ShowData.
     */
    private String username;
    private String newUserName;
    /**
     * Editor on the "config" preferences; every write through it in this class is followed by
     * commit().
     */
    private SharedPreferences.Editor uid_eidtor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        PowerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        // Only created here; it is held only between showProgress and the delayed release in
        // hideProgress.
        WakeLock = PowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyTag");
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_activity);
        //存储项目的基础接口地址。
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Read before any login writes, so it still holds the previous account's name when
        // ShowData compares it.
        username = sp.getString("username", "username");
        uid_eidtor = sp.edit();
        //获取服务器存储的ApiVersion
        int ipVersion = sp.getInt("ipversion", 1201123);
        int oldapiVersion = sp.getInt("oldipVersion",0);
        // initView must run before either branch below, because both fill login_spinner and need
        // it found.
        initView();
        getBundle();
        // With neither key stored, ipversion defaults above oldipVersion's 0, so a first launch
        // fetches the area list; otherwise the spinner is filled from the cached names.
        if (ipVersion > oldapiVersion){
            GetAreaLocation();
        }else{
            SpinnerSelect(login_spinner);
        }

    }

    private void GetAreaLocation() {
        // The presenter is given this activity as its view; ShowApiNameList is the callback that
        // fills the spinner with an area list.
        LoginMainPresenter presenter = new LoginMainPresenter(this);
        presenter.RequestApi(this);
    }

    /**
     * 初始化控件
     */
    @SuppressLint("ShowToast")
    private void initView() {
        login_user_eidttext = (EditText) findViewById(R.id.login_user_eidttext);
        login_pwd_eidttext = (EditText) findViewById(R.id.login_pwd_eidttext);
        login_spinner = (Spinner) findViewById(R.id.login_spinner);
        login_btn = (Button) findViewById(R.id.login_btn);
        LoginBtn(login_btn);
        SpinnerSelectPosition(login_spinner);
    }

    /**
     * 获取上一个Activity传递过来的值。
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // Stored for ShowData, which compares it by equals, so it must be set before a login
        // response arrives.
        skipTYpe = bundle.getString("skipType");
    }

    /**
     * 用户登录
     */
    public void LoginBtn(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phone_number = login_user_eidttext.getText().toString().trim();
                String password = login_pwd_eidttext.getText().toString().trim();
                // Position 0 counts as no area chosen, so a toast asks for one and no request is
                // sent.
                if (areaPosition != 0) {
                    // Saves the spinner index, not the area name, under "areaApi", and does so
                    // before the field check, so it is stored even when phone or password is
                    // empty.
                    uid_eidtor.putInt("areaApi", areaPosition).commit();
                    // Both fields are trimmed first, so whitespace-only input counts as empty.
                    if (!TextUtils.isEmpty(phone_number) && !TextUtils.isEmpty(password)) {
                        LoginMainPresenter presenter = new LoginMainPresenter(LoginActivity.this);
                        presenter.RequestData(LoginActivity.this, phone_number, password);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_null), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"请选择所属地区",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void SpinnerSelectPosition(Spinner spinner) {
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Only records the index; the login click reads it later.
                areaPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //Spinner
    public void SpinnerSelect(Spinner spinner) {
        try {
            // Any exception while splitting the cached names or building the adapter is printed
            // and leaves the spinner without a new adapter.
            List<String> ApiList = SubStringUtils.String2SceneList(sp.getString("ApiName", ""));
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,ApiList);
            aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(aAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showProgress() {
        //获取屏幕
        WakeLock.acquire();
        // A new dialog is created on each call, and it cannot be dismissed with Back.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在验证用户信息请稍等。。。");
        dialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        dialog.show();
    }

    @Override
    public void hideProgress() {
        // Assumes showProgress ran first, since it dismisses that dialog and releases that wake
        // lock; the release waits 10000 ms so the screen stays on briefly after the result.
        dialog.dismiss();
      //10秒后，清除屏幕唤醒
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                WakeLock.release();
            }
        }, 10000);
    }

    @Override
    public void ShowData(String JsonData) {
        // Null or empty responses are ignored without any message.
        if (JsonData != null && !JsonData.equals("")) {
            LoginBean bean = JSON.parseObject(JsonData, LoginBean.class);
            // Flag 0 means the login was refused: the server's message is shown and nothing is
            // stored.
            if (bean.getFlag() == 0) {
                Toast.makeText(getApplicationContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                //body
                UserBean userBean = JSON.parseObject(bean.getBody(), UserBean.class);
                newUserName = userBean.getUserName();
                uid_eidtor.putString("DeptID", userBean.getDeptID());
                uid_eidtor.putInt("IsInCharge", userBean.getIsInCharge());
                uid_eidtor.putInt("IsSafetyDept", userBean.getIsSafetyDept());
                uid_eidtor.putString("DeptName", userBean.getDeptName());
                uid_eidtor.putString("RealName", userBean.getRealName());// 用户名称
                uid_eidtor.putString("Station", userBean.getStation());// 工种
                uid_eidtor.putString("username", userBean.getUserName());// 用户ID
                uid_eidtor.putString("RelationID", userBean.getRelationID());
                uid_eidtor.putString("uid", userBean.getUID());
                uid_eidtor.putBoolean("Islogin", true);
                uid_eidtor.putString("CompanyName", userBean.getComName());
                uid_eidtor.putString("LogoUrl", userBean.getLogoUrl());
                // Committed before the user comparison and the screen switch, so the next screen
                // can read these values.
                uid_eidtor.commit();

                //判断一下是否是同一个用户登录，如果是不删除数据库，如果不是删除数据库。
                if (!username.equals(newUserName)) {
                    MyApplication.DeleteTable();
                }
                // Each skipType check is independent; the intent targets whichever value matched.
                Intent intent = new Intent();
                if (skipTYpe.equals("isLogin")) {
                    intent.setClass(getApplicationContext(),DangerCheck_Home_Activity.class);
                }
                if (skipTYpe.equals("sysc")){
                    intent.setClass(getApplicationContext(),DocumentActivity.class);
                }
                if (skipTYpe.equals("spjc")){
                    intent.setClass(getApplicationContext(),VedioActivity.class);
                }
                startActivity(intent);
                // Finished through AppManager after starting the next screen, so the login screen
                // is not left behind.
                AppManager.getAppManager().finishActivity(this);
            }
        }
    }

    @Override
    public void ShowError(String errorInfo) {
        // errorInfo is not shown; the user always sees the same network-error toast.
        Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ShowApiNameList(List<String> list) {
        try
        {
            // The spinner shows the list exactly as received; any exception is printed and the old
            // adapter stays.
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, list);
            aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            login_spinner.setAdapter(aAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
