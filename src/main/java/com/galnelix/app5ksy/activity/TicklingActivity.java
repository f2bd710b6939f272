/*
 * Collects a feedback message, a contact field and up to three picked images, then posts them as
 * one JSON object over HTTP and closes the screen when the server answers with a true flag.
 * initSuccessView inflates and binds the layout, the picture button opens ImageMainActivity, and
 * onActivityResult appends the returned image URIs to the images list that MyAdapter shows and
 * lets the user remove entries from. The submit button runs commit, which checks the text fields,
 * shows actTickPb and hands off to saveBitmapToSharedPreferences to decode, JPEG-compress and
 * Base64-encode the images before requestPostByAsynWithForm sends the request through OkHttp. The
 * visibility of actTickPb doubles as the in-flight flag: submit and the back key are only acted on
 * while it is GONE, and the OkHttp callbacks hide it again.
 */
package com.galnelix.app5ksy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.fragment.FullScreenDlgFragment;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ProgressPieView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONException;
import org.json.JSONObject;

public class TicklingActivity extends BaseActivity {

    /**
     * Log tag for the LogUtils.e calls in this class.
     */
    public static final String TAG = "TicklingActivity";

    /**
     * 带上传进度回调的请求体包装
     */
    public abstract class CmlRequestBody extends RequestBody {
        //实际的待包装请求体
        private final RequestBody requestBody;
        //包装完成的BufferedSink
        private BufferedSink bufferedSink;

        /**
         * Keeps the wrapped body; content type and length are forwarded to it unchanged, so the
         * wrapper adds nothing but progress reporting.
         */
        public CmlRequestBody(RequestBody requestBody) {
            this.requestBody = requestBody;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Also read once by the counting sink as the denominator of the percentage.
            return requestBody.contentLength();
        }

        /**
         * Each call builds a fresh counting sink around the transport's sink, so a repeated write
         * starts its progress from zero again.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            //包装完成的BufferedSink
            bufferedSink = Okio.buffer(sink(sink));
            //开始写入
            requestBody.writeTo(bufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        }

        /**
         * 写入，回调进度接口
         */
        private Sink sink(Sink sink) {
            // Counts bytes as they pass through to the real sink and turns the running total into
            // a whole percentage; loading fires only when the percentage rises, so many small
            // writes inside the same percent give one callback. Example: with total 2000 and
            // writes of 500 bytes, the percentages are 25, 50, 75 and 100, and the last call
            // passes done=true because current equals total.
            return new ForwardingSink(sink) {
                //当前写入字节数
                private long current;
                //总字节长度，避免多次调用contentLength()方法
                private long total;
                //上次回调的进度百分比
                private int last = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Forwarding comes first, so an IOException from the real sink leaves the
                    // count unchanged.
                    super.write(source, byteCount);
                    // total starts at 0, so the first write caches contentLength() and later
                    // writes reuse it.
                    if (total == 0) {
                        total = contentLength();
                    }

                    current += byteCount;
                    // Multiplying before dividing keeps integer precision, and current is a long,
                    // so current * 100 does not overflow an int.
                    int now = (int) (current * 100 / total);
                    if (last < now) {
                        loading(now, 100, total == current);
                        last = now;
                    }

                }
            };
        }

