/*
 * Shows the user's check history, filtered by five period tabs and loaded page by page with a
 * pull-up gesture. Each load builds a new FMainPresent with this activity as its view. That
 * presenter shows a dialog and fetches through FModelData, then hands the rows to showData.
 * showData merges them into dataList, which the adapter wraps by reference. The state shared
 * between these steps is nowpage and selectedPeriod: a tab click sets both and restarts at page 1,
 * and a pull-up reuses the period and moves to the next page.
 */
package com.valririx.eantongapp.fragment;

import android.app.ProgressDialog;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.fourthfragment.model.FModelView;
import com.valririx.eantongapp.fourthfragment.present.FMainPresent;
import com.valririx.eantongapp.thirdfragment.DangerInfoProcess;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：排查记录
 */
public class CheckNoteActivity extends BaseActivity implements View.OnClickListener,FModelView {

    private ProgressDialog dialog;
    /**
     * The adapter holds this same list instance, so it is only cleared or appended to and never
     * reassigned.
     */
    private List<YhListBean> dataList=new ArrayList<YhListBean>();
    private PullToRefreshListView listView;
    private TextView check_note_day,check_note_month, check_note_three,check_note_halfyear,check_note_year;
    /**
     * The period codes sent as check_period_unit, in tab order: day, month, three, halfyear, year.
     */
    private static final int PREIOD=0,PREIOD1=1,PREIOD2=2,PREIOD3=3,PREIOD4=4;
    /**
     * Remembered so that pull-up loads ask for the same period the last tab click chose; starts at
     * 0 to match the first load in onCreate.
     */
    private int selectedPeriod = 0;
    /**
     * 1-based page counter; showData also reads it to decide between replacing and appending.
     */
    int nowpage=1;
    /**
     * Created lazily on the first showData call, then only notified of changes.
     */
    private CheckNoteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chec_note);
        // initView must run before the first load because showData uses listView.
        initView();
        titleBar();
        SelectData(PREIOD,nowpage);
    }
    //标题栏
    public void titleBar() {
        View view = findViewById(R.id.home_checklist);
        ShowTitle(view, "排查记录", true);
        final ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
        iv.setImageResource(R.drawable.return_button);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    void  initView(){
        listView= (PullToRefreshListView) findViewById(R.id.check_note_listview);
        check_note_day= (TextView) findViewById(R.id.check_note_day);
        check_note_month= (TextView) findViewById(R.id.check_note_month);
        check_note_three= (TextView) findViewById(R.id.check_note_three);
        check_note_halfyear= (TextView) findViewById(R.id.check_note_halfyear);
        check_note_year= (TextView) findViewById(R.id.check_note_year);
        check_note_day.setOnClickListener(this);
        check_note_month.setOnClickListener(this);
        check_note_three.setOnClickListener(this);
        check_note_halfyear.setOnClickListener(this);
        check_note_year.setOnClickListener(this);


        // Only pulling from the bottom is enabled, so the refresh listener always means "next
        // page".
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //上拉加载下一页
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page number is raised before the request; showData lowers it again if that page
                // comes back empty.
                nowpage+=1;
                SelectData(selectedPeriod,nowpage);
            }
        });
        //跳转详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The clicked position is one higher than the row's index in dataList, so one is
                // subtracted before looking up the record whose id is passed to the detail screen.
                String yhid=dataList.get(position-1).getRecordID();
                Intent intent=new Intent();
                intent.setClass(CheckNoteActivity.this, DangerInfoProcess.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",yhid);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each case repaints all five tabs with the background set for the tapped tab, then
        // reloads from page 1.
        switch (v.getId()) {
            case R.id.check_note_day:
                check_note_day.setBackgroundResource(R.drawable.di1zu1);
                check_note_month.setBackgroundResource(R.drawable.di1zu2);
                check_note_three.setBackgroundResource(R.drawable.di1zu3);
                check_note_halfyear.setBackgroundResource(R.drawable.di1zu4);
                check_note_year.setBackgroundResource(R.drawable.di1zu5);
                // Resetting to 1 before loading makes showData clear dataList, so the new period
                // replaces the old rows instead of being appended.
                nowpage=1;
                SelectData(PREIOD, nowpage);
                selectedPeriod=PREIOD;
                break;
            case R.id.check_note_month:
                check_note_day.setBackgroundResource(R.drawable.di2zu1);
                check_note_month.setBackgroundResource(R.drawable.di2zu2);
                check_note_three.setBackgroundResource(R.drawable.di2zu3);
                check_note_halfyear.setBackgroundResource(R.drawable.di2zu4);
                check_note_year.setBackgroundResource(R.drawable.di2zu5);
                nowpage=1;
                SelectData(PREIOD1, nowpage);
                selectedPeriod=PREIOD1;
                break;
            case R.id.check_note_three:
                check_note_day.setBackgroundResource(R.drawable.di3zu1);
                check_note_month.setBackgroundResource(R.drawable.di3zu2);
                check_note_three.setBackgroundResource(R.drawable.di3zu3);
                check_note_halfyear.setBackgroundResource(R.drawable.di3zu4);
                check_note_year.setBackgroundResource(R.drawable.di3zu5);
                nowpage=1;
                SelectData(PREIOD2, nowpage);
                selectedPeriod=PREIOD2;
                break;
            case R.id.check_note_halfyear:
                check_note_day.setBackgroundResource(R.drawable.di4zu1);
                check_note_month.setBackgroundResource(R.drawable.di4zu2);
                check_note_three.setBackgroundResource(R.drawable.di4zu3);
                check_note_halfyear.setBackgroundResource(R.drawable.di4zu4);
                check_note_year.setBackgroundResource(R.drawable.di4zu5);
                nowpage=1;
                SelectData(PREIOD3, nowpage);
                selectedPeriod=PREIOD3;
                break;
            case R.id.check_note_year:
                check_note_day.setBackgroundResource(R.drawable.di5zu1);
                check_note_month.setBackgroundResource(R.drawable.di5zu2);
                check_note_three.setBackgroundResource(R.drawable.di5zu3);
                check_note_halfyear.setBackgroundResource(R.drawable.di5zu4);
                check_note_year.setBackgroundResource(R.drawable.di5zu5);
                nowpage=1;
                SelectData(PREIOD4, nowpage);
                selectedPeriod=PREIOD4;
                break;

        }
    }
    /**
     * A fresh presenter is created for every request, each one attached to this activity as its
     * view.
     */
    private void SelectData(int period,int page) {
        FMainPresent present=new FMainPresent(this);
        present.LoadData(this,period,page);
    }
    public class CheckNoteAdapter extends BaseAdapter {
        List<YhListBean> list;
        LayoutInflater inflater;
        public CheckNoteAdapter(List<YhListBean> list){
            this.list=list;
            inflater=LayoutInflater.from(CheckNoteActivity.this);
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return list!=null?list.size():0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its two text views are cached in a
            // ViewHolder tag only when no old view is passed in.
            if (view==null){
                holder=new ViewHolder();
                view=inflater.inflate(R.layout.danger_recode_adapter_item,null);
                holder.cause= (TextView) view.findViewById(R.id.yh_number);
                holder.status= (TextView) view.findViewById(R.id.yh_company);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
            }

            // The first text view shows the failure cause and the second shows the flow status
            // text.
            holder.cause.setText(list.get(i).getCheck_result_fail_cause());
            holder.status.setText(list.get(i).getFlowStatusStr());
            return view;
        }
        class ViewHolder{
            TextView cause,status;
        }
    }

    @Override
    public void showData(List<YhListBean> list) {
        // On page 1, old rows are dropped even when the new list is null or empty, so a period
        // with no records shows an empty list.
        if (nowpage==1) {
            dataList.clear();
            if(list!=null){
            dataList.addAll(list);}
        }else {
            // A failed request also arrives here as an empty list. Example: the pull-up moves
            // nowpage to 3, the request fails, nowpage drops back to 2, and the next pull asks for
            // page 3 again.
            dataList.addAll(list);
            if (list.isEmpty()) {
                nowpage-=1;//这一页没有取到，下次上拉再取这一页
            }
        }
        if (adapter==null) {
            adapter=new CheckNoteAdapter(dataList);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        // Ends the pull-to-refresh spinner on every result, including empty and failed loads.
        listView.onRefreshComplete();
    }

    @Override
    public void showDialog() {
        // A new dialog is built on every load, and the field keeps only the latest one for
        // hideDialog to dismiss.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载数据请稍等。。。");
        // A non-cancelable dialog keeps the user from interacting with the screen until the
        // request finishes.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void hideDialog() {
        dialog.dismiss();
    }
}
