/*
 * Fixed indices of the four main tabs, numbered 0 to 3.
 */
package com.valririx.eantongapp.utils;

public class ConstantValues {
	//首页标签索引
	public static final int HOME_FRAGMENT_INDEX = 0;
	//行为标签索引
	public static final int ACTION_FRAGMENT_INDEX = 1;
	//通讯录标签索引
	public static final int CONTRACT_FRAGMENT_INDEX = 2;
	//设置标签索引
	public static final int SETTING_FRAGMENT_INDEX = 3;

}
