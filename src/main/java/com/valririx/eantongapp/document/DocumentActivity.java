/*
 * Shows the user manuals in a grid and opens DocumentInfo for the tapped one. onCreate sets up the
 * title and grid, then asks a new DoMainPresent for the list. When the presenter reports empty
 * data or a failure, showFailAndNullInfo fills the grid with two fixed entries, ids 1 and 2, and
 * binds the tap handler. A tap passes the entry's id and name to DocumentInfo in the intent
 * extras.
 */
package com.valririx.eantongapp.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.utils.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 使用手册的总界面
 * 以网格形式列出各个使用手册
 * 
 */
public class DocumentActivity extends BaseActivity implements DoModelView {

	PullToRefreshGridView gridView; // 网格布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document);
		initView();
		GetData();
		AppManager.getAppManager().addActivity(this); // 加入到Activity栈
	}

	public void initView() {
		View view = findViewById(R.id.document_title);
		ShowTitle(view, "使用手册", true);

		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppManager.getAppManager().finishActivity(
						DocumentActivity.this);
			}
		});

		gridView = (PullToRefreshGridView) findViewById(R.id.document_pull_torefresh);
		// Pull-to-refresh is turned off, so the grid only changes when showFailAndNullInfo sets a
		// new adapter.
		gridView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void ShowProgress() {

	}

	@Override
	public void HideProgress() {
	}

	@Override
	public void DataList(List<DoBean> lists) {
	}

	@Override
	public void showFailAndNullInfo(String type) {
		// Runs for both failure tags and shows the same two entries either way. Their ids 1 and 2
		// are what DocumentInfo maps to its two PDF addresses.
		List<DoBean> lists = new ArrayList<DoBean>();
		DoBean bean = new DoBean();
		bean.setId(1);
		bean.setName("隐患排查治理用户手册-政府端");

		String zhengfutu = "http://files.hazardcheck.example/resource/%E4%BD%BF%E7%94%A8%E6%89%8B%E5%86%8C%E6%94%BF%E5%BA%9C%E7%AB%AF%E6%88%AA%E5%9B%BE%28%E6%89%8B%E6%9C%BA%29.png";
		bean.setPicUrl(zhengfutu);
		lists.add(bean);

		DoBean bean1 = new DoBean();
		bean1.setId(2);
		bean1.setName("隐患排查治理用户手册-企业端");

		String qiyetu = "http://files.hazardcheck.example/resource/%E4%BD%BF%E7%94%A8%E6%89%8B%E4%BC%81%E4%B8%9A%E5%86%8C%E7%AB%AF%E6%88%AA%E5%9B%BE%28%E6%89%8B%E6%9C%BA%29.png";
		bean1.setPicUrl(qiyetu);
		lists.add(bean1);

		DoucementAdapter adapter = new DoucementAdapter(this, lists, 0);
		gridView.setAdapter(adapter);
		// The listener gets the same list the adapter holds, because the tapped position is used
		// to index it.
		ClickItem(gridView, lists);
	}

	public void ClickItem(PullToRefreshGridView gridView,
			final List<DoBean> lists) {

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The id goes out under the key "did" and the name under "name"; DocumentInfo
				// reads both keys.
				int did = lists.get(position).getId();
				String name = lists.get(position).getName();

				Intent intent = new Intent();
				intent.setClass(DocumentActivity.this, DocumentInfo.class);

				Bundle bundle = new Bundle();
				bundle.putInt("did", did); // 将id传递到另外一个界面中
				bundle.putString("name", name);
				intent.putExtras(bundle);

				startActivity(intent);
			}
		});
	}

	public void GetData() {
		// A new presenter and data layer are made on each call and are not stored in a field.
		DoMainPresent present = new DoMainPresent(this);
		present.GetData();
	}

	@Override
	public void ShowFile(File file) {

	}
}
