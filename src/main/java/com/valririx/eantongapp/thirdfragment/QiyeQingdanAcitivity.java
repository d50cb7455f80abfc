/*
 * Shows a checklist summary for the uid passed in the intent extras. On create it fetches an array
 * of second-level categories into FirstItems and lists them on the left. Choosing an entry fetches
 * the checklists for its LevelID and shows them in the expandable list. Each successful result is
 * cached in SecondMaps so that going back to an entry needs no new request. The first entry is
 * loaded automatically, and a progress dialog covers each checklist request.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.adapter.ContacterExpandAdapter;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.utils.AsyncHttpTools;
import com.valririx.eantongapp.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业清单汇总界面
 */
public class QiyeQingdanAcitivity extends BaseActivity
{
	private ListView topic_list;
	private Context context;
	private ProgressDialog dialog;
	private String uid;
	private GradeSimpleAdapter topic_adapter;
	/**
	 * A cache from LevelID to the checklist array returned for it. Only a successful parse in
	 * get_now_topic fills it, and it lasts as long as the activity.
	 */
	private Map<String,JSONArray> SecondMaps;
	/**
	 * Replaced on each successful getDate response. Both the adapter and the click handler index
	 * it by list position.
	 */
	private JSONArray FirstItems;
	private View list_nodata;

