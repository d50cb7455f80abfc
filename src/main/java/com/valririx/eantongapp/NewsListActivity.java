/*
 * Paged news list backed by a pull-to-refresh ListView that only pulls from the bottom. Page 1
 * loads on creation, and each pull requests the next page and appends its items to a shared list.
 * NewsAdapter renders that list, and tapping a row opens NewsInfoActivity with the item's id.
 * nextPage holds the page the next pull will ask for. It is stepped back whenever a request fails,
 * returns an empty body or cannot be parsed, so the same page is asked for again.
 */
package com.valririx.eantongapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.activity.model.HomeListBean;
import com.valririx.eantongapp.activity.model.HomeNewsBean;
import com.valririx.eantongapp.utils.AppManager;
import com.valririx.eantongapp.utils.BitmapUtil;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity {
    PullToRefreshListView listView;
    TextView mView;
    NewsAdapter adapter;
    /**
     * Backing data for NewsAdapter and the click handler; items are only ever appended, never
     * cleared.
     */
    List<HomeNewsBean> list = new ArrayList<>();
    /**
     * Page 1 is requested in initView, so the first pull asks for page 2.
     */
    int nextPage = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_news);
        AppManager.getAppManager().addActivity(this);
        initView();
        display();
        titleBar();
    }

    public void titleBar() {
        String title = "工作动态";
        View view = findViewById(R.id.news_list_title);
        ShowTitle(view, title, true);
        ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
        iv.setImageResource(R.drawable.return_button);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(NewsListActivity.this);
            }

        });

    }

    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.listview_torefresh);
        getData(1);
    }

    public void display() {
        // Pull only from the end, so the gesture loads more items rather than reloading the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new NewsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(NewsListActivity.this, NewsInfoActivity.class);
                Bundle bundle = new Bundle();
                // Subtracts one from the click position to index list, since the refreshable
                // list's positions run one ahead of the data.
                bundle.putInt("id", list.get(position - 1).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(nextPage);
                // The increment runs right after the request is sent, before its callback, so a
                // failure's decrement undoes it: pulling with nextPage 2 requests page 2 and sets
                // 3, and a failure sets it back to 2.
                nextPage++;
            }

        });
    }

    public void getData(int page) {
        String url = "http://api.newsportal.example/api/GatewayNews/GetInfoLst";
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = XHttpUtils.CreateNoUidRequest();
        params.addQueryStringParameter("nowpage", String.valueOf(page));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The refresh indicator is stopped on both failure and success.
                listView.onRefreshComplete();
                nextPage--;
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String item=responseInfo.result;
                listView.onRefreshComplete();
                if (!item.equals("")){
                    //使用alibaba 进行JSon解析
                    try {
                        HomeListBean lists = JSON.parseObject(item,HomeListBean.class);
                        System.out.println(lists);
                        // Appends this page's Value items to the end, so later pages follow
                        // earlier ones.
                        list.addAll(lists.Value);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        nextPage--;
                    }
                }else {
                    nextPage--;
                }
            }
        });
    }

    public class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled row views; the holder kept in the tag avoids repeating findViewById
            // for each row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(NewsListActivity.this).inflate(R.layout.news_adapter_item, null);
                viewHolder.mTitle = (TextView) convertView.findViewById(R.id.home_tv_title);
                viewHolder.mTime = (TextView) convertView.findViewById(R.id.home_tv_time);
                viewHolder.mPic = (ImageView) convertView.findViewById(R.id.home_iv_pic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.mTitle.setText(list.get(position).getTitle());
            viewHolder.mTime.setText(list.get(position).getAddtime());
            // ImageLoader loads the picture asynchronously into the reused ImageView, using
            // BitmapUtil's display options.
            ImageLoader.getInstance().displayImage(list.get(position).getPicUrl(), viewHolder.mPic, BitmapUtil.SetOptions());
            return convertView;
        }

        public class ViewHolder {
            TextView mTitle;
            TextView mTime;
            ImageView mPic;
        }
    }
}
