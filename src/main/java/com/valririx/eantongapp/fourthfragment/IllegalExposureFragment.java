/*
 * Hosts a two-page ViewPager, with the exposure list as page 0 and the modify list as page 1,
 * under a title bar whose settings icon calls back into the host activity. onCreateView builds the
 * page fragments and the adapter, but the adapter is attached to the pager only in onResume, which
 * also restores the page kept in curFragmentTag. Tab taps on the IETopIndicator move the pager.
 * Page swipes go through the adapter's page-change listener, which updates both the indicator and
 * curFragmentTag. When the fragment is shown again and the application tag is not 1, it returns to
 * the first page.
 */
package com.valririx.eantongapp.fourthfragment;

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
import com.valririx.eantongapp.view.IETopIndicator;

import java.util.ArrayList;

/**
 * 描述：曝光
 */
public class IllegalExposureFragment extends Fragment implements
		IETopIndicator.OnTopIndicatorListener
{
	private IETopIndicator mTopIndicator;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentsList;
	private TabPagerAdapter mPagerAdapter;
	public android.support.v4.app.FragmentStatePagerAdapter fragmentManager;
	/**
	 * Index of the last selected page. onPageSelected writes it and initDisplay reapplies it on
	 * every resume; it starts at 0, the exposure page.
	 */
	private int curFragmentTag = 0;
	private OpenPSListener listener;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OpenPSListener; the
		// title icon's click handler relies on this reference.
		listener = (OpenPSListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_illegalexposure, container, false);
		View title_view = view.findViewById(R.id.dangermanager_title);
		TextView tv = (TextView) title_view.findViewById(R.id.title_tv);
		ImageView person_setting = (ImageView) title_view
				.findViewById(R.id.person_setting);
		person_setting.setImageResource(R.drawable.personsetting);
		person_setting.setMaxWidth(70);
		person_setting.setMaxHeight(70);
		person_setting.setVisibility(View.VISIBLE);
		tv.setText("违章曝光");
		person_setting.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				listener.IntentPerson();
			}
		});
		initViews(view);
		return view;
	}

	private void initViews(View view)
	{
		mViewPager = (ViewPager) view.findViewById(R.id.dm_viewpager);
		// mViewPager must already be assigned here, because the TabPagerAdapter constructor
		// registers itself on it as the page-change listener.
		ShowFragment(mViewPager);

		mTopIndicator = (IETopIndicator) view.findViewById(R.id.dm_topindicator);
		// Registered after the pager is found, since onIndicatorSelected drives mViewPager.
		mTopIndicator.setOnTopIndicatorListener(this);
	}

	/**
	 * 描述：配置ViewPager.
	 */
	public void ShowFragment(ViewPager mViewPager)
	{
		fragmentsList = new ArrayList<Fragment>();
		ModifyFragment modifyFragment = new ModifyFragment();

		ExposureFragment exposureFragment = new ExposureFragment();

		// Insertion order fixes the page indexes: exposure is 0 and modify is 1, and index 0 is
		// the page that ShowFragment() and the initial curFragmentTag select.
		fragmentsList.add(exposureFragment);

		fragmentsList.add(modifyFragment);

		// The child fragment manager keeps the pages nested inside this fragment's lifecycle.
		mPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentsList);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		initDisplay();
	}

	/**
	 * 描述：初始化ViewPager.
	 */
	private void initDisplay()
	{
		// For example, if the user left on page 1, curFragmentTag is 1, so the pager comes back to
		// the modify page after the adapter is set again.
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(curFragmentTag);
		mViewPager.invalidate();
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onIndicatorSelected(int index)
	{
		mViewPager.setCurrentItem(index);
	}

	/**
	 * 描述：ViewPager数据适配器.
	 */
	private class TabPagerAdapter extends FragmentStatePagerAdapter implements
			ViewPager.OnPageChangeListener
	{
		private ArrayList<Fragment> fragmentlist = null;

		public TabPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragmentlist)
		{
			super(fm);
			mViewPager.setOnPageChangeListener(this);
			// getItem and getCount read the outer fragmentsList directly.
			this.fragmentlist = fragmentsList;
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragmentsList.get(position);
		}

		@Override
		public int getCount()
		{
			return fragmentsList.size();
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Keeps the indicator highlight in step with swipes and records the page for the next
			// onResume.
			mTopIndicator
					.setTabsDisplay(getActivity(), position);
			curFragmentTag = position;
		}
	}

	/**
	 * Resets both the indicator and the pager to page 0; it needs the views created by
	 * onCreateView.
	 */
	public void ShowFragment()
	{
		mTopIndicator.setTabsDisplay(getActivity(), 0);
		mViewPager.setCurrentItem(0);
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		MyApplication app = (MyApplication) getActivity().getApplication();

		// Resets only when the fragment becomes visible; while the application tag is 1, the
		// current page is kept.
		if (app.getTag() != 1 && !hidden)
		{
			ShowFragment();
		}
	}

}
