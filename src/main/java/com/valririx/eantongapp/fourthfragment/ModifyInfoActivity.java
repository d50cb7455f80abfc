/*
 * Shows the details of one exposure entry, whose id comes from the "eid" intent extra read in
 * onCreate. Each onResume shows a non-cancelable spinner and fetches
 * Ent_Exposure/GetExposureDetail for that id. The parsed ModifyListBean is posted to a Handler,
 * which rebuilds the container with one block for the exposure content and one numbered block for
 * each entry in ModifyLst, each block carrying thumbnails that open Photo_Activity. The button
 * opens ExposureModifyActivity with the same id as "modifyId", and because loading happens on
 * every resume, coming back from that screen reloads the details.
 */
package com.valririx.eantongapp.fourthfragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.fourthfragment.model.ModifyListBean;
import com.valririx.eantongapp.utils.BitmapUtil;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.List;

public class ModifyInfoActivity extends BaseActivity
{
	private LinearLayout Layout;
	private ProgressDialog dialog;
	private Button openPage;
	/**
	 * Set from the intent in initView during onCreate, before onResume sends it.
	 */
	String modifyId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_info);
		initView();
		titleBar();
	}

	private void initDate()
	{
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在加载数据请稍等。。。");
		dialog.setCancelable(false);
		dialog.show();
	}

	public void titleBar()
	{
		View view = findViewById(R.id.modify_info_titlebar);
		ShowTitle(view, "曝光详情", true);
		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	public void initView()
	{
		Layout = (LinearLayout) findViewById(R.id.modify_list_lv);
		openPage = (Button) findViewById(R.id.zhenggai_commite);
		// This onClick(View) is a helper that attaches the click listener to the button; it is not
		// itself a click callback.
		onClick(openPage);
		// The activity must be started with extras containing "eid", as ModifyFragment does.
		getParams_2();
	}

	@SuppressLint("InflateParams")
	public View addCustomLayout(String titlecontent, String content, List<ModifyListBean.Modellist> list)
	{
		// Inflated without a parent; the caller adds the returned view to Layout.
		View mView = LayoutInflater.from(this).inflate(R.layout.add_layout, null);
		TextView titile = (TextView) mView.findViewById(R.id.titile);
		TextView showCotent = (TextView) mView.findViewById(R.id.exposure_content); // 获取布局中的控件对象
		LinearLayout addImage = (LinearLayout) mView.findViewById(R.id.exposure_selected_image_layout);

		titile.setText(titlecontent);
		showCotent.setText(content); // 设置文本的内容

		for (ModifyListBean.Modellist modellist : list)
		{
			ImageView iView = new ImageView(this);
			// 设置布局大小
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					150, 150);
			param.setMargins(5, 0, 5, 0); // 4个参数按顺序分别是左上右下

			// A final local for each image, so each thumbnail's listener opens its own URL.
			final String picUrl = modellist.getPicUrl();
			ImageLoader.getInstance().displayImage(picUrl, iView, BitmapUtil.SetOptions());

			iView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(ModifyInfoActivity.this, Photo_Activity.class);
					intent.putExtra("filepath", picUrl);
					startActivity(intent);
				}
			});

			addImage.addView(iView, param);
		}

		return mView;
	}

	public void getParams_2()
	{
		modifyId = getIntent().getExtras().getString("eid");

	}

	public void GetModifyList(String id)
	{
		String uid = getSharedPreferences("config", Context.MODE_PRIVATE).getString("uid", "");
		// The id travels in the URL query string, while params carry only what
		// XHttpUtils.CreateRequest builds from uid.
		String path = PublicUrl.GetApi(this) + "Ent_Exposure/GetExposureDetail" + "?eid=" + id;
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);

		RequestParams params = XHttpUtils.CreateRequest(uid);

		http.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String str = responseInfo.result;
				System.out.println(str);
				// A null or empty body only dismisses the spinner, so the previously shown blocks
				// stay in place.
				if (responseInfo.result != null && !str.equals(""))
				{
					ModifyListBean bean = JSON.parseObject(responseInfo.result, ModifyListBean.class);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = bean;
					// The bean goes to the handler with what = 1; the handler is created with the
					// activity, so it is bound to that thread's looper.
					handler.sendMessage(msg);
				} else if (dialog != null)
				{
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				Toast.makeText(getApplicationContext(), "访问失败" + msg, Toast.LENGTH_SHORT).show();
				if (dialog != null)
				{
					dialog.dismiss();
				}
			}
		});
	}

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					// Clearing first stops a reload on resume from stacking a second copy of the
					// blocks.
					if (Layout != null)
						Layout.removeAllViewsInLayout();
					ModifyListBean bean = (ModifyListBean) msg.obj;
					Layout.addView(addCustomLayout("曝光内容", bean.getContent(), bean.PicLst));

					// Numbering starts at 1. For example, two ModifyLst entries give blocks titled
					// 第1次整改 and 第2次整改 after the content block; ModifyLst must be non-null.
					int count = 1;
					for (ModifyListBean modifyItem : bean.ModifyLst)
					{
						Layout.addView(addCustomLayout("第" + count + "次整改", modifyItem.getContent(), modifyItem.PicLst));
						count++;
					}
					// Dismisses the dialog created by the initDate call of the same onResume.
					dialog.dismiss();
					break;
			}
		}
	};

	public void onClick(View view)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ExposureModifyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("modifyId", modifyId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so each return to this screen creates a new spinner and refetches
		// the details.
		initDate();
		GetModifyList(modifyId);
	}

}
