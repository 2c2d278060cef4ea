/*
 * Sends HTTP requests on a shared thread pool and reports outcomes to response listeners and then
 * a callback, run on the main or worker thread as the request option says. request queues
 * runRequest, which calls doRequest to run interceptors, pick a base URL, build the URL, check the
 * network, configure the connection, write any POST body and read and convert the reply.
 * runRequest routes the result or exception through the retry controller, listeners and callback;
 * connection failures first step through backup base URLs, each kept for baseUrlIndexDivisor
 * attempts, then use a per-request retry count. baseUrlIndex and paramConvertFactory are shared by
 * all requests on one client.
 */
package com.ixraro.common.basesdk.httptools.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.converter.MultipartBoundary;
import com.ixraro.common.basesdk.httptools.converter.ParamConvertFactory;
import com.ixraro.common.basesdk.httptools.converter.QueryParamConverter;
import com.ixraro.common.basesdk.httptools.exception.HttpConnectionException;
import com.ixraro.common.basesdk.httptools.exception.ModelConvertException;
import com.ixraro.common.basesdk.httptools.exception.NetworkException;
import com.ixraro.common.basesdk.httptools.exception.RequestException;
import com.ixraro.common.basesdk.httptools.exception.ResponseException;
import com.ixraro.common.basesdk.httptools.exception.UnknownException;
import com.ixraro.common.basesdk.httptools.itl.Interceptor;
import com.ixraro.common.basesdk.httptools.itl.ModelConverter;
import com.ixraro.common.basesdk.httptools.itl.ResponseCallback;
import com.ixraro.common.basesdk.httptools.itl.ResponseListener;
import com.ixraro.common.basesdk.httptools.itl.RetryController;
import com.ixraro.common.basesdk.httptools.model.StringHolder;
import com.ixraro.common.basesdk.httptools.util.HttpLog;
import com.ixraro.common.basesdk.httptools.util.RequestThreadPool;
import com.ixraro.common.basesdk.httptools.util.StreamUtils;
import com.ixraro.common.basesdk.httptools.util.UrlParamBuilder;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

/**
 * http请求客户端；<br/>
 * 支持多个基地址切换与连接失败重试<br/>
 */
public class HttpClient {

    /**
     * 复数；当 baseUrls 仅存一个元素时使用单个连接重连机制；当 baseUrls 存在多个元素时使用域名切换；
     */
    private final List<StringHolder> baseUrls;

    /**
     * 基地址切换间隔兑换率;
     * {@link #setBaseUrlIndexDivisor(int)}
     * {@link #increaseBaseUrlIndex()}
     */
    private int baseUrlIndexDivisor = 2;

    /**
     * 主线程Handler，用于在主线程触发回调
     */
    private Handler mHandler = null;

    /**
     * 请求拦截器列表，在实际请求前、请求参数组装完毕，在交由【请求客户端】请求前有一次请求数据拦截机会
     */
    private final List<Interceptor> requestInterceptors;

    /**
     * 响应监听器，请求后无论请求失败与否通知响应监听者
     */
    private final List<ResponseListener> responseListeners;

    /**
     * 请求数据的预转换工厂，生产对应参数类型的转换器（MIME type -> Converter）
     */
    private final ParamConvertFactory paramConvertFactory;

    /**
     * 请求重试器
     */
    private RetryController retryController;

    /**
     * 取消全部queue请求
     */
    private boolean isCancel;


