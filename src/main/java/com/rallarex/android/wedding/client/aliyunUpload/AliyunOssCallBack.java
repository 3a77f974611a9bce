package com.rallarex.android.wedding.client.aliyunUpload;

/**
 * 上传图片回调
 *
 */
public interface AliyunOssCallBack {
	/**
	 * 成功
	 */
	void success(String objectKey);
	
	/**
	 * 失败
	 */
	void failure();
	
	/**
	 * 进度
	 */
	void progress(int progress);
}
