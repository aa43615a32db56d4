/*
 * Thrown by ApiCallback.convertResponse for code 402; reported through onError.
 */
package unnamed;

/**
 * 登录已失效（code 402：token 未知、已被新的登录替换或已退出）
 */
public class LoginExpiredException extends ApiException {
    public LoginExpiredException(String code, String msg) {
        super(code, msg);
    }
}
