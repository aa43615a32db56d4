package unnamed;

/**
 * 服务器返回的业务错误：code 不为 "1" 时由 ApiCallback 抛出，带有服务器的 code 和 msg。
 */
public class ApiException extends Exception {
    private final String code;
    private final String msg;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
