/*
 * Queries the local database for check records and hands them to TotalMainPresent as
 * DangerManagerBean lists. Both queries join a record to its check, to the check's category
 * content, and to two category rows: the first-level one aliased first, and a second-level one
 * sharing its firstlevel_id. They then map five aliased columns into beans. loadData filters by
 * rectify state, and getDate filters by record time and check period unit. A DbException is
 * printed and reported through LoadErrorData.
 */
package com.valririx.eantongapp.activity.model;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.valririx.eantongapp.activity.present.TotalMainPresent;
import com.valririx.eantongapp.bean.DangerManagerBean;
import com.valririx.eantongapp.myapplication.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class TotalModelData {

	/**
	 * Database handle taken from MyApplication in the constructor and shared by both queries.
	 */
	private DbUtils utils;
	TotalMainPresent totalMainPresent;

	public TotalModelData(TotalMainPresent totalMainPresent) {
		this.totalMainPresent = totalMainPresent;
		utils = MyApplication.getDaocofig();
	}

	/**
	 * Builds the join, optionally filters it, and reports the mapped rows; the query runs
	 * synchronously on the caller's thread.
	 */
	public void loadData(int type) {
		try {
			List<DangerManagerBean> list = new ArrayList<>();
			StringBuilder sb = new StringBuilder();
			sb.append(" \tselect RecordID as yhid,check_result_fail_cause as yhdesc,first.[name] as checklocation,ent_checklist_category.[name] as levelname,ent_checklist_category.[descs] as levelbezihu ");
			sb.append(" \t\tfrom ent_checklist_record  ");
			sb.append(" \t\t inner join ent_checklist_check  ");
			sb.append(" \t\t\t     on ent_checklist_record.[CheckID]=ent_checklist_check.[CheckID] ");
			sb.append(" \t\tinner join ent_checklist_category_content  ");
			sb.append(" \t\t    on ent_checklist_check.[CategoryContentID]=ent_checklist_category_content.[id]      ");
			sb.append(" \t\t inner join ent_checklist_category as first ");
			sb.append(" \t        on ent_checklist_category_content.[checklist_category_id_one]=first.[id] ");
			sb.append(" \t\t inner join ent_checklist_category  ");
			sb.append("      on ent_checklist_category.[id]=ent_checklist_category_content.[checklist_category_id_two]   ");
			// The second-level category must share firstlevel_id with the first-level one, so a
			// content row whose two categories disagree yields no record.
			sb.append(" \t\tand ent_checklist_category.firstlevel_id = first.firstlevel_id ");

			// 4 表示不按整改状态过滤
			if (type != 4) {
				// type is an int, so it is inserted as a bare number; type 2 gives rectifystate
				// =2.
				sb.append(" \t where  ent_checklist_record.[rectifystate] =" + type + " ");
			}
			Cursor cursor = utils.execQuery(sb.toString());
			// 从Cursor中取出数据，并添加到List中
			while (cursor.moveToNext()) {
				DangerManagerBean bean = new DangerManagerBean();
				// Column indexes are looked up by the aliases in the select list, so renaming an
				// alias requires changing the matching name here.
				int index_yhid = cursor.getColumnIndex("yhid");
				int index_YhDesc = cursor.getColumnIndex("yhdesc");
				int index_location = cursor.getColumnIndex("checklocation");
				int index_name = cursor.getColumnIndex("levelname");
				int index_beizhu = cursor.getColumnIndex("levelbezihu");

				bean.id = cursor.getString(index_yhid);
				bean.name = cursor.getString(index_name);
				bean.beizhu = cursor.getString(index_beizhu);
				bean.desc = cursor.getString(index_YhDesc);
				bean.location = cursor.getString(index_location);
				list.add(bean);
			}
			cursor.close();
			// An empty result still goes to LoadSuccessData, as an empty list.
			totalMainPresent.LoadSuccessData(list);

		} catch (DbException e) {
			e.printStackTrace();
			totalMainPresent.LoadErrorData();
		}
	}

	/**
	 * time must equal the stored recordtime text exactly, and period must equal the check period
	 * unit of the content row.
	 */
	public void getDate(String time, int period) {
		try {
			List<DangerManagerBean> list = new ArrayList<>();
			// Single quotes are doubled so that a time containing one stays a single SQL string
			// literal; a null time becomes the text null.
			String timeCondition = " where  ent_checklist_record.[recordtime] ='" + String.valueOf(time).replace("'", "''") + "'";
			// Starts with "and", so it depends on timeCondition having opened the where clause.
			String periodCondition = " and ent_checklist_category_content.[check_period_unit]=" + period;
			// Unlike loadData, levelbezihu here comes from the first-level category's descs, not
			// from the second-level one.
			Cursor cursor = utils.execQuery(
					"select recordid as yhid,check_result_fail_cause as yhdesc,first.[name] as checklocation,ent_checklist_category.[name] as levelname,first.[descs] as levelbezihu from ent_checklist_record "
							+ "inner join ent_checklist_check " + "        on ent_checklist_record.[CheckID]=ent_checklist_check.[CheckID] "
							+ " inner join ent_checklist_category_content " + "        on ent_checklist_check.[CategoryContentID]=ent_checklist_category_content.[id] "
							+ "        inner join ent_checklist_category first " + "        on ent_checklist_category_content.[checklist_category_id_one]=first.[id] "
							+ " inner join ent_checklist_category " + "        on ent_checklist_category.[id]=ent_checklist_category_content.[checklist_category_id_two]   "
							+ "\tand ent_checklist_category.firstlevel_id = first.firstlevel_id " + timeCondition + periodCondition);
			// 从Cursor中取出数据，并添加到List中
			while (cursor.moveToNext()) {
				DangerManagerBean bean = new DangerManagerBean();
				int index_yhid = cursor.getColumnIndex("yhid");
				int index_YhDesc = cursor.getColumnIndex("yhdesc");
				int index_location = cursor.getColumnIndex("checklocation");
				int index_name = cursor.getColumnIndex("levelname");
				int index_beizhu = cursor.getColumnIndex("levelbezihu");

				bean.id = cursor.getString(index_yhid);
				bean.name = cursor.getString(index_name);
				bean.beizhu = cursor.getString(index_beizhu);
				bean.desc = cursor.getString(index_YhDesc);
				bean.location = cursor.getString(index_location);
				list.add(bean);
			}
			cursor.close();
			totalMainPresent.LoadSuccessData(list);

		} catch (DbException e) {
			e.printStackTrace();
			totalMainPresent.LoadErrorData();
		}
	}

}
