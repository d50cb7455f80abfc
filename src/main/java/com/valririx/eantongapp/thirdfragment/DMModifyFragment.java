/*
 * Shows a paged list of hazard records with pull-to-refresh in both directions, and opens a
 * record's processing screen when a row is tapped. Data loads go through TMainPresent, which
 * reports back through the TModelView callbacks showList, showErrorMessage, ShowProgress and
 * HideProgress. The nowPage field is shared by the refresh listener, onResume and those callbacks:
 * page 1 replaces the rows and higher pages append to them. onAttach stores the activity and
 * onActivityCreated reads uid before onResume starts the first load.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class DMModifyFragment extends Fragment implements TModelView{
	private List<YhListBean> dataList = new ArrayList<YhListBean>();
	private PullToRefreshListView danger_manager_listview;
	private DangerManagerAdapter adapter;
	private Activity mActivity;
	private ProgressDialog dialog;
	/**
	 * Current page; reset to 1 on pull-down and on resume, and incremented on pull-up.
	 */
	private int nowPage = 1;
	private String uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yh_manger_weieditor, container,
				false);
		initView(view);
		initDisplay();
		// This empty listener is overwritten when onViewCreated calls initDisplay again, which
		// installs the listener that opens a row.
		danger_manager_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SharedPreferences sp = mActivity.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		uid = sp.getString("uid", "");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so a second adapter replaces the one set there; both wrap the
		// same dataList.
		initDisplay();
	}

	private void initDisplay() {
		adapter = new DangerManagerAdapter(getActivity(), dataList);
		danger_manager_listview.setAdapter(adapter);
		danger_manager_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有下拉刷新头部，位置需减一
				String recordID = dataList.get(position - 1).getRecordID();

				Intent intent = new Intent();
				intent.setClass(mActivity,DangerInfoProcess.class);

				Bundle bundle = new Bundle();
				// The record ID is passed under the key id.
				bundle.putString("id", recordID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	public void initView(View view) {
		danger_manager_listview = (PullToRefreshListView) view
				.findViewById(R.id.danger_manager_listview);
		danger_manager_listview.setMode(PullToRefreshBase.Mode.BOTH);
		danger_manager_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						nowPage = 1;
						getDate(nowPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example: after page 1 is shown, a pull-up sets nowPage to 2 and its
						// results are appended.
						nowPage++;
						getDate(nowPage);
					}
				});
	}

	public void getDate(int nowPage) {
		// A new presenter is made for each load, with this fragment as the view it reports to.
		TMainPresent mainPresent = new TMainPresent(this);
		mainPresent.Loaddata(mActivity, uid, nowPage, 0);
	}

	@Override
	public void showList(List<YhListBean> list, int page) {
		danger_manager_listview.onRefreshComplete();
		// Uses the field nowPage, not the page argument, to decide whether to replace or append.
		if (nowPage == 1) {
			dataList.clear();
		}
		dataList.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void ShowProgress() {
		// A new dialog is made for each load, and HideProgress dismisses the latest one.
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
	public void showErrorMessage(String Message) {
		danger_manager_listview.onRefreshComplete();
		// On page 1 an error empties the list; on later pages the rows already shown stay.
		if (nowPage == 1) {
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 each time the fragment resumes, including on return from the
		// processing screen.
		nowPage = 1;
		getDate(1);
	}

    /**
     * The remaining TModelView callbacks are not used by this list and do nothing.
     */
    @Override
    public void showEnterprisePersonList(
            List<YhEnterprisePersonListBean> showEnterprisePersonList) {

    }

    @Override
    public void showCheckRecordList(List<YhCheckRecordListBean> checkRecordList) {

    }

	@Override
	public void showLeftPartInventoryList(
			List<YhLeftPartInventoryListBean> leftPartInventoryList) {
	}

	@Override
	public void showRightPartInventoryList(
			List<YhRightPartInventoryListBean> rightPartInventoryList, int position, String level_id) {

	}
}
