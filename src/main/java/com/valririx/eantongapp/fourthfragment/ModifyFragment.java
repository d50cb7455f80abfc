/*
 * Shows a paged, pull-to-refresh list loaded from Ent_Exposure/GetExposure for the RelationID and
 * uid saved in the "config" preferences. Setup runs in this order: onAttach keeps the activity,
 * onViewCreated builds the list, adapter and row click handler, and onActivityCreated shows a
 * spinner, reads the preferences and requests page 1. Pulling down reloads page 1 and replaces the
 * rows, while pulling up requests the next page and appends its rows. Tapping a row opens
 * ModifyInfoActivity with that row's ID as the "eid" extra.
 */
package com.valririx.eantongapp.fourthfragment;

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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.fourthfragment.model.ModifyListBean;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ModifyFragment extends Fragment
{
	private ProgressDialog dialog;
	private PullToRefreshListView refreshListView;
	/**
	 * The same list instance is handed to the adapter and never reassigned, so clear/addAll
	 * followed by notifyDataSetChanged updates the screen.
	 */
	private List<ModifyListBean> list = new ArrayList<ModifyListBean>();
	private Activity mActivity;
	private String RelationID;
	 private String uid;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_modify, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		disPlayList();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initDate();
		SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
        RelationID = sp.getString("RelationID","");
        uid = sp.getString("uid","");
		// The preferences are read before the first request because GetModifyList sends RelationID
		// and uid; missing keys yield empty strings.
		GetModifyList(nowPage);
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mActivity = activity;
	}
	ExposureAdapter adapter;
	/**
	 * The 1-based page last requested.
	 */
	int nowPage = 1;
	/**
	 * The parameter shadows the field, so the callbacks see the page number captured when the
	 * request was sent; the failure branch writes the field explicitly through
	 * ModifyFragment.this.
	 */
	public void GetModifyList(final int nowPage)
	{
		String path = PublicUrl.GetApi(mActivity) + "Ent_Exposure/GetExposure";
		HttpUtils http = new HttpUtils();
		// An expiry of 0 keeps HttpUtils from answering this request out of its cache.
		http.configCurrentHttpCacheExpiry(0);

		RequestParams params = XHttpUtils.CreateRequest(uid);
		params.addQueryStringParameter("EntID", RelationID);
		params.addQueryStringParameter("nowPage", String.valueOf(nowPage));

		http.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>()
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				refreshListView.onRefreshComplete();
				// Page 1 replaces the rows and later pages append. For example, after pulling up
				// to page 3 the list holds pages 1 to 3, and a pull-down brings it back to page 1
				// only.
				if(nowPage==1){
					list.clear();
				}
				// An empty body adds nothing, but the adapter is still notified and the spinner is
				// still dismissed.
				if (!responseInfo.result.equals(""))
				{
					list.addAll(JSON.parseArray(responseInfo.result, ModifyListBean.class));
				}

				adapter.notifyDataSetChanged();

				if (dialog != null)
				{
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				refreshListView.onRefreshComplete();
				// For example, if a pull-up from page 2 to page 3 fails, nowPage returns to 2 and
				// the next pull-up asks for page 3 again; a failure on page 1 leaves it at 1.
				if (nowPage > 1)
				{
					ModifyFragment.this.nowPage = nowPage - 1; // 没加载到的页下次上拉重新加载
				}
				Toast.makeText(mActivity, "访问失败" + msg, Toast.LENGTH_SHORT)
						.show();
				if (dialog != null)
				{
					dialog.dismiss();
				}
			}
		});
	}
	public void disPlayList()
	{
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Click positions from the refresh list run one ahead of the list indexes, so
				// position 1 maps to list.get(0).
				String eid = list.get(position - 1).getID();
				Intent intent = new Intent();
				intent.setClass(mActivity, ModifyInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("eid", eid);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}
	public void initView(View view)
	{
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.exposure_pull_torefresh);
		// BOTH enables the pull-down and pull-up gestures, which map to the two callbacks below.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// mActivity is already set here because onAttach runs before onViewCreated.
		adapter = new ExposureAdapter(mActivity, list);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				nowPage = 1;
				GetModifyList(nowPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				nowPage += 1;
				GetModifyList(nowPage);
			}
		});
	}
	private void initDate()
	{
		// Shown only for the first load; pull refreshes do not show it again, and both request
		// callbacks dismiss it when it exists.
		dialog = new ProgressDialog(mActivity);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在加载数据请稍等。。。");
		dialog.show();
	}
}
