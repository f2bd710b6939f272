/*
 * Shows one message passed in through the launching Intent, with a title bar, the module data's
 * hot-game result in a ManageHotHolder, and an action area that depends on the message type.
 * onInitData copies the Intent extras into fields and loads the module data. For a message flagged
 * isRead 1, it also sends the id through UpdateMessageProtocol. initSuccessView then inflates and
 * binds the layout and fills it from those fields. For actionType 2 the user can refuse, which
 * only stores a per-message flag through SPUtils. The user can also agree, which runs CollectTask
 * on a thread pool to post a price change and stores the outcome under the same flag.
 */
package com.galnelix.app5ksy.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.BarginBean;
import com.galnelix.app5ksy.bean.GetBargainingInfoBean;
import com.galnelix.app5ksy.bean.SeekMoudleBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ManageHotHolder;
import com.galnelix.app5ksy.protocol.BarginProtocol;
import com.galnelix.app5ksy.protocol.GetBargainingInfoProtocol;
import com.galnelix.app5ksy.protocol.SeekMoudleProtocol;
import com.galnelix.app5ksy.protocol.UpdateMessageProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.NetworkImpl;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowMessageActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.act_show_message_tv_title)
    TextView actShowMessageTvTitle;
    @BindView(R.id.act_show_message_tv_time)
    TextView actShowMessageTvTime;
    @BindView(R.id.act_show_message_tv_des)
    TextView actShowMessageTvDes;
    @BindView(R.id.act_show_message_tv_btn)
    TextView actShowMessageTvBtn;
    private ManageHotHolder manageHotHolder;
    private String title;
    private String content;
    private String time;
    /**
     * Message id. It is sent through UpdateMessageProtocol and forms the flag key "isChangePrice"
     * plus id, so id 42 gives isChangePrice42.
     */
    private int id;
    /**
     * Decides which controls initView shows and what the action button opens. A value of 1
     * launches a component, 2 opens NewDeatialActivity, and anything else, including the default
     * 0, opens OnlineHelpActivity.
     */
    private int actionType;
    /**
     * Read according to actionType: for 1 it is a class name under the package
     * com.galnelix.app5ksy, and for 2 it is passed as the url extra.
     */
    private String activity;
    /**
     * Returned unchanged to the caller in the back-key result.
     */
    private int position;
    @BindView(R.id.act_show_message_fl)
    FrameLayout actShowMessageFl;
    private SeekMoudleBean seekMoudleBean;
    /**
     * CollectTask passes this to GetBargainingInfoProtocol as a string, while id goes to the
     * message update and the flag key.
     */
    private int param;
    @BindView(R.id.item_message_list_tv_refuse)
    TextView itemMessageListTvRefuse;
    @BindView(R.id.item_message_list_tv_agree)
    TextView itemMessageListTvAgree;
    @BindView(R.id.item_message_list_ll_dickering)
    LinearLayout itemMessageListLlDickering;

    @Override
    public LoadingPager.LoadDataResult onInitData() {


        // Missing int extras fall back to 0. An Intent without isRead skips the update call, and
        // one without actionType gets the default action button behaviour.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        id = intent.getIntExtra("id", 0);
        param = intent.getIntExtra("param", 0);
        position = intent.getIntExtra("position", 0);
         actionType = intent.getIntExtra("actionType", 0);
        int isRead = intent.getIntExtra("isRead", 0);
        activity = intent.getStringExtra("activity");
        SeekMoudleProtocol seekMoudleProtocol = new SeekMoudleProtocol();
        UpdateMessageProtocol updateMessageProtocol = new UpdateMessageProtocol();
        try {
            // initView needs the module data. An IOException from either network call turns the
            // whole load into ERROR, even when only the update call failed.
            seekMoudleBean = seekMoudleProtocol.loadData("11");
            if (isRead == 1) {
                BarginBean barginBean = updateMessageProtocol.loadDataFromNet(id + "");
                // Only the update result is logged; its value does not change what the load
                // returns.
                LogUtils.e(TAG, barginBean.UpdateMessageResult + "");
            }
            return checkResData(seekMoudleBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_show_message, null);
        // Binding must come before initActionBar and initView, because both use the bound fields.
        // initView also reads seekMoudleBean, so it depends on onInitData having set it.
        ButterKnife.bind(this, inflate);
        initActionBar();
        initView();
        return inflate;
    }

    private void initView() {
        actShowMessageTvTime.setText(time);
        actShowMessageTvDes.setText(content);
        actShowMessageTvTitle.setText(title);
        // Clearing the container first keeps repeated calls from stacking more hot-game views.
        actShowMessageFl.removeAllViews();
        manageHotHolder = new ManageHotHolder();
        ManageHotHolder manageHotHolder1 = new ManageHotHolder();
        actShowMessageFl.addView(manageHotHolder1.mHolderView);
        manageHotHolder1.setDataAndRefreshHolderView(seekMoudleBean.getHotGameResult());

        // Refuse and CollectTask store this flag for each message id. Example: with actionType 2
        // and no stored true for this id, the refuse/agree row shows and the button is hidden.
        // After an earlier refuse, the button shows instead.
        boolean isChangePrice = SPUtils.getBoolean(ShowMessageActivity.this, "isChangePrice" + id);
        if (actionType==2){
            if (isChangePrice){
                itemMessageListLlDickering.setVisibility(View.GONE);
                actShowMessageTvBtn.setVisibility(View.VISIBLE);
            }else {
                itemMessageListLlDickering.setVisibility(View.VISIBLE);
                actShowMessageTvBtn.setVisibility(View.GONE);
            }
        }else {
            itemMessageListLlDickering.setVisibility(View.GONE);
            actShowMessageTvBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initActionBar() {
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // The search text view is reused as a plain centred white title: its background is removed
        // and the message title replaces its text.
        homeTvSousuo.setText(title);
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                分享
                ShareUtil.share(ShowMessageActivity.this, "",
                        UIUtils.getString(R.string.share_title),
                        UIUtils.getString(R.string.share_des),
                        "http://app.qq.com/#id=detail&appid=APP_ID_PLACEHOLDER", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        // The listener sits on the icon itself, not on homeFlIvSs, and opens SeekActivity with no
        // extras.
        homeIvSs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(UIUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is handled here; other keys go to the default handling. With a network it
        // returns the message position as RESULT_OK and consumes the key. Without one it finishes
        // with no result set, so the caller receives RESULT_CANCELED.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean networkAvailable = NetworkImpl.isNetworkAvailable(this);
        if (networkAvailable) {
            Intent data=new Intent();
            data.putExtra("position",position);
            setResult(RESULT_OK,data);
            finish();
            return true;
        } else {
            finish();
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.act_show_message_tv_btn, R.id.item_message_list_tv_agree, R.id.item_message_list_tv_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_show_message_tv_btn:
                // For actionType 2 the button is visible only when the flag was already true when
                // initView ran.
                switch (actionType) {
                    case 1:
                        // Builds an explicit launcher intent for the class named in activity. If
                        // no component matches that name, startActivity throws
                        // ActivityNotFoundException.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName cn = new ComponentName("com.galnelix.app5ksy", activity);
                        intent.setComponent(cn);
                        startActivity(intent);
                        break;
                    case 2:
                        // The ID extra is fixed at 0, and the activity string is passed as the
                        // url.
                        Intent intent1 = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                        intent1.putExtra("ID", 0);
                        intent1.putExtra("url", activity);
                        intent1.putExtra("title", title);
                        startActivity(intent1);
                        break;
                    default:
                        Intent intent2 = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
                        intent2.putExtra("type", 0);
                        startActivity(intent2);
                        break;
                }
                break;
            case R.id.item_message_list_tv_agree:
                AlertDialog.Builder dialog=new AlertDialog.Builder(this);
                dialog.setTitle("还价通知");
                dialog.setMessage(content+"元\n是否介绍还价价格 ?");
                dialog.setNegativeButton("取消",null);
                dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish is called right after the task is queued, so the task's toast and
                        // visibility change run while the activity is finishing.
                        ThreadPoolProxyFactory.createNormalThreadProxy().execute(new CollectTask());
                        finish();
                    }
                });
                dialog.show();
                break;
            case R.id.item_message_list_tv_refuse:
                // Refusing makes no network call. It hides the row and stores true, so that
                // reopening this message shows the action button instead of the row.
                itemMessageListLlDickering.setVisibility(View.GONE);
                SPUtils.putBoolean(ShowMessageActivity.this, "isChangePrice" + id, true);
                break;
        }
    }
    /**
     * Fetches bargaining info for param, then posts ChangePrice with four of its fields. On a null
     * result nothing is sent and no toast appears. IO errors are printed and show a failure toast;
     * JSON errors are only printed.
     */
    class CollectTask implements Runnable {

        @Override
        public void run() {

            GetBargainingInfoProtocol getBargainingInfoProtocol = new GetBargainingInfoProtocol();
            try {
                // param goes out as its decimal string, so 7 is sent as "7".
                GetBargainingInfoBean getBargainingInfoBean = getBargainingInfoProtocol.loadDataFromNet(param + "");
                final GetBargainingInfoBean.GetBargainingInfoResultBean getBargainingInfoResult = getBargainingInfoBean.GetBargainingInfoResult;

                if (getBargainingInfoResult!=null) {
                    JSONObject json=new JSONObject();
                    final BarginProtocol barginProtocol = new BarginProtocol();

                    // The four fields are copied unchanged from the fetched result into the
                    // ChangePrice request body.
                    json.put("BuyersId", getBargainingInfoResult.BuyersId);
                    json.put("GameOrderId", getBargainingInfoResult.GameOrderId);
                    json.put("CounterPrice", getBargainingInfoResult.CounterPrice);
                    json.put("Id", getBargainingInfoResult.Id);
                    final BarginBean addOrder = barginProtocol.postBean("ChangePrice", json.toString());

                   // The toast and the visibility change touch views, so they are posted from this
                   // pool thread to the main thread.
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           // ChangePriceResult becomes the stored flag. A false keeps the
                           // refuse/agree row on the next open, and a true switches to the action
                           // button.
                           SPUtils.putBoolean(ShowMessageActivity.this, "isChangePrice" + id, addOrder.ChangePriceResult);
                           if (addOrder.ChangePriceResult){
                               Toast.makeText(ShowMessageActivity.this,"通知成功",Toast.LENGTH_SHORT).show();
                               itemMessageListLlDickering.setVisibility(View.GONE);
                           }else {
                               Toast.makeText(ShowMessageActivity.this,"通知失败，请重试",Toast.LENGTH_SHORT).show();
                               itemMessageListLlDickering.setVisibility(View.VISIBLE);

                           }

                       }
                   });

                }
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ShowMessageActivity.this,"通知失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
