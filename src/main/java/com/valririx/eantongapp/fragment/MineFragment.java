/*
 * The fragment is a settings page that reads login and timer state from the "config"
 * SharedPreferences, shows the stored username, and routes taps on its rows to login, records,
 * about, update, sync and logout actions. A switch turns a periodic upload timer on or off through
 * ServiceUtil, storing "startService" and an interval in minutes under "showTime", which the
 * interval dialog also pushes to MyApplication in milliseconds. Sync clears local tables and
 * starts a download chain through MainPresent, where DownloadOrder maps tag 1 to the next request,
 * 2 to the last, and 3 to a success toast. ShowProgress and HideProgress wrap downloads with a
 * progress dialog and a screen wake lock.
 */
package com.valririx.eantongapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.DangerCheck_Home_Activity;
import com.valririx.eantongapp.LoginActivity;
import com.valririx.eantongapp.VersonNameActivity;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.firstfragment.model.FirstPageBean;
import com.valririx.eantongapp.firstfragment.model.ModelView;
import com.valririx.eantongapp.firstfragment.present.MainPresent;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.update.UpdateAppUtils;
import com.valririx.eantongapp.utils.AppManager;
import com.valririx.eantongapp.utils.CommonUtils;
import com.valririx.eantongapp.utils.ServiceUtil;

