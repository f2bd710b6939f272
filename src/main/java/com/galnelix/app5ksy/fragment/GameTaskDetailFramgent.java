/*
 * Shows the steps of one game trial task in an expandable list, runs a countdown for the current
 * step, and lets the user claim a step and upload screenshots for review. initData loads the step
 * list and the current step number from the network. It then derives the static stuats value from
 * the server status and SharedPreferences flags. CommonNumAdapter draws every row from mDatas,
 * taskResult, stuats and the countdown fields. Remaining time is saved per task, step and user:
 * onDestroyView stores it with an exit timestamp, and getTask subtracts the time spent away.
 * Progress from MyIntentService arrives by local broadcast, and the upload posts JSON with Base64
 * screenshots, then reports stuats and position back through the activity result.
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
import android.view.KeyEvent;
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

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.BindPhoneActivity;
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.TaskBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.GetTaskProtocol;
import com.galnelix.app5ksy.protocol.TaskDetailProtocol;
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
 * 说明:游戏任务Fragment
 */
public class GameTaskDetailFramgent extends BaseFragment implements ExpandableListView.OnGroupClickListener {
    public static final String TAG = "GameTaskDetailFramgent";
    /**
     * Extra key under which intents() hands stuats back to the calling activity; KEY_POSITION
     * carries the position that initData read from the launching intent.
     */
    public static final String KEY_TYPE = "stuats";
    public static final String KEY_POSITION = "position";
    /**
     * Step state for the screen: -1 not claimed, 0 in progress, 1 under review, 2 rejected, 3
     * finished, as the comments where it is set say. It is static, so one value is shared by every
     * instance of this fragment and outlives any single one; initData, getGroupView, getChildView,
     * OnClick and the review dialog all overwrite it.
     */
    private static int stuats;
    /**
     * Remaining countdown time in milliseconds for the current step, loaded and adjusted by
     * getTask and written back in onDestroyView.
     */
    private long startTime;
    /**
     * Wall-clock time at which getTask last read startTime; getGroupView and onDestroyView measure
     * elapsed time from here.
     */
    private long currentTime;
    /**
     * True when the current step's countdown counts as finished; getGroupView then hides the timer
     * for the current row.
     */
    private boolean isStop = true;

    private MyBroadcastReceiver mBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    @BindView(R.id.fragment_task_pb)
    ProgressBar fragmentTaskPb;
    /**
     * Game package name from the fragment arguments; used to check installation, to key the
     * progress cache, and as the pack extra sent to the timing service.
     */
    private String packName;
    @BindView(R.id.fragment_task_elv)
    ExpandableListView fragmentTaskElv;

    /**
     * Steps returned by TaskDetailProtocol, indexed from 0, so step number n lives at index n - 1;
     * TaskRunnable replaces it on the handler thread after a claim.
     */
    private List<TaskBean.DeatilsTaskListResultBean> mDatas;
    /**
     * 1-based number of the user's current step from GetTaskProtocol; it is only fetched when the
     * first step's status is 1, otherwise it keeps its value (1 on a new fragment), and 0 lets
     * every group toggle and skips the initial expansion.
     */
    private int taskResult = 1;
    private GameTaskDetailActivity mActivity;
    /**
     * Output fields of formatLongToTimeStr, read by the countdown views.
     */
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    /**
     * User id and task id from the launching intent; with taskResult they build the
     * SharedPreferences keys, for example task 12, step 2, user 7 gives "12a2gstart7" for the
     * remaining time.
     */
    private int uid;
    private int id;
    private CommonNumAdapter adapter;

    /**
     * Step icons indexed by groupPosition: imgList for steps not started, imgSelectedList for
     * started, reviewed or current steps; each array holds five entries.
     */
    private int[] imgList = {R.drawable.listh_1, R.drawable.listh_2, R.drawable.listh_3, R.drawable.listh_4, R.drawable.listh_5};
    private int[] imgSelectedList = {R.drawable.list_1, R.drawable.list_2, R.drawable.list_3, R.drawable.list_4, R.drawable.list_5};
    /**
     * List position supplied by the caller and returned unchanged in the activity result.
     */
    private int position;
    /**
     * Remaining trial seconds, seeded in initData from the cache or the step's configured seconds
     * and then updated by MyBroadcastReceiver; submitPic only allows the upload once it is 0 or
     * below.
     */
    private int progress;
    /**
     * Last running flag reported by the timing service broadcast.
     */
    private boolean isRunning;
    /**
     * Bound to the looper of the thread that constructs the fragment; initData and TaskRunnable
     * post their UI work through it.
     */
    Handler handler = new Handler();
    /**
     * Extra from the launching intent; -1 makes getGroupView start the current step by itself when
     * its status is 3 and nothing was committed.
     */
    private int download;
    /**
     * Limits that automatic start to one OnClick call per initData; OnClick clears it.
     */
    private boolean isStart = true;

    /**
     * 声明一个全局变量,用来记录application对象
     */
    MyApplication application = (MyApplication) UIUtils.getContext();
    /**
     * 全局缓存
     */
    Map<String, String> mCacheFile = application.mCacheFile;
    /**
     * Broadcast action names; only ACTION_TYPE_THREAD goes into the filter registered in onAttach,
     * and it is also the type extra sent to MyIntentService and part of the progress cache key.
     */
    public static final String ACTION_TYPE_SERVICE = "action.type.service";
    public static final String ACTION_TYPE_THREAD = "action.type.thread";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to be a GameTaskDetailActivity, or this cast throws ClassCastException.
        mActivity = (GameTaskDetailActivity) context;

        //注册本地广播
        packName = this.getArguments().getString("BUNDLE_KEY_TYPE");
        // Registered here and unregistered in onDestroyView; while registered, service broadcasts
        // keep the progress field current.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        mBroadcastReceiver = new GameTaskDetailFramgent.MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_TYPE_THREAD);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        // All ids come from the host activity's intent, not the fragment arguments; missing extras
        // fall back to 0, and a missing status falls back to -1.
        uid = mActivity.getIntent().getIntExtra("_uid", 0);
        id = mActivity.getIntent().getIntExtra("id", 0);
        position = mActivity.getIntent().getIntExtra(KEY_POSITION, 0);
        stuats = mActivity.getIntent().getIntExtra("status", -1);
        download = mActivity.getIntent().getIntExtra("download", 0);
        // Re-arms the one-time automatic start in getGroupView for this load.
        isStart = true;

