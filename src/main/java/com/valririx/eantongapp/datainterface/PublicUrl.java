/*
 * Holds the server endpoint paths the app calls and builds the full addresses that need a host or
 * query values. Most constants are relative paths with no scheme or host. Several end in a query
 * key such as "?uid=", so a value is appended right after them. GetApi reads the selected area's
 * base address from the "config" shared preferences. StandRuleInfoPath and the two standard-law
 * builders carry their own fixed host. All members are static, so the class is used without an
 * instance.
 */
package com.valririx.eantongapp.datainterface;

import android.content.Context;
import android.content.SharedPreferences;

import com.valririx.eantongapp.utils.SubStringUtils;

import java.util.List;

public class PublicUrl {
	// 登录
	public static final String Login_Path = "CommonUser/PostLogin";

	// 得到企业人员
	public static final String EnterprisePersonList = "CheckList/GetUserListByUID";

	// 选择部门
	public static final String ChooseDeft = "CheckList/GetDepartmentListDropDownList";

	// 选择人员
	public static final String ChooseMan = "CheckList/GetUserListDropDownList";

	// 清单顶上上报流程可用按钮
	public static final String UploadBtnData = "CheckList/PostOperationInFlow";

	// 筛查清单的左侧partListview
	public static final String LeftPartInventoryList = "CheckList/GetLevelIDTwoByComID";
	// 筛查清单的右侧partListview
	public static final String RightPartInventoryList = "CheckList/GetListNameLstBySecondLevel";

	// 上传隐患列表数据
	public static final String POST_YH_Path = "Eat_HideDangerCheck/PostRecord";
	// 上传隐患列表数据
	public static final String POST_UPDATE_YH_Path = "Eat_HideDangerCheck/PostUpdateRecord";

	// 流程列表数据
	public static final String FlowList = "CheckList/GetFlowListByRecordID";

	// 隐患信息
	public static final String YhInfo = "CheckList/GetYHDetailByYHID";

	// 隐患记录的列表
	public static final String YhList = "CheckList/GetRecordListByRecordID";

	// 一般隐患列表
	public static final String checkRecordList = "CheckList/GetGeneralListByUID";

	// 隐患详情
	public static final String checkDetailInfo = "CheckList/GetCheckDetailInfo";

	// 上传隐患列表的照片
	public static final String POST_PIC_Path = "Eat_HideDangerCheck/PostAttachment";
	// 上传隐患列表的照片
	public static final String POST_UPDATE_PIC_Path = "Eat_HideDangerCheck/PostUpdateAttachment";

	// 筛查清单列表----删除
	public static final String POST_DELETE_List_Path = "Eat_HideDangerCheck/PostDeleteConfigures";

	// 一级筛查清单列表----删除
	public static final String POST_DELETE_FirstLevel_Path = "Eat_HideDangerCheck/PostDeleteFirstLevel";

	// 隐患记录---删除
	public static final String POST_DELETE_YH_Path = "Eat_HideDangerCheck/PostDeleteRecord";

	// 隐患图片---删除
	public static final String POST_DELETE_PIC_Path = "Eat_HideDangerCheck/PostDeleteAttachment";

	// 二级筛查清单列表----删除
	public static final String POST_DELETE_Check_Path = "Eat_HideDangerCheck/PostDeleteCheck";

	// 下载一级筛查清单
	public static final String DANGERCHECK_URL = "Eat_HideDangerCheck/GetFirstLevelByUID?uid=";

	// 下载二级筛查清单
	public static final String DANGERCHECKLIST_URL = "Eat_HideDangerCheck/GetConfigureByUID?uid=";

	// 下载二级筛查清单
	public static final String DANGERCHECK_TABLE_URL = "Eat_HideDangerCheck/GetCheckByUID";
	// 下载二级筛查清单
	public static final String DANGERCHECK_LIST = "Eat_HideDangerCheck/GetConfigureByUID";
	// 下载二级筛查清单
	public static final String DANGERCHECK_LIST_MODEL = "Eat_HideDangerCheck/GetConfigure";

	// 下载数据库前版本号
	public static final String DB_LODING_VERSION_URL = "Eat_HideDangerCheck/GetVersionByUID?uid=";
	// 下载数据库版本号
	public static final String DB_VERSION_URL = "Eat_HideDangerCheck/GetVersionByUID?uid=";

