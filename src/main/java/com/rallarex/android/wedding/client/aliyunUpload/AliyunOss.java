/*
 * Uploads a local image or video file to an OSS bucket with temporary credentials, then reports
 * progress and the result through an AliyunOssCallBack. sendAliyun calls isGetAliyunOss to decide
 * whether the credentials cached in StringCache are missing or older than 30 minutes. If so, it
 * fetches new ones through UserBo.aliossDistribute, caches the four token fields plus the fetch
 * time, and then calls sendPic. sendPic builds an OSS client whose credential provider reads those
 * cached values, builds a dated object key and starts an asynchronous put. getAliyunOss hands out
 * one shared instance, so path and lastProgress are shared by every caller.
 */
package com.rallarex.android.wedding.client.aliyunUpload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.http.ResultCallBack;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.entity.Key;
import com.rallarex.android.wedding.client.utils.UploadUtil;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * 阿里云直传 
 *
 */
public class AliyunOss {

	/**
	 * These four strings serve both as StringCache keys and as field names in the token response
	 * map, so the cache keys must match the server's field names.
	 */
	private static final String accessKeyId = "accessKeyId";
	private static final String accessKeySecret = "accessKeySecret";
	private static final String expiration = "expiration";
	private static final String securityToken = "securityToken";
	/**
	 * Cache key for the millisecond time of the last successful credential fetch, which
	 * isGetAliyunOss compares against.
	 */
	private static final String LAST_TIME = "LASTTIME";
	private static AliyunOss aliyunOss;
	/**
	 * Holds the object key from the latest sendPic call. lastProgress below keeps the last
	 * percentage passed to a callback; it is an instance field of the shared object, so it keeps
	 * its value between uploads.
	 */
	private String path = null;
	/**
	 * 进度
	 */
	private int lastProgress = 0;
	
	/**
	 * Creates the instance lazily on the first call and returns that same instance afterwards.
	 */
	public static AliyunOss getAliyunOss(){
		if(aliyunOss == null){
			aliyunOss = new AliyunOss();
		}
		return aliyunOss;
	}
	
	/**
	 * oss上传，凭证过期时先重新获取
	 * @param headPath 路径前缀
	 * @param saveImgPath 本地文件路径
	 * @param mActivity 当前Activity
	 * @param bucketName 存储空间名
	 * @param callback 回调接口
	 */
	public void sendAliyun(final String headPath,final String saveImgPath,final BaseActivity mActivity,final String bucketName,final AliyunOssCallBack callback){
		// A refresh caches the new token and then uploads from inside the response callback, so
		// the upload starts only after the token request succeeds.
		if(isGetAliyunOss()){
			UserBo.aliossDistribute(new ResultCallBack() {
				@Override
				public void onSuccess(Result result) {
					if(result.isSuccess()){
						Map<String,String> data = result.getMap();
						StringCache.put(accessKeyId, data.get(accessKeyId));  
						StringCache.put(accessKeySecret, data.get(accessKeySecret));  
						StringCache.put(expiration, data.get(expiration));
						StringCache.put(securityToken, data.get(securityToken));
						// The fetch time is written only on success. After a failed request
						// LAST_TIME keeps its old stale or absent value, so the next call tries to
						// fetch again.
						StringCache.put(LAST_TIME, String.valueOf(System.currentTimeMillis()));
						sendPic(headPath,saveImgPath, mActivity, bucketName, callback);
					}else{
						// A failed token request ends the upload as failed.
						result.printError();
						callback.failure();
					}
				}
			});
		}else{
			// The cached credentials are under 30 minutes old, so the upload uses them directly.
			sendPic(headPath,saveImgPath, mActivity, bucketName, callback);
		}
	}
	
