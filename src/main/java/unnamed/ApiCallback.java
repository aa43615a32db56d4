/*
 * Turns each OkGo response into either a typed result or one of the error hooks. convertResponse
 * either returns the parsed T or throws. OkGo then calls the overrides at the bottom, which unpack
 * its Response into the Call/Response-style hooks. Each outer hook only forwards inward, so
 * onResult, onRequestError(code, msg, e) and onFailure see every case of their kind unless an
 * outer hook is overridden.
 */
package unnamed;

import com.gartenix.goldlead.bean.HttpBean;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求回调：用 Gson 把 {"code":"1","msg":...,"data":...} 解析成匿名子类声明的泛型类型（如 HttpBean&lt;X&gt;）。
 * code "1" 回调 onSuccess；401/402/403 分别以 NotLoggedInException、LoginExpiredException、
 * TokenInvalidException 回调 onError；其他 code 回调 onServerError；网络、HTTP 或解析失败回调 onError。
 */
public abstract class ApiCallback<T> extends AbsCallback<T> {
    /**
     * One Gson instance shared by every callback; both parses in convertResponse use it.
     */
    private static final Gson GSON = new Gson();

    public ApiCallback() {
    }

    /**
     * ExamActivity 传入的标记（退出闯关时是否显示结果），回调本身不使用
     */
    public ApiCallback(boolean flag) {
    }

    /**
     * 成功（code "1"）
     */
    public void onSuccess(T t, Call call, Response response) {
        onApiSuccess(t, call, response);
    }

    public void onApiSuccess(T t, Call call, Response response) {
        onResult(t, call, response);
    }

    public void onResult(T t, Call call, Response response) {
    }

    /**
     * 服务器返回的业务错误（code 不为 "1"，也不是登录失效）
     */
    protected void onServerError(String code, String msg, ApiException e) {
        onRequestError(code, msg, e);
    }

    protected void onRequestError(String code, String msg, ApiException e) {
    }

    /**
     * 请求失败：网络异常、HTTP 错误、解析失败或登录失效
     */
    public void onError(Call call, Response response, Exception e) {
        onRequestError(call, response, e);
    }

    public void onRequestError(Call call, Response response, Exception e) {
        onFailure(call, response, e);
    }

    public void onFailure(Call call, Response response, Exception e) {
        // Default end of the failure chain: only logs the exception.
        Logger.error(e);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The body is read once into a string, because an OkHttp body can be consumed only once,
        // and then parsed twice.
        String body = response.body().string();
        // First parse reads only code and msg through the raw HttpBean class, whatever T is.
        HttpBean<?> bean = GSON.fromJson(body, HttpBean.class);
        String code = bean.getCode();
        if ("1".equals(code)) {
            // T is the first type argument of the runtime class's generic superclass; for new
            // ApiCallback<HttpBean<X>>(){...} that is HttpBean<X>, and the whole body is parsed
            // again as that type.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return GSON.fromJson(body, type);
        } else if ("401".equals(code)) {
            throw new NotLoggedInException(code, bean.getMsg());
        } else if ("402".equals(code)) {
            throw new LoginExpiredException(code, bean.getMsg());
        } else if ("403".equals(code)) {
            throw new TokenInvalidException(code, bean.getMsg());
        }
        // Any other code ends here, including null when the body has no code field.
        throw new ApiException(code, bean.getMsg());
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        onSuccess(response.body(), response.getRawCall(), response.getRawResponse());
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        Throwable t = response.getException();
        // Exact class match: the three login subclasses fail this test and take the onError path
        // below, so only plain business errors reach onServerError.
        if (t != null && t.getClass() == ApiException.class) {
            ApiException e = (ApiException) t;
            onServerError(e.getCode(), e.getMsg(), e);
        } else {
            // A Throwable that is not an Exception, such as an Error, is wrapped so the
            // Exception-typed hooks can take it; t may also be null here.
            onError(response.getRawCall(), response.getRawResponse(), t instanceof Exception ? (Exception) t : new Exception(t));
        }
    }
}
