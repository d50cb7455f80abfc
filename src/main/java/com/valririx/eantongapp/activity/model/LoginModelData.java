/*
 * Sends login credentials to the configured API and downloads a list of API locations, reporting
 * both to LoginMainPresenter through asynchronous xUtils callbacks with HTTP caching turned off.
 * LoadData posts UserName and Password to the CommonUser/PostLogin path under PublicUrl.GetApi and
 * forwards either the raw response string or the failure message. GetAreaLocation fetches an XML
 * file and turns each child of its root into a name, url and dir entry. It saves the three lists
 * as strings in the config preferences and passes the names on.
 */
package com.valririx.eantongapp.activity.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.activity.present.LoginMainPresenter;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.utils.SubStringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * 登录model的实现
*/
public class LoginModelData {

	/**
	 * Receives every result; it is set once in the constructor and used from the network
	 * callbacks.
	 */
	LoginMainPresenter loginMainPresenter;

	public LoginModelData(LoginMainPresenter loginMainPresenter) {
		this.loginMainPresenter = loginMainPresenter;
	}

	public void LoadData(Context context, String userName, String password) {
		HttpUtils http_utils = new HttpUtils();
		/** 设置0秒钟的过期时间 */
		http_utils.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		params.addBodyParameter("UserName", userName);
		params.addBodyParameter("Password", password);
		// The base address depends on the context, so it is read on each call.
		String url = PublicUrl.GetApi(context) + "CommonUser/PostLogin";
		http_utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				loginMainPresenter.getDataFailue(msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loginMainPresenter.getDataSuccess(responseInfo.result);
			}
		});
	}

	public void GetAreaLocation(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Read before the request and captured by the callback, which saves it under oldipVersion
		// once parsing succeeds.
		final int ipVersion = sp.getInt("ipversion", 1201123);
		final SharedPreferences.Editor editor = sp.edit();
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0);
		utils.send(HttpRequest.HttpMethod.GET, "https://updates.example/updateapk/IPS.xml",
				new RequestCallBack<String>() {

					// A failed download saves nothing and does not call the presenter.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						List<String> LocationNameList = new ArrayList<>();
						List<String> LocationApiList = new ArrayList<>();
						List<String> OssDirList = new ArrayList<>();
						String xmlInfo = responseInfo.result;// 读取xml内容
						// 构造StringReader对象
						StringReader xmlReader = new StringReader(xmlInfo);
						// 构造InputSource对象
						InputSource xmlSource = new InputSource(xmlReader);
						// 构造SAXBuilder对象
						SAXBuilder sb = new SAXBuilder();
						// 不解析外部实体
						sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
						sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						Document doc;
						try {
							doc = sb.build(xmlSource);
							Element root = doc.getRootElement();
							// Each child of the root adds exactly one entry to each of the three
							// lists, so the lists stay index-aligned in document order.
							List<Element> list = root.getChildren();
							for (Element ele : list) {
								LocationNameList.add(ele.getChildText("name"));
								String value = ele.getChildText("url");
								// Strips line breaks and tabs from the url text, so "\n\tabc\n" is
								// stored as "abc".
								value = value.replace("\n", "");
								value = value.replace("\t", "");
								LocationApiList.add(value);
								OssDirList.add(ele.getChildText("dir"));
							}
							// Preferences are written only after the whole document parses, so a
							// parse error leaves the previously saved lists in place.
							editor.putInt("oldipVersion", ipVersion);
							editor.putString("ApiName", SubStringUtils.SceneList2String(LocationNameList));
							editor.putString("ApiValue", SubStringUtils.SceneList2String(LocationApiList));
							editor.putString("OssDir", SubStringUtils.SceneList2String(OssDirList));
							// commit writes all four entries together before the presenter is
							// told.
							editor.commit();
							loginMainPresenter.GetApiList(LocationNameList);
						} catch (JDOMException e) {
							// Parse failures are only printed; the presenter is not notified in
							// that case.
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

				});
	}
}
