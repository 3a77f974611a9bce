/*
 * Holds one parsed server reply: retCode, errorMsg, data kept as raw JSON text, and the whole
 * response. Callers test isSuccess, then either read data as a map or list of maps through
 * JSONUtil, or call printError.
 */
package com.rallarex.android.common.http;

import android.text.TextUtils;

import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;

import java.util.List;
import java.util.Map;

/**
 * 接口返回结果 {"retCode":"","errorMsg":"","data":...}
 */
public class Result {

	/** 成功的retCode */
	public static final String SUCCESS = "200";

	private String retCode;
	private String errorMsg;
	/** data字段的JSON文本 */
	private String data;
	/** 原始返回内容 */
	private String json;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public boolean isSuccess() {
		// Constant first, so a null retCode gives false instead of throwing.
		return SUCCESS.equals(retCode);
	}

	/**
	 * Toast显示错误信息
	 */
	public void printError() {
		PrintUtil.log("retCode:" + retCode + " " + errorMsg);
		// Always logged; the toast is skipped for a null or empty message.
		if (!TextUtils.isEmpty(errorMsg)) {
			PrintUtil.ToastMakeText(errorMsg);
		}
	}

	/**
	 * data(JSON对象)转Map, 不会返回null
	 */
	public Map<String, String> getMap() {
		// Parses data again on every call and returns a new map each time.
		return JSONUtil.getMapStr(data);
	}

	/**
	 * data(JSON数组)转List, 不会返回null
	 */
	public List<Map<String, String>> getListMap() {
		return JSONUtil.getListMapStr(data);
	}
}
