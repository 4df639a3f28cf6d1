/* Stand-in for the app's HTTP callback (outside code): HttpUtils calls it on the main thread with the
 * answer's body, or with the error. */
package cn.pridarex.jcnhx;

public interface HttpCallBack {
    void onSuccess(Object o);

    void onFail(Object o);
}
