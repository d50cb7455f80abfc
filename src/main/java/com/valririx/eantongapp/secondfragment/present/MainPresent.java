/*
 * Presenter that passes risk-level and item data from ModelData to a ModelView, and runs a chained
 * upload of locally stored records. UploadTableData sends pending check records (tag 1). Each
 * success callback marks the rows the server acknowledged with LocalStatus 3, then starts the next
 * stage: hazard records with LocalStatus 0 (tag 2), then a credential fetch, then pictures pushed
 * to object storage with their metadata posted (tag 3). The insert_* lists, dbUtils and mContext
 * are fields because later stages run in callbacks and reuse what earlier stages loaded. A failure
 * at any stage goes through UploadDataFail.
 */
package com.valririx.eantongapp.secondfragment.present;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.valririx.eantongapp.bean.DangerCheck_Photo_Bean;
import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.bean.SplashBean;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerPicture_Table;
import com.valririx.eantongapp.createtable.DangerYH_Table;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.secondfragment.model.ModelData;
import com.valririx.eantongapp.secondfragment.model.ModelView;
import com.valririx.eantongapp.secondfragment.model.OssBean;

import java.util.ArrayList;
import java.util.List;

public class MainPresent implements ViewPresent<ModelView>, Ipresent {

	ModelView mView;
	ModelData mData;
	DbUtils dbUtils;
	/**
	 * Rows sent in the check-record stage, kept so the tag 1 success callback can match returned
	 * IDs against them.
	 */
	List<DangerCheck_Table> insert_check_table;
	private List<DangerYH_Table> insert_yh_table;
	/**
	 * Pictures loaded in GetStsSuccess and matched against the returned IDs in the tag 3 callback.
	 */
	List<DangerPicture_Table> insert_pic_table;
	Context mContext;

	/**
	 * Attaches the view before creating ModelData, which gets this presenter as its callback
	 * target.
	 */
	public MainPresent(ModelView view) {
		attachView(view);
		mData = new ModelData(this);
	}

	@Override
	public void loadDataSuccess(List<DangerLevelBean> datalist) {
		mView.showData(datalist);
	}

	@Override
	public void loadDataFailue() {

	}

	@Override
	public void attachView(ModelView view) {
		mView = view;
	}

	@Override
	public void dettachView() {
		mView = null;
	}

	public void loadData() {
		mData.LoadData();
	}

	@Override
	public void loadItemDataSuccess(List<SplashBean> list) {
		mView.showItemData(list);
	}

	public void loadItemData(int cycle, int period, String levelid_two, String leveloneID) {
		mData.getLevelThreeAndFour(cycle, period, levelid_two, leveloneID);
	}

	public void loadTwoLevelData(int cycle, int period, String levelone_id) {
		mData.getLevelTwoInfoAndCount(cycle, period, levelone_id);
	}

	/**
	 * Start of the upload chain. The progress shown here is hidden only by the final picture
	 * success or by UploadDataFail.
	 */
	public void UploadTableData(Context context) {
		mView.ShowProgress();
		// Context and dbUtils are stored because the later stages run from callbacks that receive
		// no context.
		mContext = context;
		dbUtils = MyApplication.getDaocofig();
		//上传排查记录
		try {
			// Selects check records whose LocalStatus is neither 3, the value set here after a
			// confirmed upload, nor 4.
			insert_check_table = dbUtils.findAll(Selector.from(DangerCheck_Table.class).where("LocalStatus", "!=", 3)
					.and("LocalStatus", "!=", 4));
			String url = PublicUrl.GetApi(context) + "Eat_HideDangerCheck/PostCheck";
			String json = updateDate(insert_check_table);
			mData.UploadTableData(context, url, json, 1);
		} catch (DbException e) {
			e.printStackTrace();
			UploadDataFail(1);
		}
	}

