/*
 * Sets up the application once per process. It registers a crash handler, initialises the image
 * loader, builds the local SQLite tables on first launch and fetches a remote version number into
 * preferences. getDaocofig opens the per-user database under the app's data directory, and the two
 * static table helpers use it to create or reset tables. All of them need onCreate to have stored
 * the instance in myApplication first. The "config" preferences are shared state: "firstlogin"
 * gates table creation, "username" picks the database name and "ipversion" receives the fetched
 * number.
 */
package com.valririx.eantongapp.myapplication;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valririx.eantongapp.CrashHandler;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerLevel_Table;
import com.valririx.eantongapp.createtable.DangerListSetting_Table;
import com.valririx.eantongapp.createtable.DangerPicture_Table;
import com.valririx.eantongapp.createtable.DangerYH_Table;
import com.valririx.eantongapp.utils.ServiceUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MyApplication extends Application {

	/**
	 * Assigned in onCreate. getDaocofig reads preferences through it, so a static helper called
	 * before onCreate would dereference null.
	 */
	private static MyApplication myApplication;
	private int BROADCAST_ELAPSED_TIME_DELAY;
	private int tag;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	// 数据库
	private static DbUtils dbUtils;

	private int count;

	public int getBROADCAST_ELAPSED_TIME_DELAY() {
		return BROADCAST_ELAPSED_TIME_DELAY;
	}

	public void setBROADCAST_ELAPSED_TIME_DELAY(
			int bROADCAST_ELAPSED_TIME_DELAY) {
		BROADCAST_ELAPSED_TIME_DELAY = bROADCAST_ELAPSED_TIME_DELAY;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());

		setTag(1);
		// Must happen before getDaocofig is called below, because that method reads preferences
		// through this static field.
		myApplication = this;
		setBROADCAST_ELAPSED_TIME_DELAY(60000);
		ServiceUtil.cancleAlarmManager(myApplication);

		
		// <1>创建配置
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(this);

		// <2>初始化ImageLoader,配置也可以通过构造ImageLoaderConfiguration来设置
		ImageLoader.getInstance().init(config);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		// 获取第一次登录标识
		count = sp.getInt("firstlogin", 0);
		// 如果是第一次登录，则建表
		if (count == 0) {
			// 数据库
			dbUtils = getDaocofig();
			// 创建表
			try {
				// The tables are dropped before they are created, so the first run starts with
				// empty tables even if the database file already holds them.
				dbUtils.dropTable(DangerLevel_Table.class);
				dbUtils.dropTable(DangerListSetting_Table.class);
				dbUtils.dropTable(DangerCheck_Table.class);
				dbUtils.dropTable(DangerYH_Table.class);

				dbUtils.dropTable(DangerPicture_Table.class);
				dbUtils.createTableIfNotExist(DangerLevel_Table.class);

				dbUtils.createTableIfNotExist(DangerListSetting_Table.class);

				dbUtils.createTableIfNotExist(DangerCheck_Table.class);
				// 隐患图片表
				dbUtils.createTableIfNotExist(DangerPicture_Table.class);

				// 隐患项设定表
				dbUtils.createTableIfNotExist(DangerYH_Table.class);

				/**
				 * 记录第一次登录标识
				 */
				editor = sp.edit();
				// The flag is written only after every table call succeeds. If one throws, the
				// count stays 0 and the drop-and-create runs again on the next launch.
				count = count + 1;
				editor.putInt("firstlogin", count);
				editor.commit();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// 获取最新的版本号
		HttpUtils httpUtils = new HttpUtils();
		// An expiry of 0 keeps HttpUtils from answering this request from its cache, so each start
		// fetches the current file.
		httpUtils.configCurrentHttpCacheExpiry(0);
		String url = "https://files.example/updateapk/IPVersion.xml";
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SharedPreferences sp = MyApplication.this.getSharedPreferences(
						"config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				String xmlInfo = responseInfo.result;
				StringReader xmlReader = new StringReader(xmlInfo);
				InputSource inputSource = new InputSource(xmlReader);
				SAXBuilder builder = new SAXBuilder();
				// 不解析外部实体
				builder.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId)
							throws SAXException, IOException {
						// Every external entity resolves to empty input, so a DOCTYPE in the
						// response makes the parser read no other file or URL.
						return new InputSource(new StringReader(""));
					}
				});
				try {
					Document document = builder.build(inputSource);
					Element elt = document.getRootElement();
					// The root element's whole text, once trimmed, must be a plain integer. For
					// example, a root holding " 12 " stores 12, while non-numeric text throws
					// NumberFormatException and leaves the stored value unchanged.
					editor.putInt("ipversion", Integer.valueOf(elt.getValue().trim()));
					editor.commit();
				} catch (JDOMException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns a DbUtils for a database named after the saved user, and also stores it in the
	 * static dbUtils field. The "username" default is a single space; that default, like an empty
	 * name, falls back to the name "Identification". If a file already exists at the full path, it
	 * is opened by that path. Otherwise a version 1 database is configured with that name in the
	 * YHPC directory.
	 */
	public static DbUtils getDaocofig() {
		SharedPreferences sp = myApplication.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// 企业名 作为数据库名
		String dbname = sp.getString("username", " ");
		/**
		 * 如果为空，则为初始化标识
		 * */
		if (dbname == null || dbname.equals("") || dbname.equals(" ")) {
			dbname = "Identification";
		}
		String APP_PATH = Environment.getDataDirectory().getAbsolutePath()
				+ "/data/com.tjxm.safeassistantNew/" + "YHPC/" + dbname;
		File file = new File(APP_PATH);
		if (file.exists()) {
			dbUtils = DbUtils.create(myApplication, APP_PATH);
		} else {
			DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(myApplication);
			daoConfig.setDbName(dbname);
			daoConfig.setDbVersion(1);
			// 数据库存储位置
			String dbDir = Environment.getDataDirectory().getAbsolutePath()
					+ "/data/com.tjxm.safeassistantNew/" + "YHPC/";
			daoConfig.setDbDir(dbDir);
			dbUtils = DbUtils.create(daoConfig);
		}
		return dbUtils;
	}

	/**
	 * 首次登录完成数据库表的创建
	 */
	public static void DeleteTable() {
		// Only creates whichever of the five tables are missing; existing tables and their rows
		// stay as they are.
		DbUtils dbUtils = getDaocofig();

		try {
			dbUtils.createTableIfNotExist(DangerLevel_Table.class);

			dbUtils.createTableIfNotExist(DangerListSetting_Table.class);

			dbUtils.createTableIfNotExist(DangerCheck_Table.class);

			dbUtils.createTableIfNotExist(DangerPicture_Table.class);

			// 隐患项设定表
			dbUtils.createTableIfNotExist(DangerYH_Table.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/** 
	* @Description 同步完成以后删除本地表数据，重新创建新的空表
	*/
	public static void AfterSyncDeleteTable() {
		// Only the level, list-setting and check tables are emptied and recreated; the picture and
		// YH tables keep their rows.
		DbUtils dbUtils = getDaocofig();
		try {
			dbUtils.dropTable(DangerLevel_Table.class);
			dbUtils.dropTable(DangerListSetting_Table.class);
			dbUtils.dropTable(DangerCheck_Table.class);
			dbUtils.createTableIfNotExist(DangerLevel_Table.class);

			dbUtils.createTableIfNotExist(DangerListSetting_Table.class);

			dbUtils.createTableIfNotExist(DangerCheck_Table.class);

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

}
