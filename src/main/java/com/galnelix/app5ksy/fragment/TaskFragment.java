/*
 * Shows one task's detail screen: title, reward, explanation, a countdown to the task's end time,
 * a status button and result line chosen by the user's state code, and a grid of screenshots.
 * initData reads the bean and task id from the arguments and works out hour, minute and second,
 * then initSuccessView binds the views and initView fills them, so that order is required. The
 * shared images list holds picked screenshot Uris followed by the picker cell's uri, and the
 * adapter reads that same list. submit checks the selection, the installed package and a stored
 * Session, then PurchaseAccountTask uploads each picture on a pool thread, gathers the returned
 * URLs in image and posts them with the task and session ids.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.TaskActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.H5TaskBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.TaskProtocol;
import com.galnelix.app5ksy.uitls.BitmapUtils;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.MyGridView;
import com.galnelix.app5ksy.view.RushBuyCountDownTimerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class TaskFragment extends BaseFragment {
    private static final String TAG = "TaskFragment";
    @BindView(R.id.fragment_purchase_account_gv)
    MyGridView fragmentPurchaseAccountGv;
    @BindView(R.id.fragment_moudle_sv)
    ScrollView moudleFragmentSv;
    @BindView(R.id.fragment_purchase_account_pb)
    AVLoadingIndicatorView fragmentPurchaseAccountPb;
    /**
     * Set in onAttach by a cast, so attaching to any other activity type throws
     * ClassCastException; submit and the worker use it for toasts and for the activity's own
     * upDateButton.
     */
    TaskActivity mActivity;
    @BindView(R.id.item_fragment_task_ll)
    LinearLayout itemFragmentTaskLl;
    @BindView(R.id.item_fragment_task_name)
    TextView itemFragmentTaskName;
    @BindView(R.id.item_fragment_task_btn)
    TextView itemFragmentTaskBtn;
    @BindView(R.id.item_fragment_task_des)
    TextView itemFragmentTaskDes;
    @BindView(R.id.item_fragment_task_view1)
    View itemFragmentTaskView1;
    @BindView(R.id.item_fragment_task_rbcdtv)
    RushBuyCountDownTimerView itemFragmentTaskRbcdtv;
    @BindView(R.id.item_fragment_task_des_ll)
    LinearLayout itemFragmentTaskDesLl;
    @BindView(R.id.item_fragment_task_child_icon)
    TextView itemFragmentTaskChildIcon;
    @BindView(R.id.item_fragment_task_child_des)
    EditText itemFragmentTaskChildDes;
    @BindView(R.id.item_fragment_task_child_result)
    TextView itemFragmentTaskChildResult;
    /**
     * Resource Uri built in initView and appended as the last entry of images after each pick, so
     * the grid's last cell always acts as the "add picture" slot.
     */
    private Uri uri;
    /**
     * Bound to the looper of the thread that constructs the fragment; submit uses it to run the
     * scroll after the current message finishes.
     */
    Handler handler = new Handler();
    private H5TaskBean homeBean;
    //用来标记该任务的状态
    private int state;
    /**
     * Task id from the arguments; sent as the id query parameter of the final submit.
     */
    private String tid;
    /**
     * Comma-separated URLs of screenshots already submitted, used only in the read-only states 4,
     * 5 and 9.
     */
    private String imageUrl;
    /**
     * Shared by the adapter on the main thread and by PurchaseAccountTask on a worker thread,
     * which reads every entry except the last.
     */
    private ArrayList<Uri> images = new ArrayList<>();
    private MyAdapter adapter;
    private List<String> imagsList = new ArrayList<>();
    private Session mSession;
    /**
     * Countdown parts filled by initData; if the end time fails to parse they stay 0, and initView
     * then hides the timer.
     */
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    /**
     * Accumulates uploaded URLs, each prefixed by a comma, e.g. two uploads give ",u1,u2", which
     * the worker trims to "u1,u2". It is reset to empty after a failed final submit.
     */
    String image = "";

    /**
     * The cast below ties this fragment to TaskActivity; mActivity is needed before submit or any
     * toast runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (TaskActivity) context;
    }

    /**
     * Packs the bean under "BUNDLE_KEY_TYPE" and the id under "tid"; initData reads both keys
     * back, and the bean must be Serializable to go into the Bundle.
     */
    public static TaskFragment newInstance(H5TaskBean param1, String gid) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_KEY_TYPE", param1);
        args.putString("tid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before the view exists: it copies the state, end time and image list out of the bean,
     * then derives the countdown. hour comes from StringUtils.getCountDown, while minute and
     * second are read through a Calendar from the Date that StringUtils.getDate returns. It
     * returns SUCCESS even when the end time cannot be parsed.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        homeBean = (H5TaskBean) getArguments().get("BUNDLE_KEY_TYPE");
        tid = (String) getArguments().get("tid");
        state = homeBean.userState;
        String times = homeBean.endTime;
        imageUrl = homeBean.images;

        // The end time must match this exact pattern, e.g. "2020-01-01 12:00:00"; any other shape
        // throws ParseException and leaves the countdown at zero.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date staDate = new Date(System.currentTimeMillis());
            Date endDate = df.parse(times);
            Date countDown = StringUtils.getDate(staDate, endDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(countDown);
            hour = StringUtils.getCountDown(staDate, endDate);
            LogUtils.d(TAG, hour + "");
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        // Binding has to happen before initView, because initView writes to the bound fields.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.moudle_fragment_task, null);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    /**
     * Fills the bound views from the fields initData set, sets up the timer and status, and loads
     * the grid. In read-only states the grid gets the submitted URLs; otherwise images stays empty
     * and the grid shows only the picker cell.
     */
    private void initView() {
        Resources r = getResources();
        uri = Uri
                .parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" +
                        r.getResourcePackageName(R.drawable.scwttp)
                        + "/"
                        + r.getResourceTypeName(R.drawable.scwttp) + "/"
                        + "11"
                        + r.getResourceEntryName(R.drawable.scwttp));


        // All three parts at or below zero, for example an end time already past or unparsable,
        // hides the timer; otherwise it counts down from the derived values.
        if (hour <= 0 && minute <= 0 && second <= 0) {
            itemFragmentTaskRbcdtv.stop();
            itemFragmentTaskRbcdtv.setVisibility(View.GONE);
        } else {
            itemFragmentTaskRbcdtv.setTime(hour, minute, second);
            itemFragmentTaskRbcdtv.start();
        }
        // Sets the button and result text for the current state before the rest of the view is
        // filled.
        upDateButton(state);
        if (homeBean != null) {
            itemFragmentTaskName.setText(homeBean.taskTitle);
            itemFragmentTaskDes.setText(homeBean.taskReward);
            itemFragmentTaskChildDes.setText(homeBean.taskExplain);
            itemFragmentTaskChildIcon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            itemFragmentTaskChildIcon.getPaint().setAntiAlias(true);//抗锯齿
            // Tapping the underlined label opens the task's example image full screen at index 0.
            itemFragmentTaskChildIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FullScreenDlgFragment
                            .newInstance(new String[]{homeBean.taskImage} , 0)
                            .show(manager, "");
                }
            });
        }

        // States 4, 5 and 9 show submitted screenshots without editing. Only the first three URLs
        // are used: "a,b,c,d" yields a, b, c, while "a,b" yields both. With no URL string, the
        // grid and its description row are hidden.
        if (state == 4 || state == 5 || state == 9) {
            if (imageUrl != null) {
                String[] split = imageUrl.split(",");
                if (split.length > 2) {
                    for (int i = 0; i < 3; i++) {
                        images.add(Uri.parse(split[i]));
                    }
                } else {
                    for (String s : split) {
                        images.add(Uri.parse(s));
                    }
                }
            } else {
                fragmentPurchaseAccountGv.setVisibility(View.GONE);
                itemFragmentTaskDesLl.setVisibility(View.GONE);
            }
        }

        // The adapter keeps this same list instance, so later changes to images appear after
        // notifyDataSetChanged.
        adapter = new MyAdapter(images);
        fragmentPurchaseAccountGv.setAdapter(adapter);

    }

    /**
     * Maps a state code to button label, background and result line. Each line starts with six
     * spaces, and the first four are covered by an ImageSpan icon whose bounds are moved up 20
     * pixels. States not listed leave the views unchanged.
     */
    private void upDateButton(int state) {
        switch (state) {
            case 2: //进行中
                itemFragmentTaskBtn.setText("进行中");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_conduct_center);
                SpannableString msp = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                Drawable drawable = getResources().getDrawable(R.drawable.hez);
                drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                msp.setSpan(new ImageSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(msp);
                break;
            case 4://审核通过
                itemFragmentTaskBtn.setText("审核通过");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_audit_pass);

                msp = new SpannableString("      审核通过！感谢参与，请耐心等待活动结束，平分奖池奖励！");
                drawable = getResources().getDrawable(R.drawable.tongguo);
                drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                msp.setSpan(new ImageSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(msp);
                break;
            case 5://任务未达标
                itemFragmentTaskBtn.setText("任务未达标");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_audit_have_not);
                msp = new SpannableString("      任务未达标：不能参与本次奖金池的奖金平分福利！");
                drawable = getResources().getDrawable(R.drawable.beiju);
                drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                msp.setSpan(new ImageSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(msp);
                break;
            case 7://审核失败
                itemFragmentTaskBtn.setText("审核被拒");
                msp = new SpannableString("      审核被拒：截图不符合规则，请阅读任务详情后重新上传！");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_audit_failing);
                drawable = getResources().getDrawable(R.drawable.beiju);
                drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                msp.setSpan(new ImageSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(msp);
                break;
            case 9://后台审核中（提交成功后）
                msp = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                drawable = getResources().getDrawable(R.drawable.hez);
                drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                msp.setSpan(new ImageSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(msp);
                itemFragmentTaskBtn.setText("审核中");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_audit_center);
                break;
            default:
                break;
        }
    }

    /**
     * Only handles RESULT_OK for request 10010, the code the adapter's picker launch uses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 10010:
                        ArrayList<Uri> result = data
                                .getParcelableArrayListExtra("result");
                        // Drops the trailing picker uri before appending, then re-adds it so it
                        // stays last: [a, uri] plus result [b] becomes [a, b, uri].
                        if (images.size() != 0) {
                            images.remove(images.size() - 1);
                        }
                        images.addAll(result);
                        images.add(uri);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    /**
     * Guards against double taps, then needs at least one picked image besides the picker entry,
     * the task's app installed, and a stored Session; without a Session it opens login instead of
     * uploading.
     */
    public void submit() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        if (images.size() <= 1) {
            Toast.makeText(mActivity, "请先选择图片再进行提交", Toast.LENGTH_SHORT).show();
            // Posting the scroll lets it run after the toast call returns, bringing the grid at
            // the bottom into view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    moudleFragmentSv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            return;
        }

        if (!PkgUtils.checkPackage(mActivity, homeBean.applyPackage)) {
            Toast.makeText(mActivity, "请先下载安装该游戏,再提交截图进行审核", Toast.LENGTH_SHORT).show();
            return;
        }

        // LitePal's first stored Session row; the worker reads its sessionId, so it must be set
        // before the task starts.
        mSession = DataSupport.findFirst(Session.class);
        if (mSession != null) {
            if (fragmentPurchaseAccountPb != null) {
                fragmentPurchaseAccountPb.setVisibility(View.VISIBLE);
                fragmentPurchaseAccountPb.show();
            }
            //再进行请求上传（这样就得先上传图片，再进行提交操作）
            ThreadPoolProxyFactory.createNormalThreadProxy().execute(new PurchaseAccountTask());
        } else {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 40, Base64-encodes the bytes under "imageBase" and
     * starts an asynchronous upload; it returns before the server answers.
     */
    public void saveBitmapToSharedPreferences(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] b = bos.toByteArray();
        JSONObject json=new JSONObject();
        try {
            json.put("imageBase", Base64.encodeToString(b, Base64.DEFAULT));
            TaskFragment.this.requestPostByAsynWithForm(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a fresh OkHttpClient, posts the JSON body and enqueues the call, so the callbacks run
     * later on OkHttp's threads. A returned URL is appended to image only if it is non-empty and
     * contains "http". It returns the call, or null when building the request throws.
     */
    private <T> Call requestPostByAsynWithForm(String json) {
        String url = "http://admin.app-backend.example/activityAction!uploadImageFile.action";
        //okhttp
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = RequestBody.create(HttpUtils.JSON, json);
            LogUtils.s("请求路径:" + url + "请参数为:" + json);
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                             @Override
                             public void onFailure(Call call, IOException e) {
                                 LogUtils.s(e.toString());
                             }

                             @Override
                             public void onResponse(Call call, final Response response) {
                                 try {
                                     // The body is read once here; parse errors and a missing
                                     // "UploadImgJavaResult" key are caught below and only logged.
                                     String string = response.body().string();
                                     LogUtils.d(string);
                                     if (!TextUtils.isEmpty(string)) {
                                         JSONObject jsonObject = new JSONObject(string);
                                         String imgUrl = jsonObject.getString("UploadImgJavaResult");
                                         if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http")) {
                                             // The uploads answer on their own threads at once.
                                             synchronized (TaskFragment.this) {
                                                 image += "," + imgUrl;
                                             }
                                             LogUtils.e(TAG, image);
                                         } else {
                                             // The callback is off the main thread, so the toast
                                             // is posted through the application handler.
                                             MyApplication.getHandler().post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     Toast.makeText(mActivity, "图片上传失败", Toast.LENGTH_SHORT).show();
                                                 }
                                             });
                                         }
                                     }

                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }
                         });
            return call;
        } catch (Exception e) {
            // Shows the timeout toast on the main thread when building or enqueuing the request
            // throws.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });

            LogUtils.s(e.toString());
        }
        return null;
    }

    /**
     * Grid adapter over the shared images list; it does not copy the list, so removals here change
     * what submit uploads.
     */
    private class MyAdapter extends BaseAdapter {
        ArrayList<Uri> mDatas;

        public MyAdapter(ArrayList<Uri> images) {
            mDatas = images;
        }

        /**
         * An empty list still shows one cell, the picker. Four entries, meaning three picks plus
         * the picker uri, show only 3 cells, hiding the picker once the limit of 3 is reached.
         * Otherwise every entry, including the picker cell, is shown.
         */
        @Override
        public int getCount() {
            if (mDatas.size() != 0) {
                if (mDatas.size() == 4) {
                    return 3;
                }
                return mDatas.size();
            }
            return 1;
        }

        @Override
        public Object getItem(int position) {
            if (mDatas != null) {
                mDatas.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell on every call. The position captured here is used by both click
         * listeners, which is why clearing rebuilds the adapter.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(UIUtils.getContext(), R.layout.item_sale_deal_pic_commit, null);
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.sale_imageView);
            ImageView clear = (ImageView) inflate.findViewById(R.id.sale_clear);

            //如果是4，5，9状态则不显示
            if (state == 4 || state == 5 || state == 9) {
                clear.setVisibility(View.GONE);
            } else {
                if (position < mDatas.size() - 1) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read-only cells open a viewer over all URLs starting at the tapped one.
                    if (state == 4 || state == 5 || state == 9) {
                        String[] finalUrl = new String[mDatas.size()];
                        for (int i = 0; i < mDatas.size(); i++) {
                            finalUrl[i] = mDatas.get(i).toString();
                        }
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FullScreenDlgFragment.newInstance(finalUrl, position).show(manager, "");
                    } else {
                        // In edit mode a picked image opens a viewer over every entry except the
                        // trailing picker uri; the last cell launches the picker instead.
                        if (position < mDatas.size() - 1) {
                            if (mDatas.size() > 0) {
                                String[] finalUrl = new String[mDatas.size() - 1];
                                for (int i = 0; i < mDatas.size() - 1; i++) {
                                    finalUrl[i] = mDatas.get(i).toString();
                                }
                                FragmentManager manager = getActivity().getSupportFragmentManager();
                                FullScreenDlgFragment.newInstance(finalUrl, position).show(manager, "");
                            }
                        } else {
                            // Picker launch allows at most 3 images and passes the current pick
                            // count under "postition": size minus 1 for the picker entry, or 0
                            // when the list is empty.
                            Intent intent = new Intent(UIUtils.getContext(), ImageMainActivity.class);
                            intent.putExtra("action-original", true);
                            intent.putExtra("max", 3);
                            if (images.size() == 0) {
                                intent.putExtra("postition", images.size());
                            } else {
                                intent.putExtra("postition", images.size() - 1);
                            }
                            startActivityForResult(intent, 10010);
                        }
                    }
                }
            });
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing from mDatas removes from images itself; a new adapter is set so
                    // every cell's captured position matches the shortened list.
                    mDatas.remove(position);
                    adapter = new MyAdapter(mDatas);
                    fragmentPurchaseAccountGv.setAdapter(adapter);
                }
            });

            // Cells load through Picasso at 200x200, center-cropped, in RGB_565. In edit mode the
            // last cell is skipped so it keeps the layout's own picker image.
            if (mDatas.size() != 0) {
                String path = mDatas.get(position).toString();
                if (state == 4 || state == 5 || state == 9) {
                    Picasso.with(mActivity).load(path).noFade().config(Bitmap.Config.RGB_565)
                            .resize(200, 200).centerCrop()
                            .placeholder(R.drawable.tubiao).error(R.drawable.tubiao).into(imageView);

                } else {
                    if (position < mDatas.size() - 1) {
                        Picasso.with(mActivity).load(path).noFade().config(Bitmap.Config.RGB_565)
                                .resize(200, 200).centerCrop()
                                .placeholder(R.drawable.tubiao).error(R.drawable.tubiao).into(imageView);
                    }
                }
            }
            return inflate;
        }
    }

    /**
     * Runs on a pool thread: it uploads every entry except the trailing picker uri, waits, then
     * submits the gathered URLs for review.
     */
    class PurchaseAccountTask implements Runnable {

        @Override
        public void run() {

            for (int i = 0; i < images.size() - 1; i++) {
                Bitmap bitmapFromUri = BitmapUtils.getBitmapFromUri(mActivity, images.get(i));
                saveBitmapToSharedPreferences(bitmapFromUri);
            }
            // The uploads answer asynchronously, so the fixed three-second wait decides what gets
            // sent: only URLs appended to image within it are included.
            SystemClock.sleep(3000);
            // An empty image means no upload returned a usable URL in time, so the user is asked
            // to submit again.
            if (image.length() != 0) {
                JSONObject json = new JSONObject();
                TaskProtocol taskProtocol = new TaskProtocol();
                try {
                    // Starting at index 1 drops the leading comma, e.g. ",u1,u2" becomes "u1,u2".
                    json.put("imageUrl", image.substring(1, image.length()));
                    // Blocking post on this worker thread; the task id and the session id travel
                    // as query parameters.
                    String post = taskProtocol.post("http://admin.app-backend.example/activityAction!updateImage.action?id=" + tid + "&userId=" + mSession.sessionId, json.toString());
                    LogUtils.d(TAG, post);
                    JSONObject jsonObject = new JSONObject(post);
                    // The server's "request" text decides the outcome: containing "成功" counts as
                    // success, and any other text is shown as the toast.
                    final String request = jsonObject.getString("request");
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentPurchaseAccountPb != null) {
                                fragmentPurchaseAccountPb.setVisibility(View.GONE);
                                fragmentPurchaseAccountPb.hide();
                            }
                            if (request.contains("成功")) {
                                Toast.makeText(mActivity, "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                                // With three or fewer entries the last one is the picker uri,
                                // which is dropped. State 9 then makes the grid read-only, and
                                // both the activity's and this fragment's status views switch to
                                // "under review".
                                if (images.size() <= 3) {
                                    images.remove(images.size() - 1);
                                }
                                state = 9;
                                adapter.notifyDataSetChanged();
                                mActivity.upDateButton(state);
                                upDateButton(state);
                            } else {
                                Toast.makeText(mActivity, request, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (IOException e) {
                    imagsList.clear();
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentPurchaseAccountPb != null) {
                                fragmentPurchaseAccountPb.setVisibility(View.GONE);
                                fragmentPurchaseAccountPb.hide();
                            }
                            image = "";
                            Toast.makeText(mActivity, "提交审核失败，请重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                } catch (JSONException e) {
                    imagsList.clear();
                    e.printStackTrace();
                }

            } else {
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentPurchaseAccountPb != null) {
                            fragmentPurchaseAccountPb.setVisibility(View.GONE);
                            fragmentPurchaseAccountPb.hide();
                        }
                        Toast.makeText(mActivity, "图片上传失败，请重新提交下", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

}
