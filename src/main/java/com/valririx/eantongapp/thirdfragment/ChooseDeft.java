/*
 * Shows a department list fetched from the server and lets the user pick one, returning its value
 * and label to the caller as the "id" and "name" extras with RESULT_OK. onCreate first reads
 * DeptID and uid from the "config" preferences, then reads the intent extras and sends the GET
 * request, then binds the adapter, then sets up the title bar. The list field is shared by
 * reference with ChooseDeftAdapter, so the network callback refills it in place and only has to
 * notify the adapter.
 */
package com.valririx.eantongapp.thirdfragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.thirdfragment.model.ChooseDeftBean;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeft extends BaseActivity{
	TextView mView;
	ListView listView;
	ChooseDeftAdapter adapter;
	List<ChooseDeftBean> list = new ArrayList<ChooseDeftBean>();
	/**
	 * Set by a row tap; id stays null until a row is chosen, which the submit button checks.
	 */
	String id,name;
	String DeptID,uid,recordID;
	Button btndeft;
	int tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_deft);
		getParams_2();
		initView();
		display();
		titleBar();
	}

	public void getParams_2(){
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		DeptID = sp.getString("DeptID", "");
		uid = sp.getString("uid", "");
	}
	
	public void titleBar(){
		String title = "选择隐患整改部门";
		View view = findViewById(R.id.choose_deft_title_bar);
		ShowTitle(view, title, true);
		final ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void initView(){
		// The caller must supply extras, at least "tag" and "recordID", since getExtras is read
		// without a null check.
		Bundle bundle = getIntent().getExtras();
		tag = bundle.getInt("tag");
		recordID = bundle.getString("recordID");
		listView = (ListView) findViewById(R.id.listView);
		btndeft = (Button) findViewById(R.id.bumen_commite);
		btndeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a selection the screen stays open and only shows a toast asking the user
				// to pick a department.
				if(id==null){
					Toast.makeText(getApplicationContext(), "请选择部门", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.putExtra("id",id);
					intent.putExtra("name",name);
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});
		String path = PublicUrl.GetApi(this)+"CheckList/GetDepartmentListDropDownList";
		getData(path);
	}
	
	public void display(){
		adapter = new ChooseDeftAdapter(this,list,0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				adapter.setSelectedPos(position);
				// The outer class is named explicitly because the listener's own parameter id
				// shadows the field.
				ChooseDeft.this.id = list.get(position).getValue();
				name = list.get(position).getText();
			}
		});
		
	}
	
	public void getData(String path){
		HttpUtils httpUtils = new HttpUtils();
		// uid must already be loaded by getParams_2, since it goes into both the base request and
		// the query string alongside recordID.
		RequestParams params = XHttpUtils.CreateRequest(uid);
		params.addQueryStringParameter("uid", uid);
		params.addQueryStringParameter("recordID", recordID);
		httpUtils.send(HttpRequest.HttpMethod.GET, path,params, new RequestCallBack<String>() {


			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result =  responseInfo.result;
				// An empty body leaves the current list untouched; otherwise the parsed JSON array
				// replaces the list contents and the adapter, created in display, is told to
				// redraw.
				if(!result.equals("")){
					List<ChooseDeftBean> lists = JSON.parseArray(result, ChooseDeftBean.class);
					list.clear();
					list.addAll(lists);
					adapter.notifyDataSetChanged();
				}
			}

		});
		
	}
}
