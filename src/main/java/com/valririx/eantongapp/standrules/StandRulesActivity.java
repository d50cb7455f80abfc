/*
 * Search screen for standards and rules. The category index and search text arrive in the
 * launching intent, fill the spinner and text box, and trigger the first query. Pressing the
 * search icon replaces the results with a new query. Pulling from the end of the list requests the
 * next page after the last loaded sid. Results come back through DataList: tag 0 replaces
 * updatalist and tag 1 appends to it. Tapping a row opens StandardRuleInfoActivity with that row's
 * sid.
 */
package com.valririx.eantongapp.standrules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.utils.AppManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StandRulesActivity extends BaseActivity implements
		SRModelView, AdapterView.OnItemClickListener {

	private Spinner bzfg_spinner;
	private EditText bzfg_search_et;
	private ImageView bzfg_search_iv;
	private ArrayAdapter aAdapter;
	/**
	 * Backing list shared by the adapter, the paging request and the click handler. It is only
	 * changed in place, because the adapter holds this same instance.
	 */
	private List<StandardRulesBean> updatalist = new ArrayList<StandardRulesBean>();
	private PullToRefreshListView listView;
	private BzfgAdapter adapter;
	/**
	 * Current category index and search text. The refresh listener reads them, so paging continues
	 * the most recent search.
	 */
	private int radioButtonId;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_rule);
		AppManager.getAppManager().addActivity(this);
		ShowTitle();
		// GetInitData runs before SearchAndSpinner, which displays the radioButtonId and content
		// it reads.
		GetInitData();
		SearchAndSpinner();
		listView = (PullToRefreshListView) findViewById(R.id.standard_rule_listview);
		listView.setOnItemClickListener(this);
		DisplayView();
	}

	public void DisplayView() {
		adapter = new BzfgAdapter(this, updatalist);
		listView.setAdapter(adapter);
		// Only pulling up at the end of the list triggers a refresh, and that refresh loads the
		// next page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Paging cursor: the sid of the last loaded row, or 0 when nothing is loaded. For
				// example, with rows whose sids are 5, 9 and 12 it passes 12.
				int lastSid = updatalist.isEmpty() ? 0 : updatalist.get(updatalist.size() - 1).sid;
				try {
					// The search text is URL-encoded as UTF-8 before it goes into the request
					// path.
					String request_path = PublicUrl.ThreeParams(radioButtonId,
							URLEncoder.encode(content, "utf-8"), lastSid);
					GetStandList(request_path, 1);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void ShowTitle() {
		View view = findViewById(R.id.standard_top);
		ShowTitle(view, "标准法律法规查询", true);
		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(ImageView.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppManager.getAppManager().finishActivity(StandRulesActivity.this);
			}
		});
	}

	/**
	 * 获取初始数据
	 */
	private void GetInitData() {
		Bundle bundle = getIntent().getExtras();
		radioButtonId = bundle.getInt("radioButtonId");
		content = bundle.getString("content");
		try {
			String url = PublicUrl.TwoParams(radioButtonId,
					URLEncoder.encode(content, "utf-8"));
			GetStandList(url, 0);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化搜索和与下拉控件并且设置
	 */
	private void SearchAndSpinner() {
		bzfg_spinner = (Spinner) findViewById(R.id.bzfg_spinner);
		bzfg_search_et = (EditText) findViewById(R.id.bzfg_search_et);
		bzfg_search_iv = (ImageView) findViewById(R.id.bzfg_search_iv);

		aAdapter = ArrayAdapter.createFromResource(this,
				R.array.standard_rule_spinnerarrs, R.layout.my_spinner_style);
		aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bzfg_spinner.setAdapter(aAdapter);
		// The spinner position is used as the category index, and it is read back at search time,
		// so the spinner entries follow the same numbering as radioButtonId.
		bzfg_spinner.setSelection(radioButtonId, true);
		bzfg_search_et.setText(content);

		bzfg_spinner.setVisibility(View.VISIBLE);
		// 设置监听
		bzfg_search_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				v.startAnimation(sa);
				// The list is cleared and redrawn before the request, so old results disappear
				// even when the new query returns nothing.
				updatalist.clear();
				adapter.notifyDataSetChanged();
				radioButtonId = bzfg_spinner.getSelectedItemPosition();
				content = bzfg_search_et.getText().toString().trim();
				try {
					String url = PublicUrl.TwoParams(radioButtonId,
							URLEncoder.encode(content, "utf-8"));
					GetStandList(url, 0);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

		});
	}

	@Override
	public void ShowProgress() {
		ShowProgressbar();
	}

	@Override
	public void HideProgress() {
		HideProgressbar();
	}

	@Override
	public void DataList(List<StandardRulesBean> mlist, int tag) {
		// Tag 0 (new search) replaces the list. Tag 1 (page pull) appends to it and ends the
		// pull-to-refresh indicator.
		switch (tag) {
		case 0:
			updatalist.clear();
			updatalist.addAll(mlist);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			updatalist.addAll(mlist);
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			break;

		}
	}

	@Override
	public void showFailAndNullInfo(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
		// Also ends any pending pull, so the list does not stay in its loading state after an
		// error or an empty result.
		listView.onRefreshComplete();
	}

	public void GetStandList(String path, int tag) {
		// Creates a new presenter for each request, with this activity bound as its view.
		SRMainPresent mPresent = new SRMainPresent(this);
		mPresent.GetData(path, tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position is one ahead of the updatalist index, so position 1 opens
		// updatalist's first entry.
		int sid = updatalist.get(position - 1).sid;
		Intent intent = new Intent();
		intent.setClass(StandRulesActivity.this, StandardRuleInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", sid);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void ShowSRContent(StandardRulesBean Sbean) {
	}
}
