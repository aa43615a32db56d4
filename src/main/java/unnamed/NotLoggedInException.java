/*
 * Thrown by ApiCallback.convertResponse for code 401; reported through onError.
 */
package unnamed;

/**
 * 未登录（code 401：需要登录的接口没有带 token）
 */
public class NotLoggedInException extends ApiException {
    public NotLoggedInException(String code, String msg) {
        super(code, msg);
    }
}
