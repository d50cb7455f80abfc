/*
 * Serves the checklist screens as their data layer. It reads pending-check counts and checklist
 * items from the local SQLite database through xUtils DbUtils, posts local changes to the server,
 * fetches temporary OSS credentials and uploads pictures to OSS. Results go back to the
 * MainPresent given to the constructor through its callback methods, except updatePicture, which
 * returns the stored object key. All queries share one rule: an item is done only if its newest
 * check falls in the same whole-period window, counted from the item's createtime, as today, and
 * that check's state is nonzero. GetSTSData must run before updatePicture, because it stores the
 * Context the upload uses.
 */
package com.valririx.eantongapp.secondfragment.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.bean.SplashBean;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.secondfragment.present.MainPresent;
import com.valririx.eantongapp.utils.BitmapUtil;
import com.valririx.eantongapp.utils.ConpareUtils;
import com.valririx.eantongapp.utils.SubStringUtils;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Covers the SimpleDateFormat built without a locale in updatePicture.
 */
@SuppressLint("SimpleDateFormat") 
public class ModelData {
	public static final String SUCCESS="successful";
	/**
	 * Set only by GetSTSData. updatePicture reads it to build the OSS client and to open
	 * preferences, so it is null there if GetSTSData has not run.
	 */
	Context mContext;
    OssBean bean; 
    
	/**
	 * Receives every result and failure. For the network methods the callbacks arrive later, after
	 * the method has returned.
	 */
	MainPresent mainPresent;
	/**
	 * Shared database handle taken from the application; all three queries go through it.
	 */
	DbUtils dbUtils;//数据库对象
	
	/**
	 * Read from the "config" preferences key "uid", or empty if that key is absent.
	 * UploadTableData loads it only while it is null, and GetSTSData reloads it on every call.
	 */
	String uid=null;//用户ID
	public ModelData(MainPresent mainPresent) 
	{
		this.mainPresent = mainPresent;
		dbUtils=MyApplication.getDaocofig();
	}
	
