/*
 * Home page of the hidden-danger check module. It shows the signed-in user's company, logo and
 * personal details, read from the "config" preferences, above a list of hidden-danger count rows
 * built from a FirstPageBean. It acts as the view for MainPresent, which it creates in
 * onActivityCreated and asks to load data for the stored uid, and it asks again each time the
 * fragment is shown after being hidden. The host activity must implement OpenPSListener and
 * ShowFragmentListener, because onAttach casts it to both. ShowProgress and HideProgress pair a
 * blocking spinner dialog with a screen wake lock.
 */
package com.valririx.eantongapp.firstfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.adapter.OpenPSListener;
import com.valririx.eantongapp.createtable.DangerLevel_Table;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.firstfragment.model.FirstPageBean;
import com.valririx.eantongapp.firstfragment.model.ModelView;
import com.valririx.eantongapp.firstfragment.present.MainPresent;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.utils.BitmapUtil;
import com.valririx.eantongapp.utils.CircleImageView;
import com.valririx.eantongapp.utils.SubStringUtils;

import java.util.List;

/**
 * 首界面
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class DangerCheck_Index_Fragment extends Fragment implements ModelView,
		OnClickListener {

	// Display names of the server APIs, parsed from the "ApiName" preference; the entry at
	// areaPosition goes into the title.
	List<String> ApiNameList;
	String CompanyLogo_path;

	// Screen wake lock created in onCreateView and held from ShowProgress until ten seconds after
	// HideProgress.
	PowerManager PowerManager;
	WakeLock WakeLock;

	// Host activity saved in onAttach and used as the context for system services, inflation,
	// toasts and presenter calls, so all of those need onAttach to have run first.
	private Activity mActivity;

	private View view = null;

	private View actionbar_view = null;
	private TextView title_txt = null;

	private ImageView person_setting;
	private CircleImageView Company_logo;
	private TextView companyName, checkMan, post, text_name, text_job;
	private LinearLayout addLinear;
	// Both listeners are the host activity itself, cast in onAttach.
	private OpenPSListener listener;
	ShowFragmentListener showFragmentListener;

	private ProgressDialog dialog = null;

	private MainPresent mPresent;
	// The "config" preferences, opened in onCreate and read again in onViewCreated for the profile
	// fields.
	private SharedPreferences db_config_uid;
	private String uid;
	// Index into ApiNameList of the selected API, taken from the "areaApi" preference and
	// defaulting to 0.
	private int areaPosition;
	private DbUtils dbUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db_config_uid = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// A single space is the fallback when no uid is stored, and that value is still passed to
		// the presenter.
		uid = db_config_uid.getString("uid", " ");
		areaPosition = db_config_uid.getInt("areaApi", 0);
		String nameString = db_config_uid.getString("ApiName", "");
		try {
			// If parsing throws, the stack trace is printed and ApiNameList keeps its previous
			// value.
			ApiNameList = SubStringUtils.String2SceneList(nameString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shared database handle from the application, used by GetUserList to check the local
		// level table.
		dbUtils = MyApplication.getDaocofig();

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载数据期间保持屏幕常亮
		PowerManager = (PowerManager) mActivity
				.getSystemService(Context.POWER_SERVICE);
		// The lock is only created here; ShowProgress acquires it and HideProgress releases it.
		WakeLock = PowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyTag");

		view = inflater.inflate(R.layout.dangercheck_index_homepage, container,
				false);

		actionbar_view = view.findViewById(R.id.home_checklist);
		title_txt = (TextView) actionbar_view.findViewById(R.id.title_tv);
		title_txt.setText(getResources().getString(R.string.dc_system) + "("
				+ ApiNameList.get(areaPosition) + ")");

		person_setting = (ImageView) actionbar_view
				.findViewById(R.id.person_setting);
		person_setting.setImageResource(R.drawable.personsetting);
		person_setting.setMaxWidth(70);
		person_setting.setMaxHeight(70);
		person_setting.setVisibility(View.VISIBLE);
		person_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The host activity carries out the navigation to the person-setting screen.
				listener.IntentPerson();
			}
		});

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads the counts each time the fragment becomes visible again; the first load happens
		// in onActivityCreated, since onHiddenChanged only fires on a change of visibility.
		if (!hidden) {
			loadData();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		listener = (OpenPSListener) activity;
		showFragmentListener = (ShowFragmentListener) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		addLinear = (LinearLayout) view.findViewById(R.id.add_linear);
		addLinear.setOnClickListener(this);

		companyName = (TextView) view
				.findViewById(R.id.dangerindex_companyname_TV);
		checkMan = (TextView) view.findViewById(R.id.dangerindex_checkmanname_TV);
		post = (TextView) view.findViewById(R.id.dangerindex_checkmanphone_TV);

		Company_logo = (CircleImageView) view.findViewById(R.id.Company_logo);
		text_name = (TextView) view.findViewById(R.id.dangerindex_name);
		text_job = (TextView) view.findViewById(R.id.dangerindex_job);

		// Absent keys default to two spaces, and a stored literal "null" string is replaced by one
		// space so it does not appear as text.
		String CompanyName = db_config_uid.getString("CompanyName", "  ");
		CompanyLogo_path = db_config_uid.getString("LogoUrl", "  ");

		String username = db_config_uid.getString("username", "  ");
		if (username.equals("null")) {
			username = " ";
		}

		String RealName = db_config_uid.getString("RealName", "  ");
		if (RealName.equals("null")) {
			RealName = " ";
		}
		
		String Station = db_config_uid.getString("Station", "  ");
		if (Station.equals("null")) {
			Station = " ";
		}
		String deptName = db_config_uid.getString("DeptName", "  ");
		if (deptName.equals("null")) {
			deptName = " ";
		}

		ImageLoader.getInstance().displayImage(CompanyLogo_path,
				Company_logo, BitmapUtil.SetOptions());
		checkMan.setText("用 户 名：" + username);
		post.setText("部      门：" + deptName);
		// The department line is filled in but hidden, so only user name, real name and job
		// appear.
		post.setVisibility(View.GONE);
		text_name.setText("姓      名：" + RealName);
		text_job.setText("职      务：" + Station);
		companyName.setText(CompanyName);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// loadData, GetUserList and DownloadOrder all call mPresent, which exists only from this
		// point on.
		mPresent = new MainPresent(this);
		loadData();

		GetUserList();
	}

	// Asks the presenter to fetch home-page data for the stored uid.
	public void loadData(){
		mPresent.LoadData(mActivity, uid);
	}
	
	// Starts the download with tag 1 only when the local DangerLevel_Table has no rows or findAll
	// returns null; otherwise nothing is fetched. A DbException is printed and no download starts.
	public void GetUserList(){
		//本地隐患等级表为空时从服务器下载
		String path = PublicUrl.GetApi(mActivity)
				+ "Eat_HideDangerCheck/GetHDCLevel";
		try {
			List<DangerLevel_Table> list = dbUtils.findAll(DangerLevel_Table.class);
			if (list == null || list.size() <= 0) {
				mPresent.DownloadData(mActivity, path, 1);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// Rebuilds the count list: it removes the old rows, then adds one row, in fixed order, for
	// each category whose IsShow flag equals "1", and any other value skips it. For example, flags
	// 1,0,1,0,0 give two rows, awaiting confirmation and awaiting rectification. All rows share
	// one params object with a 5-pixel bottom margin.
	@Override
	public void ShowWeiCount(FirstPageBean bean) {
		addLinear.removeAllViewsInLayout();
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 5);
		if (bean.getDeptConfirmIsShow().equals("1")) {
			addLinear.addView(
					AddShowDataLinear(R.drawable.firstpage_pic1,
					 "已下发整改通知书等待确认的隐患：",
					 bean.getDeptConfirmCount()), params);
		}
		if (bean.getDeptExamingIsShow().equals("1")) {
			addLinear.addView(
					AddShowDataLinear(R.drawable.firstpage_pic2,
					 "部门内已整改提交的隐患：",
					 bean.getDeptExamingCount()), params);
		}
		if (bean.getModifyingIsShow().equals("1")) {
			addLinear.addView(
					AddShowDataLinear(R.drawable.firstpage_pic3, "待整改的隐患：",
							bean.getModifyingCount()), params);
		}
		if (bean.getSafeCheckIsShow().equals("1")) {
			addLinear.addView(
					AddShowDataLinear(R.drawable.firstpage_pic1,
					 "待安全管理部门审核的隐患：",
					 bean.getSafeCheckCount()), params);
		}
		if (bean.getSafeExamingIsShow().equals("1")) {
			addLinear.addView(
					AddShowDataLinear(R.drawable.firstpage_pic2,
					 "待安全管理部门进行整改验收的隐患：",
					 bean.getSafeExamingCount()), params);
		}
	}

	@SuppressLint("InflateParams")
	private View AddShowDataLinear(int id, String name, String count) {
		View mView = null;
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		mView = inflater.inflate(R.layout.dangercheck_index_homeitem, null);

		TextView FirstLineName = (TextView) mView
				.findViewById(R.id.dangerCount_name);
		TextView FirstLineCount = (TextView) mView
				.findViewById(R.id.dangerCount_sum);
		ImageView FirstLineImg = (ImageView) mView
				.findViewById(R.id.dangerCount_img);

		FirstLineName.setText("" + name);
		if(!count.equals("")){
			FirstLineCount.setText(count + "条");
		}

		if (id != 1) {
			FirstLineImg.setImageDrawable(getResources().getDrawable(id));
		}

		return mView;
	}

	@Override
	public void onClick(View v) {
		// A tap anywhere on the count list asks the host to show screen 2; other ids do nothing.
		switch (v.getId()) {
		case R.id.add_linear:
			showFragmentListener.Click(2);
			break;
		default:
			break;
		}

	}

	@Override
	public void DownloadOrder(int tag) {
		switch (tag) {
		case 1:
			String pathString = PublicUrl.GetApi(mActivity)
					+ "Eat_HideDangerCheck/GetConfigureByUID";
			mPresent.DownloadData(mActivity, pathString, 2);
			break;

		case 2:
			String pathString2 = PublicUrl.GetApi(mActivity)
					+ "Eat_HideDangerCheck/GetCheckByUID";
			mPresent.DownloadData(mActivity, pathString2, 3);
			break;

		case 3:
			Toast.makeText(mActivity, "个人清单列表同步成功", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void returnGetIsRemindApp(String listStaus) {
	}

	// Acquires the wake lock and shows a spinner the user cannot cancel. It must be paired with
	// HideProgress, which dismisses this dialog.
	@Override
	public void ShowProgress() {
		WakeLock.acquire();
		dialog = new ProgressDialog(getActivity());
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("数据正在加载请稍等。。。");
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void HideProgress() {
		dialog.dismiss();
		
		// The wake lock is released ten seconds after the dialog closes, so the screen stays on a
		// little longer.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				WakeLock.release();
			}
		}, 10000);
	}

	@Override
	public void DownloadFailed(String message) {
		// Shows the failure message as a short toast.
		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
	}
}
