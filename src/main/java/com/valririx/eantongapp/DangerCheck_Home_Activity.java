/*
 * Hosts four tab pages in one container and switches between them with a RadioGroup. Checking a
 * tab, either by touch or through Click from a page, runs showFragment. That method hides the
 * other pages and then either shows the chosen page or creates it and adds it under a fixed tag.
 * After the activity is recreated, those tags let onCreate find the pages the FragmentManager
 * restored. IntentPerson opens person settings for a result, and a RESULT_OK reply finishes this
 * activity through AppManager.
 */
package com.valririx.eantongapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.adapter.OpenPSListener;
import com.valririx.eantongapp.firstfragment.DangerCheck_Index_Fragment;
import com.valririx.eantongapp.firstfragment.ShowFragmentListener;
import com.valririx.eantongapp.fourthfragment.IllegalExposureFragment;
import com.valririx.eantongapp.secondfragment.DangerCheckFragment;
import com.valririx.eantongapp.thirdfragment.DangerManagerFragment;
import com.valririx.eantongapp.utils.AppManager;
import com.valririx.eantongapp.utils.ConstantValues;

/**
 * 类描述：隐患排查主界面，底部四个标签：首页、隐患排查、隐患管理、违章曝光
 * 页面只添加一次，切换时隐藏/显示(各页面在 onHiddenChanged 中刷新)
 */
public class DangerCheck_Home_Activity extends FragmentActivity implements ShowFragmentListener, OpenPSListener {

    //打开个人设置的请求码
    private static final int REQUEST_PERSON_SETTING = 100;
    /**
     * Tags are indexed the same way as fragments and tabs, so their positions must agree with the
     * ConstantValues indices, which must fall in 0..3.
     */
    private static final String[] FRAGMENT_TAGS = {"index", "dangercheck", "dangermanager", "exposure"};

    private RadioGroup home_tab_group;
    private RadioButton[] tabs = new RadioButton[4];
    private Fragment[] fragments = new Fragment[4];
    //当前显示的页面
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dangercheck_home);
        AppManager.getAppManager().addActivity(this);

        home_tab_group = (RadioGroup) findViewById(R.id.home_tab_group);
        tabs[ConstantValues.HOME_FRAGMENT_INDEX] = (RadioButton) findViewById(R.id.home_tab_index);
        tabs[ConstantValues.ACTION_FRAGMENT_INDEX] = (RadioButton) findViewById(R.id.home_tab_dangercheck);
        tabs[ConstantValues.CONTRACT_FRAGMENT_INDEX] = (RadioButton) findViewById(R.id.home_tab_dangermanager);
        tabs[ConstantValues.SETTING_FRAGMENT_INDEX] = (RadioButton) findViewById(R.id.home_tab_exposure);

        //监控内存的不足：界面重建时取回已添加的页面
        if (savedInstanceState != null) {
            // The array starts empty on every create. Without this lookup, showFragment would add
            // a second copy of a page the FragmentManager already restored. A tag that is not
            // found leaves null, so that page is created on its first show.
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = fm.findFragmentByTag(FRAGMENT_TAGS[i]);
            }
        }

        home_tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id back to its index. A cleared group reports -1, which
                // matches no tab, so nothing changes.
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i].getId() == checkedId) {
                        showFragment(i);
                    }
                }
            }
        });
        // Checking the home tab fires the listener above, which shows the home page. The listener
        // has to be set before this line, or the first page would never appear.
        tabs[ConstantValues.HOME_FRAGMENT_INDEX].setChecked(true);
    }

    /**
     * 显示第 index 个页面，其它页面隐藏；第一次显示时才添加
     */
    private void showFragment(int index) {
        // Selecting the tab that is already visible returns at once, with no transaction.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every other existing page, not only the previous one. This also covers pages
        // restored as visible after recreation.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Example: home, then exposure, then home. The first step adds home. The second hides home
        // and adds exposure. The third hides exposure and shows the existing home page.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.home_content, fragments[index], FRAGMENT_TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentIndex = index;
    }

    /**
     * Only the three named constants pick a specific page. HOME_FRAGMENT_INDEX and any other value
     * fall through to the index page.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case ConstantValues.ACTION_FRAGMENT_INDEX:
                //隐患排查
                return new DangerCheckFragment();
            case ConstantValues.CONTRACT_FRAGMENT_INDEX:
                //隐患管理
                return new DangerManagerFragment();
            case ConstantValues.SETTING_FRAGMENT_INDEX:
                //违章曝光
                return new IllegalExposureFragment();
            default:
                //首页
                return new DangerCheck_Index_Fragment();
        }
    }

    /**
     * 切换到第 id 个标签
     */
    @Override
    public void Click(int id) {
        // Checking the button, rather than calling showFragment directly, keeps the radio state
        // and the shown page in step. id must lie within the four-entry tabs array.
        tabs[id].setChecked(true);
    }

    /**
     * 打开个人设置
     */
    @Override
    public void IntentPerson() {
        Intent intent = new Intent();
        intent.setClass(this, PersonSettingActivity.class);
        startActivityForResult(intent, REQUEST_PERSON_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //页面自己发起的请求(拍照、选择图片)由 FragmentActivity 交给对应的页面
        super.onActivityResult(requestCode, resultCode, data);
        //个人设置里注销了，关闭主界面
        if (requestCode == REQUEST_PERSON_SETTING && resultCode == RESULT_OK) {
            // Any other result from settings, and any other request code, leaves this activity
            // open.
            AppManager.getAppManager().finishActivity(this);
        }
    }
}
