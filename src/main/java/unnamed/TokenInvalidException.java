package unnamed;

/**
 * token 无效（code 403：token 格式不对）
 */
public class TokenInvalidException extends ApiException {
    public TokenInvalidException(String code, String msg) {
        super(code, msg);
    }
}
