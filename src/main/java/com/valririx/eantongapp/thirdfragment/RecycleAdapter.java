/*
 * Binds the steps of a hidden-danger handling flow into RecyclerView rows. Each row shows time,
 * operation name and remarks. Optional fields (modify details, opinion, time, reason, deadline,
 * photos) are shown only when non-empty. Only the last row can show action buttons: which ones
 * depends on its FlowStatus code and on the user's rights (safety department flag, in-charge
 * departments, or matching ModifyUID). Binding that row also saves its ID under "processid".
 * Button clicks come back to the adapter's onClick, which maps the view id to a string tag for the
 * registered OnItemClickerListener.
 */
package com.valririx.eantongapp.thirdfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.thirdfragment.model.DeptListBean;
import com.valririx.eantongapp.thirdfragment.model.FlowListBean;
import com.valririx.eantongapp.thirdfragment.model.YhInfoBean;
import com.valririx.eantongapp.utils.BitmapUtil;

import java.util.List;

public class RecycleAdapter extends
		RecyclerView.Adapter<RecycleAdapter.MyViewHolder> implements
		View.OnClickListener {
	private LayoutInflater mInflater;
	Context mContext;
	List<FlowListBean> list;
	/**
	 * FlowStatus codes. Only SAFECHECK, DEPTCONFIRM, Modifying, DeptExaming and SafeExaming select
	 * buttons; any other value falls to default and shows none.
	 */
	private final static int PROCESS_CLOSE = -1;
	private final static int PROCESS_NOTREPORT = 0;
	private final static int PROCESS_SAFECHECK = 1;
	private final static int PROCESS_DEPTCONFIRM = 2;
	private final static int PROCESS_Modifying = 3;
	private final static int PROCESS_DeptExaming = 4;
	private final static int PROCESS_SafeExaming = 5;
	private final static int PROCESS_Qualified = 6;
	/**
	 * Editor on the "config" preferences, used to store the last row's ID under "processid".
	 */
	SharedPreferences.Editor eidtor;
	/**
	 * Read once at construction; the Modifying case compares it with the row's ModifyUID.
	 */
	private String uid;
	/**
	 * Any non-zero value grants the safety-department buttons for the SAFECHECK and SafeExaming
	 * stages.
	 */
	private int IsSafetyDept = 0;
	private int IsInCharge = 0;
	private String DeptID;
	/**
	 * May stay null; when set, it supplies the responsible opinion text for SafeExaming rows.
	 */
	YhInfoBean yhInfoBean;
	/**
	 * Departments of the current user, searched by CheckOwnDept.
	 */
	List<DeptListBean> deptlists;
	public RecycleAdapter(Context context, List<DeptListBean> deptlists,
			List<FlowListBean> list, int IsInCharge, int IsSafetyDept,
			YhInfoBean bean) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The caller's list is held by reference, so changes to it appear after the adapter is
		// notified.
		this.list = list;
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		this.eidtor = sp.edit();
		this.uid = sp.getString("uid", "");
		this.IsInCharge = IsInCharge;
		this.IsSafetyDept = IsSafetyDept;
		this.deptlists = deptlists;
		if(bean!=null)
		{
			this.yhInfoBean = bean;
		}
	}
	/**
	 * Returns true only when an entry has the given DeptID and IsInCharge equal to 1; a null list
	 * gives false. Example: entries (D1, 0) and (D2, 1) give true for "D2" but false for "D1".
	 */
	private Boolean CheckOwnDept(List<DeptListBean> lists,String DeptId)
	{
		Boolean b =  false;
		if (lists == null) {
			return b;
		}
		for (DeptListBean deptListBean : lists) {
			if(deptListBean.getDeptID().equals(DeptId)&&deptListBean.getIsInCharge()==1)
			{
				b = true;
				break;
			}
		}
		return b;
	}
	@Override
	public int getItemCount() {
		// A null list yields zero rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View mView = mInflater.inflate(R.layout.recycleview_item, parent, false);
		return new MyViewHolder(mView);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView time;
		TextView desc;
		Button btnNoticeBook;
		Button closeYH;
		Button chooseModifyman;
		Button returnYH;
		Button modify;
		Button inReview;
		Button outReview;
		LinearLayout addImage;
		/**
		 * 整改详情
		 */
		TextView modifycontent;
		/**
		 * 整改时间
		 */
		TextView modifytime;
		/**
		 * 验收结论或驳回原因
		 */
		TextView Reason;
		/**
		 * 意见
		 */
		TextView yijian;
		/**
		 * 整改期限
		 */
		private TextView qixian;
		/**
		 * Visible only for a SafeExaming row whose Status is 1.
		 */
		TextView ResponsibleOpinionText;
		public MyViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.process_name);
			time = (TextView) itemView.findViewById(R.id.process_time);
			desc = (TextView) itemView.findViewById(R.id.process_desc);
			btnNoticeBook = (Button) itemView
					.findViewById(R.id.process_write_report);
			closeYH = (Button) itemView.findViewById(R.id.process_close);
			chooseModifyman = (Button) itemView
					.findViewById(R.id.process_choose_modify_man);
			returnYH = (Button) itemView.findViewById(R.id.process_return_yh);
			modify = (Button) itemView.findViewById(R.id.process_modify);
			inReview = (Button) itemView.findViewById(R.id.process_in_correct);
			outReview = (Button) itemView.findViewById(R.id.process_out_correct);
			addImage = (LinearLayout) itemView
					.findViewById(R.id.process__modify_photo);
			modifycontent = (TextView) itemView
					.findViewById(R.id.process_modify_content);
			modifytime = (TextView) itemView
					.findViewById(R.id.process_modify_time);
			Reason = (TextView) itemView.findViewById(R.id.process_Reason);
			yijian = (TextView) itemView.findViewById(R.id.process_modify_yjian);
			qixian = (TextView) itemView.findViewById(R.id.modify_qixian);
			ResponsibleOpinionText = (TextView) itemView.findViewById(R.id.ResponsibleOpinionText);
		}

	}

	public interface OnItemClickerListener {
		void selectButton(String tag);
	}

	/**
	 * Must be called before any action button can be clicked, because onClick calls the listener
	 * without a null check.
	 */
	public void setOnClickerListener(OnItemClickerListener listener) {
		this.listener = listener;
	}

	OnItemClickerListener listener;

	/**
	 * Maps each action button's view id to a tag: notice, close, choose, return, modify, in or
	 * out. Clicks on other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		default:
			break;
		}
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		holder.time.setText(list.get(position).getStartTime());
		holder.name.setText(list.get(position).getOperationName());
		holder.desc.setText("操作详情:" + list.get(position).getRemarks());
		// A null or empty modify description hides the view, which also clears state left by a
		// recycled row.
		if (list.get(position).getModifyDesc() != null
				&& !list.get(position).getModifyDesc().equals("")) {
			holder.modifycontent.setVisibility(View.VISIBLE);
			holder.modifycontent.setText("整改详情:"
					+ list.get(position).getModifyDesc());
		} else {
			holder.modifycontent.setVisibility(View.GONE);
		}
		if (list.get(position).getModifyOpinion() != null
				&& !list.get(position).getModifyOpinion().equals("")) {
			holder.yijian.setVisibility(View.VISIBLE);
			holder.yijian.setText("整改意见:"
					+ list.get(position).getModifyOpinion());
		} else {
			holder.yijian.setVisibility(View.GONE);
		}
		// Status and FlowStatus arrive as strings; Integer.valueOf throws NumberFormatException if
		// either is not numeric.
		int Status = Integer.valueOf(list.get(position).getStatus());
		int processStatus = Integer
				.valueOf(list.get(position).getFlowStatus());
		// Example: FlowStatus "5" with Status "1" and opinion "X" shows "处理意见:X"; any other status
		// pair hides the view.
		switch (processStatus) {
		case PROCESS_SafeExaming:
			if (Status == 1) {
				holder.ResponsibleOpinionText.setVisibility(View.VISIBLE);
				if(yhInfoBean!=null&&yhInfoBean.getResponsibleOpinion()!=null&&!yhInfoBean.getResponsibleOpinion().equals(""))
				{
					holder.ResponsibleOpinionText.setText("处理意见:"+yhInfoBean.getResponsibleOpinion());
				}
			} else {
				holder.ResponsibleOpinionText.setVisibility(View.GONE);
			}
			break;

		default:
			holder.ResponsibleOpinionText.setVisibility(View.GONE);
			break;
		}
		if (list.get(position).getModifyTime() != null
				&& !list.get(position).getModifyTime().equals("")) {
			holder.modifytime.setVisibility(View.VISIBLE);
			holder.modifytime.setText("整改时间:"
					+ list.get(position).getModifyTime());
		} else {
			holder.modifytime.setVisibility(View.GONE);
		}
		String title;
		// Status "1" labels the reason as an acceptance conclusion; any other status labels it as
		// a rejection reason.
		if (list.get(position).getStatus().equals("1")) {
			title = "验收结论:";
		} else {
			title = "驳回原因:";
		}
		if (list.get(position).getReason() != null
				&& !list.get(position).getReason().equals("")) {
			holder.Reason.setVisibility(View.VISIBLE);
			holder.Reason.setText(title + list.get(position).getReason());
		} else {
			holder.Reason.setVisibility(View.GONE);
		}
		if (list.get(position).getExpiryDate() != null
				&& !list.get(position).getExpiryDate().equals("")) {
			holder.qixian.setVisibility(View.VISIBLE);
			holder.qixian.setText("整改期限:"+list.get(position).getExpiryDate());
		} else {
			holder.qixian.setVisibility(View.GONE);
		}
		if (list.get(position).PicLst != null
				&& list.get(position).PicLst.size() > 0) {
			holder.addImage.setVisibility(View.VISIBLE);
			// Clears thumbnails left from an earlier binding of this recycled row before adding
			// the new ones.
			holder.addImage.removeAllViewsInLayout();
			TextView textview = new TextView(mContext);
			textview.setText("整改照片:");
			holder.addImage.addView(textview);
			for (final FlowListBean.ModelPic model : list.get(position).PicLst) {
				ImageView iView = new ImageView(mContext);
				// Each thumbnail has a fixed 200 by 150 pixel size, with 5 pixel side margins.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(200,
						150);
				param.setMargins(5, 0, 5, 0);
				iView.setScaleType(ImageView.ScaleType.FIT_XY);
				iView.offsetLeftAndRight(10);
				iView.setLayoutParams(param);
				// Copied into a final local so the click listener can pass this exact URL to
				// Photo_Activity as "filepath".
				final String picUrl = model.getPicUrl();
				ImageLoader.getInstance().displayImage(picUrl, iView,
						BitmapUtil.SetOptions());
				holder.addImage.addView(iView, param);
				iView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mContext, Photo_Activity.class);
						intent.putExtra("filepath", picUrl);
						mContext.startActivity(intent);
					}
				});
			}

		} else {
			holder.addImage.setVisibility(View.GONE);
		}

		int FlowStatus = Integer
				.valueOf(list.get(position).getFlowStatus());
		// Only the last item gets action buttons. For example, with 3 rows only position 2 does.
		int lastPosition = list.size() - 1;
		// 复用的视图先隐藏按钮，按状态和权限再显示
		holder.btnNoticeBook.setVisibility(View.GONE);
		holder.closeYH.setVisibility(View.GONE);
		holder.chooseModifyman.setVisibility(View.GONE);
		holder.returnYH.setVisibility(View.GONE);
		holder.modify.setVisibility(View.GONE);
		holder.inReview.setVisibility(View.GONE);
		holder.outReview.setVisibility(View.GONE);
		if (position == lastPosition) {
			String id = list.get(position).getID();
			// Saved on every bind of the last row; commit writes synchronously before the buttons
			// are set up.
			eidtor.putString("processid", id);
			eidtor.commit();
			switch (FlowStatus) {
			// A safety-department user may write the notice or close the case.
			case PROCESS_SAFECHECK:
				if (IsSafetyDept != 0) {
					holder.btnNoticeBook.setVisibility(View.VISIBLE);
					holder.closeYH.setVisibility(View.VISIBLE);
					holder.btnNoticeBook.setOnClickListener(this);
					holder.closeYH.setOnClickListener(this);

				}
				break;
			// Only a user in charge of the row's modify department may choose the modifier or
			// return the case.
			case PROCESS_DEPTCONFIRM:
				if (CheckOwnDept(deptlists, list.get(position).getModifyDeptID())) {
					holder.chooseModifyman.setVisibility(View.VISIBLE);
					holder.returnYH.setVisibility(View.VISIBLE);
					holder.chooseModifyman.setOnClickListener(this);
					holder.returnYH.setOnClickListener(this);
				}
				break;
			// Only the user whose uid equals ModifyUID may submit the modification; an empty
			// ModifyUID leaves the button hidden.
			case PROCESS_Modifying:
				if (list.get(position).getModifyUID() == null
						|| list.get(position).getModifyUID().equals("")) {
					holder.modify.setVisibility(View.GONE);
				} else {
					if (list.get(position).getModifyUID().equals(uid)) {
						holder.modify.setVisibility(View.VISIBLE);
						holder.modify.setOnClickListener(this);
					}
				}

				break;
			case PROCESS_SafeExaming:
				if (IsSafetyDept != 0) {
					holder.outReview.setVisibility(View.VISIBLE);
					holder.outReview.setOnClickListener(this);
				}

				break;
			// An empty ModifyDeptID keeps the review button hidden. Otherwise, being in charge of
			// that department shows it.
			case PROCESS_DeptExaming:
				if (list.get(position).getModifyDeptID() == null
						|| list.get(position).getModifyDeptID().equals("")) {
					holder.inReview.setVisibility(View.GONE);
				} else {
					if (CheckOwnDept(deptlists, list.get(position).getModifyDeptID())) {
						holder.inReview.setVisibility(View.VISIBLE);

						holder.inReview.setOnClickListener(this);
					}
				}

				break;
			default:
				break;
			}
		}

	}
}
