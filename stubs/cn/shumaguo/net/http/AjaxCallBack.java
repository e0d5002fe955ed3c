/*
 * Stand-in for the outside HTTP client cn.shumaguo.net (not served by any registry): the answer of an
 * asynchronous request, called on the main looper.
 */
package cn.shumaguo.net.http;

public class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
