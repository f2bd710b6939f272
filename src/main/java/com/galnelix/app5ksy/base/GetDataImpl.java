/*
 * Sends account status calls to the SDK server through one shared instance: online() reports the
 * first stored Session, or an empty one when none is saved, and logout() ends a session and, on
 * success, clears the login state kept in LeygameAppService and every stored Session row. Both go
 * through request(), which posts the session and a fresh DeviceProperties as one JSON body, unzips
 * the reply and parses its Result part. A null Result means an I/O failure or a reply without that
 * part.
 */
package com.galnelix.app5ksy.base;

import android.content.Context;

import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.conf.RequestId;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.utils.Utils;

import org.litepal.crud.DataSupport;

import java.io.IOException;
import java.io.InputStream;

/**
 * SDK账号请求: 上线通知、注销
 */
public class GetDataImpl {

    /**
     * Created lazily by getInstance; once it exists, the context passed to later calls is ignored.
     */
    private static GetDataImpl instance;
    private Context mContext;

    private GetDataImpl(Context context) {
        // Keeping the application context lets the instance outlive whichever Activity first asked
        // for it.
        mContext = context.getApplicationContext();
    }

    public static GetDataImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (GetDataImpl.class) {
                if (instance == null) {
                    instance = new GetDataImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * 通知SDK服务器当前账号(未登录时为空会话)已上线
     */
    public void online() {
        Session session = DataSupport.findFirst(Session.class);
        if (session == null) {
            session = new Session();
        }
        Result result = request(Constants.URLS.SDK_BASEURL + RequestId.ID_ONLINE, session);
        LogUtils.s("online -> " + result);
    }

    /**
     * 注销会话, 成功后清除本地保存的Session
     */
    public void logout(Session session) {
        if (session == null) {
            session = new Session();
        }
        Result result = request(Constants.URLS.SDK_BASEURL + RequestId.ID_LOGOUT, session);
        LogUtils.s("logout -> " + result);
        // Only resultCode 0 counts as success; a null result or any other code leaves the saved
        // session and login flags untouched.
        if (result != null && result.resultCode == 0) {
            LeygameAppService.isLogin = false;
            LeygameAppService.mSession = null;
            DataSupport.deleteAll(Session.class); //清除所有Session
        }
    }

    /**
     * 提交会话与设备信息, 返回解析后的Result; 网络错误时为null
     */
    private Result request(String url, Session session) {
        BaseProtocol baseProtocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        InputStream in = null;
        try {
            in = baseProtocol.postSDK(url, JsonUtil.getSessionAndDevicesPropertiesJson(session,
                    new DeviceProperties(mContext)).toString());
            // The reply body is compressed, so it is unzipped before being read as JSON text.
            String json = Utils.readJsonData(Utils.unzip(in));
            return JsonUtil.parseJSonObject(Result.class, json);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and failure paths, so the response stream is closed even
            // when parsing fails.
            CommonUtils.closeStream(in);
        }
    }
}
