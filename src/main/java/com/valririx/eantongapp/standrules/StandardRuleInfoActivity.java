/*
 * Detail screen for one standard or rule. It reads the sid from the launching intent, asks
 * SRMainPresent for that record, and fills the text views in ShowSRContent. The title and file URL
 * from the same record are kept so the button can open DocumentInfo with them as name and path.
 */
package com.valririx.eantongapp.standrules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.document.DocumentInfo;
import com.valririx.eantongapp.utils.AppManager;

import java.util.List;

public class StandardRuleInfoActivity extends BaseActivity implements
		SRModelView, View.OnClickListener {

	private TextView standard_rule_info_title;
	private TextView standard_rule_info_biaozhunhao;
	private TextView standard_rule_info_content;
	private TextView standard_rule_info_content_state;
	private TextView standard_rule_info_date;

	private Button standard_rule_info_button;
	/**
	 * Filled by ShowSRContent from the loaded record and passed to DocumentInfo as the name and
	 * path extras.
	 */
	private String name;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_rule_info);
		// initView comes before loadData because the response lands in ShowSRContent, which writes
		// to the views found there.
		ShowTitle();
		initView();
		loadData();
		AppManager.getAppManager().addActivity(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		standard_rule_info_title = (TextView) findViewById(R.id.standard_rule_info_title);
		standard_rule_info_biaozhunhao = (TextView) findViewById(R.id.standard_rule_info_biaozhunhao);
		standard_rule_info_content = (TextView) findViewById(R.id.standard_rule_info_content);
		standard_rule_info_content_state = (TextView) findViewById(R.id.standard_rule_info_content_state);
		standard_rule_info_date = (TextView) findViewById(R.id.standard_rule_info_date);

		standard_rule_info_button = (Button) findViewById(R.id.standard_rule_info_button);
		standard_rule_info_button.setOnClickListener(this);
	}

	public void ShowTitle() {
		View view = findViewById(R.id.standard_rule_second_title);
		ShowTitle(view, "法规详情", true);
		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(ImageView.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppManager.getAppManager().finishActivity(StandardRuleInfoActivity.this);
			}
		});
	}

	private void loadData() {
		// The id extra is the sid that StandRulesActivity puts in the intent on a row click.
		int id = getIntent().getExtras().getInt("id");
		SRMainPresent mPresent = new SRMainPresent(this);
		mPresent.GetCotent(id);
	}

	@Override
	public void onClick(View v) {
		// Only the document button is handled. Other ids fall through with no effect.
		switch (v.getId()) {
		case R.id.standard_rule_info_button:
			Intent intent = new Intent();
			intent.setClass(StandardRuleInfoActivity.this, DocumentInfo.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("path", path);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void ShowProgress() {
		ShowProgressbar();
	}

	@Override
	public void HideProgress() {
		HideProgressbar();
	}

	@Override
	public void DataList(List<StandardRulesBean> mlist, int tag) {
	}

	@Override
	public void showFailAndNullInfo(String info) {
	}

	@Override
	public void ShowSRContent(StandardRulesBean Sbean) {
		name = Sbean.getTitle();
		path = Sbean.getFileURL();
		standard_rule_info_title.setText(Sbean.getTitle());
		standard_rule_info_biaozhunhao.setText(Sbean.getStdNumber());
		standard_rule_info_content.setText(Sbean.getSummary());
		String state = "";
		if (Sbean.getState() == 0) {
			state = getResources().getString(R.string.state0);
		} else {
			state = getResources().getString(R.string.state1);
		}
		standard_rule_info_content_state.setText("" + state);
		standard_rule_info_date.setText(Sbean.getExecuteDate());
	}
}
