package cn.misatix.data.http.core.bean;

/**
 * The envelope of every backend answer: status 1 is success, -99 asks for VIP, anything else is a
 * failure whose reason is in msg.
 */
public class BaseResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
