/*
 * Shows danger-check scenes in two grids and uploads pending local check records. GetData creates
 * a MainPresent bound to this fragment as its ModelView. When data comes back through showData,
 * the list is split by scennId: "1" goes to the basic grid and other non-null ids go to the
 * on-site grid. Tapping a cell in either grid opens DangerCheckInfoActivity with that item's pid
 * and title. The upload button and onResume both query DangerCheck_Table for rows whose
 * LocalStatus is neither 3 nor 4. The progress and result callbacks drive a dialog, a screen wake
 * lock and the pending indicator.
 */
package com.valririx.eantongapp.secondfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.adapter.DangerCheckGridAdapter;
import com.valririx.eantongapp.adapter.OpenPSListener;
import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.bean.SplashBean;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.secondfragment.model.ModelView;
import com.valririx.eantongapp.secondfragment.present.MainPresent;
import com.valririx.eantongapp.utils.CommonUtils;
import com.valririx.eantongapp.view.MyGrideView;

import java.util.ArrayList;
import java.util.List;

public class DangerCheckFragment extends Fragment implements ModelView{
	/**
	 * DangerCheck_Listview always shows jichu_list and xianchang_listview shows xiangchang_list;
	 * click handlers index those lists by position.
	 */
	private MyGrideView  DangerCheck_Listview,xianchang_listview;
	private DangerCheckGridAdapter jichu_adapter,xianchang_adapter;
	private List<DangerLevelBean> jichu_list;
	private DbUtils mDbUtils;
	ProgressDialog dialog;
	private Activity mActivity;
	/**
	 * Created in onCreateView, acquired in ShowProgress and released by HideProgress after a
	 * delay.
	 */
	PowerManager PowerManager;
	PowerManager.WakeLock WakeLock;
	ImageView indicate_img,uploadData;
	private OpenPSListener listener;
	private List<DangerLevelBean> xiangchang_list;

