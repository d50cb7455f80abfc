/*
 * Lists the steps of a hidden-danger handling flow as rows of FlowListBean. Each row shows its
 * start time, operation name and remarks. The role flags are read from the "config" preferences
 * when the adapter is built. Only the last row, which holds the current step, can show action
 * buttons, and which ones it shows depends on its status and on those flags. Earlier rows show the
 * detail fields for their own status instead. Binding the last row also saves its ID under
 * "processid", and button taps reach the registered OnItemClickerListener as a short string flag.
 */
package com.valririx.eantongapp.thirdfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.thirdfragment.model.FlowListBean;

import java.util.List;

/**
 * getView compares the flow status codes below with Integer.valueOf(getFlowStatus()). Codes -1 and
 * 6 are the terminal ones, and for them the last row shows only the reason.
 */
public class ProcessAdapter extends BaseAdapter implements View.OnClickListener
{
	/**
	 * 未填整改通知书
	 */
	private static final int PROCESS_NOTREPORT=0;
	/**
	 * 填写整改通知书
	 */
	private static final int PROCESS_SAFECHECK=1;
	/**
	 * 签发整改通知单（安全科下达整改）
	 */
	private static final int PROCESS_DEPTCONFIRM=2;
	/**
	 * 整改回复结果（整改人员填写完成，等待安全科复查）
	 */
	private static final int PROCESS_Modifying=3;
	/**
	 * 科室复查结果内部科室操作
	 */
	private static final int PROCESS_DeptExaming=4;
	/**
	 * 安全科复查
	 */
	private static final int PROCESS_SafeExaming=5;
	/**
	 * 整改合格
	 */
	private static final int PROCESS_Qualified=6;
	/**
	 * 不合格流程结束
	 */
	private static final int PROCESS_CLOSE=-1;
	
