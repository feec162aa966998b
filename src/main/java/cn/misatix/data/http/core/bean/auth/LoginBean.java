package cn.misatix.data.http.core.bean.auth;

/**
 * What a login hands back: the token and id to send with later requests.
 */
public class LoginBean {

    private String token;
    private String user_id;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }
}
