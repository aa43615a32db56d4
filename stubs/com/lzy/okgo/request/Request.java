// Stand-in for OkGo 3's request base (the project imports it as com.lzy.okgo.request.Request):
// collects url, tag, params and headers, then runs the call through okhttp3. onStart runs on the
// main looper before the call, convertResponse on okhttp's thread, onSuccess/onError and last
// onFinish on the main looper. A call cancelled through OkGo.cancelTag reports nothing.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    /**
     * The cache mode is stored but never used: this stub always goes to the network and saves
     * nothing. OkGo, by contrast, reads and writes its cache according to the cache mode.
     */
    protected CacheMode cacheMode;
    protected int retryCount;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        cacheMode = OkGo.getInstance().getCacheMode();
        retryCount = OkGo.getInstance().getRetryCount();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return self();
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** The okhttp request for url and params, without headers and tag. */
    protected abstract okhttp3.Request.Builder generateRequestBuilder();

    public okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = generateRequestBuilder();
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> e : all.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        return builder.tag(tag).build();
    }

    /** Generic in the callback's type (as OkGo 2's execute), so untyped OkGo.get(url) chains take typed callbacks. */
    @SuppressWarnings("unchecked")
    public <C> void execute(final Callback<C> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable start = () -> {
            callback.onStart((Request<C, ? extends Request>) this);
            Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
            } catch (Exception e) {
                callback.onError(Response.<C>error(null, null, e));
                callback.onFinish();
                return;
            }
            enqueue(call, callback, handler, retryCount);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else handler.post(start);
    }

    private <C> void enqueue(Call call, final Callback<C> callback, final Handler handler, final int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retriesLeft > 0) {
                    enqueue(call.clone(), callback, handler, retriesLeft - 1);
                    return;
                }
                handler.post(() -> {
                    callback.onError(Response.<C>error(call, null, e));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<C> result;
                try {
                    if (!response.isSuccessful()) throw new HttpException(response);
                    result = Response.success(callback.convertResponse(response), call, response);
                } catch (Throwable t) {
                    result = Response.error(call, response, t);
                } finally {
                    response.close();
                }
                if (call.isCanceled()) return;
                final Response<C> r = result;
                handler.post(() -> {
                    if (call.isCanceled()) return;
                    if (r.isSuccessful()) callback.onSuccess(r);
                    else callback.onError(r);
                    callback.onFinish();
                });
            }
        });
    }
}