	/**
	 * 将图片或视频发送阿里云.
	 * @param saveImgPath 路径.
	 * @param mActivity 当前Activity
	 * @param bucketName 存储空间名.
	 */
	public void sendPic(String headPath,final String saveImgPath,BaseActivity mActivity,String bucketName,final AliyunOssCallBack callback){
		
		// The provider reads the cached values when the SDK asks for a token, not when sendPic
		// runs.
		OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {  
			  
            @Override  
            public OSSFederationToken getFederationToken() {  
            	OSSFederationToken token;
            	// Any exception while building the token is logged and turned into a null token
            	// returned to the SDK.
            	try {
            		String ak = StringCache.get(accessKeyId);
            		String sk = StringCache.get(accessKeySecret);
            		String securityTokenValue = StringCache.get(securityToken);
            		String expira = StringCache.get(expiration);
            		token = new OSSFederationToken(ak, sk, securityTokenValue, expira);
				} catch (Exception e) {
					e.printStackTrace();
					PrintUtil.log("credetialProvider错误:"+e.getMessage());
					token = null;
				}
            	return token;  
            }  
        };  
        String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";  
          
        ClientConfiguration conf = new ClientConfiguration();  
  
        // 150 * 1000 = 150000 ms, so both the connect timeout and the socket timeout are 150
        // seconds.
        conf.setConnectionTimeout(150 * 1000); // 连接超时  
  
        conf.setSocketTimeout(150 * 1000); // socket超时  
  
        conf.setMaxConcurrentRequest(5); // 最大并发请求数  
  
        conf.setMaxErrorRetry(2); // 失败后最大重试次数  
        
        OSS oss = new OSSClient(mActivity, endpoint, credentialProvider, conf);
        PutObjectRequest put ;
        // The bucket decides how the file is handled. The image bucket sends the bytes from
        // UploadUtil.Bitmap2Bytes under a .png key; any other bucket sends the raw file bytes
        // under a .mp4 key. For example, headPath "avatar" gives avatar/yyyy/MM/dd/<uuid>.png, and
        // the date pattern's trailing slash separates the date from the UUID.
        if(bucketName.equals(Key.IMG_BUCKET_NAME)){
        	path = headPath + "/" + TimeUtil.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd/")+UUID.randomUUID().toString()+".png";
        	put = new PutObjectRequest(bucketName, path, UploadUtil.Bitmap2Bytes(saveImgPath));
        }else{
        	path = headPath + "/" + TimeUtil.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd/")+UUID.randomUUID().toString()+".mp4";
        	put = new PutObjectRequest(bucketName, path, UploadUtil.getBytesFromFile(new File(saveImgPath)));
        }
        
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            	// The multiplication is done in long before the division. For example, 512 of 2048
            	// bytes gives 51200 / 2048 = 25.
            	int progress = (int)(currentSize * 100/totalSize); 
                PrintUtil.log(progress);
                // The callback fires only when the whole percentage changes, so many SDK reports
                // within the same percent produce a single call.
                if(lastProgress != progress){
                	callback.progress(progress);
                	lastProgress = progress;
                }
            }
        });
        
        // sendPic returns at once; the outcome arrives later through exactly one of the two
        // methods below.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
              	// The key comes from this upload's own request: path is shared by the singleton, and a
              	// second sendPic started before this completes overwrites it.
              	callback.success(request.getObjectKey());
            	PrintUtil.log("文件上传成功");
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
              	// Client-side and service-side errors both become a plain failure() call, and no
              	// detail is passed on.
              	callback.failure();
            	PrintUtil.log("文件上传失败");
            }
        });
	}

	/**
	 * 判断是否需要重新获取Aliyunoss凭证（缓存30分钟）
	 * @return 需要重新获取时为true
	 */
	private boolean isGetAliyunOss() {
		// Defaults to true, so an absent or empty LAST_TIME always forces a fetch.
		boolean isNeed = true;
		long currentTime = System.currentTimeMillis();
		String time = StringCache.get(LAST_TIME);
		if(!TextUtils.isEmpty(time)){
			long lastTime = Long.parseLong(time);
			// 30 * 60 * 1000 = 1800000 ms. For example, a token fetched 20 minutes ago (1200000
			// ms) is reused, while one fetched 31 minutes ago is refreshed.
			if(( currentTime - lastTime ) < 30 * 60 * 1000){
				isNeed = false;
			}
		}
		return isNeed;
	}
	
}