	private View list_area;
	private ExpandableListView contacterList = null;
	private ContacterExpandAdapter expandAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_qingdan);

		ImageView iv = (ImageView) findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv = (TextView) findViewById(R.id.title_tv);
		this.ShowTitle(tv, "清单汇总", true);

		// The launching intent must carry extras holding "uid". getExtras() returns null when
		// there are none, and this line then throws.
		uid = getIntent().getExtras().getString("uid");
		list_nodata = findViewById(R.id.list_nodata);
		list_area = findViewById(R.id.list_area);
		SecondMaps = new HashMap<String, JSONArray>();
		
		context = QiyeQingdanAcitivity.this;
		// The dialog must exist before getDate runs, because both of that request's callbacks call
		// dismiss().
		dialog = new ProgressDialog(context);

		// initViews must run first, since the response handler uses topic_list and contacterList.
		initViews();
		getDate();
	}

	private void initViews()
	{
		topic_list = (ListView) findViewById(R.id.topic_list);
		contacterList = (ExpandableListView) findViewById(R.id.main_expand_list);
	}
	
	//1.得到该企业ID的二级分类对象数组
	public void getDate()
	{
		AsyncHttpClient client=AsyncHttpTools.getAsyncHttpClient(1, uid);
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		client.get(PublicUrl.GetApi(context)+"CheckList/GetLevelIDTwoByComID", params, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) 
			{
				// A failed request shows the no-data view in place of the list area.
				dismiss();
				list_nodata.setVisibility(View.VISIBLE);
				list_area.setVisibility(View.GONE);
				super.onFailure(error, content);
			}
			
			@Override
			public void onSuccess(int statusCode, String content) 
			{
				dismiss();
				try
				{
					//succeed
					FirstItems=new JSONArray(content);
					// The adapter is attached before the length check, so an empty array still
					// leaves an empty list bound.
					topic_adapter=new GradeSimpleAdapter();
					topic_list.setAdapter(topic_adapter);
					
					if(FirstItems!=null&&FirstItems.length()>0)
					{
						//show
						list_area.setVisibility(View.VISIBLE);
						list_nodata.setVisibility(View.GONE);
						// A cached LevelID is shown again from SecondMaps without a request. An
						// uncached one goes through get_now_topic, which fetches and caches it.
						topic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
						{
							@Override
							public void onItemClick(AdapterView<?> parent,View view, int position, long id) 
							{
								try {
									String level_id=FirstItems.getJSONObject(position).getString("LevelID");
									if(SecondMaps.get(level_id)==null)
									{
										get_now_topic(position,level_id);
									}else {
										topic_adapter.setSelect_index(position);
										expandAdapter = new ContacterExpandAdapter(context, SecondMaps.get(level_id));
										contacterList.setAdapter(expandAdapter);
										expandAdapter.notifyDataSetChanged();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						
						//默认第一个被点中,其尚未被存储,因此可以直接跳转取数逻辑
						String level_id=FirstItems.getJSONObject(0).getString("LevelID");
						get_now_topic(0,level_id);
					}else{
						list_area.setVisibility(View.GONE);
						list_nodata.setVisibility(View.VISIBLE);
					}	
				} catch (JSONException e)
				{
					list_area.setVisibility(View.GONE);
					list_nodata.setVisibility(View.VISIBLE);
				}
				super.onSuccess(statusCode, content);
			}
		});
	}

	/**
	 * Does nothing while the activity is finishing, so no dialog is shown on a closing screen.
	 */
	private void showLoading(String string) {
		if (dialog == null || dialog.equals("null") || isFinishing())
			return;
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(string);
		dialog.show();
	}

	/**
	 * Called from both network callbacks and from onDestroy.
	 */
	protected void dismiss()
	{
		if (dialog == null || dialog.equals("null"))
		{
			return;
		}
		dialog.dismiss();
	}

	@Override
	protected void onDestroy()
	{
		dismiss();
		super.onDestroy();
	}
	
	//3.根据id得到相应的list分类,得到响应结果
	private void get_now_topic(int position,final String level_id)
	{
		showLoading("正在加载清单...");
		// The highlight moves before the request returns. If the request fails, the new entry
		// stays highlighted while the expandable list keeps its previous content.
		topic_adapter.setSelect_index(position);
		AsyncHttpClient client=AsyncHttpTools.getAsyncHttpClient(1, uid);
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("LevelID_Two", level_id);
		client.get(PublicUrl.GetApi(context)+"CheckList/GetListNameLstBySecondLevel", params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(Throwable error, String content)
			{
				dismiss();
				super.onFailure(error, content);
			}
			
			@Override
			public void onSuccess(int statusCode, String content)
			{
				dismiss();
				try {
					JSONArray jsa=new JSONArray(content);
					// Only parsed results are cached. A failed or unparsable response leaves no
					// entry, so the next tap on the same item asks again.
					SecondMaps.put(level_id, jsa);
					expandAdapter = new ContacterExpandAdapter(context, jsa);
					contacterList.setAdapter(expandAdapter);
					expandAdapter.notifyDataSetChanged();
				} catch (JSONException e) 
				{
					e.printStackTrace();
					// A parse failure clears the expandable list by binding a null adapter.
					expandAdapter = null;
					contacterList.setAdapter(expandAdapter);
				}
				super.onSuccess(statusCode, content);
			}
		});
	}


	/**
	 * Reads the outer FirstItems directly, so the row count follows whatever array is currently
	 * stored. select_index starts at 0 to match the first entry that is loaded automatically.
	 */
	class GradeSimpleAdapter extends BaseAdapter 
	{
		private LayoutInflater inflater;
		private int select_index=0;
		
		public GradeSimpleAdapter() 
		{
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return FirstItems==null?0:FirstItems.length();
		}

		@Override
		public JSONObject getItem(int position)
		{
			// Returns null for an empty array, a position outside 0..length-1, or an element that
			// is not a JSON object.
			if(FirstItems==null||FirstItems.length()<=0)
			{
				return null;
				
			}else if(position>=FirstItems.length()||position<=-1)
			{
				return null;
				
			}else {
				try {
					return FirstItems.getJSONObject(position);
				} catch (JSONException e) {
					return null;
				}
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A new row is inflated on every call and convertView is not reused.
			ViewGroup container = (ViewGroup) inflater.inflate(R.layout.grade_simple_item, null);
			JSONObject temp = getItem(position);
			TextView text = (TextView) container.findViewById(R.id.item_text);
			ImageView grade_banner = (ImageView) container.findViewById(R.id.grade_banner);
			try 
			{
				// Entries are numbered from 1. Position 0 with BeiZhu "A" shows "1.A".
				text.setText((position + 1) + "." + temp.getString("BeiZhu"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			text.setGravity(Gravity.CENTER_VERTICAL);
			// The selected row gets colour #1e5bce and the selected banner. All other rows get
			// black text and the normal banner.
			if (position == select_index)
			{
				text.setTextColor(Color.parseColor("#1e5bce"));
				grade_banner.setImageResource(R.drawable.qingdan_banner_selected);
			} else {
				text.setTextColor(Color.parseColor("#000000"));
				grade_banner.setImageResource(R.drawable.qingdan_banner_normal);
			}
			
			// Every row gets the fixed height returned by DensityUtil.dip2px(context, 45).
			container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45)));
			return container;
		}
		
		/**
		 * Calls notifyDataSetChanged so that the highlight is redrawn at the new index.
		 */
		public void setSelect_index(int select_index)
		{
			this.select_index=select_index;
			notifyDataSetChanged();
		}
	}
}
