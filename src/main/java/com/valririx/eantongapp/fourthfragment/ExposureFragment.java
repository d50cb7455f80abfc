/*
 * Lets the user write an exposure report, attach photos and post both to the server. Photos come
 * from the system camera (request 1, written to tempfile) or a picker activity (request 2,
 * returning a "files" list). They collect in photolist and are redrawn as thumbnails in onResume.
 * Submitting shows a blocking spinner and asks OssUtils for STS credentials; GetTst then passes
 * photolist to updatePicture and posts the text with the returned list as JSON. The Handler then
 * resets the form and calls Click(3) on the host. The host activity must implement
 * ShowFragmentListener, because onAttach casts it.
 */
package com.valririx.eantongapp.fourthfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.firstfragment.ShowFragmentListener;
import com.valririx.eantongapp.fourthfragment.model.ModifyPostBean;
import com.valririx.eantongapp.imgutils.MainActivity;
import com.valririx.eantongapp.myapplication.MyApplication;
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

public class ExposureFragment extends Fragment implements View.OnClickListener,OssUtils.GetTSTbean{
	EditText editContent;
	ImageView takePhoto;
	ImageView selectPhoto;
	LinearLayout imageLinear;
	Button commite;
	private Activity mActivity;
	/**
	 * Camera output file, kept as a field so onActivityResult can read its path after the camera
	 * returns.
	 */
	private File tempfile;
	/**
	 * Local paths of the chosen photos, in the order they were added; the thumbnails and the
	 * upload both read from it, and a long-press delete removes an entry by value.
	 */
	private List<String> photolist = new ArrayList<String>();
	ShowFragmentListener showFragmentListener;
	/**
	 * Kept as a field because GetTst, which posts it, runs later as a callback.
	 */
	String content;//要上传的内容
	private String uid;
	/**
	 * A new dialog is created on each submit by initDate and dismissed by the Handler, onFailure
	 * or STSFail.
	 */
	private ProgressDialog dialog;
	MyApplication app;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// Throws ClassCastException if the host activity does not implement ShowFragmentListener.
		showFragmentListener = (ShowFragmentListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exposure, container,
				false);
		// mActivity is already set here because onAttach runs before onCreateView.
		app = (MyApplication) mActivity.getApplication();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SharedPreferences sPreferences = mActivity.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		// Empty string when no uid was stored; used both to build the request params and as
		// CreateUserID.
		uid = sPreferences.getString("uid", "");
	}

	/**
	 * Non-cancelable spinner, so every submit path must end in a dismiss or the screen stays
	 * blocked.
	 */
	private void initDate()
	{
		dialog = new ProgressDialog(mActivity);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在提交,请稍等");
		dialog.setCancelable(false);
		dialog.show();
	}

	public void initView(View view) {
		// The layout is shared with ExposureModifyActivity, which shows its own title bar, so it
		// is hidden here.
		view.findViewById(R.id.modify_title_bar).setVisibility(View.GONE);
		TextView text = (TextView) view.findViewById(R.id.yh_qingkuang_text);
		TextView textpic = (TextView) view.findViewById(R.id.yh_qingkuang_pic);
		text.setText("曝光内容");
		textpic.setText("曝光照片");
		editContent = (EditText) view.findViewById(R.id.exposure_content);
		takePhoto = (ImageView) view.findViewById(R.id.exposure_takephone);
		selectPhoto = (ImageView) view.findViewById(R.id.exposure_selectphoto);
		imageLinear = (LinearLayout) view
				.findViewById(R.id.exposure_selected_image_layout);
		commite = (Button) view.findViewById(R.id.exposure_commite);
		editContent.setHint("请输入曝光内容");
		commite.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
		selectPhoto.setOnClickListener(this);
	}

	public ExposureFragment newInstance() {
		return new ExposureFragment();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exposure_takephone://拍照
				app.setTag(1);
				// The camera writes the full image to this Uri, and the result arrives in
				// onActivityResult with requestCode 1.
				tempfile = ImageCapUtils.CreateFile();
				Uri Imagefile = Uri.fromFile(tempfile);
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统照相机
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Imagefile);
				startActivityForResult(cameraIntent,1);
				break;
			case R.id.exposure_selectphoto://选择图片
				app.setTag(1);
				// The picker's result arrives in onActivityResult with requestCode 2.
				Intent intent = new Intent(mActivity,MainActivity.class);
				startActivityForResult(intent,2);
				break;

			case R.id.exposure_commite: //提交
				// Trimmed, so input made only of spaces counts as empty and is rejected.
				content = editContent.getText().toString().trim();
				if(TextUtils.isEmpty(content))
				{
                    Toast.makeText(mActivity,"曝光内容不能为空",Toast.LENGTH_SHORT).show();
					return;
				}
				initDate();
				// photolist is created with the field and never set to null, so this branch runs
				// even with zero photos and posting happens in GetTst.
				if(photolist!=null)
				{
					OssUtils ossUtils = new OssUtils(mActivity);
					ossUtils.GetTSTbean(this);
					// Asynchronous: the result comes back through GetTst on success or STSFail on
					// failure.
					ossUtils.GetSTSData();

				}else{
					postContent(content,null);
				}
			default:
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 1) { // 调用照相机返回图像文件
					System.out.println("pic "+tempfile.getPath());
					photolist.add(ImageCapUtils.GetFilePath(tempfile, mActivity));
				}else if(requestCode == 2)
				{
					String photo = data.getStringExtra("photo");
					// When the picker returns the extra "photo" equal to "photo", nothing is
					// added.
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
	        // The empty statement lets a non-empty list fall through; an empty list returns early
	        // and the thumbnail row is left as it is.
	        if (photolist != null && photolist.size() != 0);
	        else
	        	return;
	        if(imageLinear != null)
	        {
	        	// Rebuilt from scratch so the views match photolist; for example, one photo
	        	// already shown plus two returned from the picker are redrawn as three thumbnails.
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
	     * Builds one thumbnail through ImageCapUtils.iconImage and returns null if the file is not
	     * found, so the caller skips that path. A tap opens Photo_Activity with the path; a long
	     * press, when longselecet is true, asks before deleting.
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
						intent.setClass(mActivity, Photo_Activity.class);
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
							AlertDialog.Builder builder =new AlertDialog.Builder(mActivity);
							builder.setMessage(R.string.querenshanchu);
							builder.setTitle(R.string.tishi);
							// The negative button is the one that deletes; the positive button
							// only closes the dialog.
							builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									imageLinear.removeView(view);
									// remove(Object) drops only the first equal path, so a path
									// added twice needs two deletions.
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
				ImageCapUtils utils = new ImageCapUtils(mActivity, listener);
				img = utils.iconImage(filepath,mActivity);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			return img;
		}


	/**
	 * Sends TypeID "0" with the uid, content and picture list as a fastjson body encoded in UTF-8.
	 * On failure the error text is shown directly; on success the raw response body goes to the
	 * Handler.
	 */
	public void postContent(String content,List<String> list)
	{
		final String url = PublicUrl.GetApi(mActivity)+"Ent_Exposure/PostExposure";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = XHttpUtils.CreateRequest(uid);
		ModifyPostBean bean = new ModifyPostBean();
		bean.PicLst=new ArrayList<>();
		bean.setCreateUserID(uid);
		bean.setTypeID("0");   //上传曝光
		// list must be non-null here, since addAll throws on null.
		bean.PicLst.addAll(list);
		bean.setContent(content);
		try {
			params.setBodyEntity(new StringEntity(JSON.toJSONString(bean),"utf-8"));
		} catch (UnsupportedEncodingException e) {
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
			   System.out.println(msg);
			   dialog.dismiss();
			   Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = new Message();
				msg.what=1;
				msg.obj=responseInfo.result;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Handles only what 1 and compares the response body with the literal "true". On success it
	 * clears photolist, thumbnails and text, sets the app tag to 2 and asks the host to switch to
	 * index 3.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
				case 1:
					String isfinish = (String) msg.obj;
					dialog.dismiss();
					if(isfinish.equals("true"))
					{
						photolist.clear();
						imageLinear.removeAllViewsInLayout();
						editContent.setText("");
						app.setTag(2);
						showFragmentListener.Click(3);
						Toast.makeText(mActivity,"上传成功",Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(mActivity,"上传失败",Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	@Override
	public void GetTst(OssBean bean) {
		// updatePicture receives the credentials and photolist, and the list it returns becomes
		// PicLst in the post.
		OssUtils ossUtils = new OssUtils(mActivity);
		List<String> list = ossUtils.updatePicture(bean,photolist);
		postContent(content, list);
	}

	@Override
	public void STSFail() {
		// No post is made on this path; only the spinner is closed.
		dialog.dismiss();
		Toast.makeText(mActivity,"提交失败",Toast.LENGTH_SHORT).show();
	}
}
