/*
 * Screen where the user types a reason and submits it against the current flow, using the uid and
 * processid stored in the "config" preferences and a "tag" extra from the launching intent. On
 * submit it serializes a FlowUploadLisBean with status "2" and hands it to a new BtnMainPresent,
 * passing itself as the BtnModelView. The result comes back through the callbacks below. A flag of
 * 1 closes the screen, and any other flag shows the server's message.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.thirdfragment.model.BtnModelView;
import com.valririx.eantongapp.thirdfragment.model.FlowUploadLisBean;
import com.valririx.eantongapp.thirdfragment.model.ReturnResultBean;
import com.valririx.eantongapp.thirdfragment.present.BtnMainPresent;

public class TurnDownYh extends BaseActivity implements BtnModelView{
	private EditText editText;
	private Button commite;
	private ProgressDialog dialog;
	/**
	 * Both are read once in onCreate and become empty strings if never stored; they are sent as
	 * they are.
	 */
	private String uid,flowid;
	/**
	 * Set from the intent extras in initView and used both as the title-bar text and the name
	 * label.
	 */
	String tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.turn_down_yh);
		SharedPreferences sp= getSharedPreferences("config", MODE_PRIVATE);
		uid= sp.getString("uid", "");
		flowid = sp.getString("processid", "");
		// initView must run before titleBar, because titleBar reads tag, which initView assigns;
		// in the other order the title would be null.
		initView();
		titleBar();
	} 
	public void titleBar() {
		View view = findViewById(R.id.turn_down_title_bar);
		ShowTitle(view, tag, true);
		ImageView iv = (ImageView)view.findViewById(R.id.person_setting);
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
		// The launching intent must carry extras, since getExtras() returns null when none were
		// put.
		tag= this.getIntent().getExtras().getString("tag");
		this.editText=(EditText)findViewById(R.id.turn_down_edit);
		this.commite=(Button)findViewById(R.id.turn_down_commite);
		TextView nameText=(TextView)findViewById(R.id.text_name);
		nameText.setText(tag);
		click(commite);
	}
	/**
	 * Each tap reads the current text, creates a fresh presenter and starts a new upload.
	 */
	public void click(View v){
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content= editText.getText().toString();
				BtnMainPresent present= new BtnMainPresent(TurnDownYh.this);
				present.uploadData(TurnDownYh.this, ObjToJson(content));
			}
		});
	}
	/**
	 * Only operator, flow id, status and reason are set; the other String fields stay null and
	 * Islimited stays 0 in the JSON.
	 */
	public String ObjToJson(String content){
		FlowUploadLisBean bean= new FlowUploadLisBean();
		bean.setOperationUID(uid);
		bean.setFlowID(flowid);
		bean.setStatus("2");
		bean.setReason(content);
		return JSON.toJSONString(bean);
	}
	@Override
	public void showList(ReturnResultBean bean) {
		// Flag 1 is the only success value: confirm and close; otherwise stay open and show the
		// server's message.
		if (bean.getFlag() == 1) {
			Toast.makeText(getApplicationContext(), "提交成功",
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(getApplicationContext(), bean.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void ShowProgress() {
		// A new dialog is created on every call; because it cannot be cancelled, the user cannot
		// dismiss it while the upload runs.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在上传请稍等");
		dialog.setCancelable(false);
		dialog.show();
	}
	@Override
	public void HideProgress() {
		// Relies on ShowProgress having run first, otherwise dialog is still null.
		dialog.dismiss();
		
	}
	@Override
	public void showFailInfo(String msg) {
		
		// The msg argument is ignored; the user always sees the same fixed retry text.
		Toast.makeText(getApplicationContext(),"网络异常，请重新上传", Toast.LENGTH_SHORT)
		.show();
	}
	
}