	@Override
	public void UploadDataSuccess(List<Object> list, int tag) {
		String ID;
		switch (tag) {
		case 1:  //上传排查记录成功
			for (DangerCheck_Table insert_check_tablebean : insert_check_table) {
				ID = insert_check_tablebean.getCheckID();
				for (int i = 0; i < list.size(); i++) {
					if (ID.equals(list.get(i))) {
						insert_check_tablebean.setLocalStatus(3);
						// 修改数据库数据
						try {
							// Only the LocalStatus column is written. A failed update is logged
							// and the loop continues, so that row stays pending in the database.
							dbUtils.update(insert_check_tablebean, "LocalStatus");
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			}
			try {
				//上传隐患记录
				insert_yh_table = dbUtils.findAll(Selector.from(DangerYH_Table.class).where("LocalStatus", "=", 0));
			} catch (DbException e) {
				e.printStackTrace();
				UploadDataFail(2);
				// Ends the chain here, so neither the hazard request nor the picture stage is
				// attempted.
				return;
			}
			String url = PublicUrl.GetApi(mContext) + "Eat_HideDangerCheck/PostRecord";
			String json = updateDate(insert_yh_table);
			mData.UploadTableData(mContext, url, json, 2);
			break;
		case 2://上传隐患记录成功
			for (DangerYH_Table insert_yh_tabledata : insert_yh_table) {
				ID = insert_yh_tabledata.getRecordID();
				for (int i = 0; i < list.size(); i++) {
					if (ID.equals(list.get(i))) {
						insert_yh_tabledata.setLocalStatus(3);
						// 修改数据库数据
						try {
							dbUtils.update(insert_yh_tabledata, "LocalStatus");
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// The picture stage needs storage credentials, and the result arrives in
			// GetStsSuccess.
			mData.GetSTSData(mContext);
			break;
		case 3://上传图片成功
			for (DangerPicture_Table insert_pic_tabledata : insert_pic_table) {
				ID = insert_pic_tabledata.getPicID();
				for (int i = 0; i < list.size(); i++) {
					if (ID.equals(list.get(i))) {
						insert_pic_tabledata.setLocalStatus(3);
						// 修改数据库数据
						try {
							dbUtils.update(insert_pic_tabledata, "LocalStatus");
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Last stage of the chain, so progress is hidden and success reported only here.
			mView.HideProgress();
			mView.ShowSuccessInfo();
			break;
		}
	}

	@Override
	public void UploadDataFail(int tag) {
		mView.HideProgress();
		switch (tag) {
		case 1:
			mView.ShowFailInfo("上传失败");
			break;
		case 2:
			mView.ShowFailInfo("上传失败");
			break;
		case 3:
			mView.ShowFailInfo("图片失败");
			break;
		}

	}

	@Override
	public void GetStsSuccess(OssBean Ossbean) {
		//上传图片表格
		List<DangerCheck_Photo_Bean> insert_photobean = new ArrayList<DangerCheck_Photo_Bean>();
		try {
			insert_pic_table = dbUtils.findAll(Selector.from(DangerPicture_Table.class).where("LocalStatus", "=", 0));
			for (DangerPicture_Table insert_pic_tabledata : insert_pic_table) {
				DangerCheck_Photo_Bean bean = new DangerCheck_Photo_Bean();
				bean.setPicID(insert_pic_tabledata.getPicID());
				bean.setID(insert_pic_tabledata.getID());
				bean.setTypeID(insert_pic_tabledata.getTypeID());
				bean.setLocalPicPath(insert_pic_tabledata.getLocalPicPath());
				bean.setWebPicUrl(mData.updatePicture(Ossbean, insert_pic_tabledata.getLocalPicPath())); // 获取图片oss地址
				// Stopping at the first null URL means no metadata is posted in this run,
				// including for pictures already pushed before it.
				if (bean.getWebPicUrl() == null) { // 图片没有传到OSS：不提交，留待下次上传
					UploadDataFail(3);
					return;
				}
				bean.setCreateUserID(insert_pic_tabledata.getCreateUserID());
				bean.setCreateTime(insert_pic_tabledata.getCreateTime());
				insert_photobean.add(bean);
			}
			// 图片上传
			String url = PublicUrl.GetApi(mContext) + "Eat_HideDangerCheck/PostAttachment";
			String json = updateDate(insert_photobean);
			mData.UploadTableData(mContext, url, json, 3);
		} catch (DbException e) {
			e.printStackTrace();
			UploadDataFail(3);
		}

	}

	/**
	 * 将列表包装为上传用的 JSON 字符串
	 */
	public String updateDate(List list) {
		// For two rows this gives { Data:[{...},{...}]}, and for an empty list { Data:[]}.
		return "{ Data:" + JSON.toJSONString(list) + "}";
	}

}