        //传递过来的position为当前用户选择的位置
        LogUtils.e(TAG, "当前选中的position为------------:" + position + ",当前任务状态为:" + stuats);

        try {
            // Both protocol requests use the path id/uid and run synchronously; an IOException
            // from either one ends in LoadDataResult.ERROR.
            TaskDetailProtocol taskDetailProtocol = new TaskDetailProtocol();
            TaskBean taskBean = taskDetailProtocol.loadDataFromNet(id + "/" + uid);
            mDatas = taskBean.getDeatilsTaskListResult();

            if (mDatas != null && mDatas.size() != 0 && mDatas.get(0).getStatus() == 1) {
                GetTaskProtocol getTaskProtocol = new GetTaskProtocol();
                TaskBean mTaskBean = getTaskProtocol.loadDataFromNet(id + "/" + uid);
                taskResult = mTaskBean.getGetTaskResult();
            }

            /**
             * 刚打开页面时，子线程默认进行中的进度
             */
            String end = mCacheFile.get(packName + ACTION_TYPE_THREAD);
            // With no cached progress for this game, progress starts at the current step's
            // configured seconds; the bounds check guards the taskResult - 1 index, so taskResult
            // 3 with two steps leaves progress unchanged.
            if (TextUtils.isEmpty(end)) {
                if (mDatas != null && taskResult > 0 && taskResult - 1 < mDatas.size()) {
                    progress = mDatas.get(taskResult - 1).getApp_dtake().getSecond();
                }
            } else {
                // The cached value is parsed as an int; a non-numeric string throws
                // NumberFormatException, which the IOException handler below does not catch.
                progress = Integer.parseInt(end);
            }

            // Records the step number under a key such as "12a2game" for task 12, step 2.
            SPUtils.putInt(UIUtils.getContext(), id + "a" + taskResult + "game", taskResult);
            // Commit flag for this step and user: onResponse stores 1 after an accepted upload,
            // otherwise it reads 0; it tells "in progress" apart from "under review".
            int result = SPUtils.getInt(UIUtils.getContext(), id + "a" + taskResult + "game_commit" + uid, 0);

            /**
             * 根据服务器返回的状态设置当前步骤的状态
             */

            if (taskResult > 0) {
                // OnClick saves this flag under the 0-based step index, so step 2 reads
                // "game_isStop1"; a missing key reads false.
                isStop = SPUtils.getBoolean(UIUtils.getContext(), "game_isStop" + (taskResult - 1), false);
                if (isStop) {
                    stuats = -1;//设置为已经获取过任务的状态(状态为-1时,不能进行截图提交)
                } else {
                    int status;
                    // Picks the server status of the current step; a taskResult past the end of
                    // the list is clamped to the last step, e.g. taskResult 4 with three steps
                    // reads index 2 and sets taskResult to 3.
                    if (mDatas == null || mDatas.isEmpty()) {
                        status = -1;
                    } else if (taskResult > mDatas.size()) {
                        status = mDatas.get(mDatas.size() - 1).getStatus();
                        taskResult = mDatas.size();
                    } else {
                        status = mDatas.get(taskResult - 1).getStatus();
                    }

                    // Maps the server step status onto stuats; cases 0 and 3 keep -1 when the
                    // intent delivered -1, so an unclaimed step is not shown as running.
                    switch (status) {
                        case 0://状态为0,需要区分进行中,与审核中两种状态
                            if (result == 0) {
                                if (stuats == -1) {
                                    stuats = -1;
                                } else {
                                    stuats = 0;//进行中(这里的状态为0,需要和未领取任务的状态加以区分)
                                }
                            } else {
                                stuats = 1;//审核中
                            }
                            break;
                        case 1://步骤审核通过
                            // An approved step ends the task only when it is the last one;
                            // otherwise the next step still has to be claimed.
                            if (mDatas.size() == taskResult) {
                                stuats = 3;//任务已经完结
                            } else {
                                stuats = -1;//未领取任务(这里的状态为-1标识需要明确用户是否领取任务,需要和任务进行中加以区分)
                            }
                            break;
                        case 2://任务审核被拒
                            // A rejection clears the commit flag so the child row offers the
                            // upload button again.
                            SPUtils.putInt(UIUtils.getContext(), id + "a" + taskResult + "game_commit" + uid, 0);
                            stuats = 2;//审核不通过
                            break;
                        case 3:
                            if (stuats == -1) {
                                stuats = -1;//未领取任务(这里的状态为-1标识需要明确用户是否领取任务,需要和任务进行中加以区分)
                            } else {
                                stuats = 0;//进行中
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // A taskResult of 0 or below counts as a finished task.
                stuats = 3;
            }

            // Posted to handler so getTask runs on that handler's thread after stuats is settled;
            // it returns at once while stuats is -1.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getTask();
                }
            });
            // checkResData turns the detail response into the LoadingPager state that follows.
            return checkResData(taskBean);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, e);
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_task, null);
        // Views have to be bound before initView touches fragmentTaskElv.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;

    }

    private void initView() {
        adapter = new CommonNumAdapter();
        fragmentTaskElv.setAdapter(adapter);
        // Opens the current step's group; groups are 0-based, so step 2 expands group 1.
        if (taskResult != 0) {
            fragmentTaskElv.expandGroup(taskResult - 1);
        }
        // This fragment consumes group clicks, so groups only toggle through isExpanded.
        fragmentTaskElv.setOnGroupClickListener(this);
        fragmentTaskElv.setGroupIndicator(null);
        //设置返回码
        intents();
    }

    /**
     * 当恢复可见的时候,重新获取任务时间
     */
    @Override
    public void onResume() {
        super.onResume();

        // Only a claimed step with a nonzero step number reloads its countdown when the screen
        // comes back.
        if (stuats >= 0 && taskResult != 0) {
            getTask();
        }
    }

    /**
     * 获取任务时间
     */
    private void getTask() {
        // Unclaimed steps keep no countdown, so nothing is read or stored.
        if (stuats == -1) {
            return;
        }
        LogUtils.e("当前步骤为------------:" + taskResult);
        // Remaining milliseconds for this step; with nothing stored it defaults to 14400000.
        startTime = SPUtils.getLong(UIUtils.getContext(), id + "a" + taskResult + "gstart" + uid, 14400000L);
        LogUtils.e("缓存时间为------------:" + startTime);
        currentTime = System.currentTimeMillis();
        LogUtils.e("当前时间为------------:" + currentTime);

        // Wall-clock time saved by onDestroyView when the screen was left; 0 when it was never
        // saved.
        long timeEnd = SPUtils.getLong(UIUtils.getContext(), id + "a" + taskResult + "gEnd" + uid);
        long diffTime = 0;
        if (timeEnd != 0) {
            diffTime = currentTime - timeEnd;
        }
        LogUtils.e("退出时间为------------:" + timeEnd + ":时间的差值为:" + diffTime);
        // Subtracts the time spent away from the stored remaining time and saves the result, e.g.
        // 500000 ms stored at exit and a return 60000 ms later leaves 440000 ms.
        if (diffTime > 0 && timeEnd != 0) {
            startTime = startTime - diffTime;
            formatLongToTimeStr(startTime);
            SPUtils.putLong(UIUtils.getContext(), id + "a" + taskResult + "gstart" + uid, startTime);
        }
        // Marks the countdown finished once the remaining time reaches zero; a positive value
        // leaves isStop unchanged.
        if (startTime <= 0) {
            isStop = true;
        }
    }

    /**
     * Splits milliseconds into the hour, minute and second fields by integer division: 3725000 ms
     * gives 3725 s, then 62 min 5 s, then 1 h 2 min 5 s. The value is narrowed with intValue
     * before dividing, so only values in int range convert as shown.
     */
    private void formatLongToTimeStr(Long l) {
        second = l.intValue() / 1000;
        hour = 0;
        minute = 0;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        LogUtils.e("时间表为------------" + hour + "时" + minute + "分" + second + "秒");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exit time is taken once so both saved values agree.
        long time = System.currentTimeMillis();
        if (mLocalBroadcastManager != null && mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        // Only claimed steps save state: the remaining time minus the time since getTask ran, plus
        // the exit timestamp that getTask later subtracts from. E.g. startTime 600000 read at T
        // and leaving at T + 100000 stores 500000 and T + 100000.
        if (stuats > -1) {
            SPUtils.putLong(UIUtils.getContext(), id + "a" + taskResult + "gstart" + uid, startTime - (time - currentTime));
            SPUtils.putLong(UIUtils.getContext(), id + "a" + taskResult + "gEnd" + uid, time);
            LogUtils.e("当前步骤为------------:" + taskResult);
            LogUtils.e("退出时间为------------:" + time);
        }
    }

    /**
     * Only packName goes into the arguments, under the key that onAttach reads back.
     */
    public static GameTaskDetailFramgent newInstance(String mMoudleTile, String packName) {
        GameTaskDetailFramgent fragment = new GameTaskDetailFramgent();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", packName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shown while trial seconds remain; the positive button calls clickBtnDownLoad on the
     * activity's detailDoadHoler.
     */
    public void dialog(int progress) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("\n当前还需要试玩" + progress + "S后，才可提交领取奖励。");
        builder.setPositiveButton("进入游戏", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mActivity.detailDoadHoler.clickBtnDownLoad();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 上传截图
     */
    private void submitPic(TaskBean.DeatilsTaskListResultBean bean) {
        //当用户点击提交时，先检验用户手机是否已经安装该游戏，如果没有下载，首先下载游戏，然后进行提交任务
        if (!PkgUtils.checkPackage(mActivity, packName)) {
            // Without the game installed, the upload is refused and the download action is
            // triggered instead.
            Toast.makeText(mActivity, "请先安装游戏，再进行试玩提交任务", Toast.LENGTH_SHORT).show();
            mActivity.detailDoadHoler.clickBtnDownLoad();
            return;
        }

        // Checks run in this order: game installed, step claimed, trial time used up, then session
        // and bound phone.
        if (stuats == -1) {
            Toast.makeText(UIUtils.getContext(), "请先领取任务,再进行上传截图", Toast.LENGTH_SHORT).show();
        } else {
            //当前步骤任务没有完成，显示试玩游戏Dialog
            if (progress > 0) {
                // The timing service is only touched when IsAppRuning.isNoSwitch passes; otherwise
                // that class shows its own dialog and nothing else happens.
                if (!IsAppRuning.isNoSwitch(mActivity)) {
                    IsAppRuning.dialog(mActivity);
                } else {
                    /**
                     * 进度尚未开始时,启动计时服务
                     */
                    if (progress == bean.getApp_dtake().getSecond()) {
                        // progress still equal to the configured seconds means no countdown has
                        // begun yet, so the service starts with that many seconds; once progress
                        // has dropped, it is not started again.
                        Intent startIntent = new Intent(mActivity, MyIntentService.class);
                        startIntent.putExtra("end", bean.getApp_dtake().getSecond());
                        startIntent.putExtra("pack", packName);
                        startIntent.putExtra("type", ACTION_TYPE_THREAD);
                        mActivity.startService(startIntent);
                    }


                    dialog(progress);

                }
            }

            //当前步骤时间已经完成,可以跳转到上传页面
            else {
                // LitePal returns the first stored Session, or null when none exists; without one
                // the user is sent to log in.
                Session mSession = DataSupport.findFirst(Session.class);
                if (mSession != null) {
                    // A non-empty bound phone number is required before picking screenshots; the
                    // picker result comes back to onActivityResult under REQUEST_CODE.
                    if (mSession.bindMobile != null && mSession.bindMobile.length() > 0) {
                        Intent intent = new Intent(UIUtils.getContext(), ImageMainActivity.class);
                        intent.putExtra("action-original", true);
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), BindPhoneActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from
                        // the application context rather than from an activity.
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
    }

    /**
     * 拦截超链接
     */
    private void interceptHyperLink(TextView tv) {

        // LinkMovementMethod makes the spans in the text respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = tv.getText();
        // Only Spannable text can carry URL spans; plain text is left alone.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            if (urls.length == 0) {
                return;
            }

            // A copy is built so the new spans can be laid over the same ranges.
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            for (URLSpan url : urls) {
                String mUrl = url.getURL();
                if (mUrl.indexOf("http://") == 0) {
                    CustomUrlSpan myURLSpan = new CustomUrlSpan(getActivity(), mUrl);
                            // The custom span covers the same start and end as the URLSpan it
                            // overlays.
                            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // Replaces the view's text with the copy that carries the added spans.
            tv.setText(style);
        }
    }

    /**
     * Clickable span that opens its URL through an ACTION_VIEW intent started from the enclosing
     * fragment.
     */
    public class CustomUrlSpan extends ClickableSpan {
        private String url;
        private Context context;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameTaskDetailFramgent.this.startActivity(intent);
        }
    }


    //选择截图的请求码
    public static final int REQUEST_CODE = 10010;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns no data and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // The picker returns the chosen Uris under the result extra.
                    ArrayList<Uri> images = data.getParcelableArrayListExtra("result");
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        Uri uri = images.get(i);
                        // Null Uris and images that fail to decode are skipped, so bitmaps can be
                        // shorter than images.
                        if (uri != null) {
                            try {
                                Bitmap bitmap = FileUtils.getBitmapFormUri(mActivity, uri);
                                if (bitmap != null) {
                                    bitmaps.add(bitmap);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    /**
                     * 上传提交截图到服务器
                     */
                    if (fragmentTaskPb != null) {
                        // The visible progress bar marks an upload in flight; onKeyDown checks it,
                        // and the network callbacks hide it.
                        fragmentTaskPb.setVisibility(View.VISIBLE);
                    }

                    // The upload only runs when at least one bitmap decoded.
                    if (bitmaps.size() != 0) {
                        saveBitmapToSharedPreferences(bitmaps);
                    } else {
                        Toast.makeText(mActivity, "图片上失败,请重新添加上传", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 仿手风琴效果ExpandableListView
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LogUtils.e(TAG, "用户当前的任务步骤为:-----------------" + taskResult);

        // When a current step exists, only groups 0 to taskResult - 1 may toggle; with step 2,
        // groups 0 and 1 toggle and later ones show the toast.
        if (taskResult != 0) {
            if (groupPosition <= taskResult - 1) {
                isExpanded(parent, groupPosition);
            } else {
                Toast.makeText(UIUtils.getContext(), "亲~请先完成上一个任务！", Toast.LENGTH_SHORT).show();
            }
        } else {
            isExpanded(parent, groupPosition);
        }
        // Returning true consumes the click, so the list does not toggle the group a second time.
        return true;
    }

    private void isExpanded(ExpandableListView parent, int groupPosition) {
        // Toggles only this group; other groups keep their state.
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);//合并folding
        } else {
            parent.expandGroup(groupPosition);//展开
        }
    }

    /**
     * Nothing is written to SharedPreferences here: up to three bitmaps are compressed to JPEG at
     * quality 100, Base64-encoded, and posted with the task id, user id and step number.
     */
    public void saveBitmapToSharedPreferences(List<Bitmap> bitmap) {
        // Three slots feed screenN, screenT and screenH; bitmaps past the third are ignored, and
        // missing ones become empty strings.
        String[] imageStrs = new String[3];
        for (int i = 0; i < imageStrs.length; i++) {
            if (i < bitmap.size()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                Bitmap bitmap1 = bitmap.get(i);
                if (bitmap1 != null) {
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bytes = bos.toByteArray();
                    // Base64.DEFAULT wraps its output, so the encoded strings contain newline
                    // characters.
                    imageStrs[i] = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                }
            } else {
                imageStrs[i] = "";
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("tid", id);
            json.put("uid", uid);
            // no is the 1-based step number the screenshots belong to.
            json.put("no", taskResult);
            LogUtils.e(TAG, "游戏id:" + id + "用户id:" + uid + "步骤:" + taskResult);
            //截图数据
            json.put("screenN", imageStrs[0]);
            json.put("screenT", imageStrs[1]);
            json.put("screenH", imageStrs[2]);
            json.put("result", "");
            requestPostByAsynWithForm(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new OkHttpClient for each call and enqueues a JSON POST; both callbacks hop to the
     * main thread through MyApplication's handler before they touch views. Returns the Call, or
     * null when building the request throws.
     */
    private <T> Call requestPostByAsynWithForm(String json) {
        String url = "http://api.tasks.example:927/MGAppBaseService.svc/UploadGamePhoto";
        OkHttpClient client = new OkHttpClient();
        try {
            // HttpUtils.JSON supplies the media type of the request body.
            final RequestBody requestBody = RequestBody.create(HttpUtils.JSON, json);
            LogUtils.s("请求路径:" + url + "请参数为:" + json);
            Request request = new Request.Builder().url(url)
                    .post(requestBody).build();

            Call call = client.newCall(request);
            call.enqueue(new Callback() {


                @Override
                public void onFailure(Call call, IOException e) {
                    // onFailure covers network errors and cancellation; it hides the progress bar
                    // and asks the user to retry.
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
                public void onResponse(final Call call, final Response response) {
                    //变成主线程
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-success response closes the body and shows the retry message;
                            // a success hides the progress bar and reads the body.
                            if (response.isSuccessful()) {
                                if (fragmentTaskPb != null) {
                                    fragmentTaskPb.setVisibility(View.GONE);
                                }
                                try {
                                    // string() reads and closes the whole body, so it can only be
                                    // consumed once.
                                    String string = response.body().string();
                                    // Keeps only the last integer in the body, with an optional
                                    // minus sign: a body of "1" becomes 1 and "-1" becomes -1.
                                    // With no digits the text stays unchanged and parseInt throws
                                    // NumberFormatException, which is caught below.
                                    string = string.replaceAll("(?s)^.*?(-?\\d+)\\D*$", "$1");
                                    LogUtils.s("返回结果为:" + string);
                                    // Server codes, as the messages read: -1 task not found, 0
                                    // step not claimed, 1 accepted, 2 update failed; any other
                                    // number is ignored.
                                    switch (Integer.parseInt(string)) {
                                        case -1:
                                            Toast.makeText(UIUtils.getContext(), ":查找不到任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 0:
                                            Toast.makeText(UIUtils.getContext(), "该用户没有领取对应的步骤任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 1:
                                            // The dialog needs the activity, but the commit flag
                                            // is stored either way.
                                            if (mActivity != null) {
                                                alertUpdateDialog();
                                            }
                                            // Stores 1 as this step's commit flag, which switches
                                            // the group and child rows to under review.
                                            SPUtils.putInt(UIUtils.getContext(), id + "a" + taskResult + "game_commit" + uid, Integer.parseInt(string));
                                            break;
                                        case 2:
                                            Toast.makeText(UIUtils.getContext(), "修改数据失败", Toast.LENGTH_SHORT).show();
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (IOException | NumberFormatException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (fragmentTaskPb != null) {
                                    fragmentTaskPb.setVisibility(View.GONE);
                                }
                                // The failure branch never reads the body, so it is closed
                                // explicitly here.
                                response.body().close();
                                Toast.makeText(UIUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            }

                        }

                    });

                }
            });
            return call;
        } catch (Exception e) {
            // Reached when building the request throws; the user sees the same retry message as
            // for a failed upload, and null is returned.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.s(e.toString());
        }
        return null;
    }

    /**
     * Confirmation shown after an accepted upload: 250 dp square, transparent window background,
     * not cancelable, so only btn_cancel closes it.
     */
    protected void alertUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        final View view = View.inflate(UIUtils.getContext(), R.layout.task_fragment_dialog, null);
        builder.setView(view);
        final TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        // Showing is skipped while the activity is finishing; the window is still styled.
        if (!mActivity.isFinishing()) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽高
        lp.width = UIUtils.dp2Px(250);
        lp.height = UIUtils.dp2Px(250);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 更新提交审核后的状态
                 */
                if (fragmentTaskElv != null) {
                    // Setting the adapter again redraws every row, so they pick up the new commit
                    // flag.
                    fragmentTaskElv.setAdapter(adapter);
                    // Reopens the current step's group, or group 0 when taskResult is 0.
                    if (taskResult != 0) {
                        fragmentTaskElv.expandGroup(taskResult - 1);
                    } else {
                        fragmentTaskElv.expandGroup(taskResult);
                    }
                }
                stuats = 1;//审核中
                //设置返回码
                intents();
                // The dialog closes only after stuats and the activity result are updated.
                dialog.dismiss();
            }
        });
    }

    /**
     * 返回键的判定
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fragments get no key events from the framework, so this runs only when the host forwards
        // them. For a back press it sets the activity result first, then returns false while the
        // upload progress bar is visible and true otherwise; any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            intents();
            if (null != fragmentTaskPb && fragmentTaskPb.getVisibility() == View.VISIBLE) {
                Toast.makeText(UIUtils.getContext(), "正在上传图片,请稍后...", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Publishes stuats and position as RESULT_OK data to the host activity; initView, OnClick, the
     * review dialog and onKeyDown call it after changing state.
     */
    public void intents() {
        Intent data = new Intent();
        data.putExtra(KEY_TYPE, stuats);
        data.putExtra(KEY_POSITION, position);
        // getActivity is null once the fragment is detached, and then no result is set.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
        }
    }

     /*
      * 广播接收器
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Handles broadcasts from MyIntentService: stores the remaining seconds in progress and
         * stops the service once it reports it is no longer running.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_TYPE_SERVICE:
                    intent.getStringExtra("status");
                    break;
                case ACTION_TYPE_THREAD:
                    // A missing progress extra reads as 0, which submitPic treats as trial time
                    // used up.
                    progress = intent.getIntExtra("progress", 0);
                    isRunning = intent.getBooleanExtra("isRunning", false);
                    if (!isRunning) {
                        Intent stopIntent = new Intent(mActivity, MyIntentService.class);
                        mActivity.stopService(stopIntent);
                    }
                    break;
            }
        }
    }

    /**
     * Expandable adapter with one group per step in mDatas and exactly one child per group, which
     * holds the instructions, status message, upload button and sample images. It reads the
     * fragment's fields live, so notifyDataSetChanged or a new setAdapter call is how state
     * changes reach the screen, and drawing a row can itself rewrite stuats.
     */
    class CommonNumAdapter extends BaseExpandableListAdapter {
        private TaskBean.DeatilsTaskListResultBean.AppDtakeBean app_dtake;

        @Override
        public int getGroupCount() {
            // A null step list shows no groups.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every step has exactly one child.
            return 1;
        }

        @Override
        public TaskBean.DeatilsTaskListResultBean getGroup(int groupPosition) {
            return getGroupCount() == 0 ? null : mDatas.get(groupPosition);
        }

        @Override
        public TaskBean.DeatilsTaskListResultBean.AppDtakeBean getChild(int groupPosition, int childPosition) {
            // getChildrenCount is always 1, so this always returns the step's AppDtakeBean.
            return getChildrenCount(groupPosition) == 0 ? null : mDatas.get(groupPosition).getApp_dtake();

        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Draws one step header. Later stages override earlier ones in this order: server status,
         * then steps before taskResult forced to approved, then the countdown, then the claim
         * button for an unclaimed current step, then the automatic start when download is -1.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderGroup holder;
            // Holder pattern: views are looked up once per inflated row and reused through the
            // tag.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_fragment_task_group, null);
                holder = new ViewHolderGroup();
                holder.name = ((TextView) convertView.findViewById(R.id.item_fragment_task_name));
                holder.des = ((TextView) convertView.findViewById(R.id.item_fragment_task_des));
                holder.view = convertView.findViewById(R.id.item_fragment_task_view);
                holder.view1 = convertView.findViewById(R.id.item_fragment_task_view1);

                holder.btn = (TextView) convertView.findViewById(R.id.item_fragment_task_btn);
                holder.icon = ((ImageView) convertView.findViewById(R.id.item_fragment_task_icon));
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_fragment_task_rl);
                holder.rbcdtv = (RushBuyCountDownTimerView) convertView.findViewById(R.id.item_fragment_task_rbcdtv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderGroup) convertView.getTag();
            }
            TaskBean.DeatilsTaskListResultBean groupBean = mDatas.get(groupPosition);
            int status = groupBean.getStatus();
            // The commit flag is keyed by taskResult, so every row in one drawing pass reads the
            // same value.
            int result = SPUtils.getInt(UIUtils.getContext(), id + "a" + taskResult + "game_commit" + uid, 0);
            // The top connector is hidden on the first row; the bottom one shows on expanded rows
            // and on the last row.
            if (groupPosition == 0) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }

            if (isExpanded) {
                holder.view1.setVisibility(View.VISIBLE);
            } else if (groupPosition == mDatas.size() - 1) {
                holder.view1.setVisibility(View.VISIBLE);
            } else {
                holder.view1.setVisibility(View.GONE);
            }

            // Button text, background and icon come from the server status; status 2 with a stored
            // commit shows under review again.
            switch (status) {
                case 0://进行中或者审核中
                    if (result == 0) {
                        holder.btn.setText("进行中");
                        holder.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                    } else {
                        holder.btn.setText("审核中");
                        holder.btn.setBackgroundResource(R.drawable.btn_audit_center);
                    }

                    holder.icon.setImageResource(imgSelectedList[groupPosition]);
                    break;
                case 1://审核通过
                    holder.icon.setImageResource(imgSelectedList[groupPosition]);
                    holder.btn.setBackgroundResource(R.drawable.btn_back_finish);
                    holder.btn.setText("审核通过");
                    break;
                case 2://步骤审核失败
                    holder.icon.setImageResource(imgSelectedList[groupPosition]);
                    if (result == 0) {
                        holder.btn.setText("审核被拒");
                        holder.btn.setBackgroundResource(R.drawable.btn_audit_failing);
                    } else {
                        holder.btn.setText("审核中");
                        holder.btn.setBackgroundResource(R.drawable.btn_audit_center);
                    }

                    break;
                case 3://领取任务（正常显示步骤未开始）
                    // When the current step is not step 1 and this row is that step, status 3
                    // shows it as running or under review and sets stuats to match; every other
                    // status-3 row shows not started.
                    if (taskResult != 1) {
                        /**
                         * 判定步骤文字哪一个需要改变
                         */
                        if (groupPosition == taskResult - 1) {
                            if (result == 1) {
                                holder.btn.setText("审核中");
                                holder.btn.setBackgroundResource(R.drawable.btn_audit_center);
                                holder.icon.setImageResource(imgSelectedList[groupPosition]);
                                //设置当前恢复提交的状态
                                stuats = 1;
                            } else {
                                holder.btn.setText("进行中");
                                holder.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                                holder.icon.setImageResource(imgSelectedList[groupPosition]);
                                //设置当前恢复提交的状态
                                stuats = 0;
                            }
                            // Leaves the switch so the not-started defaults below are skipped.
                            break;
                        }
                    }
                    holder.btn.setText("未开始");
                    holder.rbcdtv.setVisibility(View.GONE);
                    holder.rbcdtv.stop();
                    holder.btn.setBackgroundResource(R.drawable.btn_task_normal);
                    holder.icon.setImageResource(imgList[groupPosition]);
                    break;
            }

            /**
             * 当前步骤之前的步骤显示为审核通过
             */
            if (groupPosition < taskResult - 1) {
                // Steps before the current one always show as approved, whatever their server
                // status.
                holder.btn.setText("审核通过");
                holder.rbcdtv.setVisibility(View.GONE);
                holder.rbcdtv.stop();
                holder.btn.setBackgroundResource(R.drawable.btn_back_finish);
                holder.icon.setImageResource(imgSelectedList[groupPosition]);
            } else {
                // Compares the button text set above to decide whether this row gets a countdown.
                if (holder.btn.getText().equals("未开始") || holder.btn.getText().equals("审核通过")) {
                    holder.rbcdtv.setVisibility(View.GONE);
                    holder.rbcdtv.stop();
                } else {
                    holder.rbcdtv.setVisibility(View.VISIBLE);
//                   处理当前页面步骤的销毁与显示
//                   如果存在isStop 表示该步骤已经完成
                    if (isStop) {
                        holder.rbcdtv.stop();
                        holder.rbcdtv.setVisibility(View.GONE);

                    } else {
                        /**
                         * 毫秒时间校准
                         */
                        if (startTime - (System.currentTimeMillis() - currentTime) > 0) {
                            // Remaining time is startTime minus the milliseconds since getTask
                            // ran; once that reaches 0 the display falls back to 14400000 ms,
                            // which formats as 4 h 0 min 0 s.
                            formatLongToTimeStr(startTime - (System.currentTimeMillis() - currentTime));
                        } else {
                            formatLongToTimeStr(14400000L);
                        }
                        // The timer only runs when all three fields fit a clock's ranges; anything
                        // else hides it.
                        if (hour < 60 && minute < 60 && second < 60 && hour >= 0 && minute >= 0 && second >= 0) {
                            holder.rbcdtv.setTime(hour, minute, second);
                            holder.rbcdtv.start();
                        } else {
                            holder.rbcdtv.stop();
                            holder.rbcdtv.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // An unclaimed current step is redrawn with the claim button and no timer.
            if (stuats == -1) {
                if (groupPosition == taskResult - 1) {
                    holder.btn.setText("领取任务");
                    holder.btn.setBackgroundResource(R.drawable.btn_back_selector);
                    holder.rbcdtv.setVisibility(View.GONE);
                    holder.icon.setImageResource(imgSelectedList[groupPosition]);
                    holder.rbcdtv.stop();
                }
            }
            // download -1 with a status-3 current step and no commit claims the step as if the
            // button were pressed, but only once per load because OnClick clears isStart.
            if (download == -1 && status == 3 && result == 0) {
                if (groupPosition == taskResult - 1) {
                    if (isStart) {
                        OnClick(holder.btn, holder.rbcdtv, groupBean.getApp_dtake().getSecond());
                    }
                    holder.btn.setText("进行中");
                    holder.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                    //设置当前恢复提交的状态
                    stuats = 0;
                    // Reloads startTime from preferences before it is formatted for the timer.
                    getTask();
                    formatLongToTimeStr(startTime);
                    if (startTime > 0) {
                        if (hour < 60 && minute < 60 && second < 60 && hour >= 0 && minute >= 0 && second >= 0) {
                            holder.rbcdtv.setTime(hour, minute, second);
                            holder.rbcdtv.start();
                        } else {
                            holder.rbcdtv.stop();
                            holder.rbcdtv.setVisibility(View.GONE);
                        }
                        holder.rbcdtv.setVisibility(View.VISIBLE);
                    } else {
                        holder.rbcdtv.setVisibility(View.GONE);
                        holder.rbcdtv.stop();
                    }
                }

            }
            app_dtake = groupBean.getApp_dtake();
            holder.name.setText(app_dtake.getTitle());
            holder.des.setText(groupBean.getApp_dtake().getAward());
            // Only rows that show the claim button get this listener; it claims the step through
            // OnClick with the step's configured seconds.
            if (holder.btn.getText().toString().trim().equals("领取任务")) {
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(holder.btn, holder.rbcdtv, groupBean.getApp_dtake().getSecond());
                    }
                });
            }

            return convertView;
        }

        /**
         * Claims the current step: starts MyIntentService for a positive second count, refreshes
         * task data in the background, switches the button to running, starts the countdown and
         * saves the claimed flag. If IsAppRuning.isNoSwitch fails, its dialog is shown and nothing
         * else changes; a count of 0 or less skips the service but still claims the step.
         */
        private void OnClick(final TextView btn, final RushBuyCountDownTimerView rbcdtv, int second) {
            if (second > 0) {
                /**
                 * 开启计时服务
                 */
                if (!IsAppRuning.isNoSwitch(mActivity)) {
                    IsAppRuning.dialog(mActivity);
                    return;
                }
                Intent startIntent = new Intent(mActivity, MyIntentService.class);
                startIntent.putExtra("end", second);
                startIntent.putExtra("pack", packName);
                startIntent.putExtra("type", ACTION_TYPE_THREAD);
                mActivity.startService(startIntent);
            }

            isStart = false;

            /**
             * 开启子线程向后台请求数据,判定服务器是否已经修改过该任务最新状态
             */
            ThreadPoolProxyFactory.createNormalThreadProxy().execute(new TaskRunnable());

            // The button becomes non-clickable, so more taps on this row do nothing.
            btn.setText("进行中");
            btn.setBackgroundResource(R.drawable.btn_conduct_center);
            btn.setFocusable(false);
            btn.setClickable(false);
            //设置当前恢复提交的状态
            stuats = 0;
            // getTask now runs because stuats is 0, and it loads the remaining time stored for
            // this step.
            getTask();
            formatLongToTimeStr(startTime);
            if (startTime > 0) {
                // The fragment's seconds field is named explicitly because the parameter called
                // second shadows it.
                rbcdtv.setTime(hour, minute, GameTaskDetailFramgent.this.second);
                rbcdtv.start();
                rbcdtv.setVisibility(View.VISIBLE);
            } else {
                rbcdtv.setVisibility(View.GONE);
                rbcdtv.stop();
            }
            isStop = false;
            // Saved under the 0-based step index, the same key initData reads; step 2 writes
            // game_isStop1 as false.
            int position = taskResult - 1;
            SPUtils.putBoolean(UIUtils.getContext(), "game_isStop" + position, isStop);

            //设置返回码
            intents();
        }

        /**
         * Refetches the current step number and the step list off the main thread, then applies
         * them through handler and refreshes the adapter. If the first request throws, neither
         * value is replaced; if only the second throws, just taskResult is updated.
         */
        class TaskRunnable implements Runnable {

            @Override
            public void run() {
                TaskDetailProtocol taskDetailProtocol = new TaskDetailProtocol();
                GetTaskProtocol getTaskProtocol = new GetTaskProtocol();

                TaskBean mTaskBean = null;
                TaskBean taskBean = null;
                try {
                    mTaskBean = getTaskProtocol.loadDataFromNet(id + "/" + uid);
                    taskBean = taskDetailProtocol.loadDataFromNet(id + "/" + uid);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final TaskBean resultBean = mTaskBean;
                final TaskBean detailBean = taskBean;
                // Applied on the handler thread, so the adapter sees mDatas and taskResult change
                // in one step.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (detailBean != null) {
                            mDatas = detailBean.getDeatilsTaskListResult();
                        }
                        if (resultBean != null) {
                            taskResult = resultBean.getGetTaskResult();
                        }
                        if (adapter != null) {
                            // Redraws the groups, which re-runs the status logic in getGroupView.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        /**
         * Draws a step's instructions, a status message with a leading icon, and the upload
         * button, chosen from the server status and the stored commit flag, plus a grid of sample
         * images.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ViewHolderChild holder;
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_fragment_task_child, null);
                holder = new ViewHolderChild();
                holder.des = (EditText) convertView.findViewById(R.id.item_fragment_task_child_des);
                holder.result = (TextView) convertView.findViewById(R.id.item_fragment_task_child_result);
                holder.icon = (MyGridView) convertView.findViewById(R.id.item_fragment_task_child_icon);
                holder.btn = (TextView) convertView.findViewById(R.id.item_fragment_task_child_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderChild) convertView.getTag();
            }
            holder.des.setText(mDatas.get(groupPosition).getApp_dtake().getText());

            // Link taps in the instructions open through CustomUrlSpan.
            interceptHyperLink(holder.des);
            int result = SPUtils.getInt(UIUtils.getContext(), id + "a" + taskResult + "game_commit" + uid, 0);
            // Text saved under taskCommitBean, when present, replaces the default under-review
            // message.
            String taskCommitBean = SPUtils.getString(UIUtils.getContext(), "taskCommitBean");
            TaskBean.DeatilsTaskListResultBean bean = mDatas.get(groupPosition);
            // Reset on each bind because a recycled view may still carry the white text set for
            // rejected steps.
            holder.btn.setTextColor(Color.parseColor("#25e8ff"));
            switch (bean.getStatus()) {
                case 0://进行中或者审核中
                    holder.btn.setVisibility(View.GONE);
                    // A stored commit hides the upload button and shows the review message
                    // instead.
                    if (result == 1) {
                        SpannableString msp;
                        if (TextUtils.isEmpty(taskCommitBean)) {
                            msp = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                        } else {
                            msp = new SpannableString("      审核中：" + taskCommitBean);
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.hez);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        // The six leading spaces leave room for the icon: the ImageSpan replaces
                        // characters 0 to 4, and the bounds shift the drawable 20 px up.
                        msp.setSpan(new ImageSpan(drawable), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.result.setText(msp);
                        holder.btn.setClickable(false);
                    } else {
                        holder.btn.setVisibility(View.VISIBLE);
                        SpannableString msp = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                        Drawable drawable = getResources().getDrawable(R.drawable.hez);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        msp.setSpan(new ImageSpan(drawable), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.result.setText(msp);
                        holder.btn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                submitPic(bean);

                            }
                        });
                    }
                    break;


                case 1://审核通过
                    SpannableString msp = new SpannableString("      审核通过：感谢参与，请注意查收奖励！");
                    Drawable drawable = getResources().getDrawable(R.drawable.tongguo);
                    drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);

                    msp.setSpan(new ImageSpan(drawable), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.result.setText(msp);
                    holder.btn.setVisibility(View.GONE);
                    // An approved current step marks the whole task finished.
                    if (groupPosition == taskResult - 1) {
                        stuats = 3;
                    }
                    break;
                case 2://任务审核拒绝，需要重新提交截图
                    holder.btn.setVisibility(View.GONE);
                    if (result == 1) {
                        SpannableString msp2;
                        if (TextUtils.isEmpty(taskCommitBean)) {
                            msp2 = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                        } else {
                            msp2 = new SpannableString("      审核中：" + taskCommitBean);
                        }
                        Drawable drawable1 = getResources().getDrawable(R.drawable.hez);
                        drawable1.setBounds(0, -20, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight() - 20);
                        msp2.setSpan(new ImageSpan(drawable1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.result.setText(msp2);
                        holder.btn.setClickable(false);
                    } else {
                        holder.btn.setVisibility(View.VISIBLE);
                        SpannableString msp3;
                        // The server's rejection reason is shown when present, otherwise a default
                        // message.
                        if (bean.getResult() != null) {
                            msp3 = new SpannableString("      审核被拒：" + bean.getResult());
                        } else {
                            msp3 = new SpannableString("      审核被拒：截图不符合规则，请阅读任务详情后重新上传！");
                        }
                        Drawable drawable1 = getResources().getDrawable(R.drawable.beiju);
                        drawable1.setBounds(0, -20, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight() - 20);
                        msp3.setSpan(new ImageSpan(drawable1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.result.setText(msp3);
                        holder.result.setTextColor(Color.parseColor("#1bccca"));
                        holder.btn.setTextColor(Color.parseColor("#ffffff"));

                        holder.btn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                submitPic(bean);
                            }
                        });
                    }
                    break;
                case 3://提交截图
                    // Status 3 always offers the upload; submitPic then checks whether the step
                    // was claimed.
                    holder.btn.setVisibility(View.VISIBLE);
                    SpannableString msp4 = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                    Drawable drawable4 = getResources().getDrawable(R.drawable.hez);
                    drawable4.setBounds(0, -20, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight() - 20);
                    msp4.setSpan(new ImageSpan(drawable4), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.result.setText(msp4);
                    holder.btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            submitPic(bean);
                        }
                    });
                    break;
            }

            // Sample images come from the first step's imgpic string split on commas, e.g.
            // "a.png,b.png" gives two grid cells.
            TaskBean.DeatilsTaskListResultBean taskListResultBean = mDatas.get(0);

            /**
             *  根据逗号拆分图片地址,并加载到GridView
             */
            String[] images = taskListResultBean.getApp_dtake().getImgpic().split(",");
            MyAdapter adpter = new MyAdapter(images);
            holder.icon.setAdapter(adpter);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        class ViewHolderChild {
            EditText des;
            TextView result;
            MyGridView icon;
            TextView btn;
        }

        class ViewHolderGroup {
            TextView name;
            TextView des;
            TextView btn;
            ImageView icon;
            RelativeLayout rl;
            View view;
            View view1;
            RushBuyCountDownTimerView rbcdtv;
        }
    }

    /**
     * Grid adapter over an array of image URLs; each cell loads its URL, and a tap opens a
     * full-screen viewer of the whole array at that index.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Shadows the outer mDatas; here it holds the URL array.
         */
        String[] mDatas;

        public MyAdapter(String[] images) {
            mDatas = images;

        }

        @Override
        public int getCount() {
            return mDatas.length != 0 ? mDatas.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDatas != null ? mDatas[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_game_deal_pic_commit, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The clear icon in this shared cell layout is hidden here.
            holder.clear.setVisibility(View.GONE);
            // tubiao is the placeholder image; the last argument, 3, is passed through to
            // ImageLoaderProxy.
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), mDatas[position], holder.imageView, R.drawable.tubiao, 3);

            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    // The full-screen dialog gets the whole array and the tapped index.
                    FullScreenDlgFragment.newInstance(mDatas, position).show(fragmentManager, "");
                }
            });
            return convertView;
        }

        /**
         * Caches the two image views of a grid cell.
         */
        private class ViewHolder {
            private ImageView imageView;
            private ImageView clear;

            public ViewHolder(View convertView) {
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                clear = (ImageView) convertView.findViewById(R.id.clear);
            }
        }
    }
}
