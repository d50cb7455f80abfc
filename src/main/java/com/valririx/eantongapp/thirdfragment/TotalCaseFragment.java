/*
 * Shows the enterprise person list and acts as the view for TMainPresent. initDisplay reads the
 * uid, asks a new presenter to load the list, and attaches an EnterprisePersonAdapter backed by
 * personList. The presenter reports back through the TModelView callbacks: ShowProgress and
 * HideProgress for the spinner, showEnterprisePersonList for data, and showErrorMessage for
 * failure. The other list callbacks do nothing here.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.adapter.EnterprisePersonAdapter;
import com.valririx.eantongapp.thirdfragment.model.TModelView;
import com.valririx.eantongapp.thirdfragment.model.YhCheckRecordListBean;
import com.valririx.eantongapp.thirdfragment.model.YhEnterprisePersonListBean;
import com.valririx.eantongapp.thirdfragment.model.YhLeftPartInventoryListBean;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;
import com.valririx.eantongapp.thirdfragment.model.YhRightPartInventoryListBean;
import com.valririx.eantongapp.thirdfragment.present.TMainPresent;

import java.util.ArrayList;
import java.util.List;

public class TotalCaseFragment extends Fragment implements TModelView {
    private String uid;
    private ListView personListView;
    private EnterprisePersonAdapter adapter;
    /**
     * The list the adapter reads. It is changed in place and never replaced, so
     * notifyDataSetChanged is enough to refresh the ListView.
     */
    private List<YhEnterprisePersonListBean> personList = new ArrayList<>();
    private TextView list_nodata;
    /**
     * Set in onAttach, which runs before onCreateView, so initDisplay and ShowProgress can rely on
     * it.
     */
    private Activity mActivity;
    private ProgressDialog dialog;

    public TotalCaseFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.yh_manger_overall, container, false);
        // The views must be bound first, because initDisplay uses personListView.
        initView(view);
        initDisplay();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDisplay();
    }

    /**
     * The load starts before the adapter exists. That is why showEnterprisePersonList checks
     * adapter for null. The adapter then shows whatever personList already holds.
     */
    private void initDisplay() {
        uid = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("uid", "");
        getDate();
        adapter = new EnterprisePersonAdapter(getActivity(), personList);
        personListView.setAdapter(adapter);
        personListView.setDivider(null);
    }

    public void initView(View view) {
        personListView = (ListView) view.findViewById(R.id.personList);
        list_nodata = (TextView) view.findViewById(R.id.list_nodata);

    }

    /**
     * Each call builds a fresh presenter with this fragment as its view and loads the list for the
     * stored uid.
     */
    public void getDate() {
        TMainPresent mainPresent = new TMainPresent(this);
        mainPresent.LoadEnterprisePersonList(mActivity, uid);
    }

    /**
     * A new dialog is built only when there is none or the current one is not showing, so repeated
     * calls during a load do not stack dialogs.
     */
    @Override
    public void ShowProgress() {
        if (dialog == null || dialog.equals("null") || !dialog.isShowing()) {
            dialog = new ProgressDialog(mActivity);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("数据正在加载请稍等。。。");
            dialog.show();
        }
    }

    /**
     * Expects ShowProgress to have run first, because dialog is used without a null check.
     */
    @Override
    public void HideProgress() {
        dialog.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The message text is not shown; the list is emptied and the no-data label replaces the
     * ListView.
     */
    @Override
    public void showErrorMessage(String message) {
        list_nodata.setVisibility(View.VISIBLE);
        personListView.setVisibility(View.GONE);
        personList.clear();
        adapter.notifyDataSetChanged();
    }


    /**
     * A null list shows the no-data label but keeps the previous items. A non-null list, even an
     * empty one, replaces the contents and shows the ListView; for example, an empty list gives an
     * empty ListView with the label hidden.
     */
    @Override
    public void showEnterprisePersonList(List<YhEnterprisePersonListBean> list) {
        if (list == null) {
            list_nodata.setVisibility(View.VISIBLE);
            personListView.setVisibility(View.GONE);
        } else {
            if (personList.size() > 0) {
                personList.clear();
            }
            personList.addAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            list_nodata.setVisibility(View.GONE);
            personListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This fragment only shows the person list, so this callback does nothing.
     */
    @Override
    public void showList(List<YhListBean> list, int page) {

    }

    @Override
    public void showCheckRecordList(List<YhCheckRecordListBean> list) {

    }

    @Override
    public void showLeftPartInventoryList(List<YhLeftPartInventoryListBean> list) {

    }

    @Override
    public void showRightPartInventoryList(List<YhRightPartInventoryListBean> list, int position, String level_id) {

    }
}
