/* Stand-in for the app's OSS upload helper (outside code): sends OSS's PUT Object itself over HTTP
 * to endpoint/bucket/objectKey, as the OSS SDK can't reach a server on loopback; the SDK stays for
 * the exception types that UploadCallBack reports. The Application hands it the endpoint and bucket
 * from the settings. */
package cn.pridarex.jcnhx;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OssUtils {
    private static String endpoint;
    private static String bucket;

    public static void init(String ossEndpoint, String ossBucket) {
        endpoint = ossEndpoint;
        bucket = ossBucket;
    }

    /** Uploads the file at path on a thread of its own and answers from there. */
    public void upload(String path, UploadCallBack callBack) {
        File file = new File(path);
        String objectKey = "cover/" + System.currentTimeMillis() + "_" + file.getName();
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(getUrl(objectKey)).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    HttpUtils.copy(in, out);
                }
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    callBack.onSuccess(null, null, objectKey);
                } else {
                    callBack.onFailure(null, null, new ServiceException(status, connection.getResponseMessage(), null, null, null, null));
                }
            } catch (IOException e) {
                callBack.onFailure(null, new ClientException(e), null);
            }
        }).start();
    }

    public String getUrl(String objectKey) {
        return endpoint + "/" + bucket + "/" + objectKey;
    }
}