	/**
	 * 获取全部一级类目未完成数量及名称
	 */
	public void LoadData()
	{
		try {
			List<DangerLevelBean> levelOne_list =new ArrayList<DangerLevelBean>();
			// Runs the fixed query with no arguments. Each row is one level-one category that
			// still has at least one pending item, so categories with none are absent from the
			// list.
			Cursor cursor = dbUtils.execQuery(getCornercountAndNameId());				
			while (cursor.moveToNext()) 
			{
				DangerLevelBean bean=new DangerLevelBean();
				int index_count= cursor.getColumnIndex("totalcount");
				int index_levelid = cursor.getColumnIndex("id");
				int index_name = cursor.getColumnIndex("name");

				bean.scennId = cursor.getString(index_levelid);
				bean.name = cursor.getString(index_name);
				bean.count=cursor.getInt(index_count);
				levelOne_list.add(bean);
			}
			cursor.close();	
			// Delivered even when the list is empty; on DbException the stack trace is printed and
			// the presenter gets no callback.
			mainPresent.loadDataSuccess(levelOne_list);
		} catch (DbException e) {
			e.printStackTrace();
		}			 
	}
	 /*
	  * 获取一级分类未完成数量与名称ID
	  */
	 private static String getCornercountAndNameId()
	 {
	        StringBuilder sb=new StringBuilder();
	       
			// The outer level counts the pending rows from the union per level-one id and joins in
			// the category name from ent_checklist_category.
			sb.append(" select count(checklist_category_id_one) as totalcount,checklist_category_id_one as id,ent_checklist_category.[Name] as name");
			sb.append(" from ");
			sb.append(" ( ");
			sb.append("     select checklist_category_id_one, ");
			// Each union branch handles one check_period_unit and divides day counts by its window
			// length: 1 day for unit 0, then 30, 90, 180 and 360 for units 1 to 4. For example,
			// with createtime on day 0, today on day 45 and a 30-day window, today is window 1. A
			// check on day 20 is window 0, so state becomes 0 (pending), while a check on day 35
			// keeps its own state.
			sb.append("     \t    case when cast((julianday(date())-julianday(createtime))/ 1 as int)=cast((julianday(newCheckTime)-julianday(createtime))/ 1  as int) then state ");
			sb.append("           else 0 end as state ");
			sb.append("     from ( ");
			sb.append("           select id,createtime,checklist_category_id_two,checklist_category_id_one ");
			sb.append("           from ent_checklist_category_content as list ");
			sb.append("           where check_period_unit = 0  ");
			sb.append("         ) temp ");
			sb.append("     left join( ");
			// Gives the newest check per item. By SQLite's bare-column rule for MAX, state comes
			// from that newest row. An item with no check gets a NULL newCheckTime, the CASE
			// comparison is not true, and its state falls to 0.
			sb.append("        select Max(checktime) as newCheckTime,state,chec.CategoryContentID  ");
			sb.append("        from ent_checklist_check chec  ");
			sb.append("        group by chec.CategoryContentID   ");
			sb.append("             ) left_temp ");
			sb.append("     on temp.[id]=left_temp.[CategoryContentID]        ");
			// UNION ALL keeps every row, so each content item contributes exactly one row, from
			// the branch of its own period unit.
			sb.append("     union all ");
			sb.append("     select checklist_category_id_one, ");
			sb.append("     \t    case when cast((julianday(date())-julianday(createtime))/ 30 as int)=cast((julianday(newCheckTime)-julianday(createtime))/ 30  as int) then state ");
			sb.append("           else 0 end as state ");
			sb.append("     from ( ");
			sb.append("           select id,createtime,checklist_category_id_two,checklist_category_id_one ");
			sb.append("           from ent_checklist_category_content as list ");
			sb.append("           where check_period_unit = 1  ");
			sb.append("         ) temp ");
			sb.append("     left join( ");
			sb.append("        select Max(checktime) as newCheckTime,state,chec.CategoryContentID  ");
			sb.append("        from ent_checklist_check chec  ");
			sb.append("        group by chec.CategoryContentID   ");
			sb.append("             ) left_temp ");
			sb.append("     on temp.[id]=left_temp.[CategoryContentID]    ");
			sb.append("     union all ");
			sb.append("     select checklist_category_id_one, ");
			sb.append("     \t    case when cast((julianday(date())-julianday(createtime))/ 90 as int)=cast((julianday(newCheckTime)-julianday(createtime))/ 90  as int) then state ");
			sb.append("           else 0 end as state ");
			sb.append("     from ( ");
			sb.append("           select id,createtime,checklist_category_id_two,checklist_category_id_one ");
			sb.append("           from ent_checklist_category_content as list ");
			sb.append("           where check_period_unit = 2  ");
			sb.append("         ) temp ");
			sb.append("     left join( ");
			sb.append("        select Max(checktime) as newCheckTime,state,chec.CategoryContentID  ");
			sb.append("        from ent_checklist_check chec  ");
			sb.append("        group by chec.CategoryContentID   ");
			sb.append("             ) left_temp ");
			sb.append("     on temp.[id]=left_temp.[CategoryContentID]         ");
			sb.append("  union all ");
			sb.append("     select checklist_category_id_one, ");
			sb.append("     \t    case when cast((julianday(date())-julianday(createtime))/ 180 as int)=cast((julianday(newCheckTime)-julianday(createtime))/ 180  as int) then state ");
			sb.append("           else 0 end as state ");
			sb.append("     from ( ");
			sb.append("           select id,createtime,checklist_category_id_two,checklist_category_id_one ");
			sb.append("           from ent_checklist_category_content as list ");
			sb.append("           where check_period_unit = 3  ");
			sb.append("         ) temp ");
			sb.append("     left join( ");
			sb.append("        select Max(checktime) as newCheckTime,state,chec.CategoryContentID  ");
			sb.append("        from ent_checklist_check chec  ");
			sb.append("        group by chec.CategoryContentID   ");
			sb.append("             ) left_temp ");
			sb.append("     on temp.[id]=left_temp.[CategoryContentID]         ");
			sb.append("  union all ");
			sb.append("     select checklist_category_id_one, ");
			sb.append("     \t    case when cast((julianday(date())-julianday(createtime))/ 360 as int)=cast((julianday(newCheckTime)-julianday(createtime))/ 360  as int) then state ");
			sb.append("           else 0 end as state ");
			sb.append("     from ( ");
			sb.append("           select id,createtime,checklist_category_id_two,checklist_category_id_one ");
			sb.append("           from ent_checklist_category_content as list ");
			sb.append("           where check_period_unit = 4  ");
			sb.append("         ) temp ");
			sb.append("     left join( ");
			sb.append("        select Max(checktime) as newCheckTime,state,chec.CategoryContentID  ");
			sb.append("        from ent_checklist_check chec  ");
			sb.append("        group by chec.CategoryContentID   ");
			sb.append("             ) left_temp ");
			sb.append("     on temp.[id]=left_temp.[CategoryContentID]     ");
			sb.append(" ) as count_table ");
			sb.append(" left join ent_checklist_category ");
			sb.append(" on count_table.checklist_category_id_one=ent_checklist_category.id ");
			// Applied after the join, so only pending rows reach count(); it then gives the number
			// of pending items per level-one id.
			sb.append(" where state = 0  ");
			sb.append(" group by checklist_category_id_one ");
			return sb.toString();	
	 }
	 /**
	  * 获取三级,四级类目标题及名称
	  * @param cycle
	  * @param period
	  * @param levelid_two
	  * @param leveloneID
	  */
	public void getLevelThreeAndFour(int cycle,int period,String levelid_two,String leveloneID) 
	{
		   List<SplashBean> group=new ArrayList<SplashBean>();
		   Cursor cursor=null;
			//一次性查出所有三级类目名称
			   StringBuilder sb=new StringBuilder();
			   
			   // period is concatenated into the SQL while the two ids are bound as parameters.
			   // DISTINCT collapses the many content rows of one level-three category into a
			   // single heading, ordered by name.
			   sb.append(" select distinct leveli.id as lid,name as name ");
			   sb.append(" \t\t     from ent_checklist_category as leveli  ");
			   sb.append(" \t\t     inner join ent_checklist_category_content as list  ");
			   sb.append(" \t\t     on  leveli.[id] = list.[checklist_category_id_three] ");
			   sb.append(" \t\t     where check_period_unit ="+period+" and checklist_category_id_two= ? and firstlevel_id = ? order by name");
			   try {
				cursor = dbUtils.execQuery(new SqlInfo(sb.toString(), levelid_two, leveloneID));
			} catch (DbException e1) {
				e1.printStackTrace();
				// If the heading query fails, the method returns without any presenter callback.
				return;
			}
			    while (cursor.moveToNext()) 
			    {
			    	SplashBean bean=new SplashBean();
			    	int index_levelid =cursor.getColumnIndex("lid");
					int index_name=cursor.getColumnIndex("name");
					bean.id=cursor.getString(index_levelid);
					bean.name=cursor.getString(index_name);
					group.add(bean);
				}
			    cursor.close();//查出三级类所有标题（即父菜单）
			    
			    // With no headings the presenter is not called at all.
			    if(group==null || group.size()==0)
			    {
			    		return;
			    }
			   // Runs one query per heading; each query fills that heading's list and its
			   // totalCount.
			   for (int i = 0; i < group.size(); i++) //查出所有分类标题下的检查项
				{
				 
					String ThreeId=group.get(i).id;
					
					StringBuilder sb1=new StringBuilder();//获取父菜单所有子项
					sb1.append(" \t select temp.id as listid,check_according as listname, ");
					// Uses the same pending rule as getCornercountAndNameId, with cycle as the
					// window length in days. Ordering by state puts state 0 items ahead of higher
					// states.
					sb1.append(" \t  case when cast((julianday(date())-julianday(createtime))/"+cycle+" "); 
					sb1.append(" \t\tas int)=cast((julianday(newCheckTime)-julianday(createtime))/"+cycle+"  as int) then state ");
					sb1.append(" \t      else 0 end as state ");
					sb1.append(" from( ");
					sb1.append("       select id,check_according,createtime ");
					sb1.append(" \t     from ent_checklist_category_content as list ");
					sb1.append(" \t       where check_period_unit ="+period+" and list.[checklist_category_id_three]= ? and checklist_category_id_one= ?");
					sb1.append("    ) temp ");
					sb1.append(" left join( ");
					sb1.append(" \t    select Max(checktime) as newCheckTime,state,chec.CategoryContentID  ");
					sb1.append(" \t     from ent_checklist_check chec  ");
					sb1.append("      group by chec.CategoryContentID   ");
					sb1.append(" \t\t          ) left_temp ");
					sb1.append("  on temp.[id]=left_temp.[CategoryContentID] ");
					sb1.append("  order by state ");
					
				    // Reset for each heading, it ends as the number of pending children; for
				    // example, child states 0, 1, 0 give a totalCount of 2.
				    int count = 0;
				    // The list is set before querying, so a heading whose query throws keeps an
				    // empty list and its default totalCount.
				    group.get(i).list=new ArrayList<>();
				    try {
						cursor = dbUtils.execQuery(new SqlInfo(sb1.toString(), ThreeId, leveloneID));
						while (cursor.moveToNext()) 
					    {
							SplashBean bean=new SplashBean();
							int index_id = cursor.getColumnIndex("listid");
							int index_name = cursor.getColumnIndex("listname");
							int index_state = cursor.getColumnIndex("state");
							bean.id = cursor.getString(index_id);
							bean.name = cursor.getString(index_name);
							bean.state = cursor.getInt(index_state);
							if(bean.state==0){
								count++;
							}
							group.get(i).list.add(bean);
						}
						
						group.get(i).totalCount=count;
						cursor.close();//三级分类下的所有下级项
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				
				// Headings are ordered by ConpareUtils only after all counts are known, then
				// delivered.
				ConpareUtils comparator =new ConpareUtils();
				Collections.sort(group,comparator);
		        mainPresent.loadItemDataSuccess(group);
	}
	/**
	 * 获取二级分类下的类型和其下未完成的总数
	 * @param cycle
	 * @param period
	 * @param levelone_id
	 */
	public void getLevelTwoInfoAndCount(int cycle,int period,String levelone_id)
	{
		StringBuilder sb=new StringBuilder();
		String pid;
		// Level-one id "1" maps to pid "1" and every other id maps to "2". levelone_id must be
		// non-null, or equals throws.
		if(levelone_id.equals("1"))
		{
			pid="1";
		}else{
			pid="2";
		}
		sb.append(" select dl.[id] as leveltwo_id, dl.name as name ,dl.[descs] as beizhu , ");
		// Level-two categories with no pending items get NULL from the left join. This turns them
		// into 0, and the outer filter count <> 0 then drops them.
		sb.append(" case when LevelID_Two_count.cc is null then 0 ");
		sb.append(" else LevelID_Two_count.cc end as count ");
		sb.append(" from ent_checklist_category as dl  ");
		sb.append(" left join  ");
		sb.append(" ( ");
		sb.append("      select count(checklist_category_id_two) as cc,checklist_category_id_two ");
		sb.append("      from( ");
		sb.append("     \t\t select checklist_category_id_two,checklist_category_id_one, ");
		// cycle and period are concatenated into the SQL. The subquery applies the same window
		// rule as the other queries, limited to the given level one.
		sb.append("     \t\t\t\t    case when cast((julianday(date())-julianday(createtime))/"+cycle+" as int)=cast((julianday(newCheckTime)-julianday(createtime))/"+cycle+"   as int) then state ");
		sb.append("     \t\t\t      else 0 end as state ");
		sb.append("     \t\t from ( ");
		sb.append("     \t\t        select id,checklist_category_id_one,checklist_category_id_two,createtime ");
		sb.append("     \t\t        from ent_checklist_category_content as list ");
		sb.append("     \t\t        where check_period_unit = "+period+" and checklist_category_id_one = ? ");
		sb.append("     \t\t      ) temp ");
		sb.append("     \t\t left join( ");
		sb.append("     \t\t     select Max(checktime) as newCheckTime,state,chec.CategoryContentID  ");
		sb.append("     \t\t     from ent_checklist_check chec  ");
		sb.append("     \t\t     group by chec.CategoryContentID   ");
		sb.append("     \t\t          ) left_temp ");
		sb.append(" \t       on temp.[id]=left_temp.[CategoryContentID]  ");
		sb.append("          )      ");
		sb.append("      where state = 0      ");
		sb.append("      group by checklist_category_id_two ");
		sb.append(" ) as LevelID_Two_count ");
		sb.append(" on dl.id=LevelID_Two_count.checklist_category_id_two ");
		sb.append(" where pid = ? and count <> 0 and firstlevel_id = ? ");
		sb.append("  order by name ");
		try {
			// The binding order follows the three ? marks: the level-one id for the inner filter,
			// then pid, then the level-one id again for firstlevel_id.
			Cursor cursor = dbUtils.execQuery(new SqlInfo(sb.toString(), levelone_id, pid, levelone_id));
			List<DangerLevelBean> LevelTwo_list=new ArrayList<DangerLevelBean>();
			while (cursor.moveToNext()) 
			{
				DangerLevelBean bean=new DangerLevelBean();
				int index_levelid = cursor.getColumnIndex("leveltwo_id");
			    int index_name = cursor.getColumnIndex("name");
			    int index_beizhu = cursor.getColumnIndex("beizhu");
			    int index_count = cursor.getColumnIndex("count");
			    
			    bean.scennId =cursor.getString(index_levelid);
			    bean.name=cursor.getString(index_name);
			    bean.beizhu=cursor.getString(index_beizhu);
			    bean.count=cursor.getInt(index_count);
			    LevelTwo_list.add(bean);
			}
			cursor.close();//查出所有的二级分类的名称与简介
			// Reuses loadDataSuccess, the same callback as LoadData, so level-one and level-two
			// lists reach the presenter through one method.
			mainPresent.loadDataSuccess(LevelTwo_list);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * 客户端更新本地数据库后，返回服务端进行云端更新
	 * @param context
	 * @param path 请求的API
	 * @param jsons 数据内容
	 * @param tag
	 */
	public void UploadTableData(Context context,String path,String jsons,final int tag)
	{
		// uid is cached after the first read, and an empty string also counts as loaded.
		if(uid==null)//获取用户ID
		{
    		SharedPreferences sp =context.getSharedPreferences("config",Context.MODE_PRIVATE);
    		uid=sp.getString("uid","");
		}
		HttpUtils http = new HttpUtils();
	    // An expiry of 0 keeps responses from being served out of the HTTP cache.
	    http.configDefaultHttpCacheExpiry(0);
	    RequestParams params = XHttpUtils.CreateRequest(uid);
	    try {
			// jsons becomes the UTF-8 body of a POST to path.
			params.setBodyEntity(new StringEntity(jsons,"utf-8"));//设置提交内容
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        http.send(HttpRequest.HttpMethod.POST, path, params, 
                new RequestCallBack<String>() 
                {
                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                    	// tag is passed back unchanged, so the presenter can tell which upload
                    	// finished.
                    	mainPresent.UploadDataFail(tag);
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) 
                    {
                    	// The response body is parsed as a JSON array and handed over together
                    	// with the same tag.
                    	List<Object> list=JSON.parseArray(responseInfo.result);
                    	mainPresent.UploadDataSuccess(list, tag);//云端数据更新后的返回数据情况
                    }
		});	
	}
	/**
	 * 获取用户OSS资源、ID等索要内容
	 * @param context
	 */
	public void GetSTSData(Context context)
	{
		// Stored for updatePicture, which takes no Context parameter.
		mContext=context;
    	SharedPreferences sp =context.getSharedPreferences("config",Context.MODE_PRIVATE);
    	// Unlike UploadTableData, this always rereads uid.
    	uid=sp.getString("uid","");
		HttpUtils http = new HttpUtils();
	    http.configDefaultHttpCacheExpiry(0);
	    RequestParams params = XHttpUtils.CreateRequest(uid);
	    // Sends a GET to the API base from PublicUrl plus the STS path.
	    http.send(HttpRequest.HttpMethod.GET, PublicUrl.GetApi(context)+PublicUrl.STSOSS,params,
                new RequestCallBack<String>() 
                {
                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                    	// Failure is reported through UploadDataFail with tag 3.
                    	mainPresent.UploadDataFail(3);
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) 
                    {
                    	// The JSON body maps to OssBean, whose credentials and endpoint
                    	// updatePicture needs.
                    	OssBean bean=JSON.parseObject(responseInfo.result, OssBean.class);
                    	mainPresent.GetStsSuccess(bean); 
                    }
		});	
	}
	
	/**
	 * 上传一个图片到OSS空间,返回资源路径
	 * @param bean
	 * @param url_path
	 * @return 上传失败时为null
	 */
	public String updatePicture(final OssBean bean,String url_path)//上传一个图片到OSS空间,返回资源路径
	{			
		// Stays null if the object key cannot be built below.
		String OssPicPath=null;
       String bucketName ="tjyhpc"; 
       String endpoint=bean.getEndpoint();
       // Builds the token from the bean's fields each time the SDK asks for one, so the bean must
       // hold the credentials for this upload.
       OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
       	@Override
			public OSSFederationToken getFederationToken() 
			{
        		return new OSSFederationToken(bean.getAccessKeyId(),bean.getAccessKeySecret(),bean.getSecurityToken(),bean.getExpiration());
			}
       };
       // Depends on mContext having been set by GetSTSData.
       OSS oss = new OSSClient(mContext, endpoint, credentialProvider);		    
	   // Produces a 14-digit local timestamp that goes into the object name.
	   SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");     
	   Date curDate = new Date(System.currentTimeMillis());
	   String str = formatter.format(curDate);
	   SharedPreferences sp=mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
	   // areaIndex selects a directory from the list stored under OssDir. An index outside that
	   // list throws inside the try below.
	   int areaIndex = sp.getInt("areaApi", 1000000000);      
	   String  ossString=sp.getString("OssDir", "");   
	   try {
		// The key is directory + "/MAP_" + Math.random() + timestamp + "_YH.jpg"; for example,
		// directory d, random 0.25 and timestamp T give d/MAP_0.25T_YH.jpg. Any exception here
		// leaves OssPicPath null.
		OssPicPath=SubStringUtils.String2SceneList(ossString).get(areaIndex)+"/MAP_"+Math.random()+str+"_YH"+".jpg";
	} catch (Exception e ) {
		e.printStackTrace();
	}    
	   // Reads the file at url_path into bytes, which form the upload body.
	   byte[] bytes=BitmapUtil.Bitmap2Bytes(url_path);		    
	   PutObjectRequest put = new PutObjectRequest(bucketName,OssPicPath, bytes);
	   ObjectMetadata metadata = new ObjectMetadata();
	   metadata.setContentType("image/*");
	   put.setMetadata(metadata);
	   // Starts the upload asynchronously. The callbacks only print; the method's outcome is
	   // decided by getResult below.
	   OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() 
	   {
	   	@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result)
	   	{		
	   		String str= result.getETag();
	   		System.out.println("sdds"+str);
	   		System.out.println("当前的名称  "+result.getETag());
	   		
			}							
	   	@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) 
			{
	   		// Only the client exception is printed; a service exception alone leaves no output
	   		// here.
	   		if(clientExcepion!=null)
        	  {
                   clientExcepion.printStackTrace();
              }	    
			}
	   });   
	   try {
		   // Blocks the calling thread until the SDK finishes the request.
		   task.getResult();//等上传完成，失败时不返回路径
	   } catch (ClientException | ServiceException e) {
		   return null;
	   }
	   return OssPicPath;
	}
}
