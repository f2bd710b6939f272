/*
 * Shows the steps of an app trial task in an expandable list, one group per step, each with a
 * single child holding the instructions, example images and a screenshot submit button. initData
 * loads the step list and the current step number from the network, then derives the state code
 * stuats from the server status and from flags kept in SPUtils, and the adapter renders from that
 * state. Claiming a step starts MyIntentService, whose local broadcasts report the remaining play
 * seconds into progress. A per-step countdown is kept across visits as a remaining time plus an
 * exit timestamp. Once the play time is used up, the picked screenshots are JPEG-compressed,
 * Base64-encoded and posted as JSON, and each state change is reported back to the hosting
 * activity through setResult.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.OnSelectListener;
import com.jaeger.library.SelectableTextHelper;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AppTaskDetailActivity;
import com.galnelix.app5ksy.activity.BindPhoneActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.TaskBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.AppTaskDetailProtocol;
import com.galnelix.app5ksy.protocol.AppTaskProtocol;
import com.galnelix.app5ksy.service.MyIntentService;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.IsAppRuning;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.MyGridView;
import com.galnelix.app5ksy.view.RushBuyCountDownTimerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 任务详情的Fragment
 */

public class AppTaskDetailFramgent extends BaseFragment implements ExpandableListView.OnGroupClickListener {
    /**
     * Action of the local broadcast this fragment listens for. It is also passed to
     * MyIntentService as its "type" extra, and appended to the package name it forms the key into
     * the application's cache map of remaining play time.
     */
    public static final String APP_ACTION_TYPE_THREAD = "action.type.thread.app";
    public static final String TAG = "GameTaskDetailFramgent";
    @BindView(R.id.fragment_task_elv)
    ExpandableListView fragmentTaskElv;
    @BindView(R.id.fragment_task_pb)
    ProgressBar fragmentTaskPb;

    /**
     * Steps of the task in display order, where index i is the step numbered i + 1, so taskResult
     * - 1 indexes the current step. It stays null until initData loads it, and TaskRunnable
     * replaces it after a claim.
     */
    private List<TaskBean.ApplyDeatilsTaskListResultBean> mDatas;

    /**
     * The application object is reached through UIUtils.getContext(), which this cast requires to
     * be a MyApplication. mCacheFile is that shared map, so values written elsewhere in the app
     * are read here by package name.
     */
    MyApplication application = (MyApplication) UIUtils.getContext();
    Map<String, String> mCacheFile = application.mCacheFile;
    //定义图标
    private int[] imgList = new int[]{
            R.drawable.listh_1,
            R.drawable.listh_2,
            R.drawable.listh_3,
            R.drawable.listh_4,
            R.drawable.listh_5
    };
    /**
     * Icons for steps that are current, claimed or reviewed, while imgList holds the icons for
     * steps not yet reached. getGroupView indexes both arrays directly by groupPosition, and each
     * holds five entries.
     */
    private int[] imgSelectedList = new int[]{
            R.drawable.list_1,
            R.drawable.list_2,
            R.drawable.list_3,
            R.drawable.list_4,
            R.drawable.list_5
    };
    private AppTaskDetailActivity mActivity;
    private int uid;
    private int id;
    private int position;
    private int lastPosition;
    private CommonNumAdapter adapter;
    /**
     * One-based number of the step the user is on, 1 by default. When the server returns 0,
     * initData replaces it with the step count. Where it is 0, onGroupClick lets every group open
     * and initView expands nothing.
     */
    private int taskResult = 1;
    /**
     * Wall-clock moment getTask last ran. The time elapsed since then is subtracted from startTime
     * when the countdown is drawn and when it is saved in onDestroyView.
     */
    private long currentTime;
    /**
     * Output fields of formatLongToTimeStr, read right after each call to set the countdown view.
     * OnClick also reads second to decide whether to start the play-time service.
     */
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    /**
     * Remaining countdown in milliseconds for the current step. getTask loads it and ages it, and
     * onDestroyView saves it. It defaults to four hours when nothing is stored.
     */
    private long startTime;
    private String packName;
    /**
     * When true, the countdown is hidden. initData loads it from the per-step app_isStop flag,
     * getTask sets it once the countdown reaches zero, and OnClick clears it and saves false.
     */
    private boolean isStop = true;
    private boolean isRunning;
    private MyBroadcastReceiver mBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created together with the fragment, so its runnables run on the looper of the thread that
     * constructed it. initData and TaskRunnable both post through it.
     */
    Handler handler = new Handler();
    /**
     * Remaining play seconds before a screenshot may be submitted. initData seeds it and each
     * broadcast updates it, and submitPic opens the image picker only once it is 0 or less.
     */
    private int progress;
    /**
     * State code shared by initData, the adapter and intents: -1 means not yet claimed, 0 in
     * progress, 1 under review, 2 rejected and 3 finished, following the values assigned in
     * initData.
     */
    private int stuats;
    /**
     * Extras carried by the result intent. REQUEST_CODE ties the picker launched in submitPic to
     * onActivityResult.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_TYPE = "stuats";
    public static final int REQUEST_CODE = 10010;
    /**
     * Guards the single automatic claim in getGroupView when the activity passed download -1.
     * initData resets it to true, and OnClick sets it to false.
     */
    private boolean isStart = true;
    private int download;

