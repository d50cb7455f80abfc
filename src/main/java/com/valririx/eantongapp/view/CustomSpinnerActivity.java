/*
 * Lists the fixed choices from the responsible_results array and returns the tapped one to the
 * caller, which must have started it for a result; the title bar's return icon closes it without a
 * result.
 */
package com.valririx.eantongapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;

/**
 * 选择对隐患责任人的处理结果
 * 选中后以结果码3返回，处理结果放在ResultContent中
 */
public class CustomSpinnerActivity extends BaseActivity {

	private String[] results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_spinner);
		titleBar();
		results = getResources().getStringArray(R.array.responsible_results);
		ListView listView = (ListView) findViewById(R.id.result_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("ResultContent", results[position]);
				intent.putExtras(bundle);
				// 3 is the result code the caller checks; the text comes from the same array that
				// fills the list, so position indexes it directly.
				setResult(3, intent);
				finish();
			}
		});
	}

	public void titleBar() {
		View view = findViewById(R.id.custom_spinner_title_bar);
		ShowTitle(view, "对隐患责任人处理结果", true);
		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED and no data.
				finish();
			}
		});
	}
}
