/*
 * Builds a search screen where the user picks one of three search conditions from radio buttons
 * and types a query, then opens StandRulesActivity with both. The radio buttons are created in
 * code from list_condition, and the index of the checked one, not its view id, is kept in
 * radioButtonId and sent as the "radioButtonId" extra, with the trimmed text as "content". The
 * order in onCreate matters: initData must fill the list before initSearchView builds buttons from
 * it. A custom action bar supplies a back button that closes the screen through AppManager, which
 * this activity also registers with on creation.
 */
package com.valririx.eantongapp.standrules;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

public class Standers_Index_Activity extends Activity {

	// 设置了一个根据搜索条件进行搜索的一个页面
	private RadioGroup condition_gridview = null; // 单选GridVie
	private List<String> list_condition = new ArrayList<String>(); // 准备了一个字符串集合
	/**
	 * Holds the position in list_condition of the checked condition (0, 1 or 2); it starts at 0 to
	 * match the first button, which is checked before the change listener is attached, so that
	 * first check never reaches the listener.
	 */
	private int radioButtonId = 0; // 单选按钮的id
	// 搜索框輸入的內容
	private EditText search_edit;

	// 标准库的搜索
	private TextView standard_search_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stander_search_index);
		getActionbar();
		initData();
		initSearchView();
		AppManager.getAppManager().addActivity(this);
	}

	// 将搜索的条件丰富进去
	public void initData() {
		list_condition.add("标准号");
		list_condition.add("标题");
		list_condition.add("关键字");

	}

	public void initSearchView() {

		condition_gridview = (RadioGroup) findViewById(R.id.chemical_final);
		// Each button fills the width with a 68px right margin, and the same params object is
		// reused for all three buttons.
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		params_rb.setMargins(0, 0, 68, 0);
		for (int i = 0; i < list_condition.size(); i++) {
			condition_gridview.addView(createView(list_condition.get(i)),
					params_rb);
		}
		((RadioButton) condition_gridview.getChildAt(0)).setChecked(true);

		search_edit = (EditText) findViewById(R.id.standard_homepage_et);
		standard_search_btn = (TextView) findViewById(R.id.standard_homepage_btn);
		standard_search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 输入的内容
				String content = search_edit.getText().toString().trim();
				// The trimmed query may be empty; it is passed on as it is, together with the
				// condition index.
				Intent intent = new Intent();
				intent.setClass(Standers_Index_Activity.this,
						StandRulesActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("radioButtonId", radioButtonId);
				bundle.putString("content", content);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		condition_gridview
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The checked button is looked up and matched by its label against
						// list_condition to recover its index; for example, tapping the button
						// showing the third entry sets radioButtonId to 2.
						RadioButton radioButton = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());
						String radioButton_str = radioButton.getText()
								.toString();
						for (int i = 0; i < list_condition.size(); i++) {
							if (list_condition.get(i).toString()
									.equals(radioButton_str)) {
								radioButtonId = i;
							}
						}
					}
				});
	}

	private RadioButton createView(String content) {
		RadioButton radioButton = new RadioButton(this);
		radioButton.setText(content);
		radioButton.setPadding(10, 0, 0, 0);
		radioButton.setText(content);
		return radioButton;
	}

	@SuppressLint("InflateParams") @SuppressWarnings("deprecation")
	private void getActionbar() {
		// 主隐藏ActionBar自带的箭头以及logo图片
		getActionBar().setDisplayHomeAsUpEnabled(false);
		// The built-in home, logo and title are hidden so only the custom view inflated below
		// shows in the action bar.
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		getActionBar().setDisplayShowCustomEnabled(true);

		View actionbarLayout = LayoutInflater.from(this).inflate(
				R.layout.customer_phone_actionbar, null);
		ImageView imageView = (ImageView) actionbarLayout
				.findViewById(R.id.history_resturn);
		imageView.setImageResource(R.drawable.return_button);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closing goes through AppManager, the same manager the activity registered with
				// in onCreate.
				AppManager.getAppManager().finishActivity(
						Standers_Index_Activity.this);

			}
		});

		getActionBar().setCustomView(actionbarLayout, lp);

	}

}
