/*
 * Issues a rectification notice made of a text, a deadline and a department. The launching intent
 * must carry extras with tag, which becomes the submitted status, and recordID, which is passed on
 * to ChooseDeft. The department is picked in ChooseDeft with request code 1, and its result sets
 * deftid and the shown name. The date picker cannot go before the current date and keeps time in
 * sync as an unpadded year-month-day string. Submitting requires text and a department, then hands
 * the JSON to BtnMainPresent, and the BtnModelView callbacks show progress, the outcome or a
 * network error.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.thirdfragment.model.BtnModelView;
import com.valririx.eantongapp.thirdfragment.model.FlowUploadLisBean;
import com.valririx.eantongapp.thirdfragment.model.ReturnResultBean;
import com.valririx.eantongapp.thirdfragment.present.BtnMainPresent;

import java.util.Calendar;

/**
 * 下发整改通知界面
 *
 */
public class NoticeBookActivity extends BaseActivity implements View.OnClickListener, BtnModelView {
	EditText editText;
	LinearLayout chooseBumen;
    private TextView Bumen_name;
    private ImageView bumenSelectImg;
	Button commite;
	/**
	 * Status value supplied by the caller; getInt gives 0 when the key is absent.
	 */
	int tag;
	String flowid;
	String recordID;

	/**
	 * Deadline text; for example, month index 2 and day 5 give "<year>-3-5", with no zero padding.
	 */
	String time;
	private String uid;
	/**
	 * Null until ChooseDeft returns a result, and submitting is refused while it is null.
	 */
	private String deftid;
	private ProgressDialog dialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_book);
		initView();
		// Read after initView, which only needs the intent extras and not these values.
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		uid = sp.getString("uid", "");
		flowid = sp.getString("processid", "");
		titleBar();
	}

	/**
	 * 标题栏
	 */
	public void titleBar() {
		View view = findViewById(R.id.notice_book_title_bar);
		ShowTitle(view, "下发隐患整改通知书", true);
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
		//获取传入的Intent值
		Bundle bundle = getIntent().getExtras();
		// getExtras() must return a bundle here, so this screen has to be started with extras.
		tag = bundle.getInt("tag");
		recordID = bundle.getString("recordID");
		editText = (EditText)findViewById(R.id.notice_book_edit);
        DatePicker datePicker = (DatePicker) findViewById(R.id.notice_book_datepicker);
		chooseBumen = (LinearLayout) findViewById(R.id.notice_book_choose_bumen);
        Bumen_name = (TextView)findViewById(R.id.bumen_name);
        bumenSelectImg = (ImageView) findViewById(R.id.bumenSelectImg);
		chooseBumen.setOnClickListener(this);
        Bumen_name.setOnClickListener(this);
		commite = (Button) findViewById(R.id.notice_book_commite);
		commite.setOnClickListener(this);
        chooseDate(datePicker);
	}

	/**
	 *  控制时间选择的范围
	 * @param datePicker
	 */
	public void chooseDate(DatePicker datePicker){

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		CalendarView cv = datePicker.getCalendarView();
		// The calendar view's current date becomes the minimum, so no earlier deadline can be
		// picked.
		long cur = cv.getDate();
		datePicker.setMinDate(cur);
		datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
				// DatePicker months are zero-based, hence the +1.
				time = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
			}
		});
		// The listener only fires on a change, so time is set here too; otherwise an untouched
		// picker would submit a null deadline.
		time = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
		switch (v.getId()) {
		//选择部门
		case R.id.notice_book_choose_bumen:
			// The department row, its name text and its icon case all start ChooseDeft in the same
			// way, passing recordID under request code 1.
			intent.setClass(this, ChooseDeft.class);
			bundle.putString("recordID",recordID);
			intent.putExtras(bundle);
			startActivityForResult(intent,1);
			break;
        case R.id.bumen_name:
            intent.setClass(this, ChooseDeft.class);
            bundle.putString("recordID",recordID);
            intent.putExtras(bundle);
            startActivityForResult(intent,1);
            break;
        case R.id.bumenSelectImg:
            intent.setClass(this, ChooseDeft.class);
            bundle.putString("recordID",recordID);
            intent.putExtras(bundle);
            startActivityForResult(intent,1);
            break;
		//提交按钮
		case R.id.notice_book_commite:
			String cotent = editText.getText().toString().trim();
			// Text is checked before the department, so an empty text is reported first even when
			// no department has been chosen.
			if(!TextUtils.isEmpty(cotent)){
				if(deftid != null){
					BtnMainPresent present = new BtnMainPresent(this);
					present.uploadData(this,ObjToJson(cotent));
				}else{
					Toast.makeText(getApplicationContext(),"请选择部门",Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(),"内容不能为空",Toast.LENGTH_SHORT).show();
			}



			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//请求发生到结果之间的跳转，通过requestCode进行判断，通过resultCode判断执行结果是否成功
		if(resultCode == RESULT_OK){
			// Only request code 1 is handled, and a cancelled result keeps the previous
			// department.
			switch (requestCode){
				case 1:
					//获取部门的id
					deftid = data.getStringExtra("id");
					String name = data.getStringExtra("name");
                    //显示部门名称
					Bumen_name.setText(name);
					break;
			}
		}
	}

	/**
	 * No picture list is set here, unlike the rectification screen; tag 2, for example, is sent as
	 * Status "2", with the current time as ExpiryDate.
	 */
	public String ObjToJson(String content){
		//通知数据需要传递内容、UID、FlowID、Status、期限时间和指派部门

		FlowUploadLisBean bean = new FlowUploadLisBean();
		bean.setReason(content);
		bean.setOperationUID(uid);
		bean.setFlowID(flowid);
		bean.setStatus(String.valueOf(tag));
		bean.setExpiryDate(time);
		bean.setAssignID(deftid);
		return JSON.toJSONString(bean);
	}

	@Override
	public void showList(ReturnResultBean bean) {
		// Flag 1 closes the screen after a toast, and any other flag shows the server's message.
		if(bean.getFlag()==1){
			Toast.makeText(getApplicationContext(),"提交通知书成功",Toast.LENGTH_SHORT).show();
			finish();
		}else{
			Toast.makeText(getApplicationContext(),bean.getMessage(),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void ShowProgress() {
		// Each call creates a fresh non-cancellable spinner, which HideProgress later dismisses.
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
		// The msg argument is ignored and the same fixed network error text is shown.
		Toast.makeText(getApplicationContext(),"网络异常，请重新上传",Toast.LENGTH_SHORT).show();
	}

}
