/*
 * Shows a paged, pull-to-refresh list of YhListBean records and opens DangerInfoProcess for the
 * tapped one. Each load builds a TMainPresent bound to this fragment and asks it for a page. As
 * the TModelView, the fragment has showList for rows and other callbacks for progress and errors.
 * Page 1 replaces the shared dataList and later pages are appended to it. The adapter renders that
 * same list, so notifying it is enough to refresh the screen. The uid is read from the "config"
 * preferences in onActivityCreated, before onResume makes the first request.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.adapter.DangerManagerAdapter;
import com.valririx.eantongapp.thirdfragment.model.TModelView;
import com.valririx.eantongapp.thirdfragment.model.YhCheckRecordListBean;
import com.valririx.eantongapp.thirdfragment.model.YhEnterprisePersonListBean;
import com.valririx.eantongapp.thirdfragment.model.YhLeftPartInventoryListBean;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;
import com.valririx.eantongapp.thirdfragment.model.YhRightPartInventoryListBean;
import com.valririx.eantongapp.thirdfragment.present.TMainPresent;

import java.util.ArrayList;
import java.util.List;

public class DMNoModifyFragment extends Fragment implements TModelView{

	private PullToRefreshListView danger_manager_listview;
	private DangerManagerAdapter adapter;
	/**
	 * Shared by the adapter and the click handler; it is created once and only cleared or appended
	 * to, so the adapter always sees the same instance.
	 */
	private List<YhListBean>dataList = new ArrayList<>();
	private TextView list_nodata;
	private ProgressDialog dialog;
	private String uid;
	/**
	 * Page last requested: reset to 1 on pull-down, increased on pull-up, and read by
	 * showErrorMessage to decide whether to clear the rows.
	 */
	private int nowPage = 1;
	private Activity mActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept as the context for preferences, the presenter, dialogs and intents; the cast
		// requires the host to be an Activity.
		mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yh_manger_weieditor, container,false);
		initView(view);
		danger_manager_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The list reports a leading header row, so positions are offset by one: tapping
				// the third record gives position 3 and dataList index 2.
				String id = dataList.get(position-1).getRecordID();
				Intent intent = new Intent();
				intent.setClass(mActivity,DangerInfoProcess.class);
				Bundle bundle  = new Bundle();
				// The id travels under key "id", which DangerInfoProcess reads back in getBundle.
				bundle.putString("id", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An empty string when no uid was saved; getDate passes it on unchanged.
		uid = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("uid", "");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initDisplay();
	}

   public void initView(View view){
	   list_nodata = (TextView)view.findViewById(R.id.list_nodata);
	   danger_manager_listview = (PullToRefreshListView)view.findViewById(R.id.danger_manager_listview);
	   // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
	   // page.
	   danger_manager_listview.setMode(PullToRefreshBase.Mode.BOTH);
	   danger_manager_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
		   @Override
		   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			   nowPage = 1;
			   getDate(nowPage);
		   }
		   @Override
		   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			   // Advanced before the request, so successive pull-ups after page 1 ask for pages 2,
			   // 3 and so on.
			   nowPage++;
			   getDate(nowPage);
		   }
	   });
	 
   }
   
 public void getDate(int nowPage){
	 // A new presenter per request, given this fragment as the view that receives the results.
	 TMainPresent mainPresent = new TMainPresent(this);
	 mainPresent.Loaddata(mActivity, uid, nowPage, 1);
   }

  @Override
  public void onResume() {
  	super.onResume();
  	// Reloads the first page on every resume, so returning from the detail screen shows fresh
  	// rows.
  	getDate(1);
  }


@Override
public void showList(List<YhListBean> list,int page) {
	// A null list means no data: the pull indicator is stopped and the list view is swapped for
	// the empty-data text.
	if(list == null){
		danger_manager_listview.onRefreshComplete();
		list_nodata.setVisibility(View.VISIBLE);
		danger_manager_listview.setVisibility(View.GONE);
	}else{
		danger_manager_listview.onRefreshComplete();
		// Page 1 replaces the contents and any other page appends, e.g. 10 rows from page 1 then
		// 10 from page 2 give 20 rows.
		switch(page){
		case 1:
			dataList.clear();
			dataList.addAll(list);
			break;
		default:
			dataList.addAll(list);
			break;
		}
		adapter.notifyDataSetChanged();
		list_nodata.setVisibility(View.GONE);
		danger_manager_listview.setVisibility(View.VISIBLE);
	}
}

@Override
public void showEnterprisePersonList(
		List<YhEnterprisePersonListBean> personlist) {
	 
}

@Override
public void showCheckRecordList(List<YhCheckRecordListBean> listBeans) {
	 
}

@Override
public void showLeftPartInventoryList(
		List<YhLeftPartInventoryListBean> leftlist) {
	 
}

@Override
public void showRightPartInventoryList(List<YhRightPartInventoryListBean> rightlist, 
		int position, String level_id) {
	 
}

/**
 * Must run after initView has found the list view and before showList calls notifyDataSetChanged;
 * onViewCreated follows onCreateView, which keeps that order.
 */
private void initDisplay() {
	adapter = new DangerManagerAdapter(getActivity(), dataList);
	danger_manager_listview.setAdapter(adapter);
}

@Override
public void ShowProgress() {
  // Each call creates a new dialog, and HideProgress dismisses the one shown most recently.
  dialog = new ProgressDialog(mActivity);
  dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  dialog.setMessage("数据正在加载请稍等。。。");
  dialog.show();
}

@Override
public void HideProgress() {
	dialog.dismiss();
}

@Override
public void showErrorMessage(String message) {
	// Stops the pull indicator; only a failure on page 1 clears the rows, so a failed later page
	// keeps what was already loaded.
	danger_manager_listview.onRefreshComplete();
	if(nowPage == 1){
		dataList.clear();
	    adapter.notifyDataSetChanged();
	}
}

}
