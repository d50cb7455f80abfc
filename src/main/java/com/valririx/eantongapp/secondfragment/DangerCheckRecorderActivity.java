/*
 * Records one hazard entry for a checklist item chosen on the calling screen, using the shared
 * xUtils database. onCreate loads the checklist setting named by the intent's listID and fills the
 * form: a generated record number, the level, category, description, cause, basis, today's date
 * and the checker's name. Photo paths from the camera (request 1) or the album picker (request 2)
 * collect in aliyun_photolist, and onResume redraws them as thumbnails. On submit, the check row
 * named by the intent's checkid is marked state 2, or a new check row is saved if there is none.
 * Then saveValue writes or updates the hazard record and saves one picture row per listed path
 * before the activity finishes.
 */
package com.valririx.eantongapp.secondfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerLevel_Table;
import com.valririx.eantongapp.createtable.DangerListSetting_Table;
import com.valririx.eantongapp.createtable.DangerPicture_Table;
import com.valririx.eantongapp.createtable.DangerYH_Table;
import com.valririx.eantongapp.imgutils.MainActivity;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.utils.AppManager;
import com.valririx.eantongapp.utils.ImageCapUtils;
import com.valririx.eantongapp.utils.ImageCapUtils.setClickListener;
import com.valririx.eantongapp.utils.SubStringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * 隐患排查录入
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DangerCheckRecorderActivity extends BaseActivity implements
		OnClickListener {
	private TextView Yh_num, Yh_place, Yh_category, Yh_level, Yh_date,
			Yh_checker, checkman_sucess, Yh_beizhu;
	private LinearLayout selected_image_layout = null;
	private Spinner Yh_type;// 整改类型
	private DbUtils dbutils;
	private String uid, username, check_location;
	private EditText Yh_desc, unqualified_cause;

	private List<String> Yh_list_type = new ArrayList<String>();
	/**
	 * Yh_type_str is written only by the spinner listener; listID, CheckId and check_location come
	 * from the intent, and a null or empty CheckId means a new check row must be created.
	 */
	private String Yh_type_str, listID, CheckId;
	private ArrayAdapter Yh_list_type_adapter = null;
	private DangerListSetting_Table listSetting;
	/**
	 * Set only by saveCheckValue and read by saveValue when CheckId is absent, so saveCheckValue
	 * has to run before saveValue in that case.
	 */
	private UUID CheckUUid;

	private ImageView environment_photo = null, camera_dangeradd = null,
			album_dangeradd = null;// 健康环境的照相机

	/**
	 * Holds the camera target file between the click that starts the capture and onActivityResult,
	 * which turns it into a path.
	 */
	File tempfile = null;// 照片预览

	private DangerCheckRecorderActivity mActivity;

	/**
	 * Paths of the photos chosen for this record; each is drawn as a thumbnail and later saved as
	 * a picture row.
	 */
	private List<String> aliyun_photolist = new ArrayList<String>();
	private boolean isSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dcrecorder);
		// Database handle shared through the application; every lookup and save below goes through
		// it.
		dbutils = MyApplication.getDaocofig();
		mActivity = this;
		initView();
		// Registers the screen so the AppManager.finishActivity calls in this class can close it.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after a camera or album result, so newly added paths show up here;
		// the layout is cleared first so each path is drawn only once.
		if (aliyun_photolist != null && aliyun_photolist.size() != 0) {
			if (selected_image_layout != null)
				selected_image_layout.removeAllViews();
			for (int i = 0; i < aliyun_photolist.size(); i++) {
				String str = aliyun_photolist.get(i);
				System.out.println("OSS上传图片路径" + str);
				selected_image_layout
						.addView(GetPicMethod(aliyun_photolist.get(i)));
			}
		}
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// 防止嵌套冲突
		ScrollView parentScroll = (ScrollView) findViewById(R.id.parent_scroll1);
		final ScrollView childScroll = (ScrollView) findViewById(R.id.child_scroll1);
		// Touching the outer scroll view lets it intercept touches again, so it scrolls normally
		// outside the inner one.
		parentScroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				findViewById(R.id.child_scroll1).getParent()
						.requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		childScroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the inner scroll view asks its parent not to intercept, so the inner
				// list scrolls on its own; returning false leaves normal touch handling in place.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		// 标题栏
		View view = findViewById(R.id.dangercheck_title);
		SharedPreferences sharedPreferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Falls back to a single space when no RealName is stored; the same value fills the
		// checker field and later the CheckMan and RecordMan columns.
		username = sharedPreferences.getString("RealName", " ");
		ShowTitle(view, getResources().getString(R.string.yh_recorder), true);
		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager()
				.finishActivity(DangerCheckRecorderActivity.this);
			}
		});

		selected_image_layout = (LinearLayout) findViewById(R.id.selected_image_layout);
		environment_photo = (ImageView) findViewById(R.id.takephone_no);// 照相机
		camera_dangeradd = (ImageView) findViewById(R.id.takephone);// 拍照
		album_dangeradd = (ImageView) findViewById(R.id.select_phone);// 从相册中选择
		// 保存提交

		checkman_sucess = (TextView) findViewById(R.id.checkman_sucess);
		Yh_num = (TextView) findViewById(R.id.dangercheck_num);
		Yh_place = (TextView) findViewById(R.id.dangercheck_place);
		Yh_category = (TextView) findViewById(R.id.dangercheck_type);
		Yh_level = (TextView) findViewById(R.id.dangercheck_dengji);
		Yh_type = (Spinner) findViewById(R.id.dangermotify_type);
		Yh_desc = (EditText) findViewById(R.id.Yh_desc);
		unqualified_cause = (EditText) findViewById(R.id.unqualified_cause);
		Yh_checker = (TextView) findViewById(R.id.checkman_day);
		Yh_checker.setText(username);
		Yh_date = (TextView) findViewById(R.id.checkman_man);
		Yh_beizhu = (TextView) findViewById(R.id.Yh_beizhu);

		// 监听

		environment_photo.setOnClickListener(this);
		camera_dangeradd.setOnClickListener(this);
		album_dangeradd.setOnClickListener(this);
		checkman_sucess.setOnClickListener(this);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str_date = formatter.format(curDate);
		Yh_date.setText(str_date);

		// 下拉框事件
		Yh_type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Yh_type_str = Yh_list_type.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Yh_type_str = "请选择";
			}

		});

		// selectData must run first because giveValue reads listSetting.
		selectData();
		giveValue();
	}

	/**
	 * 获得上个传进来的值
	 */
	private void getData() {
		Intent intent = this.getIntent();
		CheckId = intent.getStringExtra("checkid");
		listID = intent.getStringExtra("listID");
		check_location = intent.getStringExtra("location");
		SharedPreferences sharedPreferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Uses "14" as the user id when none is stored; it becomes the CheckUID and CreateUserID
		// of every row saved here.
		uid = sharedPreferences.getString("uid", "14");
	}

	/**
	 * 根据ID获得数据
	 */
	private void selectData() {
		getData();
		try {
			// 检查内容
			listSetting = dbutils.findFirst(Selector
					.from(DangerListSetting_Table.class).where("id", "=",
							listID));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 赋初始值
	 */
	private void giveValue() {
		// 时间格式化的格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		// curDate 为系统当前时间
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		Random random = new Random();
		// nextInt(1000) + 100 gives a value from 100 to 1099. With a 14-digit timestamp and 357
		// drawn, the record number is "YH", the 14 digits, then "357".
		int result = random.nextInt(1000) + 100;
		Yh_num.setText("YH" + str + result);
		// Risk rank 0 selects one level string; every other value selects the other.
		if (listSetting.getRisk_rank() == 0) {
			Yh_level.setText(R.string.yibanyinhuan);
		} else {
			Yh_level.setText(R.string.zhongdayinhuan);
		}
		// The switch has only a default branch, so this block runs whatever the period unit is.
		switch (listSetting.getCheck_period_unit()) {
		default:
			Yh_place.setText(check_location + "");
			try {
				// The category comes from the second-level category id and is shown as its name
				// followed directly by its description, with no separator.
				DangerLevel_Table danger_level = dbutils.findFirst(Selector
						.from(DangerLevel_Table.class).where("id", "=",
								listSetting.getChecklist_category_id_two()));
				Yh_category.setText(danger_level.getName()
						+ danger_level.getDescs());
				// The check content is wrapped as "不符合(content)" to prefill the editable
				// description.
				Yh_desc.setText("不符合(" + listSetting.getCheck_content() + ")");
				unqualified_cause.setText(listSetting.getUnqualifiedCause());
				Yh_beizhu.setText(listSetting.getCheck_according());
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		}
		// Index 0 is the placeholder; saveValue maps the other three texts to rectification types
		// 0, 1 and 2 in this order.
		Yh_list_type.add("请选择");
		Yh_list_type.add("立即整改");
		Yh_list_type.add("限期整改");
		Yh_list_type.add("停产停业整顿");
		Yh_list_type_adapter = new ArrayAdapter<String>(
				DangerCheckRecorderActivity.this, R.layout.my_spinner_style,
				Yh_list_type);
		Yh_list_type_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Yh_type.setAdapter(Yh_list_type_adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takephone_no:
			// Toggles the photo buttons: if both are hidden they are shown, and if both are
			// visible they are hidden. In every case the thumbnails and the path list are cleared,
			// so toggling discards photos already chosen.
			if (camera_dangeradd.getVisibility() == View.GONE
					&& album_dangeradd.getVisibility() == View.GONE) {
				camera_dangeradd.setVisibility(View.VISIBLE);
				album_dangeradd.setVisibility(View.VISIBLE);
				environment_photo.setImageResource(R.drawable.environment_photo);
				isSelected = false;
			} else if (camera_dangeradd.getVisibility() == View.VISIBLE
					&& album_dangeradd.getVisibility() == View.VISIBLE) {
				isSelected = true;
				camera_dangeradd.setVisibility(View.GONE);
				album_dangeradd.setVisibility(View.GONE);
				environment_photo
						.setImageResource(R.drawable.environment_selecd);
			}
			selected_image_layout.removeAllViews();
			aliyun_photolist.clear();
			break;
		case R.id.takephone:
			// 启动照相机
			tempfile = ImageCapUtils.CreateFile();
			ImageCapUtils.ImageCapture(mActivity, tempfile);
			break;
		case R.id.select_phone:
			Intent intent = new Intent(this, MainActivity.class);
			Bundle bundle = new Bundle();
			// Tells the album picker which screen opened it; request code 2 is matched in
			// onActivityResult, which reads the chosen paths from the "files" extra.
			bundle.putString("context", "DangerCheckRecorder");
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
			break;
		case R.id.checkman_sucess:
			if (Yh_type_str == "请选择") {
				Toast.makeText(DangerCheckRecorderActivity.this, "隐患级别或整改类型没有选择",
						Toast.LENGTH_SHORT).show();
			} else {
				// For an existing check, State becomes 2, and a LocalStatus of 3 becomes 1, while
				// other LocalStatus values stay. Each column is written by its own update call.
				if (CheckId != null && !CheckId.equals("")) {
					try {
						DangerCheck_Table dangerCheck = dbutils
								.findFirst(Selector
										.from(DangerCheck_Table.class).where(
												"checkid", "=", CheckId));
						dangerCheck.setState(2);
						if (dangerCheck.getLocalStatus() == 3) {
							dangerCheck.setLocalStatus(1);
						}
						dbutils.update(dangerCheck, "State");
						dbutils.update(dangerCheck, "LocalStatus");
					} catch (DbException e) {
						e.printStackTrace();
					}
				} else {
					saveCheckValue();
				}
				// Runs after either branch, so CheckId or CheckUUid is always set when the hazard
				// record is linked to its check.
				saveValue();
				AppManager.getAppManager().finishActivity(this);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// Request 1 is the camera capture, whose result is the file prepared in tempfile.
				String urlpath = ImageCapUtils.GetFilePath(tempfile, this);
				aliyun_photolist.add(urlpath);
			} else if (requestCode == 2) {
				Bundle bundle = data.getExtras();
				// A null extras bundle adds nothing; otherwise every path in the "files" list is
				// appended.
				if (bundle != null)
					aliyun_photolist.addAll(bundle
							.getStringArrayList("files"));
			}
		}
	}

	/**
	 * 保存检查表数据
	 */
	private void saveCheckValue() {
		try {
			DangerCheck_Table danger_check = new DangerCheck_Table();
			// The new id is also kept in the field so saveValue can link the hazard record to this
			// check.
			CheckUUid = UUID.randomUUID();
			danger_check.setCheckID(CheckUUid.toString());
			danger_check.setCheckMan(username);
			danger_check.setCheckUID(uid);
			danger_check.setCategoryContentID(listID);
			// A new check row starts with State 2, Source 3 and LocalStatus 0, the same State that
			// existing checks receive on submit.
			danger_check.setState(2);
			danger_check.setSource(3);
			danger_check.setLocalStatus(0);
			danger_check.setCreateTime(SubStringUtils.CreateDateUtils());
			danger_check.setCheckTime(SubStringUtils.DateUtils());
			danger_check.setCreateUserID(uid);
			dbutils.save(danger_check);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存隐患记录表数据
	 */
	private void saveValue() {
		DangerYH_Table yh_table = null;
		try {
			DangerYH_Table danger_YhTable = new DangerYH_Table();
			// With a known check id, the first hazard row already stored for that check is looked
			// up; if one is found it is updated instead of a new row being saved.
			if (CheckId != null && !CheckId.equals("")) {
				danger_YhTable.setCheckID(CheckId);
				yh_table = dbutils.findFirst(Selector
						.from(DangerYH_Table.class).where("checkid", "=",
								CheckId));
			} else {
				danger_YhTable.setCheckID(CheckUUid.toString());
			}
			// 整改类型：0.立即整改 1.限期整改 2.停产停业整顿
			if ("请选择".equals(Yh_type_str)) {
				Toast.makeText(DangerCheckRecorderActivity.this, "请选择整改类型",
						Toast.LENGTH_SHORT).show();
			} else if ("立即整改".equals(Yh_type_str)) {
				if (yh_table == null)
					danger_YhTable.setRectification_type(0);
				else
					yh_table.setRectification_type(0);
			} else if ("限期整改".equals(Yh_type_str)) {
				if (yh_table == null)
					danger_YhTable.setRectification_type(1);
				else
					yh_table.setRectification_type(1);
			} else if ("停产停业整顿".equals(Yh_type_str)) {
				if (yh_table == null)
					danger_YhTable.setRectification_type(2);
				else
					yh_table.setRectification_type(2);
			}

			if (yh_table == null) {
				UUID guid = UUID.randomUUID();
				danger_YhTable.setRecordID(guid.toString());
				danger_YhTable.setRecordMan(username);
				// Islimited is 0 when at least one photo is listed and 1 when there are none.
				if (aliyun_photolist != null && aliyun_photolist.size() > 0)
					danger_YhTable.setIslimited(0);
				else
					danger_YhTable.setIslimited(1);
				danger_YhTable.setRecordTime(SubStringUtils.DateUtils());
				danger_YhTable.setCheck_result_fail_cause(Yh_desc.getText()
						.toString());
				danger_YhTable.setUnqualifiedCause(unqualified_cause.getText()
						.toString());
				danger_YhTable.setRecord_remark(Yh_beizhu.getText().toString());
				danger_YhTable.setRectifystate(0);
				danger_YhTable.setCreateTime(SubStringUtils.CreateDateUtils());
				danger_YhTable.setCreateUserID(uid);
				danger_YhTable.setLocalStatus(0);
				danger_YhTable.setRecordNum(Yh_num.getText().toString());
				dbutils.save(danger_YhTable);
			} else {
				// An existing record keeps its number, photo flag and times. Only the remark, the
				// two cause fields and any rectification type set above are written by this
				// whole-row update.
				yh_table.setRecord_remark(Yh_beizhu.getText().toString());
				yh_table.setCheck_result_fail_cause(Yh_desc.getText().toString());
				yh_table.setUnqualifiedCause(unqualified_cause.getText().toString());
				dbutils.update(yh_table);
				// Reassigned so that the picture loop below links photos to the existing record's
				// id.
				danger_YhTable = yh_table;
			}
			// 存图片
			for (int i = 0; i < aliyun_photolist.size(); i++) {
				String pic_url = aliyun_photolist.get(i);
				DangerPicture_Table picture_Table = new DangerPicture_Table();
				UUID pic_guid = UUID.randomUUID();
				picture_Table.setPicID(pic_guid.toString());
				picture_Table.setID(danger_YhTable.getRecordID());
				picture_Table.setLocalPicPath(pic_url);
				picture_Table.setTypeID(0);// 整改记录图片
				picture_Table.setCreateUserID(uid);
				picture_Table.setCreateTime(SubStringUtils
						.CreateDateUtils());
				picture_Table.setLocalStatus(0);
				dbutils.save(picture_Table);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得展示的图片
	 */
	public ImageView GetPicMethod(final String filepath) {
		// Builds a thumbnail through ImageCapUtils with two handlers: a long press asks whether to
		// delete the photo, and a click opens it full size in Photo_Activity. The method returns
		// null when the file cannot be opened.
		ImageView img = null;
		try {
			setClickListener listener = new setClickListener() {
				@Override
				public void onLongClickerListener(final View view) {
					Builder builder = new Builder(DangerCheckRecorderActivity.this);
					builder.setMessage("确认删除吗？");
					builder.setTitle("提示");

					// The button labelled 确认 removes both the thumbnail view and the first
					// matching path from the list, so that photo is not saved.
					builder.setNegativeButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									selected_image_layout.removeView(view);
									aliyun_photolist.remove(filepath);
									dialog.dismiss();
								}
							});

					// The button labelled 取消 only closes the dialog.
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				}

				@Override
				public void onClickerListener(View view) {
					Intent intent = new Intent();
					intent.setClass(DangerCheckRecorderActivity.this,
							Photo_Activity.class);
					intent.putExtra("filepath", filepath);
					// The context extra tells Photo_Activity which screen opened it.
					intent.putExtra("context", "DangerCheckRecorderActivity");
					startActivity(intent);
				}
			};
			ImageCapUtils topicImg = new ImageCapUtils(this, listener);
			img = topicImg.iconImage(filepath, this);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return img;

	}
	@Override
	public void onBackPressed() {
		// After the default back handling, the screen is also removed through AppManager, as with
		// the title bar's return button.
		super.onBackPressed();
		AppManager.getAppManager()
		.finishActivity(DangerCheckRecorderActivity.this);
	}
}
