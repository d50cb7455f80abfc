/*
 * Shows a title bar with a settings icon and a two-page swipe view with a tab indicator, kept in
 * step both ways. Tapping the icon calls the host activity's OpenPSListener, which is captured in
 * onAttach, so onAttach must run before any click. The view is built in onCreateView, but the
 * adapter is only attached to the ViewPager in onResume, which reopens the last selected page.
 * When the fragment is unhidden, it returns to the first tab unless the application's tag is 1.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.adapter.OpenPSListener;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.view.TopIndicator;

import java.util.ArrayList;

public class DangerManagerFragment extends Fragment implements TopIndicator.OnTopIndicatorListener {

    /**
     * Assigned in initViews before the adapter is built, because the TabPagerAdapter constructor
     * registers itself as this pager's page-change listener.
     */
    private ViewPager mViewPager;
    private OpenPSListener listener;
    private TopIndicator mTopIndicator;
    public FragmentStatePagerAdapter fragmentManager;
    private TabPagerAdapter mPagerAdapter;

    /**
     * Holds two pages: index 0 is DMNoModifyFragment and index 1 is TotalCaseFragment. The adapter
     * reads this list directly.
     */
    private ArrayList<Fragment> fragmentsList;
    /**
     * Index of the last selected page. onPageSelected writes it and initDisplay restores it on
     * each resume.
     */
    private int curFragmentTag = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement OpenPSListener.
        listener = (OpenPSListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dangermanager, container, false);
        View title_view = view.findViewById(R.id.dangermanager_title);
        TextView tv = (TextView) title_view.findViewById(R.id.title_tv);
        final ImageView person_setting = (ImageView) title_view.findViewById(R.id.person_setting);
        person_setting.setImageResource(R.drawable.personsetting);
        person_setting.setMaxWidth(70);
        person_setting.setMaxHeight(70);
        person_setting.setVisibility(View.VISIBLE);
        tv.setText(R.string.yinhuan);
        person_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.IntentPerson();
            }
        });
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.dm_viewpager);
        // Must follow the pager lookup above. It only builds the adapter; attaching it is left to
        // onResume.
        ShowFragment(mViewPager);
        mTopIndicator = (TopIndicator) view.findViewById(R.id.dm_topindicator);
        // Routes indicator taps to onIndicatorSelected, which moves the pager.
        mTopIndicator.setOnTopIndicatorListener(this);
    }

    /**
     * The parameter is not read. The adapter constructor uses the mViewPager field, which
     * initViews has just set to the same view.
     */
    public void ShowFragment(ViewPager mViewPager) {
        fragmentsList = new ArrayList<Fragment>();
        DMNoModifyFragment dmNoModifyFragment = new DMNoModifyFragment();
        TotalCaseFragment totalCaseFragment = new TotalCaseFragment();
        fragmentsList.add(dmNoModifyFragment);
        fragmentsList.add(totalCaseFragment);

        // The child fragment manager nests the two pages under this fragment rather than the
        // activity.
        mPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentsList);
    }

    /**
     * Also acts as the page-change listener, so swipes update the indicator highlight and
     * curFragmentTag.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        private ArrayList<Fragment> fragmentlist = null;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentlist) {
            super(fm);
            mViewPager.setOnPageChangeListener(this);
            this.fragmentlist = fragmentsList;
        }

        @Override
        public Fragment getItem(int position) {
            // Both getItem and getCount read the enclosing fragmentsList, so the count is 2.
            return fragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mTopIndicator.setTabsDisplay(getActivity(), position);
            curFragmentTag = position;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-attaching the adapter on every resume means the pager reopens at curFragmentTag, e.g.
        // page 1 if the user left on the second tab.
        initDisplay();
    }
    private void initDisplay() {
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(curFragmentTag);
        mViewPager.invalidate();
        // With only two pages, a limit of 1 keeps both pages alive at once.
        mViewPager.setOffscreenPageLimit(1);
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIndicatorSelected(int index) {
        mViewPager.setCurrentItem(index);
    }
    /**
     * Resets the indicator and pager to tab 0. It needs the view to exist, since both fields are
     * set in initViews.
     */
    public void ShowFragment(){
        mTopIndicator.setTabsDisplay(getActivity(), 0);
        mViewPager.setCurrentItem(0);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyApplication app=(MyApplication)getActivity().getApplication();
        // Only the unhide event with a tag other than 1 resets to the first tab. Hiding, or a tag
        // of 1, keeps the current page.
        if(app.getTag()!=1) {
            if (!hidden) {
                ShowFragment();
            }
        }
    }
}