	// 修改二级筛查清单状态
	public static final String POST_Check_Path = "Eat_HideDangerCheck/PostCheck";
	// 修改二级筛查清单状态
	public static final String POST_UPDATE_Check_Path = "Eat_HideDangerCheck/PostUpdateCheck";

	// 上传修复数据
	public static final String POST_Modify_Path = "Eat_HideDangerCheck/PostRectify";
	// 上传修复数据
	public static final String POST_UPDATE_Modify_Path = "Eat_HideDangerCheck/PostUpdateRectify";

	// 删除修复数据
	public static final String POST_DELETE_Modify_Path = "Eat_HideDangerCheck/PostDeleteRectify";

	// 修改一级筛查数据
	public static final String POST_FirstLevel_Path = "Eat_HideDangerCheck/PostFirstLevel";
	// 修改一级筛查数据
	public static final String POST_UPDATE_FirstLevel_Path = "Eat_HideDangerCheck/PostUpdateFirstLevel";

	// 上传列表数据
	public static final String POST_UPDATE_List_Path = "Eat_HideDangerCheck/PostUpdateConfigures";

	// STS上传Oss
	public static String STSOSS = "STS/GetSTS";

	// 获取权限
	public static final String DANGERCHECK_LEVEL = "Eat_HideDangerCheck/GetHDCLevel";

	// 是否为推动整改
	public static final String GetIsRemindApp = "Eat_HideDangerCheck/GetIsRemindApp";

	// 暴露情况上报
	public static final String ExposureList = "Ent_Exposure/GetExposure";

	// 暴露情况上报照片
	public static final String ExposurePhoto = "Ent_Exposure/PostExposureAttachment";

	// 暴露情况上报内容
	public static final String ExposureContent = "Ent_Exposure/PostExposure";

	// 暴露情况修改上报
	public static final String UploadExposureModifyInfo = "Ent_Exposure/PostExposureModify";

	// 上得到暴露上报修改数据
	public static final String ExposureModifyList = "Ent_Exposure/GetExposureDetail?eid=";

	// 得到标准法规的详情
	public static String StandRuleInfoPath = "http://api.hazardcheck.example/api/Etg_StdLawFile/GetStdLawFileDetail";

	// 根据地区得到Api地址
	public static String GetApi(Context context) {
		// Both values live in the private "config" preferences file. This class never writes them,
		// so they must be stored elsewhere before a call can return a non-empty address.
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Index of the chosen area's address in the stored list; it defaults to the first entry
		// when unset.
		int position = sp.getInt("areaApi", 0);
		// The whole list of addresses kept as one stored string; SubStringUtils turns it into a
		// list below.
		String ApiValue = sp.getString("ApiValue", "");
		// Stays empty unless the lookup succeeds, so an empty string is the result for every
		// failure.
		String s = "";
		try {
			List<String> lst = SubStringUtils.String2SceneList(ApiValue);
			// Example: if the list holds three addresses and areaApi is 1, the second address is
			// returned. If areaApi is 5, get throws IndexOutOfBoundsException, the catch below
			// takes it and the method returns an empty string.
			s = lst.get(position);
		} catch (Exception e) {
			// Failures are only printed, so the caller never sees an exception from this method.
			e.printStackTrace();
		}
		return s;
	}

	// 标准法规
	public static String TwoParams(int type, String key) {
		// Builds the standard-law list query, with key inserted exactly as given, so any URL
		// encoding is up to the caller. Example: TwoParams(2, "gas") gives
		// ...GetStdLawFileLst?type=2&key=gas.
		return "http://api.hazardcheck.example/api/Etg_StdLawFile/GetStdLawFileLst?type="
				+ type + "&key=" + key;
	}

	// 标准法规
	public static String ThreeParams(int type, String key, int sid) {
		// Same query as TwoParams with an extra sid parameter placed last. For example,
		// ThreeParams(2, "gas", 7) ends in type=2&key=gas&sid=7.
		return "http://api.hazardcheck.example/api/Etg_StdLawFile/GetStdLawFileLst?type="
				+ type + "&key=" + key + "&sid=" + sid;
	}

}