    /**
     * The host must be an AppTaskDetailActivity, because the context is cast to it. The receiver
     * is registered here and unregistered in onDetach, so broadcasts update progress for as long
     * as the fragment is attached, even while it has no view.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppTaskDetailActivity) context;
        packName = getArguments().getString("BUNDLE_KEY_TYPE");
        // 全局广播可以跨进程，本地广播只在本应用内传递。
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        //创建广播接收者
        mBroadcastReceiver = new MyBroadcastReceiver();
        //intentFilter是Android中的意图过滤器,过滤这个就等于接收了这个
        final IntentFilter intentFilter = new IntentFilter();
        //接收指定的 action 广播
        intentFilter.addAction(APP_ACTION_TYPE_THREAD);
        //注册自定义的接收者
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach, so the receiver never outlives the attachment.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Runs both network loads synchronously and derives taskResult, progress, isStop and stuats
     * before any view exists. An IOException from either load returns ERROR. Example: step 1
     * approved, the server reports step 2, step 2 has status 0 and no submit flag is stored; this
     * gives stuats 0, unless the activity passed -1, which is then kept.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        // Extras from the launching intent. Missing ids read as 0, and a missing state reads as
        // -1, meaning unclaimed.
        uid = mActivity.getIntent().getIntExtra("_uid", 0);//取得传递进来的用户Id;
        id = mActivity.getIntent().getIntExtra("id", 0);//取得传递进来的ID
        position = mActivity.getIntent().getIntExtra(KEY_POSITION, 0);
        stuats = mActivity.getIntent().getIntExtra("stauts", -1);
        download = mActivity.getIntent().getIntExtra("download", 0);
        isStart = true;
        LogUtils.e(TAG, "当前选中的position为------------:" + position + ",当前任务状态为:" + stuats);
        try {
            AppTaskDetailProtocol detailProtocol = new AppTaskDetailProtocol();
            // The path argument is the task id and the user id joined by a slash, the same form
            // AppTaskProtocol and TaskRunnable use.
            TaskBean taskBean = detailProtocol.loadDataFromNet(id + "/" + uid);
            mDatas = taskBean.getApplyDeatilsTaskListResult();
            //第一个步骤已审核通过时，再查询当前进行到的步骤
            if (mDatas != null && mDatas.size() != 0) {
                // The current-step query runs only once the first step is approved. Otherwise
                // taskResult keeps its default of 1.
                if (mDatas.get(0).getStatus() == 1) {
                    AppTaskProtocol appTaskProtocol = new AppTaskProtocol();
                    TaskBean mTaskBean = appTaskProtocol.loadDataFromNet(id + "/" + uid);
                    taskResult = mTaskBean.getGetApplyTaskResult();
                    // A result of 0 is read as all steps reached, so the last step becomes
                    // current. Example: three steps give taskResult 3.
                    if (taskResult == 0) {
                        taskResult = mDatas.size();
                    }
                }
            }
            String end = mCacheFile.get(packName + APP_ACTION_TYPE_THREAD);//根据包名拿到对应的时长
            if (TextUtils.isEmpty(end)) {
                // The bounds check keeps taskResult - 1 inside the list. When it fails, progress
                // keeps its previous value.
                if (mDatas != null && taskResult - 1 < mDatas.size()) {
                    progress = mDatas.get(taskResult - 1).getApp_adtake().getSecond();//取当前步骤要求的试玩秒数
                }
            } else {
                // A cached value takes priority over the step's required seconds and must parse as
                // an integer.
                progress = Integer.parseInt(end);//转型成Integer
            }
            //判断当前用户是否已经提交过本步骤
            int result = SPUtils.getInt(UIUtils.getContext(), id + "b" + taskResult + "app_commit" + uid, 0);
            if (taskResult > 0) {
                // The claim flag is keyed only by the zero-based step index, which matches the key
                // OnClick writes.
                isStop = SPUtils.getBoolean(UIUtils.getContext(), "app_isStop" + (taskResult - 1), false);
                if (isStop) {
                    stuats = -1;
                } else {
                    if (mDatas != null && taskResult - 1 < mDatas.size()) {
                        switch (mDatas.get(taskResult - 1).getStatus()) {
                            case 0://进行中或者审核中
                                // If nothing has been submitted, a -1 passed in by the activity
                                // stays unclaimed and any other value becomes in progress. Once
                                // the step is submitted, the state becomes under review.
                                if (result == 0) {
                                    if (stuats == -1) {//stuats：审核中用 1 表示，进行中用 0 表示
                                        stuats = -1;
                                    } else {
                                        stuats = 0;
                                    }

                                } else {
                                    stuats = 1;
                                }
                                break;
                            case 1://审核通过
                                //如果游戏步骤和任务的步骤一样的话，直接显示成完成状态
                                if (mDatas.size() == taskResult) {
                                    stuats = 3;
                                } else {
                                    stuats = -1;
                                }
                                break;
                            case 2://审核失败
                                // Clearing the submit flag makes the adapter show the rejection
                                // text and a resubmit button instead of the review notice.
                                SPUtils.putInt(UIUtils.getContext(), id + "b" + taskResult + "app_commit" + uid, 0);
                                stuats = 2;
                                break;
                            case 3://未开始
                                if (stuats == -1) {//stuats：审核中用 1 表示，进行中用 0 表示
                                    stuats = -1;
                                } else {
                                    stuats = 0;
                                }
                                break;
                        }
                    } else {
                        // A step number past the end of the list falls back to step 1, and stuats
                        // is left as it was.
                        taskResult = 1;
                    }
                }

            } else {
                // A taskResult of 0 or less marks the whole task finished.
                stuats = 3;
            }
            //在主线程读取倒计时
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getTask();
                }
            });
            return checkResData(taskBean);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, e);
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_task, null);
        // Binds the ButterKnife fields before initView uses them, so the list and the progress bar
        // are available from this point on.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }


    private void initView() {
        // Installs this fragment as the group-click handler, which replaces the list's default
        // toggle so onGroupClick can limit which steps open.
        adapter = new CommonNumAdapter();
        fragmentTaskElv.setAdapter(adapter);
        //默认展开的条目
        if (taskResult != 0) {
            // Example: a taskResult of 2 expands group index 1.
            fragmentTaskElv.expandGroup(taskResult - 1);
        }
        fragmentTaskElv.setOnGroupClickListener(this);
        fragmentTaskElv.setGroupIndicator(null);//隐藏箭头，并且去除系统默认的缩进
        //把当前的任务状态传回去
        intents();
    }

    @Override
    public void onResume() {
        // Reloads and ages the stored countdown only for claimed states. For -1, getTask would
        // return immediately anyway.
        super.onResume();
        if (stuats >= 0) {
            if (taskResult != 0) {
                getTask();
            }
        }

    }

    private void getTask() {
        // Turns the stored remaining time into a live value: it loads startTime, subtracts the
        // time spent away since the stored exit moment, and saves the result back. Example:
        // 3,600,000 ms stored and an exit 600,000 ms ago give startTime 3,000,000, which formats
        // as 0 h 50 min 0 s. Unclaimed steps are skipped entirely.
        if (stuats == -1) {
            return;
        }
        LogUtils.e("当前步骤为------------:" + taskResult);
        //获取缓存的剩余倒计时
        startTime = SPUtils.getLong(UIUtils.getContext(), id + "b" + taskResult + "astart" + uid, 4 * 60 * 60 * 1000);//默认是4小时
        LogUtils.e("缓存时间为------------:" + startTime);
        // Stamping currentTime here lets later callers measure the time elapsed since this load.
        currentTime = System.currentTimeMillis();//进入的时间戳
        LogUtils.e("当前时间为------------:" + currentTime);
        //退出的时间戳
        long timeEnd = SPUtils.getLong(UIUtils.getContext(), id + "b" + taskResult + "aEnd" + uid);
        long diffTime = 0;//时间戳的差值
        // A missing exit stamp reads as 0, and then no time is subtracted.
        if (timeEnd != 0) {
            diffTime = (currentTime - timeEnd);
        }
        LogUtils.e("退出时间为------------:" + timeEnd + ":时间的差值为:" + diffTime);
        if (diffTime > 0 && timeEnd != 0) {
            startTime = startTime - diffTime;
            formatLongToTimeStr(startTime);
            //重新把差值后的值保存
            SPUtils.putLong(UIUtils.getContext(), id + "b" + taskResult + "astart" + uid, startTime);
        }
        // Once the countdown has run out, the step counts as stopped, which hides the countdown in
        // getGroupView.
        if (startTime <= 0) {
            isStop = true;
        }
    }

    public static AppTaskDetailFramgent newInstance(String mMoudleTile, String pack) {
        // Only the package name goes into the arguments. onAttach reads it back under the same key
        // and uses it to build the cache key and to check installation.
        AppTaskDetailFramgent fragment = new AppTaskDetailFramgent();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", pack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 将long转换成时分秒的形式
     */

