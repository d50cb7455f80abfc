/*
 * Gets temporary Alibaba Cloud OSS credentials from the app's API and uploads local images with
 * them. The constructor reads uid from the "config" preferences. GetSTSData sends a request with
 * that uid's Authorization header and hands the parsed OssBean to the listener set through
 * GetTSTbean, so the listener must be registered before the response arrives. updatePicture takes
 * that bean and uploads each path in turn, blocking the calling thread until every upload ends. It
 * returns the object keys of the uploads that succeeded.
 */
package com.valririx.eantongapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.secondfragment.model.OssBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class OssUtils {

	Context mContext;
	String uid;
	GetTSTbean listener;

	public OssUtils(Context context) {
		this.mContext = context;
		SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// If no uid is stored, the empty default still goes into the Authorization header.
		uid = sp.getString("uid", "");

	}

	public void GetSTSData() {
		HttpUtils utils = new HttpUtils();
		// A cache expiry of 0 makes every call fetch fresh credentials rather than reuse a cached
		// response.
		utils.configDefaultHttpCacheExpiry(0);
		RequestParams params = XHttpUtils.CreateRequest(uid);
		utils.send(HttpRequest.HttpMethod.GET, PublicUrl.GetApi(mContext) + PublicUrl.STSOSS, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				listener.STSFail();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// fastjson maps the response's JSON fields onto OssBean, which supplies the
				// endpoint, bucket and token values used by updatePicture.
				OssBean bean = JSON.parseObject(responseInfo.result, OssBean.class);
				listener.GetTst(bean);
			}

		});

	}

	public List<String> updatePicture(final OssBean bean, List<String> url_path) {
		final List<String> listUrl = new ArrayList<String>();
		String name = null;
		String endpoint = bean.getEndpoint();
		String bucket = bean.getBucket();
		OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
			@Override
			public OSSFederationToken getFederationToken() {
				return new OSSFederationToken(bean.getAccessKeyId(), bean.getAccessKeySecret(),
						bean.getSecurityToken(), bean.getExpiration());
			}
		};
		OSS oss = new OSSClient(mContext, endpoint, credentialProvider);
		// All images in one call share this timestamp, so the Math.random part is what makes their
		// names differ.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		// areaApi picks the folder from the list stored under OssDir, and 1000000000 is the
		// default used when areaApi was never saved.
		int areaIndex = sp.getInt("areaApi", 1000000000);
		String ossString = sp.getString("OssDir", "");
		for (String path : url_path) {
			try {
				// Names take the form folder/MAP_<random><yyyyMMddHHmmss>_YH.jpg. Any exception
				// here, such as an index beyond the list, skips that path without uploading it.
				name = SubStringUtils.String2SceneList(ossString).get(areaIndex) + "/MAP_" + Math.random() + time + "_YH" + ".jpg";
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			byte[] bytes = BitmapUtil.Bitmap2Bytes(path);
			PutObjectRequest put = new PutObjectRequest(bucket, name, bytes);
			
			ObjectMetadata metadata = new ObjectMetadata();
			metadata.setContentType("image/*");
			put.setMetadata(metadata);
			// 等这张图片上传完：只返回上传成功的图片名
			oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					System.out.println("sdds"+result.getETag());
					// 上传成功
					listUrl.add(request.getObjectKey());
				}

				@Override
				public void onFailure(PutObjectRequest request, ClientException clientExcepion,
						ServiceException serviceException) {
					// 上传失败
				if (clientExcepion!=null) {
					clientExcepion.printStackTrace();
				}

				}
			}).waitUntilFinished();
		}
		// The list is empty when url_path is empty or every upload failed, and a failed image
		// simply has no key in it.
		return listUrl;

	}

	/**
	 * Stores the single callback that GetSTSData reports to, replacing any earlier one.
	 */
	public void GetTSTbean(GetTSTbean listener) {
		this.listener = listener;

	}

	public interface GetTSTbean {
		public void GetTst(OssBean bean);

		public void STSFail();
	}

}
