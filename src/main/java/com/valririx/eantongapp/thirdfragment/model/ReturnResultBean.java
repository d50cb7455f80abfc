/*
 * Plain holder of an int flag and a message with getters and setters; an unset Flag reads 0, which
 * counts as failure.
 */
package com.valririx.eantongapp.thirdfragment.model;

/**
 * 流程操作提交后服务器返回的结果
 * Flag == 1 表示提交成功，否则 Message 为失败原因
 */
public class ReturnResultBean {

	private int Flag;
	private String Message;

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
}
