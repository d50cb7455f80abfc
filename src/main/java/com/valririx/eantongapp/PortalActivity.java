/*
 * Landing screen with four entry buttons and a news list loaded through NewsMainPresenter.
 * onCreate calls initView before it creates the presenter with this activity as its NewsModelView
 * and calls GetData. That order means any ShowNewsList callback finds recyclerView already set up
 * with its layout manager. Three entries go to LoginActivity with a "skipType" extra that names
 * the target. The standards entry opens without a login step.
 */
package com.valririx.eantongapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.activity.model.HomeNewsBean;
import com.valririx.eantongapp.activity.model.NewsModelView;
import com.valririx.eantongapp.activity.present.NewsMainPresenter;
import com.valririx.eantongapp.standrules.Standers_Index_Activity;
import com.valririx.eantongapp.utils.AppManager;

import java.util.List;

/**
 * 启动页：隐患排查、使用手册、视频教程、标准法规四个入口，下面是工作动态
 */
public class PortalActivity extends BaseActivity implements NewsModelView, View.OnClickListener {
    RecyclerView recyclerView;
    NewsMainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal);
        AppManager.getAppManager().addActivity(this);
        initView();
        // The presenter is created only after initView, so the callbacks below never meet a null
        // recyclerView.
        presenter = new NewsMainPresenter(this);
        presenter.GetData();
    }

    public void initView() {
        findViewById(R.id.portal_yhpc).setOnClickListener(this);
        findViewById(R.id.portal_sysc).setOnClickListener(this);
        findViewById(R.id.portal_spjc).setOnClickListener(this);
        findViewById(R.id.portal_bzfg).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.portal_news_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three login entries differ only in the skipType string handed to LoginActivity.
            case R.id.portal_yhpc:
                IntentLogin("isLogin");
                break;
            case R.id.portal_sysc:
                IntentLogin("sysc");
                break;
            case R.id.portal_spjc:
                IntentLogin("spjc");
                break;
            case R.id.portal_bzfg:
                // Standards and rules open straight away; they never pass through LoginActivity.
                Intent intent = new Intent();
                intent.setClass(PortalActivity.this, Standers_Index_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 登录后打开 skipType 对应的页面
     */
    public void IntentLogin(String skipType) {
        // Starts LoginActivity without asking for a result, and this activity stays in the back
        // stack underneath it.
        Intent intent = new Intent();
        intent.setClass(PortalActivity.this, LoginActivity.class);
        intent.putExtra("skipType", skipType);
        startActivity(intent);
    }

    @Override
    public void ShowProgress() {
        ShowProgressbar();
    }

    @Override
    public void HideProgree() {
        HideProgressbar();
    }

    @Override
    public void ShowNewsList(List<HomeNewsBean> listdata) {
        // Each call builds a new adapter over the list it is given, replacing what was shown
        // before. Clicking an item passes the clicked id as an int "id" extra to NewsInfoActivity.
        NewsRecycleAdapter adapter = new NewsRecycleAdapter(this, listdata);
        adapter.SetOnclickerListener(new NewsRecycleAdapter.OnItemClickerListener() {
            @Override
            public void Onclick(int id) {
                Intent intent = new Intent();
                intent.setClass(PortalActivity.this, NewsInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The error callback does nothing here, so a failed load leaves the list as it was.
     */
    @Override
    public void ShowNewsError(LinearLayout commonifHomeLl) {
    }
}