    private void formatLongToTimeStr(Long l) {
        // Splits a millisecond span into the hour, minute and second fields. Example: 14,400,000
        // ms gives 14,400 s, then 240 min 0 s, then 4 h 0 min 0 s. A negative span leaves a
        // negative second with hour and minute at 0, which callers reject through their range
        // checks.
        second = l.intValue() / 1000;
        hour = 0;
        minute = 0;
        if (second >= 60) {
            minute = second / 60; //取整
            second = second % 60; //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        LogUtils.e("时间表为------------" + hour + "时" + minute + "分" + second + "秒");
    }

    @Override
    public void onDestroyView() {
        // For claimed states, saves the remaining time and the exit stamp so the next getTask can
        // subtract the time spent away. Example: startTime 3,000,000 ms and 120,000 ms spent on
        // screen store 2,880,000 ms.
        super.onDestroyView();
        long time = System.currentTimeMillis();
        if (stuats > -1) {
            SPUtils.putLong(UIUtils.getContext(), id + "b" + taskResult + "astart" + uid, (startTime - (time - currentTime)));
            SPUtils.putLong(UIUtils.getContext(), id + "b" + taskResult + "aEnd" + uid, time);
            LogUtils.e("当前步骤为------------:" + taskResult);
            LogUtils.e("退出时间为------------:" + time);
        }

    }

    /**
     * 弹出对话框
     */
    public void dialog(int progress) {
        // Tells the user how many play seconds remain. The positive button calls the activity's
        // download holder click, the same action submitPic takes when the package is missing.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("\n当前还需要试玩" + progress + "S后，才可提交领取奖励。");

        builder.setPositiveButton("进入游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();//隐藏
                mActivity.detailDoadHoler.clickBtnDownLoad();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();//隐藏
            }
        });
        builder.create().show();//否则不显示
    }

    //实现URl点击事件
    private void interceptHyperLink(TextView tv) {
        //指定TextView响应类
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        int ls_nEnd;
        if (text instanceof Spannable) {
            ls_nEnd = text.length();
            Spannable spans = (Spannable) tv.getText();
            URLSpan[] urlSpans = spans.getSpans(0, ls_nEnd, URLSpan.class);
            if (urlSpans.length == 0) return;
            // Edits go to a copy of the text, which is set back on the view once all spans are
            // added.
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

            for (URLSpan span : urlSpans) {
                String url = span.getURL();
                if (url.indexOf("http://") == 0) {
                    CustomUrlSpan customURLSpan = new CustomUrlSpan(mActivity, url);
                    spannableBuilder.setSpan(customURLSpan, spans.getSpanStart(span), spans.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            tv.setText(spannableBuilder);
        }
    }

    /**
     * Opens its URL with ACTION_VIEW, adding the NEW_TASK flag, and launches the intent through
     * the enclosing fragment's startActivity.
     */
    public class CustomUrlSpan extends ClickableSpan {
        private Context context;
        private String url;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 广播接收者
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the service's remaining seconds into progress. It stops MyIntentService once
            // the service reports it is no longer running; missing extras read as 0 and false,
            // which also stops the service.
            if (intent.getAction().equals(APP_ACTION_TYPE_THREAD)) {
                progress = intent.getIntExtra("progress", 0);//更新进度
                isRunning = intent.getBooleanExtra("isRunning", false);//是否运行
                if (!isRunning) {
                    final Intent stopIntent = new Intent(mActivity, MyIntentService.class);
                    mActivity.stopService(stopIntent);
                }
            }
        }
    }

    /**
     * 接收选择的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker that submitPic starts. Each returned Uri is decoded to a bitmap and
        // decode failures are skipped. The progress bar is shown before the upload, and the upload
        // callbacks hide it again.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    ArrayList<Uri> parcelableArrayListExtra = data.getParcelableArrayListExtra("result");
                    List<Bitmap> bitmap = new ArrayList<Bitmap>();
                    for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
                        try {
                            Bitmap image = FileUtils.getBitmapFormUri(mActivity, parcelableArrayListExtra.get(i));
                            if (image != null) {
                                bitmap.add(image);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fragmentTaskPb != null) {
                        fragmentTaskPb.setVisibility(View.VISIBLE);
                    }
                    // If no bitmap decodes, only a toast is shown and nothing is uploaded.
                    if (bitmap.size() != 0) {
                        saveBitmapToSharedPreferences(bitmap);//编码后开始上传
                    } else {
                        Toast.makeText(mActivity, "图片上失败,请重新添加上传", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Always returns true, so the list's own toggle never runs and isExpanded handles it
        // instead. With taskResult 2, groups 0 and 1 toggle and group 2 shows a toast. With
        // taskResult 0, every group toggles.
        LogUtils.e(TAG, "用户当前的任务步骤为:-----------------"+taskResult);
        if (taskResult!=0) {
            if (groupPosition <= (taskResult - 1)) {//只能展开当前及之前的步骤
                isExpanded(parent, groupPosition);
            } else {
                Toast.makeText(UIUtils.getContext(), "亲~请先完成上一个任务！", Toast.LENGTH_SHORT).show();
            }
        }else{
            isExpanded(parent, groupPosition);
        }
        return true;
    }

    /**
     * 展开或收起分组
     */
    private void isExpanded(ExpandableListView parent, int groupPosition) {
        // Toggles one group without touching the others, so several steps can be open at the same
        // time.
        if (parent.isGroupExpanded(groupPosition)) {//判断是否展开
            parent.collapseGroup(groupPosition);//收起
        } else {
            parent.expandGroup(groupPosition);//展开
        }

    }

    /**
     * 将图片编码后上传
     */
    public void saveBitmapToSharedPreferences(List<Bitmap> bitmap) {
        // Builds the upload body. Each bitmap becomes a JPEG at quality 40, Base64-encoded with
        // default flags, and the images fill screenN, screenT and screenH in order, with empty
        // strings in the unused slots. The body also carries the task id, the user id and the
        // current step as tid, uid and no. Example: two pictures leave screenH as "".
        if (bitmap == null || bitmap.size() == 0) {
            return;
        }
        //将图片转换成base64字符串
        String[] imgs = new String[bitmap.size()];
        for (int i = 0; i < bitmap.size(); i++) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Each image is compressed into its own buffer, and the low quality keeps the Base64
            // payload smaller.
            bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] bytes = baos.toByteArray();
            imgs[i] = new String(Base64.encodeToString(bytes, 0));
        }
        JSONObject json = new JSONObject();
        try {
            json.put("tid", id);
            json.put("uid", uid);
            json.put("no", taskResult);
            LogUtils.e(TAG, "游戏id:" + id + "用户id:" + uid + "步骤:" + taskResult);
            if (imgs.length == 3) {
                json.put("screenN", imgs[0]);
                json.put("screenT", imgs[1]);
                json.put("screenH", imgs[2]);
            } else if (imgs.length == 2) {
                json.put("screenN", imgs[0]);
                json.put("screenT", imgs[1]);
                json.put("screenH", "");
            } else if (imgs.length == 1) {
                json.put("screenN", imgs[0]);
                json.put("screenT", "");
                json.put("screenH", "");
            }
            // result is sent as an empty string on every upload.
            json.put("result", "");
            //上传
            requestPostByAsynWithForm(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the JSON body asynchronously with a new OkHttpClient and returns the Call, or null if
     * building the request threw. OkHttp callbacks do not run on the main thread, so every UI
     * update is posted to the application handler.
     */
    private <T> Call requestPostByAsynWithForm(String jsonStr) {
        String url = "http://api.appserver.example:927/MGAppBaseService.svc/UploadApplyPhoto";
        OkHttpClient okHttpclient = new OkHttpClient();
        try {
            RequestBody formBody = RequestBody.create(HttpUtils.JSON, jsonStr);
            LogUtils.s("请求路径:" + url + "请参数为:" + jsonStr);
            Request request = new Request.Builder().url(url).post(formBody).build();
            //异步请求
            Call call = okHttpclient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.s(e.toString());
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentTaskPb != null) {
                                fragmentTaskPb.setVisibility(View.GONE);
                            }
                            Toast.makeText(UIUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                // The progress bar is hidden before the body is parsed, so it
                                // clears even when parsing fails.
                                if (fragmentTaskPb != null) {
                                    fragmentTaskPb.setVisibility(View.GONE);
                                }
                                try {
                                    String result = response.body().string();
                                    // Keeps only the last integer in the body, with an optional
                                    // minus sign. Example: {"code":1} becomes 1, and "-1" in
                                    // quotes becomes -1. A body with no digits passes through
                                    // unchanged and then fails parseInt, and the catch below
                                    // absorbs that.
                                    result = result.replaceAll("(?s)^.*?(-?\\d+)\\D*$", "$1");
                                    LogUtils.s("返回结果为:" + result);
                                    // Codes: -1 means task not found, 0 means the step was not
                                    // claimed by this user, 1 means accepted, and 2 means the
                                    // server update failed. Any other value shows nothing.
                                    switch (Integer.parseInt(result)) {
                                        case -1:
                                            Toast.makeText(UIUtils.getContext(), ":查找不到任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 0:
                                            Toast.makeText(UIUtils.getContext(), "该用户没有领取对应的步骤任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 1:
                                            alertUpdateDialog();
                                            // Writing 1 under the submit key makes the adapter and
                                            // initData treat this step as under review from now
                                            // on.
                                            SPUtils.putInt(UIUtils.getContext(), id + "b" + taskResult + "app_commit" + uid, Integer.parseInt(result));//提交过
                                            break;
                                        case 2:
                                            Toast.makeText(UIUtils.getContext(), "修改数据失败", Toast.LENGTH_SHORT).show();
                                            break;
                                    }

                                } catch (IOException | NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (fragmentTaskPb != null) {
                                    fragmentTaskPb.setVisibility(View.GONE);
                                }
                                // On this failure path the body is closed explicitly. On the
                                // success path, string() reads it fully.
                                response.body().close();
                                Toast.makeText(UIUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });

            LogUtils.s("asdasdasdad");
            return call;
        } catch (final Exception e) {
            // Any exception while building or enqueuing the request shows a timeout toast through
            // the main handler and returns null.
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

    protected void alertUpdateDialog() {
        // Shown after a successful upload. The dialog is not cancelable, so its cancel button is
        // the only way out, and that button rebuilds the list, marks the step as under review and
        // reports the new state.
        if (mActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            View view = View.inflate(UIUtils.getContext(), R.layout.task_fragment_dialog, null);
            builder.setView(view);
            TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();

            // Width from the d_width dimension, a height of 200 dp and a transparent background
            // are applied to the window after show().
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = getResources().getDimensionPixelOffset(R.dimen.d_width);
            lp.width = width;
            lp.height = UIUtils.dp2Px(200);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(lp);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragmentTaskElv != null) {
                        // Setting the adapter again forces every group and child to rebind, so the
                        // new submit flag takes effect. Groups collapse, and the current one is
                        // reopened.
                        fragmentTaskElv.setAdapter(adapter);
                        if (taskResult != 0) {
                            fragmentTaskElv.expandGroup(taskResult - 1);
                        }else{
                            fragmentTaskElv.expandGroup(taskResult);
                        }
                    }
                    stuats = 1;
                    intents();
                    dialog.dismiss();
                }
            });
        }
    }

    public void intents() {
        // Sends stuats and the list position the activity was opened with back as the activity
        // result. It is called after each state change so the caller's list can update its row.
        Intent data = new Intent();
        data.putExtra(KEY_TYPE, stuats);//任务状态
        data.putExtra(KEY_POSITION, position);//当前点击的条目
        if (data != null && mActivity != null) {
            mActivity.setResult(Activity.RESULT_OK, data);
        }
    }

    /**
     * Adapter over mDatas with one child per group. getGroupView draws the status button, icon and
     * countdown, and getChildView draws the step's instructions, result text and submit button.
     * Both read the submit flag for the current step, and binding also writes stuats.
     */
    class CommonNumAdapter extends BaseExpandableListAdapter {

        private TaskBean.ApplyDeatilsTaskListResultBean.AppAdtakeBean app_dtake;

        /**
         * 获取组多少个
         */
        @Override
        public int getGroupCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        /**
         * 获取某一个组里面的有多少个child
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // Each step has exactly one child, its detail panel.
            return 1;
        }

        /**
         * 获取组的对象
         */
        @Override
        public TaskBean.ApplyDeatilsTaskListResultBean getGroup(int groupPosition) {
            // Returns null before any steps are loaded instead of indexing an empty or null list.
            if (getGroupCount() == 0) {
                return null;
            }
            return mDatas.get(groupPosition);
        }

        @Override
        public TaskBean.ApplyDeatilsTaskListResultBean.AppAdtakeBean getChild(int groupPosition, int childPosition) {
            int childrenCount = getChildrenCount(groupPosition);
            if (childrenCount == 0) {
                return null;
            }
            return mDatas.get(groupPosition).getApp_adtake();
        }

        /**
         * 获取组的id
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * 获取 获取某一个组里面的id
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * 判断id 是否稳定
         */
        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are not stable when the data changes.
            return false;
        }

        /**
         * 返回组的View对象
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Decides the button text in layers. The server status sets a first label, groups
            // before the current step are then forced to approved, the current unclaimed step
            // becomes the claim button, and an automatic claim may follow. The countdown is shown
            // only when the label reached by then is neither not started nor approved.
            ViewHolderGroup group;
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_fragment_task_group, null);
                group = new ViewHolderGroup();
                group.name = (TextView) convertView.findViewById(R.id.item_fragment_task_name);
                group.des = (TextView) convertView.findViewById(R.id.item_fragment_task_des);
                group.btn = (TextView) convertView.findViewById(R.id.item_fragment_task_btn);
                group.view = convertView.findViewById(R.id.item_fragment_task_view);
                group.view1 = convertView.findViewById(R.id.item_fragment_task_view1);
                group.icon = (ImageView) convertView.findViewById(R.id.item_fragment_task_icon);//图片
                group.rl = (RelativeLayout) convertView.findViewById(R.id.item_fragment_task_rl);//装倒计时与按钮
                group.rbcdtv = (RushBuyCountDownTimerView) convertView.findViewById(R.id.item_fragment_task_rbcdtv);//倒计时
                convertView.setTag(group);
            } else {
                group = (ViewHolderGroup) convertView.getTag();
            }
            final TaskBean.ApplyDeatilsTaskListResultBean groupBean = mDatas.get(groupPosition);
            int status = groupBean.getStatus();//状态
            // The flag is read for the current step number, not for groupPosition, so every group
            // sees the same value.
            int result = SPUtils.getInt(UIUtils.getContext(), id + "b" + taskResult + "app_commit" + uid, 0);//判断当前用户是否已经提交过本步骤,默认为0
            if (groupPosition == 0) {
                group.view.setVisibility(View.GONE);//不显示
            } else {
                group.view.setVisibility(View.VISIBLE);
            }
            //最后一个条目下需要一直显示分割线
            if (isExpanded) {
                // The divider below a group is shown when the group is expanded, always shown for
                // the last group, and hidden otherwise.
                group.view1.setVisibility(View.VISIBLE);
            } else if (groupPosition != mDatas.size() - 1) {
                group.view1.setVisibility(View.GONE);
            } else {
                group.view1.setVisibility(View.VISIBLE);
            }

            // Statuses 0 and 3 also write stuats, so rendering the current step updates the state
            // that submitPic and intents later read.
            switch (status) {
                case 0://“0 进行中（需要上传图片）或 审核中”
                    //判断当前步骤是否已经提交过
                    if (result == 0) {
                        group.btn.setText("进行中");
                        group.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                        stuats = 0;//进行中
                    } else {
                        group.btn.setText("审核中");
                        group.btn.setBackgroundResource(R.drawable.btn_audit_center);
                        stuats = 1;//用来判断进行中还是审核中
                    }
                    group.icon.setImageResource(imgSelectedList[groupPosition]);
                    break;
                case 1://审核通过
                    group.icon.setImageResource(imgSelectedList[groupPosition]);
                    group.btn.setText("审核通过");
                    group.btn.setBackgroundResource(R.drawable.btn_audit_pass);
                    break;
                case 2://审核失败
                    group.icon.setImageResource(imgSelectedList[groupPosition]);
                    if (result == 0) {
                        group.btn.setText("审核被拒");
                        group.btn.setBackgroundResource(R.drawable.btn_audit_failing);
                    } else {
                        group.btn.setText("审核中");
                        group.btn.setBackgroundResource(R.drawable.btn_audit_center);
                    }
                    break;
                case 3://未开始
                    //当前步骤不为1时，当前步骤的条目显示进行中或审核中，其余显示未开始
                    if (taskResult != 1) {
                        // Only the current group gets an active label. Other groups with status 3
                        // show not started and have no countdown.
                        if (groupPosition == taskResult - 1) {
                            if (result == 1) {//判断当前步骤是否已经提交过
                                group.btn.setText("审核中");
                                group.btn.setBackgroundResource(R.drawable.btn_audit_center);
                                group.icon.setImageResource(imgSelectedList[groupPosition]);
                                stuats = 1;//用来判断进行中还是审核中
                            } else {
                                group.btn.setText("进行中");
                                group.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                                group.icon.setImageResource(imgSelectedList[groupPosition]);
                                stuats = 0;//进行中
                            }
                        } else {
                            group.btn.setText("未开始");
                            group.rbcdtv.setVisibility(View.GONE);//不显示
                            group.btn.setBackgroundResource(R.drawable.btn_task_normal);
                            group.icon.setImageResource(imgList[groupPosition]);
                        }
                    } else {
                        group.btn.setText("未开始");
                        group.rbcdtv.setVisibility(View.GONE);//不显示
                        group.btn.setBackgroundResource(R.drawable.btn_task_normal);
                        group.icon.setImageResource(imgList[groupPosition]);
                    }
                    break;
            }
            //根据步骤显示任务的状态
            if (groupPosition < taskResult - 1) {
                group.btn.setText("审核通过");
                group.rbcdtv.setVisibility(View.GONE);//不显示
                group.rbcdtv.stop();
                group.btn.setBackgroundResource(R.drawable.btn_back_finish);
                group.icon.setImageResource(imgSelectedList[groupPosition]);
            } else {
                // Labels are compared by their text here, so these checks depend on the exact
                // strings set above.
                if (!"未开始".equals(group.btn.getText()) && !group.btn.getText().equals("审核通过")) {
                    group.rbcdtv.setVisibility(View.VISIBLE);//显示
                    group.rbcdtv.stop();
                    if (isStop) {//是否停止
                        group.rbcdtv.stop();
                        group.rbcdtv.setVisibility(View.GONE);//不显示
                    } else {
                        // Remaining time is startTime minus the time since getTask ran. If that is
                        // not positive, a full four hours is shown instead.
                        if ((startTime - (System.currentTimeMillis() - currentTime)) > 0) {
                            formatLongToTimeStr(startTime - (System.currentTimeMillis() - currentTime));//得到当前的倒计时所需的时间
                        } else {
                            formatLongToTimeStr(4 * 60 * 60 * 1000L);
                        }
                        // The range check keeps negative or out-of-range parts away from setTime
                        // and hides the countdown instead.
                        if (hour < 60 && minute < 60 && second < 60 && hour >= 0 && minute >= 0 && second >= 0) {
                            group.rbcdtv.setTime(hour, minute, second);
                            group.rbcdtv.start();
                        } else {
                            group.rbcdtv.stop();
                            group.rbcdtv.setVisibility(View.GONE);//不显示
                        }
                    }
                } else {
                    group.rbcdtv.setVisibility(View.GONE);//不显示
                    group.rbcdtv.stop();
                }
            }
            //第一次进入当前步骤的状态
            if (stuats == -1 && groupPosition == taskResult - 1) {
                // For the unclaimed current step the label becomes the claim button, and that
                // label is what gives the button its click listener further down.
                group.btn.setText("领取任务");
                group.btn.setBackgroundResource(R.drawable.btn_back_selector);
                group.rbcdtv.setVisibility(View.GONE);//不显示
                group.icon.setImageResource(imgSelectedList[groupPosition]);
            }
            // When the activity passed download -1 and the current step is neither started nor
            // submitted, the step is claimed automatically once, guarded by isStart, and is drawn
            // as in progress on every later bind.
            if (download == -1 && status == 3 && result == 0 && groupPosition == taskResult - 1) {
                if (isStart) {
                    OnClick(group.btn, group.rbcdtv);
                }
                group.btn.setText("进行中");
                group.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                stuats = 0;//进行中
                getTask();
                formatLongToTimeStr(startTime);
                if (startTime > 0) {
                    if (hour < 60 && minute < 60 && second < 60 && hour >= 0 && minute >= 0 && second >= 0) {
                        group.rbcdtv.setTime(hour, minute, second);
                        group.rbcdtv.start();
                    } else {
                        group.rbcdtv.stop();
                        group.rbcdtv.setVisibility(View.GONE);//不显示
                    }
                    group.rbcdtv.setVisibility(View.VISIBLE);//显示
                } else {
                    group.rbcdtv.setVisibility(View.GONE);//不显示
                    group.rbcdtv.stop();
                }
            }
            // The title and the award text come from the step's app_adtake details.
            app_dtake = groupBean.getApp_adtake();
            group.name.setText(app_dtake.getTitle());
            group.des.setText(groupBean.getApp_adtake().getAward());

            // The listener is attached only while the button shows the claim label.
            if (group.btn.getText().toString().trim().equals("领取任务")) {
                final ViewHolderGroup group1 = group;
                group.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnClick(group1.btn, group1.rbcdtv);
                    }
                });
            }
            return convertView;
        }

        /**
         * 当按钮被点击时
         */
        private void OnClick(final TextView btn, RushBuyCountDownTimerView rbcdtv) {
            // Claims the current step. It starts MyIntentService when second is positive,
            // refreshes the data from the server on a pool thread, switches the button to in
            // progress and disables it, restarts the countdown, saves the claim flag as false and
            // reports stuats 0. If IsAppRuning.isNoSwitch returns false, only IsAppRuning.dialog
            // is shown and the claim stops there.
            if (second > 0) {
                if (!IsAppRuning.isNoSwitch(mActivity)) {
                    IsAppRuning.dialog(mActivity);
                    return;
                }
                final Intent startIntent = new Intent(mActivity, MyIntentService.class);
                // second here is the seconds field left by the most recent formatLongToTimeStr
                // call.
                startIntent.putExtra("end", second);//设置结束时的秒速
                startIntent.putExtra("pack", packName);
                startIntent.putExtra("type", APP_ACTION_TYPE_THREAD);//设置哪个选项的结束终止
                mActivity.startService(startIntent);
            }
            isStart = false;
            // TaskRunnable reloads the step list and the current step off the main thread, then
            // refreshes the adapter when it is done.
            ThreadPoolProxyFactory.createNormalThreadProxy().execute(new TaskRunnable());
            btn.setText("进行中");
            btn.setBackgroundResource(R.drawable.btn_conduct_center);
            btn.setFocusable(false);//禁止重复点击
            btn.setClickable(false);//讲当前条目设置进行中
            stuats = 0;//进行中
            // getTask now sees stuats 0, so it loads and ages the stored countdown instead of
            // returning early.
            getTask();
            formatLongToTimeStr(startTime);
            if (startTime > 0) {
                if (hour < 60 && minute < 60 && second < 60 && hour >= 0 && minute >= 0 && second >= 0) {
                    rbcdtv.setTime(hour, minute, second);
                    rbcdtv.start();
                } else {
                    rbcdtv.stop();
                    rbcdtv.setVisibility(View.GONE);//不显示
                }
                rbcdtv.setVisibility(View.VISIBLE);//显示
            } else {
                rbcdtv.setVisibility(View.GONE);//不显示
                rbcdtv.stop();
            }
            isStop = false;
            // The claim flag key uses the zero-based step index, which matches initData reading
            // app_isStop with taskResult - 1.
            int position = taskResult - 1;
            SPUtils.putBoolean(UIUtils.getContext(), "app_isStop" + position, isStop);//设置时间为false；
            intents();
        }

        /**
         * 返回孩子的View对象
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // Builds the detail panel: the instruction text made selectable, a result line chosen
            // from the step's server status and the submit flag, a submit button wired to
            // submitPic, and a grid of example images.
            final ViewHolderChild child;
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_fragment_task_child, null);
                child = new ViewHolderChild();
                child.des = (EditText) convertView.findViewById(R.id.item_fragment_task_child_des);//描述
                child.result = (TextView) convertView.findViewById(R.id.item_fragment_task_child_result);//详细描述
                child.icon = (MyGridView) convertView.findViewById(R.id.item_fragment_task_child_icon);//图片
                child.btn = (TextView) convertView.findViewById(R.id.item_fragment_task_child_btn);//按钮
                convertView.setTag(child);
            } else {
                child = (ViewHolderChild) convertView.getTag();
            }
            child.des.setText(mDatas.get(groupPosition).getApp_adtake().getText());
            final TaskBean.ApplyDeatilsTaskListResultBean groupBean = mDatas.get(groupPosition);
            // A new SelectableTextHelper is built on each bind to give the description selection
            // handles. Its select callback does nothing.
            SelectableTextHelper mSelectableTextHelper = new SelectableTextHelper.Builder(mActivity, child.des)
                    .setSelectedColor(getResources().getColor(R.color.selected_blue))
                    .setCursorHandleSizeInDp(20)
                    .setCursorHandleColor(getResources().getColor(R.color.cursor_handle_color))
                    .build();
            mSelectableTextHelper.setSelectListener(new OnSelectListener() {
                @Override
                public void onTextSelected(CharSequence content) {
                }
            });

            int result = SPUtils.getInt(UIUtils.getContext(), id + "b" + taskResult + "app_commit" + uid, 0);//判断当前用户是否已经提交过本步骤,默认为0
            TaskBean.ApplyDeatilsTaskListResultBean bean = mDatas.get(groupPosition);
            // When a stored review message is present, it replaces the default under-review text.
            String taskCommitBean = SPUtils.getString(UIUtils.getContext(), "taskCommitBean");
            LogUtils.e(TAG, "当前状态为:" + bean.getStatus() + ",是否提交过:" + result);
            // The button color is reset on every bind, because the rejected case sets it to white
            // on a view that may be recycled.
            child.btn.setTextColor(Color.parseColor("#25e8ff"));
            switch (bean.getStatus()) {
                case 0://进行中（需要上传图片）
                    child.btn.setVisibility(View.GONE);
                    //判断当前步骤是否已经提交过
                    if (result == 1) {
                        SpannableString msp = null;
                        if (TextUtils.isEmpty(taskCommitBean)) {
                            msp = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                        } else {
                            msp = new SpannableString("      审核中：" + taskCommitBean);
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.hez);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        ImageSpan imgSpan = new ImageSpan(drawable);
                        // The six leading spaces leave room for the icon: the ImageSpan covers
                        // characters 0 to 4, and the drawable bounds are shifted up 20 pixels to
                        // line it up with the text.
                        msp.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        child.result.setText(msp);
                        child.btn.setClickable(false);
                    } else {
                        child.btn.setVisibility(View.VISIBLE);
                        SpannableString msp = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                        Drawable drawable = getResources().getDrawable(R.drawable.hez);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        ImageSpan imgSpan = new ImageSpan(drawable);
                        msp.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        child.result.setText(msp);
                        child.btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                submitPic(groupBean);
                            }
                        });
                    }
                    break;
                case 1://审核通过
                    SpannableString msp = new SpannableString("      审核通过：感谢参与，请注意查收奖励！");
                    Drawable drawable = getResources().getDrawable(R.drawable.tongguo);
                    drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                    ImageSpan imgSpan = new ImageSpan(drawable);
                    msp.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    child.result.setText(msp);
                    child.btn.setVisibility(View.GONE);
                    // Rendering an approved child marks the state as finished.
                    stuats = 3;//完成状态
                    break;
                case 2://审核失败
                    child.btn.setVisibility(View.GONE);
                    //判断当前步骤是否已经提交过
                    if (result == 1) {
                        SpannableString msp1 = null;
                        if (TextUtils.isEmpty(taskCommitBean)) {
                            msp1 = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                        } else {
                            msp1 = new SpannableString("      审核中：" + taskCommitBean);
                        }
                        Drawable drawable1 = getResources().getDrawable(R.drawable.hez);
                        drawable1.setBounds(0, -20, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight() - 20);
                        ImageSpan imgSpan1 = new ImageSpan(drawable1);
                        msp1.setSpan(imgSpan1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        child.result.setText(msp1);
                        child.btn.setClickable(false);
                    } else {
                        child.btn.setVisibility(View.VISIBLE);
                        SpannableString msp1 = null;
                        // The server's rejection reason is shown when present, and a default
                        // message otherwise.
                        if (bean.getResult() != null) {
                            msp1 = new SpannableString("      审核被拒：" + bean.getResult());
                        } else {
                            msp1 = new SpannableString("      审核被拒：截图不符合规则，请阅读任务详情后重新上传！");

                        }
                        Drawable drawable1 = getResources().getDrawable(R.drawable.beiju);
                        drawable1.setBounds(0, -20, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight() - 20);
                        ImageSpan imgSpan1 = new ImageSpan(drawable1);
                        msp1.setSpan(imgSpan1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        child.result.setText(msp1);
                        child.result.setTextColor(Color.parseColor("#1bccca"));
                        child.btn.setTextColor(Color.parseColor("#ffffff"));
                        child.btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitPic(groupBean);
                            }
                        });
                    }
                    break;
                case 3: //未开始
                    child.btn.setVisibility(View.VISIBLE);
                    //提示上传图片
                    SpannableString msp1 = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                    Drawable drawable1 = getResources().getDrawable(R.drawable.hez);
                    drawable1.setBounds(0, -20, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight() - 20);
                    ImageSpan imgSpan1 = new ImageSpan(drawable1);
                    msp1.setSpan(imgSpan1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    child.result.setText(msp1);
                    child.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitPic(groupBean);
                        }
                    });
                    break;
            }
            final TaskBean.ApplyDeatilsTaskListResultBean taskListResultBean = mDatas.get(0);
            // Image URLs arrive as one comma-separated string, and each piece becomes one grid
            // cell.
            String[] images = taskListResultBean.getApp_adtake().getImgpic().split(",");//根据","分割
            MyAdapter adapter = new MyAdapter(images);
            child.icon.setAdapter(adapter);
            return convertView;
        }

        /**
         * 提交任务截图
         */
        private void submitPic(TaskBean.ApplyDeatilsTaskListResultBean groupBean) {

            // Gates the upload in order: the app must be installed, the step claimed and the play
            // time used up, and then a session with a bound phone must exist. Example: progress 30
            // with 30 required seconds starts the timer service and shows the 30-second dialog;
            // progress 12 only shows the dialog; progress 0 with a bound phone opens the picker.
            if (!PkgUtils.checkPackage(mActivity, packName)) {
                Toast.makeText(mActivity, "请先安装游戏，再进行试玩提交任务", Toast.LENGTH_SHORT).show();
                mActivity.detailDoadHoler.clickBtnDownLoad();
                return;
            }
            if (stuats == -1) {
                Toast.makeText(UIUtils.getContext(), "请先领取任务,再进行上传截图", Toast.LENGTH_SHORT).show();
            } else if (progress > 0) {//还需继续试玩
                if (!IsAppRuning.isNoSwitch(mActivity)) {
                    IsAppRuning.dialog(mActivity);
                    return;
                }
                if (progress == groupBean.getApp_adtake().getSecond()) {//剩余时长与要求时长一致，说明还没有开始计时
                    final Intent startIntent = new Intent(mActivity, MyIntentService.class);
                    startIntent.putExtra("end", groupBean.getApp_adtake().getSecond());
                    startIntent.putExtra("pack", packName);
                    startIntent.putExtra("type", APP_ACTION_TYPE_THREAD);
                    mActivity.startService(startIntent);
                }
                dialog(progress);
            } else {
                // The first stored Session row decides login. With no row the user goes to
                // LoginActivity, and with a row but no bound mobile to BindPhoneActivity.
                Session mSession = DataSupport.findFirst(Session.class);
                if (mSession != null) {
                    if (mSession.bindMobile != null && mSession.bindMobile.length() > 0) {
                        Intent intent = new Intent(UIUtils.getContext(), ImageMainActivity.class);
                        intent.putExtra("action-original", true);//设置照片类型
                        // The picker result comes back through onActivityResult with REQUEST_CODE.
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), BindPhoneActivity.class);
                        // NEW_TASK is set because these activities are started from the
                        // application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            }
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ViewHolderChild {

            EditText des;
            MyGridView icon;
            TextView result;
            TextView btn;
        }

        class ViewHolderGroup {
            TextView name;        //名称
            TextView des;       //描述
            TextView btn;        //按钮
            ImageView icon;       //图标
            RushBuyCountDownTimerView rbcdtv;//倒计时
            RelativeLayout rl; //对应的相对布局
            View view;
            View view1;
        }
    }

    /**
     * Grid adapter over image URL strings. Each cell loads its URL with a placeholder and hides
     * the clear icon, and a tap opens FullScreenDlgFragment at that cell's index.
     */
    private class MyAdapter extends BaseAdapter {

        String[] mDatas;

        public MyAdapter(String[] images) {
            mDatas = images;
        }

        @Override
        public int getCount() {
            if (mDatas.length != 0) {
                return mDatas.length;
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mDatas != null) {
                return mDatas[position];
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_game_deal_pic_commit, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.clear.setVisibility(View.GONE);
            // The drawable resource is the placeholder shown while the image loads or when it
            // cannot be loaded.
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), mDatas[position], holder.imageView, R.drawable.tubiao, 3);
            /**
             * 点击图片显示全图片
             */
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager manager = mActivity.getSupportFragmentManager();
                    // The whole array and the tapped index are passed, so the full-screen view can
                    // page through all the images.
                    FullScreenDlgFragment.newInstance(mDatas, position).show(manager, "");
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private ImageView imageView;
            private ImageView clear;

            public ViewHolder(View convertView) {
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                clear = (ImageView) convertView.findViewById(R.id.clear);
            }
        }

    }

    /**
     * 线程任务
     */
    class TaskRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the thread pool and reloads the current step and the step list, then posts
            // to handler to swap them in and refresh the adapter. If the first load throws,
            // neither value changes. If the second throws, only taskResult is updated.
            AppTaskProtocol tasDeskProtocol = new AppTaskProtocol();
            TaskBean mTaskBean = null;
            TaskBean taskBean = null;
            try {
                mTaskBean = tasDeskProtocol.loadDataFromNet(id + "/" + uid);
                AppTaskDetailProtocol detailProtocol = new AppTaskDetailProtocol();
                taskBean = detailProtocol.loadDataFromNet(id + "/" + uid);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final TaskBean resultBean = mTaskBean;
            final TaskBean detailBean = taskBean;
            // Fields and the adapter are changed only inside this posted runnable, on handler's
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (detailBean != null) {
                        mDatas = detailBean.getApplyDeatilsTaskListResult();
                    }
                    if (resultBean != null) {
                        taskResult = resultBean.getGetApplyTaskResult();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