        /**
         * current receives a percentage above the last reported one and total receives 100, not
         * byte counts; done is true once every byte of contentLength has been written.
         */
        public abstract void loading(long current, long total, boolean done);
    }

    /**
     * These fields are filled by ButterKnife.bind in initSuccessView and cannot be used before it;
     * the upload callbacks null-check actTickPb because the binding can clear these fields to
     * null.
     */
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.act_tick_contacts)
    EditText actTickContacts;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.act_tick_pb)
    ProgressBar actTickPb;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    /**
     * Bound to the back id; initActionBar sets its drawable.
     */
    @BindView(R.id.back)
    ImageView homeIvMe;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.act_tick_commit)
    TextView actTickCommit;
    @BindView(R.id.act_tick_pic)
    ImageView actTickPic;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.act_tick_content)
    EditText actTickContent;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    /**
     * Picked image URIs in selection order; every MyAdapter receives this same list object, so
     * removals in the grid and the clear in onClick show up here, and only the first three are
     * encoded for upload.
     */
    private ArrayList<Uri> images = new ArrayList<>();
    /**
     * Ties onActivityResult to the picker launched from actTickPic.
     */
    private static final int REQUEST_CODE = 10010;
    /**
     * Grid size parameters, created in onActivityResult and then changed by the grid's remove
     * buttons; those buttons only exist after a result has arrived, so the field is set by then.
     */
    private LinearLayout.LayoutParams linearParams;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // Reports success at once; nothing is loaded before the view is built.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.activity_down_load, null);
        // Binding has to happen before initActionBar, which uses the bound views.
        ButterKnife.bind(this, view);
        initListener();
        initActionBar();
        // Starts with an empty grid backed by images.
        MyAdapter myAdapter = new MyAdapter(images);
        gridView.setAdapter(myAdapter);
        return view;
    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setText("建议反馈");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
        // IME_ACTION_NEXT on the contact field hides the keyboard and consumes the action instead
        // of moving focus; other actions fall through to default handling.
        actTickContacts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //以下方法为隐藏软键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.act_tick_pic, R.id.act_tick_commit})
    public void onClick(View view) {
        // Ignores rapid repeat taps before dispatching.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_tick_commit:
                if (actTickPb == null) {
                    return;
                }
                // Submits only while no upload is running.
                if (actTickPb.getVisibility() == View.GONE) {
                    // 执行上传操作
                    commit();
                    // commit makes actTickPb VISIBLE only after validation passes and after the
                    // images have been encoded synchronously, so the picks are dropped only for a
                    // submission that actually started; a failed validation leaves them in place.
                    if (images != null && actTickPb.getVisibility() == View.VISIBLE) {
                        images.clear();
                        ((MyAdapter) gridView.getAdapter()).notifyDataSetChanged();
                    }

                }
                break;
            case R.id.act_tick_pic:
                // Passes the current pick count under the "postition" key and "action-original" as
                // true; the picked URIs come back in onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(UIUtils.getContext(), ImageMainActivity.class);
                intent.putExtra("action-original", true);
                intent.putExtra("postition", images.size());//已选图片数量
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    private void commit() {
        // Both fields are trimmed, so input made only of whitespace counts as empty and stops here
        // with a Toast.
        String content = actTickContent.getText().toString().trim();//反馈内容
        String contact = actTickContacts.getText().toString().trim();//联系方式
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "亲~反馈内容不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(this, "亲~请联系方式不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before encoding, so the back key and a second submit are blocked while the work
        // runs.
        actTickPb.setVisibility(View.VISIBLE);
        //压缩图片并上传反馈
        saveBitmapToSharedPreferences(images);

    }

    /**
     * Stores nothing in preferences: it decodes each URI to a Bitmap, builds the JSON payload and
     * starts the upload, all on the caller's thread, so up to three images are decoded and
     * compressed before commit returns.
     */
    public void saveBitmapToSharedPreferences(List<Uri> ims) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        if (ims != null) {
            for (int i = 0; i < ims.size(); i++) {
                try {
                    Bitmap bitmap = FileUtils.getBitmapFormUri(TicklingActivity.this, images.get(i));
                    bitmaps.add(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null placeholder keeps positions aligned with images, so a failed decode
                    // becomes an empty string in its own slot instead of shifting later images
                    // forward.
                    bitmaps.add(null);
                }
            }
        }

        String content = actTickContent.getText().toString().trim();//反馈内容
        String contacts = actTickContacts.getText().toString().trim();//联系方式
        // uid is sent as a string: the session id in decimal when a session exists, otherwise "0".
        String uid = "";//用户Id
        //如果用户已登录,拿Id
        if (LeygameAppService.mSession != null) {
            final int sessionId = LeygameAppService.mSession.sessionId;
            uid = uid + sessionId;
        } else {//没登录,给0
            uid = uid + 0;
        }
        //截图
        String[] imageStrs = new String[3];
        for (int i = 0; i < imageStrs.length; i++) {
            if (i < bitmaps.size()) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();//这里每张图片用new一个,不重复使用再次new
                Bitmap bitmap = bitmaps.get(i);
                imageStrs[i] = "";//存空串
                if (bitmap != null) {
                    //压缩后图片的流数组,再转成Base64编码
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    byte[] array = os.toByteArray();//压缩后的图片数组
                    // At quality 100 the JPEG keeps full quality, and the Base64 text is about
                    // four thirds of the compressed size plus the line breaks that Base64.DEFAULT
                    // inserts.
                    imageStrs[i] = new String(Base64.encodeToString(array, Base64.DEFAULT));
                }
            } else {
                imageStrs[i] = "";//存空串
            }
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("text", content);
            json.put("link", contacts);
            json.put("uid", uid);
            LogUtils.e(TAG, "反馈内容:" + content + "联系电话:" + contacts + "用户id:" + uid);
            json.put("screenN", imageStrs[0]);
            json.put("screenT", imageStrs[1]);
            json.put("screenH", imageStrs[2]);
            // Called inside the try, so a JSONException from any put stops before anything is
            // sent.
            requestPostByAsynWithForm(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the JSON body asynchronously; the wrapper only logs percentages, and every UI outcome
     * is handled in the callbacks.
     */
    private void requestPostByAsynWithForm(String json) {//带进度回调的上传
        String url = "http://api.feedback-host.example:927/MGAppBaseService.svc/FeedBack";
        // A new client for each submission; nothing is shared between calls.
        OkHttpClient okHttpClient = new OkHttpClient();
        try {
            //把json字符串数据放在RequestBody里
            RequestBody requestBody = RequestBody.create(HttpUtils.JSON, json);
            LogUtils.s("请求路径:" + url + "请参数为:" + json);
            //进度监听运用,需要通过自定义一个CmlRequestBody 实现
            CmlRequestBody requestBodyWrapper = new CmlRequestBody(requestBody) {
                @Override
                public void loading(long current, long total, boolean done) {
                    LogUtils.e(TAG, "当前进度为:" + current);
                }
            };
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBodyWrapper)
                    .build();
            final Call call = okHttpClient.newCall(request);
            // enqueue returns at once and OkHttp calls back on a worker thread, which is why each
            // callback posts its view and Toast work through MyApplication's handler.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtils.d(e.toString());
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (actTickPb != null) {
                                actTickPb.setVisibility(View.GONE);
                            }
                            Toast.makeText(UIUtils.getContext(), "网络链接异常,请检查网络重新上传 :" + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Responses without a success code take the else branch and only show
                            // a retry Toast.
                            if (response.isSuccessful()) {
                                if (actTickPb != null) {
                                    actTickPb.setVisibility(View.GONE);
                                }
                                try {
                                    //解析返回的数据
                                    String result = response.body().string();
                                    // Success is judged on the text, not by parsing JSON: the body
                                    // is split on ':' and the second piece must be exactly
                                    // "true}". Example: a body like {"r":true} splits into {"r"
                                    // and true}, which matches, while any space or extra field
                                    // after the first colon does not.
                                    String[] results = result.split(":");
                                    if (results[1].equals("true}")) {//上传成功了
                                        Toast.makeText(TicklingActivity.this, "亲,您的留言已收到!", Toast.LENGTH_SHORT).show();
                                        // Only a confirmed success closes the screen; other
                                        // outcomes keep the form open so the user can resubmit.
                                        TicklingActivity.this.finish();
                                    } else {
                                        Toast.makeText(TicklingActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(TicklingActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The body is not read in this branch, so the response is closed
                                // to release its connection.
                                response.close();
                                if (actTickPb != null) {
                                    actTickPb.setVisibility(View.GONE);
                                }
                                Toast.makeText(UIUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } catch (final Exception e) {
            // Reached when building or enqueuing the request throws, for example when
            // Request.Builder rejects the URL, before anything is sent.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });

            LogUtils.s(e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While actTickPb is visible or null, Back is swallowed with a Toast; when idle the
        // activity finishes and the key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actTickPb != null && actTickPb.getVisibility() == View.GONE) {
                this.finish();
            } else {
                Toast.makeText(this, "亲，正在上传中。。。", Toast.LENGTH_SHORT).show();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (gridView != null) {

                        // Appended rather than replaced, so repeated picks accumulate; the picker
                        // was told the existing count.
                        ArrayList<Uri> result = data.getParcelableArrayListExtra("result");
                        images.addAll(result);
                        // A new adapter over the same images list, and one column per image so the
                        // thumbnails sit in a single row.
                        final MyAdapter myAdapter = new MyAdapter(images);
                        gridView.setAdapter(myAdapter);
                        gridView.setNumColumns(images.size());
                        // Width grows by 80dp per image, with a 10dp right margin when the list is
                        // not empty. Example: two images give dp2Px(160) wide and dp2Px(70) high.
                        int width = UIUtils.dp2Px(images.size() * 80);
                        int height = UIUtils.dp2Px(70);
                        linearParams = new LinearLayout.LayoutParams(width, height);
                        if (images.size() != 0) {
                            linearParams.rightMargin = UIUtils.dp2Px(10);
                        } else {
                            linearParams.rightMargin = UIUtils.dp2Px(0);
                        }
                        gridView.setLayoutParams(linearParams);
                        // At three images the add button hides, so no further picks can start from
                        // this screen.
                        if (images.size() == 3) {
                            actTickPic.setVisibility(View.GONE);
                        } else {
                            actTickPic.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows each picked URI as a thumbnail that opens a full-screen viewer on tap and has a remove
     * button; mDatas is the activity's images list itself, not a copy.
     */
    private class MyAdapter extends BaseAdapter {
        ArrayList<Uri> mDatas;

        public MyAdapter(ArrayList<Uri> images) {
            mDatas = images;
        }

        @Override
        public int getCount() {
            if (mDatas != null) {
                return mDatas.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the list is empty instead of indexing into it.
            if (mDatas != null && mDatas.size() != 0) {
                return mDatas.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder holder;
            // Inflates and caches a holder only for new rows; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(TicklingActivity.this.getApplicationContext(), R.layout.item_upload_manager, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // Built on each getView call from every URI, so the full-screen dialog can page
            // through all images starting at this row's position.
            final String[] finalUrl = new String[mDatas.size()];
            for (int i = 0; i < mDatas.size(); i++) {
                finalUrl[i] = mDatas.get(i).toString();
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager supportFragmentManager = TicklingActivity.this.getSupportFragmentManager();
                    FullScreenDlgFragment fullScreenDlgFragment = FullScreenDlgFragment.newInstance(finalUrl, position);
                    fullScreenDlgFragment.show(supportFragmentManager, "");
                }
            });
            holder.clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing from mDatas also removes from images, since both name the same
                    // list, so the size checks below and the next upload see the removal; position
                    // is the one captured when this row was bound.
                    mDatas.remove(position);
                    MyAdapter.this.notifyDataSetChanged();
                    gridView.setNumColumns(mDatas.size());
                    if (mDatas.size() != 0) {
                        linearParams.rightMargin = UIUtils.dp2Px(10);
                    } else {
                        linearParams.rightMargin = UIUtils.dp2Px(0);
                    }
                    // After a removal the width is 70dp per image plus one right margin per image.
                    // Example: two images left give dp2Px(140) + 2 * dp2Px(10).
                    linearParams.width = UIUtils.dp2Px(images.size() * 70) + linearParams.rightMargin * images.size();
                    linearParams.height = UIUtils.dp2Px(70);
                    gridView.setLayoutParams(linearParams);
                    // Shows the add button again once the count drops below three.
                    if (images.size() == 3) {
                        actTickPic.setVisibility(View.GONE);
                    } else {
                        actTickPic.setVisibility(View.VISIBLE);
                    }

                }
            });
            // The bounds check skips a stale position; Picasso loads the URI asynchronously with
            // no fade-in.
            if (mDatas != null && mDatas.size() > position) {
                Picasso.with(UIUtils.getContext()).load(mDatas.get(position)).noFade().into(holder.imageView);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's thumbnail, remove button and progress pie; the pie's label is set once,
     * when the row is inflated.
     */
    private class ViewHolder {
        private ImageView imageView, clear;
        private ProgressPieView civ;

        public ViewHolder(View convertView) {
            this.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            clear = (ImageView) convertView.findViewById(R.id.clear);
            civ = (ProgressPieView) convertView.findViewById(R.id.civ);
            civ.setText("请上传");
        }
    }
}
