/*
 * Turns a string list into one text value and back through Java serialization and Base64, so it
 * can be stored where only strings fit, and formats the current time as date or date-time text.
 */
package com.valririx.eantongapp.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 字符串工具：列表与字符串互转（存入SharedPreferences），当前日期时间
 */
@SuppressLint("SimpleDateFormat")
public class SubStringUtils {

	/**
	 * 把列表序列化成字符串（Base64），保持顺序
	 */
	public static String SceneList2String(List<String> SceneList) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
		// Copying into ArrayList makes any List serializable and fixes the class that
		// String2SceneList reads back.
		objectOutputStream.writeObject(new ArrayList<String>(SceneList));
		objectOutputStream.close();
		// NO_WRAP leaves out line breaks, so the value is one line; Base64 output is pure ASCII,
		// so this decode is exact.
		return new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP), "US-ASCII");
	}

	/**
	 * 把SceneList2String得到的字符串还原成列表，空字符串得到空列表
	 */
	@SuppressWarnings("unchecked")
	public static List<String> String2SceneList(String SceneListString) throws IOException, ClassNotFoundException {
		List<String> SceneList = new ArrayList<String>();
		if (SceneListString == null || SceneListString.equals("")) {
			return SceneList;
		}
		byte[] bytes = Base64.decode(SceneListString.getBytes("US-ASCII"), Base64.DEFAULT);
		ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
		// The cast is unchecked: data of another class fails here with ClassCastException, and the
		// element types are not checked.
		SceneList.addAll((List<String>) objectInputStream.readObject());
		objectInputStream.close();
		return SceneList;
	}

	/**
	 * 当前日期（检查时间、隐患记录时间），如 2016-08-02，与SQLite的date()一致
	 */
	public static String DateUtils() {
		// A new formatter per call avoids sharing a SimpleDateFormat between threads; the default
		// time zone and locale apply.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 当前日期时间（创建时间），如 2016-08-02 14:30:00
	 */
	public static String CreateDateUtils() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}
}