    /**
     * Once true, runRequest still performs the HTTP call but then returns without retrying,
     * notifying listeners or invoking the callback, for success and failure alike.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    /**
     * Applied only to HTTPS connections; when null, doRequest sets the platform default verifier
     * instead.
     */
    private HostnameVerifier hostnameVerifier;
    /**
     * Applied only to HTTPS connections; when null, doRequest sets the platform default socket
     * factory instead.
     */
    private SSLSocketFactory sslSocketFactory;
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }


    /**
     * The given URL becomes index 0 of baseUrls, and backups are appended after it in the order
     * they are added.
     */
    public HttpClient(String baseUrl) {
        this.baseUrls = new ArrayList<>(3);
        this.baseUrls.add(new StringHolder(baseUrl));
        this.requestInterceptors = new ArrayList<>(1);
        // Listeners are held in a copy-on-write list, so runRequest on pool threads iterates a
        // snapshot while other threads add or remove listeners.
        this.responseListeners = new CopyOnWriteArrayList<>();
        this.paramConvertFactory = new ParamConvertFactory();

        // Callbacks for MAIN_THREAD are posted to this handler; without a main looper the handler
        // binds to the constructing thread's looper instead.
        this.mHandler = Looper.getMainLooper() != null ? new Handler(Looper.getMainLooper()) : new Handler();
    }

    /**
     * This returns at once; the call runs on the shared RequestThreadPool executor. Retries call
     * this again, so each attempt is a new task.
     */
    public <T> void request(Context context, Request request, ModelConverter<T> modelConverter, ResponseCallback<T> responseCallback) {
        // Retries re-queue the same Request object, so counters kept on its option accumulate
        // across attempts.
        Runnable runnable = () -> runRequest(context, request, modelConverter, responseCallback);
        // Double-checked creation of the shared pool, locked on the RequestThreadPool class, so
        // concurrent first calls create a single instance.
        if(RequestThreadPool.instance == null) {
            synchronized (RequestThreadPool.class) {
                if(RequestThreadPool.instance == null) {
                    RequestThreadPool.instance = new RequestThreadPool();
                }
            }
        }

        ThreadPoolExecutor executor = RequestThreadPool.instance.executor;
        // With no executor the task is dropped, and neither listeners nor the callback ever hear
        // of this request.
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    /**
     * 添加备用基地址（使用多个域名轮询请求时使用）
     *
     * @param backupBaseUrl 备用基地址
     */
    public void addBackupBaseUrl(String backupBaseUrl) {
        this.baseUrls.add(new StringHolder(backupBaseUrl));
    }

    /**
     * 多备用基地址使用，用于动态更换基地址
     *
     * @param backupBaseUrls 备用基地址
     */
    public void addBackupBaseUrls(List<String> backupBaseUrls) {
        // Each URL is appended in list order; a null list throws NullPointerException from the
        // loop.
        for (String backupBaseUrl : backupBaseUrls) {
            this.baseUrls.add(new StringHolder(backupBaseUrl));
        }
    }


    /**
     * 设置【域名切换基地址时的】域名切换累计次数间隔率|二分；<br/>
     * 比值决定【请求重试将贯穿全部域名需走多遍】<br/>
     * ㈠基地址由重试次数决定，等于[重试次数]处于[间隔率]与[基地址数量]的商，不超过基地址数量；超过则用最后一个基地址..<br/>
     *
     * @param divisor 间隔率|二分
     */
    public void setBaseUrlIndexDivisor(int divisor) {
        // Must be positive: getBaseUrlIndex divides by it, so 0 makes every request throw
        // ArithmeticException.
        this.baseUrlIndexDivisor = divisor;
    }

    /**
     * Consulted after every attempt that is not a network or connection-switch case; null disables
     * controller-driven retries.
     */
    public void setRetryController(RetryController retryController) {
        this.retryController = retryController;
    }


    /**
     * 添加请求拦截器，请求参数组装完毕发起请求前调用。<br/>
     * 支持在拦截器中修改请求参数以影响请求数据
     */
    public void addInterceptor(Interceptor interceptor) {
        // Duplicates are detected with equals, and interceptors run in the order added, each
        // receiving the previous one's result.
        if (interceptor == null) return;

        // 去重
        if (this.requestInterceptors.contains(interceptor)) return;

        requestInterceptors.add(interceptor);
    }

    public void removeInterceptor(Interceptor interceptor) {
        this.requestInterceptors.remove(interceptor);
    }

    public void addResponseListener(ResponseListener responseListener) {
        if (responseListener == null) return;

        // 去重
        if (this.responseListeners.contains(responseListener)) return;

        // Listeners are called in insertion order, each before the request's own callback.
        this.responseListeners.add(responseListener);
    }

    public void removeResponseListener(ResponseListener responseListener) {
        this.responseListeners.remove(responseListener);
    }

    private StringHolder getBaseUrl() throws UnknownHostException {
        // The index is always within bounds because increaseBaseUrlIndex clamps baseUrlIndex below
        // size times divisor.
        return baseUrls.get(getBaseUrlIndex());
    }

    private int getBaseUrlIndex() {
        // Integer division keeps each URL for divisor attempts: with 2 URLs and divisor 2,
        // baseUrlIndex 0 and 1 map to URL 0, 2 and 3 to URL 1.
        return baseUrlIndex / baseUrlIndexDivisor;
    }

    private boolean hasRemainderTimes() {
        // True only with several URLs and a slot left: with 3 URLs and divisor 2 the limit is 5,
        // so baseUrlIndex 0 to 4 still allow a switch, giving at most 5 switches.
        return baseUrls.size() > 1 && baseUrlIndex < (baseUrls.size() * baseUrlIndexDivisor - 1);
    }

    /**
     * 正在使用的基地址索引；
     * 增量依据baseUrlIndexDivisor
     */
    private volatile int baseUrlIndex = 0;

    /**
     * Synchronized because failures from several pool threads may advance the same counter; no
     * method resets it, so later requests keep the base URL reached here.
     */
    private synchronized void increaseBaseUrlIndex() {
        baseUrlIndex += 1;

        // 已经到达所需，则停到上一个；如长度为2，需要4次，则最后使用第1个
        if (baseUrlIndex >= baseUrls.size() * baseUrlIndexDivisor) {
            baseUrlIndex = baseUrls.size() * baseUrlIndexDivisor - 1;
        }

        HttpLog.i("Increase index " + baseUrlIndex);
    }

    private <T> void runRequest(Context context, Request request, ModelConverter<T> modelConverter, ResponseCallback<T> responseCallback) {
        try {

            // Any exception from doRequest, including a failed interceptor, goes to the catch
            // below.
            final Response<T> response = doRequest(context, request, modelConverter);
            /*关闭线程*/
            if (isCancel) {
                return;
            }
            // A true result from checkSuccess re-queues the request and skips listeners and the
            // callback for this attempt.
            if (retryController != null && retryController.checkSuccess(request, response)) {
                request(context,request, modelConverter, responseCallback);
                return;
            }
            for (ResponseListener listener : this.responseListeners) {
                listener.onSuccess(request, response);
            }

            // The option must be non-null here; doRequest has already read its timeouts.
            onSuccessCallback(request.getOption(), responseCallback, response);

        } catch (Exception e) {
            HttpLog.e("runRequest Exception: " + e);

            /*关闭线程*/
            if (isCancel) {
                return;
            }
            // A missing network is reported at once with a fresh NetworkException, with no retry
            // and no listener notification.
            if (e instanceof NetworkException) {
                onFailCallback(request.getOption(), responseCallback, new NetworkException("Abnormal network connection"));
                return;
            }
            // Only a connection exception whose cause is one of the transient types in
            // isConnectionException tries base URL switching or single-URL retry first.
            if (e instanceof HttpConnectionException && e.getCause() != null && isConnectionException(e.getCause())) {
                if (tryRetryOnConnectionException(context, request, modelConverter, responseCallback))
                    return;
            }
            // Reached when the connection retry declined or did not apply; a true checkFail
            // re-queues the request.
            if (retryController != null && retryController.checkFail(request, e)) {
                request(context, request, modelConverter, responseCallback);
                return;
            }
            for (ResponseListener listener : this.responseListeners) {
                listener.onError(e);
            }

            // Known types reach the callback unchanged; anything else, such as a runtime exception
            // from an interceptor, is wrapped in UnknownException.
            if (e instanceof RequestException
                    || e instanceof HttpConnectionException
                    || e instanceof ModelConvertException
                    || e instanceof ResponseException) {
                onFailCallback(request.getOption(), responseCallback, e);
            } else {
                onFailCallback(request.getOption(), responseCallback, new UnknownException(e));
            }
        }
    }

    private boolean isConnectionException(Throwable throwable) {
        // Unknown host, refused connection, timeout and SSL failure are treated as retryable
        // connection problems.
        return throwable instanceof UnknownHostException
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof SSLException;
    }

    /**
     * Synchronized so that the remaining-slot check and the index increment happen together across
     * threads. Switching slots are shared by all requests of the client, and each switch also
     * bumps the request's retry count. Example: one base URL with maxConnectRetryTimes 2 retries
     * at counts 0 and 1 and stops at 2, giving three attempts; with 2 URLs, divisor 2 and max 3,
     * the three switches raise the count to 3, so no single retry remains.
     */
    private synchronized <T> boolean tryRetryOnConnectionException(Context context, Request request, ModelConverter<T> modelConverter, ResponseCallback<T> responseCallback) {
        if (hasRemainderTimes()) {
            increaseBaseUrlIndex();

            if (request.getOption() != null) {
                request.getOption().addRetryCount();
            }
            // Logs the URL that the re-queued attempt will use, since the index was already
            // advanced.
            HttpLog.i("Retry switch doman connect by "+ baseUrls.get(getBaseUrlIndex()).value + ", path = " + request.getPath());

            request(context, request, modelConverter, responseCallback);
            return true;
        }

        if (request.getOption() != null
                && request.getOption().getMaxConnectRetryTimes() != null
                && request.getOption().getRetryCount() < request.getOption().getMaxConnectRetryTimes()) {
            request.getOption().addRetryCount();
            HttpLog.i("Retry single request retry; retryCount: " + request.getOption().getRetryCount());

            request(context, request, modelConverter, responseCallback);
            return true;
        }

        return false;
    }

    private <T> void onSuccessCallback(RequestOption option, ResponseCallback<T> responseCallback, Response<T> response) {
        // MAIN_THREAD posts to the main-looper handler; any other value runs the callback directly
        // on the pool thread.
        if (option.getCallBackThread() == ResponseCallBackThread.MAIN_THREAD) {
            /*将任务加入到主线程*/
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    responseCallback.onSuccess(response);
                }
            });
        } else {
            responseCallback.onSuccess(response);
        }
    }

    private <T> void onFailCallback(RequestOption option, ResponseCallback<T> responseCallback, Throwable throwable) {
        // Same thread rule as onSuccessCallback, used for every failure path in runRequest.
        if (option.getCallBackThread() == ResponseCallBackThread.MAIN_THREAD) {
            /*将任务加入到主线程*/
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    responseCallback.onFail(throwable);
                }
            });
        } else {
            responseCallback.onFail(throwable);
        }
    }


    private <T> Response<T> doRequest(Context context, Request request, ModelConverter<T> modelConverter)
            throws RequestException, HttpConnectionException, ResponseException, NetworkException {
        /*自定义拦截器*/
        if (requestInterceptors != null && !requestInterceptors.isEmpty()) {
            for (Interceptor interceptor : requestInterceptors) {
                // The interceptor's returned request is used from here on, but retries re-queue
                // the original request, so interceptors run again on every attempt.
                request = interceptor.intercept(request);
            }
        }
        /*各种控制配置参数，如超时等*/
        RequestOption option = request.getOption();

        StringHolder baseUrlHolder;
        try {
            baseUrlHolder = getBaseUrl();
        } catch (UnknownHostException e) {
            HttpLog.e("doRequest UnknownHostException: " + e);
            // Wrapping as HttpConnectionException with an UnknownHostException cause makes this
            // case eligible for base URL switching.
            throw new HttpConnectionException(e);
        }

        URL url;
        try {
            // A base URL on the option overrides the list; a null method or a malformed URL both
            // end up as RequestException, which gets no connection retry.
            url = new URL(toUrl(baseUrlHolder, request, option));
        } catch (Exception e) {
            HttpLog.e("doRequest MalformedURLException | UnknownHostException: " + e);
            throw new RequestException("请求URL格式不正确");
        }

        // Stays false when context is null, so a request with no context always fails with
        // NetworkException.
        boolean isNetworkReachable = false;
        /*判断网络状态*/
        if(context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                isNetworkReachable = netInfo != null && netInfo.isAvailable();
            }
        }

        if(!isNetworkReachable) {
            /*网络状况不好*/
            HttpClientLog.log(request, url, null, "Abnormal network connection", paramConvertFactory);
            throw new NetworkException("Abnormal network connection");
        }

        // Declared outside the try so the catch and finally blocks can reach them.
        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            /*建立链接*/
            conn = (HttpURLConnection) url.openConnection();

            /*验证*/
            if (conn instanceof HttpsURLConnection) {
                // Every HTTPS connection gets a socket factory and hostname verifier, either the
                // configured ones or the platform defaults.
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) conn;
                if (sslSocketFactory != null) {
                    httpsUrlConnection.setSSLSocketFactory(sslSocketFactory);
                }
                else {
                    httpsUrlConnection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
                }
                /*校验*/
                if (hostnameVerifier != null) {
                    httpsUrlConnection.setHostnameVerifier(hostnameVerifier);
                } else {
                    httpsUrlConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                }
            }

            /*连接超时设置*/
            conn.setConnectTimeout(option.getConnectTimeout());
            // Both timeouts come from the option, in milliseconds; expiry raises
            // SocketTimeoutException, which runRequest treats as a connection failure.
            conn.setReadTimeout(option.getReadTimeout());

            /*请求头部参数*/
            if (request.getHeaders() != null && !request.getHeaders().isEmpty()) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    String name = null;
                    String value = null;

                    // Only the exact header value "multipart/form-data" is replaced with one
                    // carrying the boundary; the boundary is cached in paramConvertFactory until
                    // the finally block clears it.
                    if (entry.getKey().equals("Content-Type")
                            && entry.getValue().equals("multipart/form-data")) {
                        name = "Content-Type";
                        value = paramConvertFactory.getMultipartContentType();
                    } else {
                        name = entry.getKey();
                        value = entry.getValue();
                    }
                    /*请求属性*/
                    conn.addRequestProperty(name,value);
                }
            }
            /*请求方式*/
            conn.setRequestMethod(request.getMethod());

            // Only "POST", matched case-sensitively, sends a body; other methods send just headers
            // and the URL.
            if (request.getMethod().equals("POST")) {
                if (request.getHeaders() == null || request.getHeaders().isEmpty()) {
                    HttpLog.e("请求头部不能为空");
                    // Thrown inside the try, so the catch below rewraps it as
                    // HttpConnectionException with this RequestException as its cause, which does
                    // not trigger connection retry.
                    throw new RequestException(request.getMethod() + "请求头部不能为空");
                }
                if (request.getHeaders().get("Content-Type") == null) {
                    HttpLog.e("请求Content-Type不能为空");
                    throw new RequestException(request.getMethod() + "请求Content-Type不能为空");
                }
                // POST请求需要设置参数
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                /*获取输出流*/
                outputStream  = conn.getOutputStream();
                // The body is written and both streams are closed before the response is read; any
                // failure from toBody becomes HttpConnectionException through the catch below.
                DataOutputStream dos = new DataOutputStream(outputStream);
                byte[] body = toBody(request);
                dos.write(body);
                dos.flush();
                dos.close();
                outputStream.close();
            }

            // HttpURLConnection throws here for error status codes, which sends control to the
            // catch where the error body is read.
            inputStream = conn.getInputStream();
            if (inputStream == null) {
                throw new HttpConnectionException();
            }
            /*获取响应*/
            String result = StreamUtils.readStream(inputStream);
            // With no converter the model is null; an exception from toModel is handled by the
            // catch below.
            T model = modelConverter == null ? null : modelConverter.toModel(result);
            /*请求日志打印*/
            HttpClientLog.log(request, url, conn, result, paramConvertFactory);
            /*封装响应结果*/
            return new Response<>(conn.getResponseCode(), conn.getHeaderFields(), result, model);

        } catch (Exception e) {
            if (conn != null) {
                // An error stream is present when the server returned an error status, so its body
                // is logged and reported with the status code.
                InputStream errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    try {
                        // Reads the status code and error body and raises them as a
                        // ResponseException.
                        int code = conn.getResponseCode();
                        String result = StreamUtils.readStream(errorStream);
                        HttpClientLog.log(request, url, conn, result, paramConvertFactory);
                        throw new ResponseException(code, result);
                    } catch (IOException ex) {
                        HttpLog.e("doRequest IOException: " + e);
                    }
                }
            }
            // Any other failure is logged with its text and wrapped, keeping the original
            // exception as the cause that runRequest inspects.
            HttpClientLog.log(request, url, conn, e.toString(), paramConvertFactory);
            throw new HttpConnectionException(e);
        } finally {
            if (conn!=null) {
                // Disconnecting on every path releases the connection whether the request
                // succeeded or failed.
                conn.disconnect();
            }
            // Clearing the cached converters and boundary makes the next request build a fresh
            // multipart boundary.
            paramConvertFactory.queryConverter = null;
            paramConvertFactory.jsonConverter = null;
            paramConvertFactory.formConverter = null;
            paramConvertFactory.multipartBoundary = null;
        }
    }

    private byte[] toBody(Request request) throws IOException {

        String contentType = request.getHeaders().get("Content-Type");
        if (contentType == null) {
            throw new IllegalArgumentException("Content-Type not allow null");
        } else if (!TextUtils.isEmpty(request.getBody())) {
            return request.getBody().getBytes(StandardCharsets.UTF_8);
        }

        // Content types must match exactly: "application/json; charset=utf-8" matches no case and
        // ends in the IllegalArgumentException below.
        switch (contentType) {
            case "multipart/form-data":
                request.getMultipartFormData();
                if (paramConvertFactory.multipartBoundary == null) {
                    paramConvertFactory.multipartBoundary = new MultipartBoundary();
                }
                // multipart请求体无法构建，始终抛出空指针异常
                throw new NullPointerException();
            case "application/x-www-form-urlencoded":
                // Params are URL-encoded and joined with "&"; null or empty params give an empty
                // body.
                return paramConvertFactory.toFormBytes(request.getParams());
            case "application/json":
                // Params become a JSON object string encoded as UTF-8.
                return paramConvertFactory.toJsonBytes(request.getParams());
        }

        throw new IllegalArgumentException("not support Content-Type:" + contentType);
    }

    private String toUrl(StringHolder baseUrlHolder, Request request, RequestOption option) throws UnknownHostException {
        String baseUrl;

        // A non-empty base URL on the option replaces the one chosen from baseUrls for this
        // request only.
        if (!TextUtils.isEmpty(option.getBaseUrl())) {
            baseUrl = option.getBaseUrl();
        } else {
            baseUrl = baseUrlHolder.value;
        }

        // IllegalArgumentException here is caught in doRequest and reported as RequestException.
        if (request.getMethod() == null) {
            HttpLog.e("method not allow null");
            throw new IllegalArgumentException("method not allow null");
        } else if (request.getMethod().equals("GET")) {
            String pathQueryString = request.getPath();
            Map<String, Object> params = request.getParams();
            if (paramConvertFactory.queryConverter == null) {
                paramConvertFactory.queryConverter = new QueryParamConverter();
            }
            // "?" is added only when params exist, so a GET without params uses the bare path; the
            // path is appended directly, so base URL and path must agree on slashes.
            String queryString = params == null || params.isEmpty() ? ""
                    : "?" + UrlParamBuilder.build(params, "&", true);
            pathQueryString = pathQueryString + queryString;
            return baseUrl + pathQueryString;
        } else {
            // Params for non-GET methods are never put in the URL; POST sends them in the body
            // through toBody.
            return baseUrl + request.getPath();
        }
    }

}