	private LayoutInflater mInflater;
	/**
	 * getView tests both flags against 0 only. The default of 1000, used when a key is missing,
	 * therefore takes the non-zero branch.
	 */
	private int IsSafetyDept;//是否为安全科
	private int IsInCharge;//是否为负责人
	Context mContext;
	List<FlowListBean> list;
	/**
	 * Each time the last row is bound, this editor writes that row's ID under "processid" in the
	 * same "config" file.
	 */
	SharedPreferences.Editor eidtor;
	/**
	 * The role flags are read once here. A change to the preferences after construction is not
	 * seen until a new adapter is made.
	 */
	public ProcessAdapter(Context context,List<FlowListBean> list) 
	{
		mContext=context;
		mInflater=LayoutInflater.from(context);
		this.list=list;
		SharedPreferences sp=context.getSharedPreferences("config", context.MODE_PRIVATE);
		IsSafetyDept=sp.getInt("IsSafetyDept",1000);
		IsInCharge=sp.getInt("IsInCharge",1000);
		eidtor=sp.edit();
	}
	@Override
	public int getCount()
	{
		// A null list gives zero rows, so getView is never called for it.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) 
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated once and its child views are cached in a ViewHolder stored as
		// the tag. A recycled row gets its holder back from the tag without repeating the lookups.
		ViewHolder holder=null;
		if (convertView==null)
		{
			convertView=mInflater.inflate(R.layout.recycleview_item, null);
			holder=new ViewHolder();
			holder.name=(TextView) convertView.findViewById(R.id.process_name);
			holder.time=(TextView) convertView.findViewById(R.id.process_time);
			holder.desc=(TextView) convertView.findViewById(R.id.process_desc);
			holder.btnNoticeBook=(Button) convertView.findViewById(R.id.process_write_report);
			holder.closeYH=(Button) convertView.findViewById(R.id.process_close);
			holder.chooseModifyman=(Button) convertView.findViewById(R.id.process_choose_modify_man);
			holder.returnYH=(Button) convertView.findViewById(R.id.process_return_yh);
			holder.modify=(Button) convertView.findViewById(R.id.process_modify);
			holder.inReview=(Button) convertView.findViewById(R.id.process_in_correct);
			holder.outReview=(Button) convertView.findViewById(R.id.process_out_correct);
			holder.addImage=(LinearLayout) convertView.findViewById(R.id.process__modify_photo);
			holder.modifycontent=(TextView) convertView.findViewById(R.id.process_modify_content);
			holder.modifytime=(TextView) convertView.findViewById(R.id.process_modify_time);
			holder.Reason=(TextView) convertView.findViewById(R.id.process_Reason);
			holder.yijian=(TextView) convertView.findViewById(R.id.process_modify_yjian);
			holder.qixian=(TextView) convertView.findViewById(R.id.modify_qixian);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.time.setText(list.get(position).getStartTime());
		holder.name.setText(list.get(position).getOperationName());
		holder.desc.setText("操作详情"+":"+list.get(position).getRemarks());
		//复用的行先隐藏按钮和内容,下面按状态再显示
		holder.btnNoticeBook.setVisibility(View.GONE);
		holder.closeYH.setVisibility(View.GONE);
		holder.chooseModifyman.setVisibility(View.GONE);
		holder.returnYH.setVisibility(View.GONE);
		holder.modify.setVisibility(View.GONE);
		holder.inReview.setVisibility(View.GONE);
		holder.outReview.setVisibility(View.GONE);
		holder.yijian.setVisibility(View.GONE);
		holder.qixian.setVisibility(View.GONE);
		holder.modifytime.setVisibility(View.GONE);
		holder.modifycontent.setVisibility(View.GONE);
		holder.Reason.setVisibility(View.GONE);
		//获取隐患整改当前状态;
		int status=Integer.valueOf(list.get(position).getFlowStatus());
		// The last position is the current step. With three items, only position 2 takes the
		// branch that can show buttons and writes "processid".
		int lastPosition=list.size()-1;
		if(position==lastPosition)
		{
			String id=list.get(position).getID();
			eidtor.putString("processid", id);
			// commit writes to disk synchronously, and it does so on every bind of the last row,
			// including binds after scrolling.
			eidtor.commit();
			switch(status)
			{
				case PROCESS_CLOSE:
				case PROCESS_Qualified:
					holder.yijian.setVisibility(View.GONE);
					holder.qixian.setVisibility(View.GONE);
					holder.modifytime.setVisibility(View.GONE);
					holder.modifycontent.setVisibility(View.GONE);
					// The reason row appears only when the reason is neither null nor empty.
					// Otherwise it stays hidden.
					if(list.get(position).getReason()!=null&&!list.get(position).getReason().equals(""))
					{
						holder.Reason.setVisibility(View.VISIBLE);
						holder.Reason.setText("审核原因"+":"+list.get(position).getReason());
					}else {
						holder.Reason.setVisibility(View.GONE);
					}
					break;
				default:
					// When IsSafetyDept is 0, the choice of buttons depends further on IsInCharge.
					// Any other value, including the 1000 default, shows buttons only for
					// PROCESS_SAFECHECK and PROCESS_SafeExaming.
					if(IsSafetyDept==0)
					{
						// With IsInCharge 0, only PROCESS_Modifying shows a button (modify). With
						// any other value, PROCESS_DEPTCONFIRM shows choose and return, and
						// PROCESS_DeptExaming shows inReview. Other statuses show no button.
						if(IsInCharge==0)
						{
							switch(status)
							{
								//等待填写整改结果的时候,安全科的不可以见按钮
								case PROCESS_Modifying:
									holder.modify.setVisibility(View.VISIBLE);
									// Every button shares this adapter as its listener. onClick
									// tells them apart by view ID, not by row.
									holder.modify.setOnClickListener(this);
									break;	
							}
						}else {
							switch (status)
							{
								case PROCESS_DEPTCONFIRM:
									holder.chooseModifyman.setVisibility(View.VISIBLE);
									holder.returnYH.setVisibility(View.VISIBLE);
									holder.chooseModifyman.setOnClickListener(this);
									holder.returnYH.setOnClickListener(this);
									break;
								case PROCESS_DeptExaming:
									holder.inReview.setVisibility(View.VISIBLE);
									holder.inReview.setOnClickListener(this);
									break;
							}
						}
					}else {
						switch(status)
						{
							case PROCESS_SAFECHECK:
								holder.btnNoticeBook.setVisibility(View.VISIBLE);
								holder.closeYH.setVisibility(View.VISIBLE);
								holder.btnNoticeBook.setOnClickListener(this);
								holder.closeYH.setOnClickListener(this);
								break;
							case PROCESS_SafeExaming:
								holder.outReview.setVisibility(View.VISIBLE);
								holder.outReview.setOnClickListener(this);
								break;
						}
					}
				break;
			}	
		}else {
			// A past step shows the fields that belong to its status. For example, status 1 shows
			// the expiry date and modify opinion, and status 3 shows the modify time and
			// description. Statuses with no case keep everything hidden.
			switch (status) 
			{
			case PROCESS_NOTREPORT:
				holder.yijian.setVisibility(View.GONE);
				holder.qixian.setVisibility(View.GONE);
				holder.modifytime.setVisibility(View.GONE);
				holder.modifycontent.setVisibility(View.GONE);
				holder.Reason.setVisibility(View.GONE);
				break;
			case PROCESS_SAFECHECK:
				holder.modifytime.setVisibility(View.GONE);
				holder.modifycontent.setVisibility(View.GONE);
				holder.Reason.setVisibility(View.GONE);
				holder.yijian.setVisibility(View.VISIBLE);
				holder.qixian.setVisibility(View.VISIBLE);
				holder.qixian.setText("整改期限"+":"+list.get(position).getExpiryDate());
				holder.yijian.setText("整改意见"+":"+list.get(position).getModifyOpinion());
				break;
			case PROCESS_DEPTCONFIRM:
				holder.yijian.setVisibility(View.GONE);
				holder.qixian.setVisibility(View.GONE);
				holder.modifytime.setVisibility(View.GONE);
				holder.modifycontent.setVisibility(View.GONE);
				holder.Reason.setVisibility(View.GONE);
				break;
			case PROCESS_Modifying:
				holder.yijian.setVisibility(View.GONE);
				holder.qixian.setVisibility(View.GONE);
				holder.modifytime.setVisibility(View.VISIBLE);
				holder.modifycontent.setVisibility(View.VISIBLE);
				holder.modifytime.setText("整改时间"+":"+list.get(position).getModifyTime());
				holder.modifycontent.setText("整改详情"+":"+list.get(position).getModifyDesc());
				break;
			case PROCESS_DeptExaming:
				holder.yijian.setVisibility(View.GONE);
				holder.qixian.setVisibility(View.GONE);
				holder.modifytime.setVisibility(View.GONE);
				holder.modifycontent.setVisibility(View.GONE);
				holder.Reason.setVisibility(View.VISIBLE);
				holder.Reason.setText("审核原因"+":"+list.get(position).getReason());
				break;
			case PROCESS_SafeExaming:
				holder.yijian.setVisibility(View.GONE);
				holder.qixian.setVisibility(View.GONE);
				holder.modifytime.setVisibility(View.GONE);
				holder.modifycontent.setVisibility(View.GONE);
				holder.Reason.setVisibility(View.VISIBLE);
				holder.Reason.setText("审核原因"+":"+list.get(position).getReason());
				break;
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the child views of one row so that recycled rows skip findViewById.
	 */
	public class ViewHolder
	{
		TextView name;
		TextView time;
		TextView desc;
		Button btnNoticeBook;
		Button closeYH;
		Button chooseModifyman;
		Button modify;
		Button inReview;
		Button outReview;
		Button returnYH;
		LinearLayout addImage;
		TextView modifycontent;
		TextView modifytime;
		TextView Reason;
		TextView yijian;
		TextView qixian;
	}

	/**
	 * Gets one of the flags "notice", "close", "choose", "return", "modify", "in" or "out" when
	 * the matching button is tapped.
	 */
	public interface OnItemClickerListener
	{
		public void selectButton(String flag);
	};

	OnItemClickerListener listener;

	/**
	 * Must be called before any row button can be tapped, because onClick calls the listener
	 * directly.
	 */
	public void setOnClickerListener(OnItemClickerListener listener)
	{
		this.listener=listener;
	}

	@Override
	public void onClick(View v)
	{
		// Maps the button's view ID to its flag. For example, process_write_report sends "notice".
		// IDs without a case are ignored.
		switch (v.getId())
		{
			case R.id.process_write_report:
				listener.selectButton("notice");
				break;
			case R.id.process_close:
				listener.selectButton("close");
				break;
			case R.id.process_choose_modify_man:
				listener.selectButton("choose");
				break;
			case R.id.process_return_yh:
				listener.selectButton("return");
				break;
			case R.id.process_modify:
				listener.selectButton("modify");
				break;
			case R.id.process_in_correct:
				listener.selectButton("in");
				break;
			case R.id.process_out_correct:
				listener.selectButton("out");
				break;
		}
	}
}
