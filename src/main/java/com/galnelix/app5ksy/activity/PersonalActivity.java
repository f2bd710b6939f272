/*
 * Lets a signed-in user view and change their profile: it shows the stored user name, a masked ID
 * card value and a circular avatar, and offers avatar change, real-name verification and logout.
 * The stored Session row, read through LitePal's DataSupport, is the shared state, and most
 * actions re-read it before use. Avatar changes flow through activity results: a gallery pick
 * (code 1) or camera capture (code 2) goes to the system cropper (code 3). The cropper's returned
 * bitmap is JPEG-compressed, Base64-encoded and posted asynchronously with OkHttp. Logout runs on
 * a pooled thread, posts the session and device properties, and on success clears the session
 * state and finishes the activity.
 */
package com.galnelix.app5ksy.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.CircleTransform;
import com.galnelix.app5ksy.view.PhotoPopwindow;
import com.galnelix.app5ksy.view.XCroundRectImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PersonalActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife in initSuccessView; they stay null until ButterKnife.bind runs on
     * the inflated layout.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.act_personal_tv_card)
    TextView actPersonalTvCard;
    @BindView(R.id.act_personal_tv_name)
    TextView actPersonalTvName;
    @BindView(R.id.act_personal_tv_icon)
    TextView actPersonalTvIcon;
    @BindView(R.id.act_personal_iv_icon)
    XCroundRectImageView actPersonalIvIcon;
    @BindView(R.id.act_personal_rl_icon)
    RelativeLayout actPersonalRlIcon;
    @BindView(R.id.act_personal_rl_alert_card)
    RelativeLayout actPersonalRlAlertCard;
    @BindView(R.id.act_personal_rl_logout)
    Button actPersonalRlLogout;

    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;


    /**
     * Delivers picture-related requests to this activity through the message queue.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Routes message codes to picture actions: 111 opens the gallery picker and 110 goes through
     * the camera permission check. A message that arrives after the activity has been collected is
     * ignored, because the weak reference then returns null.
     */
    static class MyHandler extends Handler {

        /**
         * Weak, so messages still pending in the queue do not keep a finished activity from being
         * garbage collected.
         */
        WeakReference<PersonalActivity> mActivityWeakReference;

        MyHandler(PersonalActivity activity) {
            this.mActivityWeakReference = new WeakReference<PersonalActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonalActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 111:
                        activity.getImageFromCamera();
                        break;
                    case 110:
                        activity.autoObtainCameraPermission();
                        break;

                }
            }
        }
    }


    //成员变量
    private Session mSession;
    /**
     * Built from the application context in onInitData and sent together with the session on
     * logout.
     */
    private DeviceProperties mDeviceProperties;
    /**
     * 头像
     */
    private Bitmap head;// 头像Bitmap
    /**
     * Directory the camera writes its capture into, with sessionId plus ".jpg" as the file name;
     * getImagePhoto and onActivityResult must build the same file.
     */
    String path = FileUtils.getDir("image");// sd路径
    /**
     * Request code passed to requestPermissions for the camera and storage permissions; its value
     * is 3.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    /**
     * Holds the cardID extra returned by the verification screen under request code 4.
     */
    private String cardID;//返回的cardID
    /**
     * Set while a logout is queued or running; LoadDataTask clears it when logout returns.
     */
    private LoadDataTask mLoadDataTask;
    private PhotoPopwindow mPhotoPopwindow;


    /**
     * Loads the first stored Session and the device properties. It returns SUCCESS even when no
     * Session row exists, so a null mSession can reach the view code.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        mSession = DataSupport.findFirst(Session.class);
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        // Inflates with the application context and binds this activity's fields to that view.
        // initActionBar and initView must come after the bind because they touch bound views.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_personal, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        initView();
        return inflate;

    }

    /**
     * Fills the name, the ID card line and the avatar. The name comes from the mSession loaded in
     * onInitData, before the session is re-read from the database.
     */
    private void initView() {
        //向控件中填数据
        actPersonalTvName.setText(mSession.userName);
        mSession = DataSupport.findFirst(Session.class);
        LogUtils.e(TAG, mSession.toString());
        // An empty idCard means the account is not verified yet, so the row shows a prompt to go
        // and verify. Otherwise the value is shown through StringUtils.getPhoneEncrypt rather than
        // raw.
        if (TextUtils.isEmpty(mSession.idCard)) {
            actPersonalTvCard.setText("前往认证");
        } else {
            actPersonalTvCard.setText(StringUtils.getPhoneEncrypt(mSession.idCard));
        }

        //加载图片
        String s = HttpUtils.getMD5("" + mSession.sessionId);
        String url = "http://img.app.example/HeadPhoto/" + s + ".jpg";
        // Decodes as RGB_565, scales to 120x120, crops to the centre and clips to a circle; a
        // failed load shows the default touxiang drawable.
        Picasso.with(this)
                .load(url)
                .config(Bitmap.Config.RGB_565)
                .resize(120, 120)
                .transform(new CircleTransform())
                .centerCrop()
                .error(R.drawable.touxiang)
                .into(actPersonalIvIcon);
    }


    /**
     * Handles the three rows. Re-reading the Session first sends a logged-out user to
     * LoginActivity, so none of the branches below run with a null session.
     */
    @OnClick({R.id.act_personal_rl_icon, R.id.act_personal_rl_alert_card, R.id.act_personal_rl_logout})
    public void onViewClicked(View view) {
        mSession = DataSupport.findFirst(Session.class);
        if (mSession == null) {//出错跳转
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }


        switch (view.getId()) {

            // Tapping the icon row opens the gallery picker, not the camera.
            case R.id.act_personal_rl_icon://修改头像
                getImageFromCamera();
                break;
            case R.id.act_personal_rl_alert_card://认证
                // Verification is offered only while no idCard is stored; once one exists the row
                // just shows a toast. Request code 4 brings the new cardID back to
                // onActivityResult.
                if (TextUtils.isEmpty(mSession.idCard)) {
                    Intent intent = new Intent(this, CardIDActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 4);
                } else {
                    Toast.makeText(this, "该账号，实名已认证", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.act_personal_rl_logout://注销
                dialog();
                break;
        }
    }


    @Override
    public void initActionBar() {
        // Restyles the shared title bar for this screen; tapping the back frame simply finishes
        // the activity.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("个人信息");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        // INVISIBLE rather than GONE keeps homeIvXz's space, so the title layout does not shift.
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取本地图片轮
     */
    protected void getImageFromCamera() {
        // Opens the media picker on external images with request code 1. Without mounted external
        // storage it only shows a toast.
        if (hasSdcard()) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(UIUtils.getContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {
        // On Android 7.0 and above, it asks for CAMERA and READ_EXTERNAL_STORAGE if either is
        // missing and returns without capturing; only a call made after both are granted reaches
        // getImagePhoto. Below 7.0 it captures straight away and leaves the storage check to
        // getImagePhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//没有授权，编写申请权限代码
                // The rationale check is true after an earlier refusal, so the toast tells the
                // user they already declined once; the permission request is still made.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE); // 请求授权
            } else {//授权成功，继续操作
                if (hasSdcard()) {
                    getImagePhoto();
                } else {
                    Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            getImagePhoto();
        }
    }


    /**
     * 拍照获取图片
     */
    private void getImagePhoto() {
        // Needs both mounted storage and a session, because the capture file is named after
        // sessionId.
        if (hasSdcard() && mSession != null) {
            File dir = new File(path, mSession.sessionId + ".jpg");
            // A missing file gets its folders created. An existing one is deleted so that the
            // camera writes a fresh capture instead of leaving a stale image.
            if (!dir.exists()) {// 判断文件是否存在
                dir.getParentFile().mkdirs();// 创建文件夹
            } else {
                dir.delete();
            }
            // temp names the same file as dir; the two branches below differ only in how that file
            // is exposed.
            File temp = new File(path, mSession.sessionId + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageSavePath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//当版本大于7.0时，使用Uri.fromFile会报错FileUriExposedException
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority string must match the FileProvider the app declares. The read
                // grant on the intent lets the camera app open the content Uri.
                imageSavePath = FileProvider.getUriForFile(this, "com.galnelix.app5ksy", dir);
            } else {
                imageSavePath = Uri.fromFile(temp);
            }

            if (intent != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageSavePath);
                // Code 2 returns to onActivityResult, which rebuilds the same file name and crops
                // it.
                startActivityForResult(intent, 2);// 拍照
            }
        } else {
            Toast.makeText(UIUtils.getContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Dispatches by request code only when resultCode is -1 (Activity.RESULT_OK); cancelled or
     * failed results fall straight through to super. The codes are 1 for a picked image, 2 for a
     * captured file, 3 for a cropped bitmap and 4 for a verification result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // The picked item's Uri goes straight to the cropper.
                    Uri data1 = data.getData();
                    cropPhoto(data1);
                    break;
                case 2:
                    if (hasSdcard()) {
                        // Rebuilds path/sessionId.jpg exactly as getImagePhoto does, so both
                        // places must use the same directory and name.
                        File temp = new File(path, mSession.sessionId + ".jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//安卓7.0及以上需要通过FileProvider传递Uri
                            Uri uri = FileProvider.getUriForFile(this, "com.galnelix.app5ksy", temp);
                            cropPhoto(uri);
                        } else {
                            cropPhoto(Uri.fromFile(temp));
                        }
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The cropper returns the bitmap inline because cropPhoto set
                            // return-data; for example, a 150x150 image as requested there.
                            head = extras.getParcelable("data");
                            if (head != null) {
                                // The upload needs sessionId, so without a session the user is
                                // sent to log in instead.
                                if (mSession != null) {
                                    saveBitmapToSharedPreferences(head);// 上传头像
                                } else {
                                    Toast.makeText(this, "图片上次失败,用户已注销", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                    break;
                case 4:

                    // An empty or absent cardID puts the verify prompt back, and a value is shown
                    // masked the same way as in initView. The null check covers the case where the
                    // view is not bound.
                    cardID = data.getStringExtra("cardID");
                    if (actPersonalTvCard != null) {
                        if (TextUtils.isEmpty(cardID)) {
                            actPersonalTvCard.setText("前往认证");
                        } else {
                            actPersonalTvCard.setText(StringUtils.getPhoneEncrypt(cardID));
                        }
                    }

                    break;
            }

        }
        // super is called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void dialog() {
        // Builds the logout confirmation dialog. It is shown before its window attributes change;
        // alpha 0.9 and a transparent background let the layout's own shape show through.
        Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_person_style);
        TextView cancel = (TextView) dialog.findViewById(R.id.item_detail_cancel);
        TextView ensure = (TextView) dialog.findViewById(R.id.item_detail_ensure);

        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = (float) 0.9;
        window.setAttributes(lp);
        window.setBackgroundDrawable((new ColorDrawable(0)));
        window.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm hands logout to a pooled worker thread, because logout does blocking
                // network I/O.
                mLoadDataTask = new LoadDataTask();
                ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
                dialog.dismiss();
            }
        });
    }


    //网络操作注销
    public void logout() {
        // Blocking network logout that runs on the LoadDataTask worker, so UI feedback goes
        // through runOnUiThread. It posts the session and device JSON, unzips and reads the reply,
        // and parses it into Result.
        InputStream in = null;
        String json = null;
        Result result = null;
        mSession = DataSupport.findFirst(Session.class);
        // This call to postSDK does not use getInterfaceKey, so an anonymous protocol that returns
        // null is enough.
        BaseProtocol baseProtocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        try {
            Class<Result> c = Result.class;
            in = baseProtocol.postSDK( "http://www.sdk.app.example/175sdk.action?a=1&b=1&requestId=5" , JsonUtil.getSessionAndDevicesPropertiesJson(mSession, mDeviceProperties).toString());
            json = Utils.readJsonData(Utils.unzip(in));
            result = JsonUtil.parseJSonObject(c, json);

            LogUtils.s("logout json -> " + result);

            // resultCode 0 means success. The static login state in LeygameAppService is cleared
            // and registerPush is called with "*", whose outcome is only logged. Then all Session
            // rows are deleted, and the isLogout and update flags are set around finishing.
            if (result.resultCode == 0) {
                LeygameAppService.isLogin = false;
                LeygameAppService.mSession = null;
                XGPushManager.registerPush(UIUtils.getContext(), "*",
                        new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object data, int flag) {
                                LogUtils.d("TPush", "解绑成功，flag为：" + flag + ",data:" + data);
                            }

                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                LogUtils.d("TPush", "解绑失败，错误码：" + errCode + ",错误信息：" + msg);
                            }
                        });
                // With every Session row gone, onViewClicked later finds no session and redirects
                // to LoginActivity.
                DataSupport.deleteAll(Session.class); //清除所有Session

                SPUtils.putBoolean(PersonalActivity.this, "isLogout", true);
                finish();
                SPUtils.putBoolean(UIUtils.getContext(), "update", true);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "注销失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            LogUtils.s("logout json -> " + json);


        } catch (IOException e) {
            // A network failure only shows a toast; the session data is kept, so the user stays
            // logged in.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });

            e.printStackTrace();
        } finally {
            // Closes the response stream on every path, including failures.
            CommonUtils.closeStream(in);
        }
    }


    /**
     * 调用系统剪裁
     */
    public void cropPhoto(Uri uri) {
        // Asks the system crop activity for a 1:1, 150x150 circular crop returned inline under
        // "data"; request code 3 handles the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On 7.0 and above the Uri may be a FileProvider content Uri, so the cropper needs the
            // read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("circleCrop", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }


    /**
     * 压缩头像并上传
     */
    public void saveBitmapToSharedPreferences(Bitmap bitmap) {
        // Compresses the bitmap as JPEG at quality 40 and Base64-encodes the bytes. It then sends
        // {"userid": sessionId, "photo": ...} through requestPostByAsynWithForm; nothing is stored
        // locally.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos); // 按JPEG格式压缩到baos中
        byte[] bytes = baos.toByteArray(); // 转换成byte数组

        JSONObject jsonObject = new JSONObject();
        try {
            // mSession must be non-null here; onActivityResult calls this method only when it is.
            jsonObject.put("userid", mSession.sessionId);
            jsonObject.put("photo", Base64.encodeToString(bytes, Base64.DEFAULT));//base64
            requestPostByAsynWithForm(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /*
    异步的post请求
    */
    private <T> Call requestPostByAsynWithForm(String json) {
        // Sends the JSON body with the HttpUtils.JSON media type and returns at once. It returns
        // the Call, or null if building or enqueuing the request throws.
        String url = "http://api.app.example:927/MGAppBaseService.svc/UploadHeadPhoto";
        OkHttpClient client = new OkHttpClient();
        Call call = null;
        try {
            RequestBody body = RequestBody.create(HttpUtils.JSON, json);
            LogUtils.s("请求路径:" + url + "请参数为:" + json);
            Request request = new Request.Builder().url(url).post(body).build();
            call = client.newCall(request);
            // OkHttp runs these callbacks off the main thread, so toasts and the image reload are
            // posted through MyApplication.getHandler().
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.s(e.toString());
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Expects {"UploadHeadPhotoResult": {"Code": bool, "ImgUrl": string}}. A
                        // missing key or invalid JSON throws into the catch below, which shows the
                        // failure toast.
                        String string = response.body().string();
                        LogUtils.e("PersonalFragment requestPostByAsynWithForm:", string);
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("UploadHeadPhotoResult");
                        final boolean code = jsonObject1.getBoolean("Code");
                        final String imgUrl = jsonObject1.getString("ImgUrl");
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (code) {
                                    LogUtils.e("PersonalFragment", imgUrl);
                                    // Loads the returned URL with both memory and network caching
                                    // skipped, so the freshly uploaded image replaces the old one;
                                    // the update flag is then set to true.
                                    Picasso.with(PersonalActivity.this)
                                            .load(imgUrl)
                                            .config(Bitmap.Config.RGB_565)
                                            .resize(120, 120)
                                            .transform(new CircleTransform())
                                            .memoryPolicy(MemoryPolicy.NO_CACHE)//实时反应
                                            .networkPolicy(NetworkPolicy.NO_CACHE)//实时反应
                                            .centerCrop()
                                            .error(R.drawable.touxiang)
                                            .into(actPersonalIvIcon);

                                    SPUtils.putBoolean(UIUtils.getContext(), "update", true);
                                    Toast.makeText(UIUtils.getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(UIUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UIUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

            });
            LogUtils.s("asdasdasdad");
            return call;
        } catch (Exception e) {
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.s(e.toString());
            return null;
        }
    }

    // 注销
    class LoadDataTask implements Runnable {
        @Override
        public void run() {
            // Clearing the field afterwards drops the activity's reference to the finished task.
            logout();
            mLoadDataTask = null;
        }
    }


    /**
     * 判断是否有SD卡
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts as available, so a read-only mount also returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


}