@SuppressLint("InflateParams")
public class MineFragment extends Fragment implements View.OnClickListener ,ModelView{
	private ImageView mine_return_button;
	private TextView mine_login;// 登录按钮
	/**
	 * Set in onAttach, which runs before onCreate and onCreateView, so those methods can use it
	 * directly.
	 */
	private Activity mActivity;// 主界面
	private LinearLayout paichajilu;// 排查记录
	private SharedPreferences db_config_uid;// 配置文件
	private String uid;// 配置文件用户名id
	private LinearLayout update_tv;// 更新
	private TextView Leave_Soft;// 注销软件
	private LinearLayout aboutApp;
	/**
	 * Refreshed from "Islogin" on every onResume and used there to choose which controls are
	 * usable.
	 */
	private boolean Islogin;// 是否登录了
	private LinearLayout tongbuliebiao;
	private Switch uploadSwitch;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	/**
	 * Read once in onCreateView to restore the switch and interval label; later changes are
	 * written straight to prefs through editor.
	 */
	private boolean StartService;
	private String ShowTime;
	TextView xianshi;
    /**
     * Holds the last text entered in the interval dialog; the stored value is "180" whenever that
     * text is rejected.
     */
    String SetTime="180";
	PowerManager PowerManager ;
	 /**
	  * Created in onCreateView, acquired in ShowProgress and released in HideProgress.
	  */
	 PowerManager.WakeLock WakeLock;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		PowerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);  //电源管理
	     // A screen-bright lock keeps the display on while data is downloading.
	     WakeLock = PowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"MyTag");  //保持唤醒状态
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		sp = mActivity.getSharedPreferences("config", Activity.MODE_PRIVATE);
		editor = sp.edit();
		StartService = sp.getBoolean("startService", false);
		ShowTime = sp.getString("showTime", " ");
		mine_return_button = (ImageView) view
				.findViewById(R.id.mine_return_button);
		mine_login = (TextView) view.findViewById(R.id.mine_login);
		paichajilu = (LinearLayout) view.findViewById(R.id.paichajilu);
		update_tv = (LinearLayout) view.findViewById(R.id.login_soft_good);
		tongbuliebiao=(LinearLayout) view.findViewById(R.id.tongbuliebiao);
		Leave_Soft = (TextView) view.findViewById(R.id.login_return_soft);
		xianshi = (TextView) view.findViewById(R.id.xianshi);
		uploadSwitch=(Switch) view.findViewById(R.id.switch1);
		 aboutApp = (LinearLayout) view.findViewById(R.id.mine_about_app);

		// 注销软件
		Leave_Soft.setOnClickListener(this);
		// 登录
		mine_login.setOnClickListener(this);
		// 更新
		update_tv.setOnClickListener(this);
		// 排查记录
		paichajilu.setOnClickListener(this);
		//关于软件
		aboutApp.setOnClickListener(this);
		// 设置登录的用户名
		String username = db_config_uid.getString("username", " ");
		// db_config_uid is assigned in onCreate, which runs before onCreateView; a blank space
		// shows when no username is stored.
		mine_login.setText(username);
		//同步清单
		tongbuliebiao.setOnClickListener(this);
		xianshi.setOnClickListener(this);
		// setChecked(true) runs here before onActivityCreated attaches the switch listener, so
		// restoring the state neither reopens the interval dialog nor shows a toast.
		if(StartService){
			xianshi.setVisibility(View.VISIBLE);
			xianshi.setText(ShowTime+getResources().getString(R.string.minite));
			uploadSwitch.setChecked(true);
			ServiceUtil.invokeTimerPOIService(mActivity);
		}
		mine_return_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(mActivity);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPresent=new MainPresent(this);
		// The listener only acts when "Islogin" is true; otherwise the switch flips visually but
		// nothing is stored, started or cancelled.
		uploadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 SharedPreferences config=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
				boolean islogin=config.getBoolean("Islogin", false);
				if(islogin){
					if(isChecked){
					    // commit writes synchronously so the next onCreateView reads the new
					    // "startService" value.
					    editor.putBoolean("startService",true);
					    editor.commit();
					    ServiceUtil.invokeTimerPOIService(mActivity);
					    // The timer is started with the current delay first; the dialog then
					    // stores a new delay and invokes the timer again.
					    showCustomDia();
					    xianshi.setVisibility(View.VISIBLE);
					    Toast.makeText(getActivity(), getResources().getString(R.string.start_upload), Toast.LENGTH_SHORT).show();
					}else{
						 editor.putBoolean("startService",false);
						 editor.commit();
						 ServiceUtil.cancleAlarmManager(mActivity);
						 xianshi.setVisibility(View.GONE);
						 Toast.makeText(getActivity(), getResources().getString(R.string.end_upload), Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db_config_uid = getActivity().getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		uid = db_config_uid.getString("uid", " ");

	}

	@Override
	public void onResume() {
		super.onResume();
		// A local variable hides the field of the same name; the uid default here is empty, while
		// onCreate uses a single space.
		SharedPreferences db_config_uid = mActivity.getSharedPreferences(
				"config", Activity.MODE_PRIVATE);
		uid = db_config_uid.getString("uid", "");
		Islogin = db_config_uid.getBoolean("Islogin", false);
		// When logged in, the login label is disabled so tapping the username does not open the
		// login screen again; when logged out, Leave_Soft keeps whatever visibility it had.
		if (Islogin) {
			Leave_Soft.setVisibility(View.VISIBLE);
			uploadSwitch.setClickable(true);
			mine_login.setEnabled(false);
		} else {
			uploadSwitch.setClickable(false);
			mine_login.setEnabled(true);
		}
	}
	/**
	 * Shows a dialog prefilled with 180 that sets the upload interval in minutes, stores it as
	 * "showTime", converts it to milliseconds for MyApplication and re-invokes the timer after
	 * either branch.
	 */
	private void showCustomDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		final MyApplication myapp=(MyApplication) mActivity.getApplication();
		final AlertDialog mDialog=builder.create();
		final View viewDia = LayoutInflater.from(getActivity()).inflate(
				R.layout.shifoushoudong, null);
		final EditText diaInput = (EditText) viewDia.findViewById(R.id.editText1);
		diaInput.setText("180");
		mDialog.setTitle(getResources().getString(R.string.time_jiange));
		mDialog.setButton(getResources().getString(R.string.commite), new android.content.DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//获取EditText中的内容
				SetTime = diaInput.getText().toString();
				// Only 1 to 5 digits pass, so parseInt cannot throw; the bound is
				// 2147483647/60/1000 = 35791 minutes. For example, "45" gives 45*60*1000 =
				// 2,700,000 ms, while "40000", "" or "abc" fall back to 180.
				if (SetTime!=null&&SetTime.matches("\\d{1,5}")&&Integer.parseInt(SetTime)<=Integer.MAX_VALUE/60/1000) {
					xianshi.setText(SetTime+getResources().getString(R.string.minite));
					myapp.setBROADCAST_ELAPSED_TIME_DELAY(Integer.parseInt(SetTime)*60*1000);
				    editor.putString("showTime",SetTime);
				    editor.commit();
				}else{
					xianshi.setText(180+getResources().getString(R.string.minite));
					// The fallback of 180 minutes is 10,800,000 ms.
					myapp.setBROADCAST_ELAPSED_TIME_DELAY(180*60*1000);
					editor.putString("showTime","180");
					editor.commit();
				}
				// Runs after the delay is stored in both branches, so the timer is re-invoked with
				// the value just set.
				ServiceUtil.invokeTimerPOIService(mActivity);
			}
			});
		mDialog.setView(viewDia,0,0,0,0);
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);
	}

	@SuppressLint("Wakelock")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 登录
		case R.id.mine_login:
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			intent.putExtra("skipType", "isLogin");
			startActivity(intent);
			break;
		// 排查记录
		case R.id.paichajilu:
			Intent intent1 = new Intent();
			intent1.setClass(mActivity, CheckNoteActivity.class);
			startActivity(intent1);
			break;
		//同步清单表
		case R.id.tongbuliebiao:
			dialog(getResources().getString(R.string.tongbu_data),getResources().getString(R.string.tongbu_content));
			break;
			//手动
		case R.id.xianshi:
			showCustomDia();
			break;
		// 更新
		case R.id.login_soft_good:
			UpdateAppUtils utils=new UpdateAppUtils(mActivity, 1);
			utils.UpdateApp();
			break;
		//关于软件
		case R.id.mine_about_app:
		    Intent intentabout = new Intent();
			intentabout.setClass(mActivity, VersonNameActivity.class);
			startActivity(intentabout);
			break;
		// 注销软件
		case R.id.login_return_soft:
			// Unchecking first fires the switch listener while "Islogin" is still true, so it
			// cancels the alarm; clearing "Islogin" before this would make the listener skip the
			// cancel.
			uploadSwitch.setChecked(false);
			SharedPreferences sp = getActivity().getSharedPreferences("config",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor eidtor = sp.edit();
			eidtor.putBoolean("Islogin", false);
			eidtor.putBoolean("startService",false);
			eidtor.commit();
			xianshi.setVisibility(View.GONE);
			Intent intent2 = new Intent();
			intent2.setClass(mActivity, DangerCheck_Home_Activity.class);
			// The host activity returns RESULT_OK with this intent to its caller and then closes.
			mActivity.setResult(Activity.RESULT_OK, intent2);
			mActivity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	    /**
	     * Asks whether to sync the personal lists. The negative button labeled update checks the
	     * network code: 1 syncs at once, 2 or 3 asks again through NoticeiDalog, and any other
	     * code shows a toast.
	     */
	    public void dialog(String title,String content){
	        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() ); 
	        builder.setTitle(title); 
	        builder.setMessage(content);
	        builder.setNegativeButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogs, int which) {
					int state=CommonUtils.getNetworkType(mActivity);
					if(state==1){
						// Local tables are cleared before the first request, so the three
						// downloads refill them from empty.
						MyApplication.DeleteTable();
						MyApplication.AfterSyncDeleteTable();
						//获取风险等级
						String path=PublicUrl.GetApi(mActivity)+"Eat_HideDangerCheck/GetHDCLevel";
						// Tag 1 starts the chain that DownloadOrder continues with tags 2 and 3.
						mPresent.DownloadData(mActivity, path, 1);
					}else if(state==3||state==2){
				       //弹出提示框
						NoticeiDalog();
					}else{
						Toast.makeText(mActivity, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			});
	        builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	        builder.create();
	        builder.show();
	    }
	    /**
	     * The second confirmation for network codes 2 and 3. Confirming runs the same
	     * clear-and-download sequence as code 1.
	     */
	    public void NoticeiDalog(){
	        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() ); 
	        builder.setTitle("提示"); 
	        builder.setMessage("当前正在使用流量状态,是否同步数据?");
	        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogs, int which) {
					MyApplication.DeleteTable();
					MyApplication.AfterSyncDeleteTable();
					//获取风险等级
					String path=PublicUrl.GetApi(mActivity)+"Eat_HideDangerCheck/GetHDCLevel";
					mPresent.DownloadData(mActivity, path, 1);
				}
			});
	        builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	        builder.create();
	        builder.show();
	    }
		private MainPresent mPresent;
		@Override
		public void ShowWeiCount(FirstPageBean bean) {
					
		}
		@Override
		public void DownloadOrder(int tag) {
			// Each tag fetches the next table: 1 requests GetConfigureByUID with tag 2, 2 requests
			// GetCheckByUID with tag 3, and 3 only reports success.
			switch(tag){
			case 1:
				//个人体检表
				String pathString = PublicUrl.GetApi(mActivity)+"Eat_HideDangerCheck/GetConfigureByUID";
				mPresent.DownloadData(mActivity, pathString, 2);
				break;
				//个人风险关联表
			case 2:
				String pathString2 = PublicUrl.GetApi(mActivity)+"Eat_HideDangerCheck/GetCheckByUID";
				mPresent.DownloadData(mActivity, pathString2, 3);
				break;
			case 3:
				Toast.makeText(mActivity, "个人清单列表同步成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		@Override
		public void returnGetIsRemindApp(String listStaus) {
			
		}
		
		private ProgressDialog pdialog;
		@Override
		public void ShowProgress() {
			// Acquired on every call, so each ShowProgress needs a matching HideProgress to
			// release it.
			WakeLock.acquire();
			// A new dialog is created on each call and kept in pdialog so HideProgress can dismiss
			// it; it cannot be cancelled by the user.
			pdialog = new ProgressDialog(mActivity);
			pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
			pdialog.setMessage("数据正在加载请稍等。。。");
			pdialog.setCancelable(false);
			pdialog.show();
		}
		@Override
		public void HideProgress() {
			pdialog.dismiss();
			// The release waits 10000 ms, so the screen stays bright for ten seconds after the
			// progress dialog closes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					WakeLock.release();
				}
			}, 10000);
		}
		@Override
		public void DownloadFailed(String message) {
			// Shows the failure message passed to this callback as a short toast.
			Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
		}
		
}