	/**
	 * Stores the host as OpenPSListener for the person-setting button; a host that does not
	 * implement it makes this cast throw ClassCastException.
	 */
	public void onAttach(Activity activity) {         
	     super.onAttach(activity);           
	     listener = (OpenPSListener) activity;    
	}   	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// mActivity is needed by onCreateView, so attachment must come first; the cast assumes the
		// context is an Activity.
		this.mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PowerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
		// Only created here, not acquired, so the screen is not held on until an upload shows
		// progress.
		WakeLock = PowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyTag");  
		View view = inflater.inflate(R.layout.fragment_dangercheck, container, false);
		mDbUtils=MyApplication.getDaocofig();
		View title_View=view.findViewById(R.id.dc_fragment_title);
		TextView title_tv=(TextView) title_View.findViewById(R.id.title_tv);
		title_tv.setText(getResources().getString(R.string.danger_check));
		ImageView person_setting=(ImageView) title_View.findViewById(R.id.person_setting);
		person_setting.setImageResource(R.drawable.personsetting);
		person_setting.setMaxWidth(70);   
		person_setting.setMaxHeight(70);
		person_setting.setVisibility(View.VISIBLE);
		person_setting.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				listener.IntentPerson();
			}
		});
		indicate_img=(ImageView) view.findViewById(R.id.indicate_img);
		uploadData=(ImageView) view.findViewById(R.id.right_img);
		uploadData.setImageResource(R.drawable.uploaddata);
		uploadData.setMaxWidth(70);
		uploadData.setMaxHeight(70);
		uploadData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Pending records are rows with LocalStatus other than 3 and 4; a null or
					// empty result shows a toast instead of the confirm dialog.
					List<DangerCheck_Table> list=  mDbUtils.findAll(Selector.from(DangerCheck_Table.class).where("LocalStatus", "!=",3)
							.and("LocalStatus", "!=",4)); 
					if(list==null||list.size()<=0){
						Toast.makeText(mActivity, getResources().getString(R.string.no_upload_data),Toast.LENGTH_SHORT).show();
					}else{
						dialog(getResources().getString(R.string.upload_list),getResources().getString(R.string.is_uplaod_data));
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		DangerCheck_Listview=(MyGrideView) view.findViewById(R.id.danger_check_listview);
		xianchang_listview=(MyGrideView) view.findViewById(R.id.xianchang_listview);
		// Runs after both grids are looked up because showData sets adapters on them.
		GetData();
		DangerCheck_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The list is read at click time, so after a reload the position maps into the
					// newest jichu_list, matching the adapter built from it.
					String pid=jichu_list.get(position).scennId;
					String name=jichu_list.get(position).name;
					Intent intent=new Intent();
					intent.setClass(mActivity, DangerCheckInfoActivity.class);
					intent.putExtra("pid", pid);
					intent.putExtra("title", name);
					startActivity(intent);
			}
		});

		xianchang_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String pid=xiangchang_list.get(position).scennId;
				String name=xiangchang_list.get(position).name;
				Intent intent=new Intent();
				intent.setClass(mActivity, DangerCheckInfoActivity.class);
				intent.putExtra("pid", pid);
				intent.putExtra("title", name);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads the data a second time after onCreateView's call; each load rebuilds both
		// adapters.
		GetData();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes when the fragment is shown again through show/hide, which does not call
		// onResume.
		if(!hidden){
			GetData();
		}
	}
	
	/**
	 * A new presenter per call, so no presenter state carries over between loads.
	 */
	public void GetData(){
		MainPresent mainPresent=new MainPresent(this);
		mainPresent.loadData();
	}
	@Override
	public void showData(List<DangerLevelBean> list) {
		// Both lists are replaced, not cleared, so older adapters keep their own data. Example:
		// ids "1", "5", null give jichu_list ["1"] and xiangchang_list ["5"], and the null item is
		// dropped. The single-item branch gives the same split as the loop, and a null list leaves
		// both grids empty.
		xiangchang_list=new ArrayList<DangerLevelBean>();
		jichu_list=new ArrayList<DangerLevelBean>();
		if(list!=null){
			if(list.size()==1){
				if("1".equals(list.get(0).scennId)){
					jichu_list.addAll(list);
				}else if(list.get(0).scennId!=null){
					xiangchang_list.addAll(list);
				}
			}else if(list.size()>1){
				for (int i = 0; i < list.size(); i++) {
					if("1".equals(list.get(i).scennId)){
						jichu_list.add(list.get(i));
					}else{
						if(list.get(i).scennId!=null) xiangchang_list.add(list.get(i));
					}
				}
			}
		}
		// The third argument, 2 for on-site and 1 for basic, is passed through to the adapter
		// unchanged.
		xianchang_adapter = new DangerCheckGridAdapter(mActivity, xiangchang_list,2);
		jichu_adapter = new DangerCheckGridAdapter(mActivity, jichu_list,1);
		DangerCheck_Listview.setAdapter(jichu_adapter);
		xianchang_listview.setAdapter(xianchang_adapter);
	}
	@Override
	public void showItemData(List<SplashBean> list) {
	}
	@Override
	public void ShowProgress() {
		// The screen stays on while the non-cancelable spinner blocks input during upload.
		WakeLock.acquire(); 
		dialog = new ProgressDialog(getActivity());
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在上传数据请稍等。。。");
		dialog.setCancelable(false);
		dialog.show();
	}
	@Override
	public void HideProgress() {
		// Requires ShowProgress to have run first, otherwise dialog is null.
		dialog.dismiss();
		// Releases the wake lock 10000 ms after the dialog closes, so the screen stays bright
		// about ten seconds longer.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				WakeLock.release();
			}
		}, 10000);
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
		    // Same pending-record query as the upload button. The indicator is visible only when
		    // at least one such row exists.
		    List<DangerCheck_Table> list=  mDbUtils.findAll(Selector.from(DangerCheck_Table.class).where("LocalStatus", "!=",3)
		    		.and("LocalStatus", "!=",4)); 
		    if(list!=null&&list.size()>0){
		    	indicate_img.setVisibility(View.VISIBLE);
		    }else{
		    	indicate_img.setVisibility(View.GONE);
		    }
        } catch (DbException e) {
	        e.printStackTrace();
        }
	}
	
	/**
	 * Upload confirmation. Upload is placed on the negative button and cancel on the positive one.
	 */
	public void dialog(String title,String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(getResources().getString(R.string.upload), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogs, int which) {
				// State 1 uploads at once. States 2 and 3 (mobile network) ask again, and any
				// other value shows a network-unavailable toast.
				int state = CommonUtils.getNetworkType(mActivity);
				if(state==1){
					UploadData();
				}else if (state==2||state==3) {
					// mobile network: ask before uploading
					NoticeiDalog();	
				}else{
					Toast.makeText(mActivity, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setPositiveButton(getResources().getString(R.string.cancel)
				, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}
	
	/**
	 * Second confirmation used for mobile network. Only its upload button starts UploadData.
	 */
	public void NoticeiDalog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("当前正在使用移动网络,是否上传？");
		builder.setNegativeButton(getResources().getString(R.string.upload), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogs, int which) {
					UploadData();
			}
		});
		builder.setPositiveButton(getResources().getString(R.string.cancel)
				, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}
	
	public void UploadData(){
		// A fresh presenter runs the table upload with the activity as context. Results return
		// through ShowSuccessInfo or ShowFailInfo.
		MainPresent mainPresent=new MainPresent(this);
		mainPresent.UploadTableData(mActivity);
	}
	@Override
	public void ShowSuccessInfo() {
		// Hides the pending indicator without querying again. onResume re-checks the table the
		// next time the fragment resumes.
		indicate_img.setVisibility(View.GONE);
		Toast.makeText(mActivity, "上传成功", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void ShowFailInfo(String backInfo) {
		// On failure the indicator keeps its current state, so pending records still show as
		// waiting.
		Toast.makeText(mActivity, "上传失败", Toast.LENGTH_SHORT).show();
	}
}
