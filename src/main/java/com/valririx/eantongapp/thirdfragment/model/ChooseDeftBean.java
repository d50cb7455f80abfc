/*
 * Plain pair of strings with getters and setters; nothing checks that Value is set or unique.
 */
package com.valririx.eantongapp.thirdfragment.model;

/**
 * 下拉选择项（部门或人员）：Text 为显示名称，Value 为对应的ID
 */
public class ChooseDeftBean {

	private String Text;
	private String Value;

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
