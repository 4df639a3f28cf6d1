/* Stand-in for the app's HTTP callback (outside code, renamed in the shrunk build): co calls it on the
 * main thread with the answer's body, or with the error. */
package cn.pridarex.jcnhx;

public interface cr {
    void onSuccess(Object o);

    void onFail(Object o);
}
