/*
 * Callback contract for a response string, an error, or a change in network availability.
 */
package cn.com.zentavik.utils;

public interface HttpCallbackListener {

    void onFinish(String response);

    void onError(Exception e);

    void	onNetwork(boolean isNetworkAvailable);//网络改变监测

}
