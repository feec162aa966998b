package cn.misatix.data.http.core.http.exception;

/**
 * A request the backend answered with a failure status, or a local step that failed; the message
 * is meant for the user.
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
