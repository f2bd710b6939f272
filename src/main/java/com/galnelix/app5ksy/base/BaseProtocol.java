package com.galnelix.app5ksy.base;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 封装网络请求: 拼接地址, 同步请求(在子线程调用), 用Gson把json解析成子类指定的bean
 * loadData先取内存缓存(MyApplication.mCacheFile, 5分钟有效), loadDataFromNet总是走网络
 */
public abstract class BaseProtocol<T> {

    /**
     * 缓存有效时长
     */
    private static final long CACHE_DURATION = 5 * 60 * 1000;

    private static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * 先取缓存, 没有或过期再从网络加载
     *
     * @param index 拼接到接口key里的参数
     */
    public T loadData(String index) throws IOException {
        String url = Constants.URLS.BASEURL + getInterfaceKey(index);
        String json = loadDataFromCache(url);
        if (json == null) {
            json = get(url);
            saveCache(url, json);
        }
        return parseJson(json);
    }

    /**
     * 从网络加载(刷新用), 并更新缓存
     */
    public T loadDataFromNet(String index) throws IOException {
        String url = Constants.URLS.BASEURL + getInterfaceKey(index);
        String json = get(url);
        saveCache(url, json);
        return parseJson(json);
    }

    /**
     * 用完整地址从网络加载
     */
    public T loadTaskDataFromNet(String url) throws IOException {
        return parseJson(get(url));
    }

    /**
     * 把json提交到接口key, 返回的json解析成bean
     */
    public T postBean(String key, String json) throws IOException {
        return parseJson(post(Constants.URLS.BASEURL + getInterfaceKey(key), json));
    }

    /**
     * 把json提交到完整地址, 返回响应的文本
     */
    public String post(String url, String json) throws IOException {
        return execute(postRequest(url, json)).body().string();
    }

    /**
     * 把json提交到SDK地址, 返回未读的响应流(gzip数据), 由调用者解压并关闭
     */
    public InputStream postSDK(String url, String json) throws IOException {
        return execute(postRequest(url, json)).body().byteStream();
    }

    /**
     * 获取该接口key
     */
    protected abstract String getInterfaceKey(String index);

    private String get(String url) throws IOException {
        LogUtils.s("请求路径:" + url);
        Request request = new Request.Builder().url(url).get().build();
        return execute(request).body().string();
    }

    private Request postRequest(String url, String json) {
        LogUtils.s("请求路径:" + url);
        RequestBody body = RequestBody.create(HttpUtils.JSON, json);
        return new Request.Builder().url(url).post(body).build();
    }

    /**
     * 同步执行请求, 非2xx响应当作IOException
     */
    private Response execute(Request request) throws IOException {
        Response response = mOkHttpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("服务器响应码:" + response.code() + " " + request.url());
        }
        return response;
    }

    /**
     * 缓存的值为 "保存时间\njson"
     */
    private String loadDataFromCache(String url) {
        String value = getCacheMap().get(url);
        if (value == null) {
            return null;
        }
        int index = value.indexOf('\n');
        long saveTime = Long.parseLong(value.substring(0, index));
        if (System.currentTimeMillis() - saveTime > CACHE_DURATION) {
            return null;
        }
        return value.substring(index + 1);
    }

    private void saveCache(String url, String json) {
        getCacheMap().put(url, System.currentTimeMillis() + "\n" + json);
    }

    private Map<String, String> getCacheMap() {
        return ((MyApplication) MyApplication.getContext()).mCacheFile;
    }

    /**
     * 用Gson解析成子类声明的泛型类型; 空响应或无法解析时返回null
     */
    private T parseJson(String json) {
        // Found here and not in a constructor: raw anonymous subclasses only post.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtils.e("解析json失败:" + json);
            return null;
        }
    }
}
