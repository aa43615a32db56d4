package unnamed;

/**
 * 与 ApiCallback 相同的 Json 回调（PlayActivity 使用）。
 */
public abstract class JsonCallback<T> extends ApiCallback<T> {
}
