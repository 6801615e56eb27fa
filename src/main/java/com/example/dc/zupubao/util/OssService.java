package com.example.dc.zupubao.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.dc.zupubao.api.manager.RetrofitHelper;

/**
 * Uploads local files to the Aliyun OSS bucket with the OSS SDK, signed with temporary credentials
 * that the app's server gives the logged-in user (api/oss/token), so the app holds no key. The
 * endpoint is a bare host (and port); to an IP address the SDK sends PUT /object with the Host header
 * bucket.endpoint, as the public URL names it. The progress callback hears the share sent, in percent, off the main
 * thread, and exactly 100.0 once the server has stored the file.
 */
public class OssService {

    /** Hears the progress of the uploads, 100.0 meaning stored. */
    public interface OSSProgressCallback {
        void setProgress(double progress);
    }

    private final Context context;
    private final String endpoint;
    private final String bucketName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OSS oss;
    private OSSProgressCallback progressCallback;

    public OssService(Context context, String endpoint, String bucketName) {
        this.context = context;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
    }

    public void initOSSClient() {
        // Asked for on the SDK's upload thread when it has none that is still valid.
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                JSONObject data = JSONObject.parseObject(RetrofitHelper.getInstance().getRetrofitService().ossToken().blockingFirst()).getJSONObject("data");
                if (data == null) {
                    throw new ClientException("no upload credentials");
                }
                return new OSSFederationToken(data.getString("AccessKeyId"), data.getString("AccessKeySecret"),
                        data.getString("SecurityToken"), data.getString("Expiration"));
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        // The SDK sends requests to an IP endpoint without the bucket in the path and with this
        // as their Host header, so it names the bucket.
        conf.setIpWithHeader(bucketName + "." + endpoint);
        oss = new OSSClient(context.getApplicationContext(), "http://" + endpoint, credentialProvider, conf);
    }

    /**
     * Uploads the file at localPath as objectKey. The upload starts once the caller's current
     * main-thread work is done, so a callback set right after this call is the one it reports to,
     * even when another upload follows.
     */
    public void beginupload(Context context, String objectKey, String localPath) {
        handler.post(() -> {
            OSSProgressCallback callback = progressCallback;
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localPath);
            put.setProgressCallback((request, currentSize, totalSize) -> {
                // 100 is kept for the stored file, reported on success below.
                if (currentSize < totalSize) {
                    report(callback, currentSize * 100.0 / totalSize);
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    report(callback, 100.0);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    Log.e("OssService", "upload of " + request.getObjectKey() + " failed", clientException != null ? clientException : serviceException);
                }
            });
        });
    }

    public void setProgressCallback(OSSProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    private static void report(OSSProgressCallback callback, double progress) {
        if (callback != null) {
            callback.setProgress(progress);
        }
    }
}
