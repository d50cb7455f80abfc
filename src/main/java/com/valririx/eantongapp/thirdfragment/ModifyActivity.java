/*
 * Collects a rectification text and any number of photos, then uploads the photos and submits the
 * text with the uploaded list. Photos come from the camera (written to tempfile) or from a picker
 * activity, are gathered in photolist, and onResume rebuilds the thumbnail strip from that list
 * each time. Submitting first asks OssUtils for STS credentials with this activity as the
 * callback. GetTst then uploads photolist and passes the text and the returned list to
 * BtnMainPresent, or STSFail reports the failure. uid and flowid come from the "config"
 * preferences, and content carries the submitted text across the asynchronous step.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.imgutils.MainActivity;
import com.valririx.eantongapp.secondfragment.model.OssBean;
import com.valririx.eantongapp.thirdfragment.model.BtnModelView;
import com.valririx.eantongapp.thirdfragment.model.FlowUploadLisBean;
import com.valririx.eantongapp.thirdfragment.model.ReturnResultBean;
import com.valririx.eantongapp.thirdfragment.present.BtnMainPresent;
import com.valririx.eantongapp.utils.ImageCapUtils;
import com.valririx.eantongapp.utils.OssUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 进行整改的界面
 *
 */
public class ModifyActivity extends BaseActivity implements View.OnClickListener ,BtnModelView, OssUtils.GetTSTbean{
	EditText editContent;
	ImageView takePhoto,selectPhoto;
	LinearLayout imageLinear;
	Button commite;
	/**
	 * Camera output file, created just before capture and read back in onActivityResult to record
	 * its path.
	 */
	private File tempfile;
	/**
	 * Paths of the attached photos in the order they were added; the thumbnail strip, the delete
	 * action and the upload all work on this one list.
	 */
	private List<String> photolist = new ArrayList<String>();
	private ProgressDialog dialog;
	private String uid, flowid;
	/**
	 * Set when submit is pressed and read later in GetTst, after the credential request has
	 * returned.
	 */
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_exposure);
		// Missing keys give empty strings, which are sent as they are in the submitted JSON.
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		uid = sp.getString("uid", "");
		flowid = sp.getString("processid", "");
		initView();
		titleBar();
	}

	/**
	 * 标题栏
	 */
	public void titleBar() {
		View view = findViewById(R.id.modify_title_bar);
		ShowTitle(view, "隐患整改", true);
		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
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
		//内容
		editContent = (EditText)findViewById(R.id.exposure_content);
		//拍照
		takePhoto = (ImageView) findViewById(R.id.exposure_takephone);
		//选择照片
		selectPhoto = (ImageView) findViewById(R.id.exposure_selectphoto);
		//图片添加显示区域
		imageLinear = (LinearLayout) findViewById(R.id.exposure_selected_image_layout);
		//提交
		commite = (Button) findViewById(R.id.exposure_commite);
		//设置提示内容
		editContent.setHint("请输入整改内容");
		
		// One listener serves all three controls and onClick dispatches on the view id.
		commite.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
		selectPhoto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exposure_takephone:
				//拍照
				tempfile = ImageCapUtils.CreateFile();
				// tempfile must be assigned before the capture starts, because the camera result
				// branch reads its path.
				ImageCapUtils.ImageCapture(this, tempfile);
				break;
			case R.id.exposure_selectphoto:
				//去往选择相片页面界面
				Intent intent = new Intent(this, MainActivity.class);
				// Request code 2 marks a picker result in onActivityResult.
				startActivityForResult(intent, 2);
				break;
			case R.id.exposure_commite:
				content = editContent.getText().toString().trim();
				// Whitespace-only text is trimmed to empty and blocked here, so no credential
				// request is made.
				if(TextUtils.isEmpty(content)){
					Toast.makeText(this,"整改内容不能为空",Toast.LENGTH_SHORT).show();
				}else{
					List<String> file = new ArrayList<String>();
					if(photolist != null){
						OssUtils ossUtils = new OssUtils(this);
						// The callback is registered before GetSTSData so that the result reaches
						// GetTst or STSFail.
						ossUtils.GetTSTbean(this);
						ossUtils.GetSTSData();
					}

				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored and leave photolist unchanged.
		if (resultCode == RESULT_OK) {
			// 拍照
			if (requestCode == 1) {
				System.out.println("pic " + tempfile.getPath());
				// The stored entry is the path returned by GetFilePath, not the raw temp file.
				String urlpath = ImageCapUtils.GetFilePath(tempfile, this);
				photolist.add(urlpath);
			} else if (requestCode == 2) {
				String photo = data.getStringExtra("photo");
				// When the "photo" extra equals "photo", nothing is added; otherwise the "files"
				// list from the extras is appended as it is.
				if (!"photo".equals(photo)) {
					// 得到图片,显示在界面上
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						photolist.addAll(bundle.getStringArrayList("files"));
					}
				}
			}
		}
	}
	/**
	 * 在onResume方法中刷新已选图片的显示
	 */
	@Override
	public void onResume() {

		super.onResume();
		// With no photos the method returns early, leaving the strip as it is.
		if(photolist == null || photolist.size() == 0){
			return;
		}
		if(imageLinear!=null){
			// The strip is cleared before rebuilding so that each resume does not add the same
			// thumbnails again.
			imageLinear.removeAllViews();
		}
		for(int i=0;i<photolist.size();i++){
			String pic_path = photolist.get(i);
			ImageView img = GetPicMethod(pic_path,true);
			//打不开的照片没有显示模块,不加入
			if(img != null){
				imageLinear.addView(img);
			}
		}
	}

	/**
	 * 显示照片方法，返回图片显示模块
	 * @param filepath 图片路径
	 * @param longselecet 是否允许长按删除
	 * @return 图片显示模块
	 */
	public ImageView GetPicMethod(final String filepath,final boolean longselecet)
	{
		// Stays null when iconImage throws FileNotFoundException; onResume then skips that path,
		// although the path stays in photolist.
		ImageView img = null;
		try {
			ImageCapUtils.setClickListener listener = new ImageCapUtils.setClickListener() {
				@Override
				public void onLongClickerListener(final View view) {
					// Deletion is only offered when longselecet is true; confirming removes both
					// the thumbnail and the first matching path, so the upload no longer includes
					// it.
					if(longselecet){
						AlertDialog.Builder builder = new AlertDialog.Builder(ModifyActivity.this);
						builder.setMessage(R.string.querenshanchu);
						builder.setTitle(R.string.tishi);
						builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								imageLinear.removeView(view);
								photolist.remove(filepath);
								dialog.dismiss();
							}
						});

						builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				}

				@Override
				public void onClickerListener(View view) {
					//跳入查看照片页面
					Intent intent = new Intent();
					// A tap opens the full-size viewer with the path and a fixed context marker.
					intent.setClass(ModifyActivity.this, Photo_Activity.class);
					intent.putExtra("filepath", filepath);
					intent.putExtra("context", "DangerManagerInfo");
					startActivity(intent);
				}
			};
			ImageCapUtils utils = new ImageCapUtils(this,listener);
			img = utils.iconImage(filepath,this);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return img;
	}
	//构造josn
	public String ObjToJson(String content, List<String> list) {
		// PicLst starts as an empty list, so a null list gives an empty picture list rather than
		// none, and Status is always "1" here; for example, text "已整改" with one uploaded entry
		// gives Reason "已整改", that single entry in PicLst, and the stored uid and flowid.
		FlowUploadLisBean bean = new FlowUploadLisBean();
		bean.PicLst = new ArrayList<String>();
		bean.setReason(content);
		bean.setOperationUID(uid);
		if(list!=null){
			bean.PicLst.addAll(list);
		}
		bean.setFlowID(flowid);
		bean.setStatus("1");
		return JSON.toJSONString(bean);

	}
	@Override
	public void showList(ReturnResultBean bean) {
		// Flag 1 means success, and the screen closes; any other flag shows the server's message
		// and keeps the form so it can be resubmitted.
		if(bean.getFlag() == 1){
			Toast.makeText(getApplicationContext(),"提交成功",Toast.LENGTH_SHORT).show();
			finish();
		}else{
			Toast.makeText(getApplicationContext(),bean.getMessage(),Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void ShowProgress() {
		// A new non-cancellable spinner is created on each call, and HideProgress dismisses the
		// most recent one.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在提交,请稍等");
		dialog.setCancelable(false);
		dialog.show();
	}
	@Override
	public void HideProgress() {
		dialog.dismiss();
	}
	@Override
	public void showFailInfo(String msg) {
		// The msg argument is not shown; the user always sees the same network error text.
		Toast.makeText(getApplicationContext(),"网络异常，请重新上传",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void GetTst(OssBean bean) {
		OssUtils ossUtils = new OssUtils(this);
		// Runs only after credentials arrive; the list returned by updatePicture, not photolist
		// itself, goes into the submitted JSON.
		List<String> list = ossUtils.updatePicture(bean,photolist);
		BtnMainPresent present = new BtnMainPresent(this);
		present.uploadData(this,ObjToJson(content,list));
	}

	@Override
	public void STSFail() {
		// 获取STS失败时进度框可能尚未创建
		if(dialog != null){
			dialog.dismiss();
		}
		Toast.makeText(getApplicationContext(),"提交失败",Toast.LENGTH_SHORT).show();
	}
}
