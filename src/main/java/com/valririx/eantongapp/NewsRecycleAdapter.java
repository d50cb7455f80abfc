/*
 * RecyclerView adapter that shows news items followed by footer rows that open the full
 * NewsListActivity. Positions below the list size are content rows bound from HomeNewsBean, and
 * every position at or past it is a bottom row. getItemCount adds two such rows whenever the list
 * is non-empty. Tapping a content row passes the item's id to the OnItemClickerListener registered
 * with SetOnclickerListener, so a listener must be set before rows are tapped. The list is held by
 * reference, so the caller's changes show once the adapter is notified.
 */
package com.valririx.eantongapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.activity.model.HomeNewsBean;
import com.valririx.eantongapp.utils.BitmapUtil;

import java.util.List;

public class NewsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Nonzero enables the bottom view type for positions past the data.
     */
    private int mBottomCount = 2;
    List<HomeNewsBean> list;
    private LayoutInflater mInflater;
    Context mContext;
    OnItemClickerListener listener;

    public NewsRecycleAdapter(Context context, List<HomeNewsBean> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public interface OnItemClickerListener {
        void Onclick(int id);
    }

    public int getContentItemCount() {
        return list.size();
    }

    public int getmBottomCount() {
        return mBottomCount;
    }

    /**
     * 判断当前item是否是FooterView
     *
     * @param position
     * @return
     */
    public boolean isBottomView(int position) {
        // Uses the same rule as getItemViewType, so both agree on which rows are footers.
        return (mBottomCount != 0) && (position >= (getContentItemCount()));
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();

        // With 5 news items getItemCount is 7: positions 0 to 4 are content, and 5 and 6 are
        // bottom rows.
        if (mBottomCount != 0 && position >= dataItemCount) {
            return ITEM_TYPE_BOTTOM;
        }

        return ITEM_TYPE_CONTENT;
    }

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so footers never appear on their own.
        return list == null || list.size() <= 0 ? 0 : list.size() + 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyNewsViewHolder) {
            ((MyNewsViewHolder) holder).mTitle.setText(list.get(position).getTitle());
            ((MyNewsViewHolder) holder).mTime.setText(list.get(position).getAddtime());
            ImageLoader.getInstance().displayImage(list.get(position).getPicUrl(), ((MyNewsViewHolder) holder).mPic, BitmapUtil.SetOptions());
            ((MyNewsViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, so the id
                    // belongs to the row currently laid out there.
                    int id = list.get(holder.getLayoutPosition()).getId();
                    listener.Onclick(id);
                }
            });
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(mContext,NewsListActivity.class);
                    mContext.startActivity(intent);


                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Content and bottom types each inflate their own layout and holder.
        if (viewType == ITEM_TYPE_CONTENT) {
            return new MyNewsViewHolder(mInflater.inflate(R.layout.news_adapter_item, viewGroup, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(mInflater.inflate(R.layout.recyclerview_footer, viewGroup, false));
        }

        return null;
    }

    class MyNewsViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mTime;
        ImageView mPic;
        LinearLayout layout;

        public MyNewsViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.news_linear);
            mTitle = (TextView) itemView.findViewById(R.id.home_tv_title);
            mTime = (TextView) itemView.findViewById(R.id.home_tv_time);
            mPic = (ImageView) itemView.findViewById(R.id.home_iv_pic);
        }
    }
    /**
     * Must be called before any content row is clicked, because the click handler calls the
     * listener directly.
     */
    public void SetOnclickerListener(OnItemClickerListener listener) {
        this.listener = listener;
    }
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout footerLayout;
        TextView footView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            footerLayout = (RelativeLayout)itemView.findViewById(R.id.footerLayout);
            footView = (TextView) itemView.findViewById(R.id.footer);
        }
    }
}
