/*
 * Lists help videos in a grid, and each item opens its video in PlayActivity. onCreate sets the
 * layout, builds the views, asks a DoMainPresent to load data and registers the activity with
 * AppManager. The presenter answers through the DoModelView callbacks implemented here. In this
 * class only showFailAndNullInfo fills the grid, with eight fixed entries, and DataList ignores
 * any list it receives. The click handler reads the same list object that the adapter shows, so
 * tapped positions line up with the beans.
 */
package com.valririx.eantongapp.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.document.DoBean;
import com.valririx.eantongapp.document.DoMainPresent;
import com.valririx.eantongapp.document.DoModelView;
import com.valririx.eantongapp.document.DoucementAdapter;
import com.valririx.eantongapp.utils.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表界面
 */
public class VedioActivity extends BaseActivity implements DoModelView {
	/**
	 * Assigned in initView. It must be set before showFailAndNullInfo runs, because that method
	 * puts the adapter on it.
	 */
	PullToRefreshGridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document);
		initView();
		// Runs after initView, so the grid already exists if the presenter calls back into
		// showFailAndNullInfo at once.
		GetData();
		// 添加activity到任务栈
		AppManager.getAppManager().addActivity(this);
	}

	public void initView() {
		/***************************** 返回 *****************************/
		View view = findViewById(R.id.document_title);
		// The person_setting icon in the title bar is reused as a return button that finishes this
		// activity through AppManager.
		ShowTitle(view, "视频列表", true);
		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(VedioActivity.this);
			}
		});
		gridView = (PullToRefreshGridView) findViewById(R.id.document_pull_torefresh);
		// Pull-to-refresh is disabled, so the grid cannot be pulled to reload the list.
		gridView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * Both progress callbacks are empty, so no loading indicator appears while the presenter
	 * works.
	 */
	@Override
	public void ShowProgress() {
	}

	@Override
	public void HideProgress() {
	}

	/**
	 * errorInfo is ignored: any reported failure or empty result produces the same eight beans,
	 * each with a preview image URL and a video URL. The order of the add calls fixes the grid
	 * positions, so position 0 is doBean0 and position 1 is doBean10.
	 */
	@Override
	public void showFailAndNullInfo(String errorInfo) {
		List<DoBean> lists = new ArrayList<DoBean>();
		
		// 第一个
		DoBean doBean0 = new DoBean();
		doBean0.setName("门户介绍与登陆界面");
		doBean0.setPicUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E9%97%A8%E6%88%B7%E4%BB%8B%E7%BB%8D%E4%B8%8E%E7%99%BB%E5%BD%95%E7%95%8C%E9%9D%A2%28%E6%88%AA%E5%9B%BE%29.png");
		doBean0.setVedioUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E9%97%A8%E6%88%B7%E4%BB%8B%E7%BB%8D%E4%B8%8E%E7%99%BB%E5%BD%95%E7%95%8C%E9%9D%A2.wmv");
		lists.add(doBean0);
		
		// 第二个
		DoBean doBean10 = new DoBean();
		doBean10.setName("系统登录");
		doBean10.setPicUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E4%BC%81%E4%B8%9A%E7%AB%AF%EF%BC%88%E7%AE%A1%E7%90%86%E5%90%8E%E5%8F%B0%EF%BC%89%28%E6%88%AA%E5%9B%BE%29.png");
		doBean10.setVedioUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E7%B3%BB%E7%BB%9F%E7%99%BB%E5%BD%95.wmv");
		lists.add(doBean10);
		
		// 第三个
		DoBean doBean1 = new DoBean();
		doBean1.setName("企业端（管理后台）");
		doBean1.setPicUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E4%BC%81%E4%B8%9A%E7%AB%AF%EF%BC%88%E7%AE%A1%E7%90%86%E5%90%8E%E5%8F%B0%EF%BC%89%28%E6%88%AA%E5%9B%BE%29.png");
		doBean1.setVedioUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E4%BC%81%E4%B8%9A%E7%AB%AF%EF%BC%88%E7%AE%A1%E7%90%86%E5%90%8E%E5%8F%B0%EF%BC%89.wmv");
		lists.add(doBean1);
		
		// 第四个
		DoBean doBean2 = new DoBean();
		doBean2.setName("企业端");
		doBean2.setPicUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E4%BC%81%E4%B8%9A%E7%AB%AF%EF%BC%88%E6%88%AA%E5%9B%BE%EF%BC%89.png");
		doBean2.setVedioUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E4%BC%81%E4%B8%9A%E7%AB%AF.wmv");
		lists.add(doBean2);
		
		// 第五个
		DoBean doBean3 = new DoBean();
		doBean3.setName("企业端APP");
		doBean3.setPicUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E4%BC%81%E4%B8%9A%E7%AB%AFAPP%EF%BC%88%E6%88%AA%E5%9B%BE%EF%BC%89.png");
		doBean3.setVedioUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E4%BC%81%E4%B8%9A%E7%AB%AFAPP.wmv");
		lists.add(doBean3);
		
		// 第六个
		DoBean doBean4 = new DoBean();
		doBean4.setName("隐患管理流程介绍");
		doBean4.setPicUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E9%9A%90%E6%82%A3%E7%AE%A1%E7%90%86%E6%B5%81%E7%A8%8B%E4%BB%8B%E7%BB%8D%EF%BC%88%E6%88%AA%E5%9B%BE%EF%BC%89.png");
		doBean4.setVedioUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E9%9A%90%E6%82%A3%E7%AE%A1%E7%90%86%E6%B5%81%E7%A8%8B%E4%BB%8B%E7%BB%8D.wmv");
		lists.add(doBean4);
		
		
		// 第七个
		DoBean doBean5 = new DoBean();
		doBean5.setName("政府端（管理后台）");
		doBean5.setPicUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E6%94%BF%E5%BA%9C%E7%AB%AF%EF%BC%88%E7%AE%A1%E7%90%86%E5%90%8E%E5%8F%B0%EF%BC%89%EF%BC%88%E6%88%AA%E5%9B%BE%EF%BC%89.png");
		doBean5.setVedioUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E6%94%BF%E5%BA%9C%E7%AB%AF%EF%BC%88%E7%AE%A1%E7%90%86%E5%90%8E%E5%8F%B0%EF%BC%89.wmv");
		lists.add(doBean5);
		
		// 第八个
		DoBean doBean6 = new DoBean();
		doBean6.setName("政府端");
		doBean6.setPicUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E6%94%BF%E5%BA%9C%E7%AB%AF%EF%BC%88%E6%88%AA%E5%9B%BE%EF%BC%89.png");
		doBean6.setVedioUrl("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E6%94%BF%E5%BA%9C%E7%AB%AF.wmv");
		lists.add(doBean6);

		DoucementAdapter adapter = new DoucementAdapter(this, lists, 1);
		gridView.setAdapter(adapter);
		// Passes the same list given to the adapter, so a tapped position indexes the bean that
		// cell shows.
		ClickItem(gridView, lists);

	}

	/**
	 * Maps a tapped position to lists.get(position) and sends that bean's video URL to
	 * PlayActivity under the key "path". For example, tapping the second cell (position 1) sends
	 * the video URL of doBean10.
	 */
	public void ClickItem(PullToRefreshGridView gridView, final List<DoBean> lists) {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(VedioActivity.this, PlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("path", lists.get(position).getVedioUrl());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * A new presenter is made on each call and no reference to it is kept; results come back
	 * through the DoModelView callbacks.
	 */
	public void GetData() {
		DoMainPresent doMainPresent = new DoMainPresent(this);
		doMainPresent.GetData();
	}

	/**
	 * Empty, so data delivered by the presenter on success changes nothing on screen.
	 */
	@Override
	public void DataList(List<DoBean> list) {
	}

	/**
	 * Empty; this screen does nothing with a file handed to it.
	 */
	@Override
	public void ShowFile(File file){
		
	}
}
