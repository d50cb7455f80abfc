/*
 * Shows the inspection items under one first-level category (the "pid" extra) and records pass or
 * fail checks for them. A cycle button sets the static CHECK_CYCLE/CHECK_PREROID pair, and getData
 * then asks MainPresent for second-level entries. The presenter answers through showData, which
 * builds the left list and requests items for the selected entry; showItemData then fills
 * groupList and display builds the expandable list. Tapping an item opens dialog: a pass either
 * inserts a check row or updates the latest one, and a fail opens DangerCheckRecorderActivity.
 * getCornerNumber counts unchecked items per cycle with raw SQL and writes them to the badges.
 */
package com.valririx.eantongapp.secondfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.adapter.DangerCheckInfoAdapter;
import com.valririx.eantongapp.adapter.DangerCheckInfoListAdapter;
import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.bean.SplashBean;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerListSetting_Table;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.secondfragment.model.ModelView;
import com.valririx.eantongapp.secondfragment.present.MainPresent;
import com.valririx.eantongapp.utils.AppManager;
import com.valririx.eantongapp.utils.SubStringUtils;
import com.valririx.eantongapp.view.BadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 隐患排查  2级目录
 * 
 */
@SuppressLint({ "ShowToast", "InflateParams" })
public class DangerCheckInfoActivity extends BaseActivity implements
		OnClickListener, ModelView {
	private ExpandableListView dangercheck_expandlist;
	private ListView DangerCheck_Listview;
	private RadioButton Radio_Day, Radio_month, Radio_three, Radio_halfyear,
			Radio_year;
	// 当前选择的检查周期天数    当天 ，每月 ，每季度，每半年 ，每一年
	private static int CHECK_CYCLE = 1;
	// 检查周期单位   0-4 对应上面五种周期
	private static int CHECK_PREROID = 0;
	// 数据库对象     用于添加检查记录
	private DbUtils dbUtils;
	
	// Setting row for the item tapped last, loaded in dialog; it supplies the description and
	// basis text.
	private DangerListSetting_Table setting_Bean;
	
	// 检查人   uid
	private String CheckMan, uid;
	// 地点 
	private String location,LevelOneId;
	// 列表布局装配器
	private DangerCheckInfoAdapter content_Adapter;
	// 二级目录布局装配器
	private DangerCheckInfoListAdapter adapter;
	// 角标显示
	private BadgeView dayBadgeView, monthBadgeView, threeBadgeView, halfyearBadgeView, yearBadgeView;

	// 选中的节点    默认选择第一个
	private int  choose_position  = 0;

	
	// Badge of the currently selected cycle; showData refreshes only this one after a list reload.
	private BadgeView public_badgeView;



	// Backing list for the child-click listener in display; showItemData replaces its contents in
	// place rather than swapping the reference.
	private List<SplashBean> groupList = new ArrayList<SplashBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dangercheck_info);
		dbUtils = MyApplication.getDaocofig();
		dangercheck_expandlist = (ExpandableListView) findViewById(R.id.dangercheck_expandlist);
		initView();
		AppManager.getAppManager().addActivity(this);
	}

	/**
	 * 数据初始化
	 */
	public void initView() {
		// 获取SharedPreferences对象
		SharedPreferences sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		uid = sp.getString("uid", "14");
		CheckMan = sp.getString("RealName", " ");
		
		// getExtras() must not be null: the caller has to pass both "pid" and "title".
		LevelOneId = this.getIntent().getExtras().getString("pid");
		
		location = this.getIntent().getExtras().getString("title");
		View view = this.findViewById(R.id.dc_info_title);
		TextView tv = (TextView) view.findViewById(R.id.title_tv);
		tv.setText(location + "--" + "隐患排查任务");

		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CHECK_CYCLE = 1;
				CHECK_PREROID = 0;
				AppManager.getAppManager().finishActivity(DangerCheckInfoActivity.this);
			}
		});

		// 列表
		DangerCheck_Listview = (ListView) findViewById(R.id.dangercheck_listview);
		// 底下的五个周期按钮
		Radio_Day = (RadioButton) findViewById(R.id.day_check_text);
		Radio_month = (RadioButton) findViewById(R.id.month_check_text);
		Radio_three = (RadioButton) findViewById(R.id.three_check_text);
		Radio_halfyear = (RadioButton) findViewById(R.id.part_check_text);
		Radio_year = (RadioButton) findViewById(R.id.year_check_text);

		Radio_Day.setOnClickListener(this);
		Radio_month.setOnClickListener(this);
		Radio_three.setOnClickListener(this);
		Radio_halfyear.setOnClickListener(this);
		Radio_year.setOnClickListener(this);

		dayBadgeView = new BadgeView(this, Radio_Day);
		monthBadgeView = new BadgeView(this, Radio_month);
		threeBadgeView = new BadgeView(this, Radio_three);
		halfyearBadgeView = new BadgeView(this, Radio_halfyear);
		yearBadgeView = new BadgeView(this, Radio_year);

		Radio_Day.setBackgroundResource(R.drawable.di1zu1);
		Radio_month.setBackgroundResource(R.drawable.di1zu2);
		Radio_three.setBackgroundResource(R.drawable.di1zu3);
		Radio_halfyear.setBackgroundResource(R.drawable.di1zu4);
		Radio_year.setBackgroundResource(R.drawable.di1zu5);

        
        // Returning true consumes group clicks, so groups never collapse; display expands them
        // all.
        dangercheck_expandlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,
					long arg3) {
				return true;
			}
		});

		// Starts on the daily cycle (1 day, unit 0), the same pair the "day" button sets.
		CHECK_CYCLE = 1; 
		CHECK_PREROID = 0;
		public_badgeView = dayBadgeView;
		
		Radio_Day.setBackgroundResource(R.drawable.di1zu1);
		Radio_month.setBackgroundResource(R.drawable.di1zu2);
		Radio_three.setBackgroundResource(R.drawable.di1zu3);
		Radio_halfyear.setBackgroundResource(R.drawable.di1zu4);
		Radio_year.setBackgroundResource(R.drawable.di1zu5);
	
		getData();
		// adapter is assigned only in showData, so this line requires the presenter to have called
		// showData during getData.
		adapter.setSelectedPos(0);
	}

	/**
	 *  数据获取
	 */
	public void getData(){
		MainPresent mainPresent = new MainPresent(this);
		// Results come back through the ModelView callbacks (showData), not as a return value.
		mainPresent.loadTwoLevelData(CHECK_CYCLE, CHECK_PREROID,LevelOneId);
	}
	
	/**
	 *  数据获取
	 */
	public void getThreeAndCountInfo(String leveltwo_id){
		MainPresent mainPresent = new MainPresent(this);
		// Loads the third-level items for one second-level entry; the presenter delivers them to
		// showItemData.
		mainPresent.loadItemData(CHECK_CYCLE, CHECK_PREROID, leveltwo_id,LevelOneId);
	}
	
	@Override
	public void onClick(View v) {
		// Each button sets a cycle-length/unit pair (1/0, 30/1, 90/2, 180/3, 360/4), points
		// public_badgeView at its badge, swaps all five backgrounds, and reloads with the first
		// entry selected.
		switch (v.getId()) {
		case R.id.day_check_text:
			CHECK_CYCLE = 1; 
			CHECK_PREROID = 0;
			public_badgeView = dayBadgeView;
			Radio_Day.setBackgroundResource(R.drawable.di1zu1);
			Radio_month.setBackgroundResource(R.drawable.di1zu2);
			Radio_three.setBackgroundResource(R.drawable.di1zu3);
			Radio_halfyear.setBackgroundResource(R.drawable.di1zu4);
			Radio_year.setBackgroundResource(R.drawable.di1zu5);
			choose_position = 0;
			getData();
			adapter.setSelectedPos(0);
			break;
		case R.id.month_check_text:
			CHECK_CYCLE = 30; 
			CHECK_PREROID = 1;
			public_badgeView = monthBadgeView;
			Radio_Day.setBackgroundResource(R.drawable.di2zu1);
			Radio_month.setBackgroundResource(R.drawable.di2zu2);
			Radio_three.setBackgroundResource(R.drawable.di2zu3);
			Radio_halfyear.setBackgroundResource(R.drawable.di2zu4);
			Radio_year.setBackgroundResource(R.drawable.di2zu5);
			choose_position = 0;
			getData();
			adapter.setSelectedPos(0);
			break;
		case R.id.three_check_text:
			CHECK_CYCLE = 90; 
			CHECK_PREROID=2;
			public_badgeView = threeBadgeView;
			Radio_Day.setBackgroundResource(R.drawable.di3zu1);
			Radio_month.setBackgroundResource(R.drawable.di3zu2);
			Radio_three.setBackgroundResource(R.drawable.di3zu3);
			Radio_halfyear.setBackgroundResource(R.drawable.di3zu4);
			Radio_year.setBackgroundResource(R.drawable.di3zu5);
			choose_position = 0;
			getData();
			adapter.setSelectedPos(0);
			break;
		case R.id.part_check_text:
			CHECK_CYCLE = 180; 
			CHECK_PREROID=3;
			public_badgeView = halfyearBadgeView;
			Radio_Day.setBackgroundResource(R.drawable.di4zu1);
			Radio_month.setBackgroundResource(R.drawable.di4zu2);
			Radio_three.setBackgroundResource(R.drawable.di4zu3);
			Radio_halfyear.setBackgroundResource(R.drawable.di4zu4);
			Radio_year.setBackgroundResource(R.drawable.di4zu5);
			choose_position = 0;
			getData();
			adapter.setSelectedPos(0);
			break;
		case R.id.year_check_text:
			CHECK_CYCLE = 360; 
			CHECK_PREROID=4;
			public_badgeView = yearBadgeView;
			Radio_Day.setBackgroundResource(R.drawable.di5zu1);
			Radio_month.setBackgroundResource(R.drawable.di5zu2);
			Radio_three.setBackgroundResource(R.drawable.di5zu3);
			Radio_halfyear.setBackgroundResource(R.drawable.di5zu4);
			Radio_year.setBackgroundResource(R.drawable.di5zu5);
			choose_position = 0;
			getData();
			adapter.setSelectedPos(0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// All five badges are recounted because a check made in another screen can change any of
		// them.
		getCornerNumber(1, 0, dayBadgeView, LevelOneId);
		getCornerNumber(30, 1, monthBadgeView, LevelOneId);
		getCornerNumber(90, 2, threeBadgeView, LevelOneId);
		getCornerNumber(180, 3, halfyearBadgeView, LevelOneId);
		getCornerNumber(360, 4, yearBadgeView, LevelOneId);
		
		getData();
		// Unlike the button handlers, keeps choose_position so the user returns to the same entry.
		adapter.setSelectedPos(choose_position);
	}

	/**
	 * 保存安全检查的记录
	 */
	private void saveCheckValue(String id, int state) {

		// Every saved check gets a fresh random CheckID, which the fail path later passes on as
		// "checkid".
		UUID guid = UUID.randomUUID();
		DangerCheck_Table danger_check = new DangerCheck_Table();

		danger_check.setCheckMan(CheckMan);
		danger_check.setCategoryContentID(id);
		danger_check.setState(state);
		danger_check.setCheckTime(SubStringUtils.DateUtils());
		danger_check.setCheckID(guid.toString());
		danger_check.setCheckUID(uid);
		// New rows start with LocalStatus 0; the pass path in dialog only rewrites LocalStatus 3
		// to 1.
		danger_check.setSource(3);
		danger_check.setCreateTime(SubStringUtils.CreateDateUtils());
		danger_check.setLocalStatus(0);
		danger_check.setCreateUserID(uid);

		try {
			// A DbException is only printed, so the caller proceeds to refresh the counts as if
			// the save had worked.
			dbUtils.save(danger_check);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 判断隐患排查任务是否应该插入
	
	private String decideInfoInsert(int cycle,String fourthid){
		// Splits time since the item's CreateTime into windows of cycle days using integer
		// truncation. For example, with cycle 30, today at day 45 gives window 1, and a latest
		// check at day 35 also gives window 1, so the result is 1. A latest check at day 20 gives
		// window 0, so the result is 0.
		String part1 = "   case when cast((julianday(date())-julianday(CreateTime))/"
				+cycle  + " ";
		String part2 = " \t\t\t as int)=cast((julianday(newCheckTime)-julianday(CreateTime))/"
				         +cycle  + "  as int)  then 1 ";
		// MAX without GROUP BY always yields one row, so the query returns one isInsert even when
		// the item has no checks; then newCheckTime is NULL, the comparison is not true, and the
		// CASE falls to 0.
		String part3 = " from(      \t" +
							"select Max(checktime) as newCheckTime,chec.CategoryContentID      \t  from ent_checklist_check as chec      "
                    + "       where chec.CategoryContentID = '"+ String.valueOf(fourthid).replace("'", "''") +"') temp ";
		String part4 = " \t\tleft join  ent_checklist_category_content as left_temp    on temp.[CategoryContentID]=left_temp.[id] ";
		
		 String sql = " select " + part1 + part2 +
                 " \t else 0 end as isInsert  \t\t"
                 +part3 + part4;
		
		return sql;
	
	}
	

	/**
	 * 自定义对话框
	 * @param title   标题
	 * @param id 	  ID 
	 * @param message    内容
	 */
	public void dialog(final String title, final String id, String message) {
		
		try {
			// On DbException setting_Bean keeps the previous item's row (or null), and its getters
			// are still called below.
			setting_Bean = dbUtils.findFirst(Selector.from(DangerListSetting_Table.class).where("id", "=", id));
		} catch (DbException e2) {
			e2.printStackTrace();
		}
		

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dangercontent_dialog, null);
		dialog.setContentView(contentView);
		TextView title_textView = (TextView) contentView
				.findViewById(R.id.dialog_title);

		TextView stands_title = (TextView) contentView
				.findViewById(R.id.dialog_stands_title);
		TextView stands_contents = (TextView) contentView
				.findViewById(R.id.dialog_stands_contents);

		TextView accodring_title = (TextView) contentView
				.findViewById(R.id.dialog_accodring_title);
		TextView accodring_contents = (TextView) contentView
				.findViewById(R.id.dialog_accodring_contents);

		TextView hege = (TextView) contentView.findViewById(R.id.dialog_hege);
		TextView buhege = (TextView) contentView
				.findViewById(R.id.dialog_buhege);
		
		title_textView.setText(title);
		stands_title.setText(R.string.miaoshu);
		stands_contents.setText(setting_Bean.getCheck_content());

		accodring_title.setText(R.string.yiju);
		accodring_contents.setText(setting_Bean.getCheck_according());

		/**
		 * 正常插入还是更新状态。
		 */
		hege.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String isInsert = null;
					// isInsert "1" means a check already exists in the current window; the loop
					// keeps the last row's value, and the query yields one.
					Cursor cursor = dbUtils.execQuery(decideInfoInsert(CHECK_CYCLE, id));
					while(cursor.moveToNext()){
						isInsert = cursor.getString(cursor.getColumnIndex("isInsert"));
					}
					
					if(isInsert.equals("0")){
						// No check in this window, so a new row is saved with state 1 (pass).
						saveCheckValue(id, 1);
					}else{
						// orderBy(..., true) sorts descending, so this takes the newest check of
						// the item, the one that lies in the current window.
						DangerCheck_Table check = dbUtils.findFirst(Selector.from(
								DangerCheck_Table.class).where("CategoryContentID", "=", id).orderBy("checktime", true));
		                check.setState(1);
		                if (check.getLocalStatus() == 3) {
		                	check.setLocalStatus(1);
		                }
		                // Two single-column updates keep the other columns of the row untouched.
		                dbUtils.update(check, "State");
		                dbUtils.update(check, "LocalStatus");
					}
					// The cursor is closed only on this path; a DbException skips it.
					cursor.close();                    
					// 刷新角标和列表
					getCornerNumber(1, 0, dayBadgeView, LevelOneId);
					getCornerNumber(30, 1, monthBadgeView, LevelOneId);
					getCornerNumber(90, 2, threeBadgeView, LevelOneId);
					getCornerNumber(180, 3, halfyearBadgeView, LevelOneId);
					getCornerNumber(360, 4, yearBadgeView, LevelOneId);
					
					// Reload keeps the current selection so the list does not jump back to the
					// first entry after a check.
					getData();
					adapter.setSelectedPos(choose_position);
				} catch (DbException e1) {
					e1.printStackTrace();
				}
				dialog.dismiss();
			}
		});

		buhege.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//检查本周期内是否已有检查记录
				try {
					String isInsert = null;
					// Same window test as the pass button: the recorder screen gets "checkid" only
					// when a check in this window exists to be edited; otherwise it gets just
					// location and listID.
					Cursor cursor = dbUtils.execQuery(decideInfoInsert(CHECK_CYCLE, id));
					while(cursor.moveToNext()){
						isInsert = cursor.getString(cursor.getColumnIndex("isInsert"));
						
					}
					Intent intent = new Intent();
					intent.setClass(DangerCheckInfoActivity.this, DangerCheckRecorderActivity.class);
					intent.putExtra("location", location);
					intent.putExtra("listID", id);
					if(!isInsert.equals("0")){
						DangerCheck_Table check = dbUtils.findFirst(Selector.from(
								DangerCheck_Table.class).where("CategoryContentID", "=", id).orderBy("checktime", true));
		                intent.putExtra("checkid",check.getCheckID());
					}
					cursor.close();
					startActivity(intent);
				} catch (DbException e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Resets the static cycle so the next instance starts on the daily view.
		CHECK_CYCLE = 1; 
		CHECK_PREROID = 0;
		AppManager.getAppManager().finishActivity(
				DangerCheckInfoActivity.class);
	}

	@Override
	public void showData(final List<DangerLevelBean> list) {
		// The listener is rebuilt on each reload so it captures the new list; a click stores the
		// position and loads that entry's items.
		DangerCheck_Listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
	                    int position, long arg3) {
				choose_position = position;
				adapter.setSelectedPos(position);
				getThreeAndCountInfo(list.get(position).scennId);
			}
		});
		adapter = new DangerCheckInfoListAdapter(this,list);
		DangerCheck_Listview.setAdapter(adapter);
		
		// A stale choose_position beyond the new list, or an empty list, clears the item view
		// instead of indexing out of range.
		if(list != null && list.size() > 0 ){
			if(choose_position<list.size()){
				getThreeAndCountInfo(list.get(choose_position).scennId);
				if(public_badgeView != null){
					// Only the selected cycle's badge is recounted here; onResume and the pass
					// button refresh all five.
					getCornerNumber(CHECK_CYCLE, CHECK_PREROID, public_badgeView, LevelOneId);
				}
			}else{
				groupList.clear();
				display(groupList);
			}
		}else{
			if(dangercheck_expandlist != null){
				groupList.clear();
				display(groupList);
			}
		}
		
	}

	@Override
	public void showItemData(List<SplashBean> list) {
		// groupList is cleared and refilled rather than reassigned, so the listener set in display
		// reads the new items.
		if(groupList != null){
			groupList.clear();
		}
		groupList.addAll(list);
		display(list);
	}
	
	/**
	 *  加载数据
	 */
	public void display(List<SplashBean> list) {
		// A new adapter is built on every call, and every group is expanded right away because
		// group clicks are consumed.
		content_Adapter = new DangerCheckInfoAdapter(this,list);
		dangercheck_expandlist.setAdapter(content_Adapter);
		for (int i = 0; i < content_Adapter.getGroupCount(); i++) {
			dangercheck_expandlist.expandGroup(i);
		}
		dangercheck_expandlist.setOnChildClickListener(new OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView arg0,
							View arg1, int group_postion, int child_position,
							long arg4) {
						final String title = groupList.get(group_postion).name;
						final String id = groupList.get(group_postion).list.get(child_position).id;	
						final String content = groupList.get(group_postion).list.get(child_position).name;	
						// Items with state 2 are ignored on tap, so no dialog opens for them.
						if (groupList.get(group_postion).list.get(child_position).state != 2) {
							dialog(title, id, content);
						}
						return true;
					}
				});
	}
	
	/** 
	 * 统计指定周期内未检查的条目数并显示在角标上
	 */
	public void getCornerNumber(int cycle ,int preoid , BadgeView badgeView, String levelone_id) {
		StringBuilder sb = new StringBuilder();
		sb.append(" select count(0) as totalCount ");
		sb.append(" 	from ");
		sb.append(" 	 	( ");
		sb.append(" 	  	    select checklist_category_id_one, ");
		sb.append(" 	    	case when cast((julianday(date())-julianday(createtime))/" +
				cycle + " as int)=cast((julianday(newCheckTime)-julianday(createtime))/ "
											+ cycle + "  as int) then state ");
		sb.append("         else 0 end as state ");
		sb.append(" 	    	from ( ");
		sb.append("         	 	  select id,createtime,checklist_category_id_two,checklist_category_id_one ");
		sb.append(" 			 	  from ent_checklist_category_content as list ");
		// The period unit is an int from the code; the category id has its quotes doubled before
		// going into the literal.
		sb.append("        		 	  where check_period_unit = " +preoid+ " and  checklist_category_id_one= '"+ String.valueOf(levelone_id).replace("'", "''")+"'");
		sb.append("   			   ) temp ");
		sb.append(" 	    	left join( ");
		sb.append("        		  select Max(checktime) as newCheckTime,state,chec.CategoryContentID  ");
		sb.append(" 			  from ent_checklist_check chec  ");
		sb.append(" 			  group by chec.CategoryContentID   ");
		sb.append(" 	      	   ) left_temp ");
		sb.append(" 	    	on temp.[id]=left_temp.[CategoryContentID] ");
		sb.append(" 	) ");
		sb.append(" 	where state = 0  ");
		try {
			Cursor cursor = dbUtils.execQuery(sb.toString());
			String count;
			// COUNT gives one row, so the badge is set once per call.
			while (cursor.moveToNext()) {
				int index = cursor.getColumnIndex("totalCount");
				count = cursor.getString(index);

				// 角标显示的位置
				badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
				// For a zero count only the background changes; setBadgeCount still runs with 0.
				if ("0".equals(count)) {
					badgeView.setBackgroundResource(R.drawable.badgeview_border);
				}
				// The count comes back as text, and Integer.valueOf turns it back into a number.
				badgeView.setBadgeCount(Integer.valueOf(count));
				badgeView.setTextSize(12);
				badgeView.setTextColor(Color.WHITE);
				badgeView.show();
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	// Progress and result callbacks from ModelView have empty bodies here; data arrives only
	// through showData and showItemData.
	@Override
	public void ShowProgress() {
		
	}

	@Override
	public void HideProgress() {
		
	}

	@Override
	public void ShowSuccessInfo() {
		
	}

	@Override
	public void ShowFailInfo(String emss) {
		
	}

}
