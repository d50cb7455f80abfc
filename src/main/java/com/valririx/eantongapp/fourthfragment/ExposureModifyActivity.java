/*
 * Form screen for submitting a rectification of an existing exposure, chosen by the "modifyId"
 * extra of the launching intent. It reuses the exposure layout and follows the same flow as the
 * exposure fragment. Photos from the camera (request 1) or the picker (request 2) collect in
 * photolist and are redrawn in onResume. On submit a spinner is shown, STS credentials are fetched
 * through ossUtils, and GetTst posts the text with TypeID "1" and ExposureID. The Handler closes
 * the activity when the body is "true" and treats any message other than 1 as a network error.
 */
package com.valririx.eantongapp.fourthfragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.fourthfragment.model.ModifyPostBean;
import com.valririx.eantongapp.imgutils.MainActivity;
import com.valririx.eantongapp.secondfragment.model.OssBean;
import com.valririx.eantongapp.utils.ImageCapUtils;
import com.valririx.eantongapp.utils.OssUtils;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class ExposureModifyActivity extends BaseActivity implements View.OnClickListener,OssUtils.GetTSTbean {
	EditText editContent;
	ImageView takePhoto;
	ImageView selectPhoto;
	LinearLayout imageLinear;
	Button commite;
	/**
	 * Camera output file, kept so onActivityResult can resolve its path after the camera returns.
	 */
	private File tempfile;
	/**
	 * Local paths of the selected photos; thumbnails, upload and long-press delete all work from
	 * this list.
	 */
	private List<String> photolist = new ArrayList<String>();
	private String content;//要上传的内容
	private String uid;
	private ProgressDialog dialog;
	/**
	 * Kept as a field because GetTst reuses the same instance that fetched the credentials.
	 */
	OssUtils ossUtils;
	private String modifyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_exposure);
		SharedPreferences sPreferences = getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		uid = sPreferences.getString("uid", "");
		// getExtras() must be non-null and should carry "modifyId", otherwise a
		// NullPointerException is thrown or a null ExposureID is posted.
		modifyId = getIntent().getExtras().getString("modifyId");

		initView();
		// Called after setContentView and initView because it looks up views in the inflated
		// layout.
		titleBar();
	}

	public void titleBar() {
		View view = findViewById(R.id.modify_title_bar);
		ShowTitle(view,"曝光整改", true);
		// The person_setting icon in the title bar is reused as a back button that only finishes
		// this activity.
		ImageView iv= (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	public void initView() {
		TextView text = (TextView) findViewById(R.id.yh_qingkuang_text);
		TextView textpic = (TextView) findViewById(R.id.yh_qingkuang_pic);
		text.setText("整改信息");
		textpic.setText("整改照片");
		editContent = (EditText) findViewById(R.id.exposure_content);
		takePhoto = (ImageView) findViewById(R.id.exposure_takephone);
		selectPhoto = (ImageView) findViewById(R.id.exposure_selectphoto);
		imageLinear = (LinearLayout) findViewById(R.id.exposure_selected_image_layout);
		commite = (Button) findViewById(R.id.exposure_commite);
		commite.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
		selectPhoto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exposure_takephone://拍照
				tempfile = ImageCapUtils.CreateFile();
				// The photo is expected back in onActivityResult under requestCode 1.
				ImageCapUtils.ImageCapture(ExposureModifyActivity.this, tempfile);
				break;
			case R.id.exposure_selectphoto://选择图片
				Intent intent = new Intent(ExposureModifyActivity.this,MainActivity.class);
				startActivityForResult(intent,2);
				break;
			case R.id.exposure_commite: //提交
				// Trimmed, so whitespace-only input is rejected before any network call.
				content = editContent.getText().toString().trim();
				if(TextUtils.isEmpty(content))
				{
					Toast.makeText(ExposureModifyActivity.this,"曝光内容不能为空",Toast.LENGTH_SHORT).show();
					return;
				}
				initDate();
				// Never null, so the credential fetch runs even with no photos and posting happens
				// in GetTst.
				if(photolist!=null)
				{
					ossUtils = new OssUtils(ExposureModifyActivity.this);
					ossUtils.GetTSTbean(ExposureModifyActivity.this);
					// Asynchronous; continues in GetTst or STSFail.
					ossUtils.GetSTSData();
				}else
				{
					postContent(content,null);
				}

			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) { // 调用照相机返回图像文件
				System.out.println("pic "+tempfile.getPath());
				photolist.add(ImageCapUtils.GetFilePath(tempfile, ExposureModifyActivity.this));
			}else if(requestCode == 2)
			{
				String photo = data.getStringExtra("photo");
				// A "photo" extra equal to "photo" means nothing is added.
				if (!"photo".equals(photo)) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						photolist
								.addAll((bundle.getStringArrayList("files")));
					}
				}
			}
		}
	}
	
	  @Override
	    public void onResume() {
		    
	        super.onResume();
	        // Returns early on an empty list; otherwise the thumbnail row is rebuilt from
	        // photolist.
	        if (photolist != null && photolist.size() != 0);
	        else
	        	return;
	        if(imageLinear != null)
	        {
	        	imageLinear.removeAllViews();
	        }
	        for (int i = 0; i < photolist.size(); i++) {
				String pic_path = photolist.get(i);
				ImageView img = GetPicMethod(pic_path, true);
				if (img != null)
				{
					imageLinear.addView(img);
				}
	        }
	    }
	    
	    /**
	     * Returns a thumbnail for filepath, or null when the file is missing. A tap opens
	     * Photo_Activity with the path, and a long press (if longselecet) asks before removing
	     * both the view and the path.
	     */
	    public ImageView GetPicMethod(final String filepath, final boolean longselecet)
		{
	    	ImageView img = null;
			try {
				ImageCapUtils.setClickListener listener = new ImageCapUtils.setClickListener() {

					/**
					 * 单击同时选中点击图片放大
					 */
					@Override
					public void onClickerListener(View view) {
						Intent intent=new Intent();
						intent.setClass(ExposureModifyActivity.this, Photo_Activity.class);
						intent.putExtra("filepath", filepath);
						intent.putExtra("context", "DangerManagerInfo");
						startActivity(intent);
					}
					
					/**
					 * 长按删除图片
					 */
					@Override
					public void onLongClickerListener(final View view) {
						if(longselecet)
						{
							AlertDialog.Builder builder =new AlertDialog.Builder(ExposureModifyActivity.this);
							builder.setMessage(R.string.querenshanchu);
							builder.setTitle(R.string.tishi);
							// The negative button performs the delete; the positive one just
							// closes the dialog.
							builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									imageLinear.removeView(view);
									// Removes only the first matching path.
									photolist.remove(filepath);
									dialog.dismiss();
								}
							});
							builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.create().show();
						}
					}
				};
				ImageCapUtils utils = new ImageCapUtils(ExposureModifyActivity.this, listener);
				img = utils.iconImage(filepath,ExposureModifyActivity.this);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			return img;
		}

	/**
	 * Posts TypeID "1" and the exposure id from modifyId with the uid, content and picture list as
	 * a UTF-8 fastjson body. Both outcomes are routed through the Handler.
	 */
	public void postContent(String content,List<String> list) {
		final String url = PublicUrl.GetApi(ExposureModifyActivity.this)
				+ "Ent_Exposure/PostExposureModify";
		HttpUtils httpUtils = new HttpUtils();
		// Sets this HttpUtils instance's response cache expiry to zero, so responses are not
		// served from its cache.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = XHttpUtils.CreateRequest(uid);
		ModifyPostBean bean = new ModifyPostBean();
		bean.PicLst=new ArrayList<>();
		bean.setCreateUserID(uid);
		bean.setTypeID("1");   //上传整改
		bean.setExposureID(modifyId);//要整改的曝光ID
		// list must be non-null, since addAll throws on null.
		bean.PicLst.addAll(list);
		bean.setContent(content);
		try {
			params.setBodyEntity(new StringEntity(JSON.toJSONString(bean), "utf-8"));
		} catch (UnsupportedEncodingException e) {
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println(msg);
						// Message 2 lands in the Handler's default branch, which closes the
						// spinner and shows a network error.
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = responseInfo.result;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * what 1 carries the raw response body; only the exact string "true" counts as success and
	 * closes the screen. Any other body keeps the form so it can be sent again.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					dialog.dismiss();
					String res = (String) msg.obj;
					if (res.equals("true")) {
						Toast.makeText(getApplicationContext(), "提交成功",
								Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "提交失败",
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					dialog.dismiss();
					Toast.makeText(getApplicationContext(), "网络异常，请重新上传",
							Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	private void initDate()
	{
		dialog = new ProgressDialog(ExposureModifyActivity.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在提交,请稍等");
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void GetTst(OssBean bean) {
		// Uses the stored ossUtils; the returned list becomes PicLst in the post.
		List<String> list = ossUtils.updatePicture(bean, photolist);
		postContent(content, list);
	}

	@Override
	public void STSFail() {
		// The credential fetch failed, so nothing is posted and the form stays filled in.
		dialog.dismiss();
		Toast.makeText(getApplicationContext(), "提交失败",
				Toast.LENGTH_SHORT).show();
	}
}
