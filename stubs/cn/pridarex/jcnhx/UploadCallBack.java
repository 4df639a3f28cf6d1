/* Stand-in for the app's upload callback (outside code): OssUtils calls it from its upload thread. */
package cn.pridarex.jcnhx;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface UploadCallBack {
    void onSuccess(Object requestId, Object result, String objectKey);

    void onFailure(Object requestId, ClientException clientException, ServiceException serviceException);
}
