/*
 * Carries a login reply as three fields, Flag, Message and Body, with plain accessors. Body is
 * kept as a raw string, not as a parsed object.
 */
package com.valririx.eantongapp.activity.model;

/**
 * 登录返回数据：Flag 0 失败，Message 提示信息，Body 用户信息
 */
public class LoginBean {
	private int Flag;
	private String Message;
	private String Body;

	public int getFlag() {
		return Flag;
	}
	public void setFlag(int flag) {
		Flag = flag;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getBody() {
		return Body;
	}
	public void setBody(String body) {
		Body = body;
	}
}
