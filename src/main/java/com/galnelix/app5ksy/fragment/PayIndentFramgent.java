/*
 * Shows the order form for one game item. It reads the shared static game record mData into labels
 * and recomputes the discounted price and the struck-through original price on every edit of the
 * amount field. It also keeps an account history for auto-completion. Leaving the account field,
 * picking a popup entry or submitting runs LoadDataTask on a pool thread; its result is posted
 * back to the main thread, where it sets isftirdPayResult and so chooses between _agio and _fagio
 * pricing. Submitting needs a stored Session: with one it starts WrChargeActivity for a result,
 * otherwise it opens LoginActivity.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.WrChargeActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.IsftirdPayResultBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.IsftirdPayProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ClearEditText;
import com.galnelix.app5ksy.view.popup.CommonPopupWindow;
import com.galnelix.app5ksy.view.popup.PopupAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 支付订单 fragment
 */
public class PayIndentFramgent extends BaseFragment implements CommonPopupWindow.ViewInterface, AdapterView.OnItemClickListener {
    /**
     * Passed to startActivityForResult on submit, and matched in onActivityResult to recognise the
     * charge screen's reply.
     */
    public static final int REQUEST_CODE = 10015;
    @BindView(R.id.fragment_pay_indent_tv_record)
    TextView fragmentPayIndentTvRecord;
    @BindView(R.id.fragment_pay_indent_tv_new_money)
    TextView fragmentPayIndentTvNewMoney;
    @BindView(R.id.fragment_pay_indent_tv_raw_money)
    TextView fragmentPayIndentTvRawMoney;
    @BindView(R.id.fragment_pay_indent_cet_account)
    AutoCompleteTextView fragmentPayIndentCetAccount;
    @BindView(R.id.fragment_pay_indent_cet_money)
    ClearEditText fragmentPayIndentCetMoney;
    @BindView(R.id.fragment_pay_indent_tv_submit)
    TextView fragmentPayIndentTvSubmit;
    @BindView(R.id.fragment_pay_indent_tv_chit)
    TextView fragmentPayIndentTvChit;
    @BindView(R.id.fragment_pay_indent_tv)
    TextView fragmentPayIndentTv;
    @BindView(R.id.fragment_pay_indent_tv_des)
    TextView fragmentPayIndentTvDes;
    @BindView(R.id.fragment_pay_indent_tv_num)
    TextView fragmentPayIndentTvNum;
    @BindView(R.id.fragment_pay_indent_tv_lose)
    TextView fragmentPayIndentTvLose;
    @BindView(R.id.fragment_pay_indent_tv_original_lose)
    TextView fragmentPayIndentTvOriginalLose;
    /**
     * Backs the popup list built in getChildView; onItemClick reads the entry at the clicked
     * position.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Static, so newInstance and setData replace it for every instance, and onDestroy sets it back
     * to null while it holds that instance's data; each use below checks for null first.
     */
    private static DetailBean.GetGameInfoResultBean mData;
    /**
     * Set in onAttach. It is the Intent context for WrChargeActivity and posts the network error
     * toast to the UI thread.
     */
    private Activity mActivity;
    /**
     * Re-read from the database on every click in onViewClicked. Null there means no session is
     * stored, so submit opens the login screen.
     */
    private Session mSession;
    /**
     * Holds the latest task handed to the pool. A new query replaces it without cancelling an
     * earlier one, and each task sets it back to null when it ends.
     */
    private LoadDataTask mLoadDataTask;
    /**
     * This instance's own record, which stays put while other instances overwrite the static
     * mData.
     */
    private DetailBean.GetGameInfoResultBean mOwnData;


    public PayIndentFramgent() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is only ever attached to an Activity context.
        mActivity = (Activity) context;
    }

    /**
     * The data goes into the static mData; the new fragment also keeps it and restores it on resume.
     */
    public static PayIndentFramgent newInstance(DetailBean.GetGameInfoResultBean data) {
        PayIndentFramgent fragment = new PayIndentFramgent();
        mData = data;
        fragment.mOwnData = data;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the static field back to this fragment's record when it returns to the
        // foreground, since an instance created in the meantime may have replaced it.
        if (mOwnData != null) {
            mData = mOwnData;
        }
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        // Nothing is loaded here, because the game record already came through newInstance or
        // setData; success is reported at once.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_pay_indent, null);
        // Binding has to come before the label code and initview, since both read the bound views.
        ButterKnife.bind(this, inflate);
        // With no record the labels keep their layout defaults, but initview still installs the
        // listeners.
        if (mData != null) {
            if (mData._unit != null) {
                fragmentPayIndentTvChit.setText(mData._unit+"?");
            }
            fragmentPayIndentCetAccount.setHint("请输入" + mData.userwritt);
            fragmentPayIndentTv.setText(mData.userwritt);
            fragmentPayIndentTvDes.setText(mData._atext);
            // Example: _fagio 85 gives 85 / 10f = 8.5 and the text "8.5 折". The characters up to
            // length minus 2 ("8.5") get 16dp, and the last two (the space and 折) get 14dp.
            String agio = mData._fagio / 10f + " 折";
            Spannable watcher = new SpannableString(agio);
            watcher.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(16)), 0, agio.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            watcher.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(14)), agio.length() - 2, agio.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fragmentPayIndentTvLose.setText(watcher);
            // Shows both rates side by side, _fagio first and _agio second, each divided by 10 as
            // above.
            fragmentPayIndentTvOriginalLose.setText("(首冲"+mData._fagio/10f+"折/续充"+mData._agio/10f+"折)");

        }
        initview();
        return inflate;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Another instance may have restored its own data in onResume already.
        if (mData == mOwnData) {
            mData = null;
        }
    }
    /**
     * Set only by LoadDataTask on the main thread. True makes setAgio price with _agio; false
     * prices with _fagio, which is the default and also the result when a query returns null or
     * false.
     */
    private boolean isftirdPayResult = false;

    private void initview() {
        fragmentPayIndentCetMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reprices the typed amount, so the totals follow the text without a
                // separate button.
                String trim = s.toString().trim();
                setAgio(trim);
            }
        });

        // Fills the drop-down from saved history once, when the view is built; entries saved later
        // appear only after the view is built again.
        initAutoComplete("history", fragmentPayIndentCetAccount);
        fragmentPayIndentCetAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (fragmentPayIndentCetAccount != null) {

                    // Losing focus counts as finishing the account. The text is saved to history
                    // and, if not blank, its discount status is queried in the background.
                    if (!hasFocus) {
                        saveHistory("history", fragmentPayIndentCetAccount);
                        String trim = fragmentPayIndentCetAccount.getText().toString().trim();
                        if (!TextUtils.isEmpty(trim)) {
                            mLoadDataTask = new LoadDataTask(trim);
                            ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
                        }
                    } else {
                        // The account help image is shown on first focus until the preference flag
                        // is set. The flag is set only when an image was actually shown, so
                        // without accimg the check repeats next time.
                        boolean pay_dialog = SPUtils.getBoolean(UIUtils.getContext(), "pay_dialog");
                        if (!pay_dialog) {
                            if (mData != null) {
                                if (!TextUtils.isEmpty(mData.accimg)) {
                                    dialog(mData.accimg);
                                    SPUtils.putBoolean(UIUtils.getContext(), "pay_dialog", true);
                                }
                            }
                        }

                    }
                }

            }
        });
    }

    /**
     * Turns the amount text into the two price labels. Blank text resets both to 0元; text with no
     * game record leaves the labels as they were.
     */
    private void setAgio(String trim) {
        if (!TextUtils.isEmpty(trim)) {
            if (mData != null) {
                String money;
                // The rate acts as a percentage: amount 100 with rate 85 gives 100 * 85 / 100 =
                // 85.0 and the label "85.0元".
                if (isftirdPayResult)
                    money = (Double.parseDouble(trim) * mData._agio / 100) + "元";
                else
                    money = (Double.parseDouble(trim) * mData._fagio / 100) + "元";

                Spannable watcher = new SpannableString(money);
                // Everything but the trailing 元 is drawn at 16dp and the 元 at 14dp; the original
                // price below is split the same way.
                watcher.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(16)), 0, money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                watcher.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(14)), money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragmentPayIndentTvNewMoney.setText(watcher);

                String s = trim + "元";
                Spannable watcher1 = new SpannableString(s);
                watcher1.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(16)), 0, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                watcher1.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(14)), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragmentPayIndentTvRawMoney.setText(watcher1);
                // The strike-through flag is OR-ed into the existing paint flags, so other flags
                // on the label stay set.
                fragmentPayIndentTvRawMoney.getPaint().setFlags(fragmentPayIndentTvRawMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            fragmentPayIndentTvNewMoney.setText("0" + "元");
            fragmentPayIndentTvRawMoney.setText("0" + "元");
            fragmentPayIndentTvRawMoney.getPaint().setFlags(fragmentPayIndentTvRawMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @OnClick({R.id.fragment_pay_indent_fl, R.id.fragment_pay_indent_fl_chit, R.id.fragment_pay_indent_tv_submit})
    public void onViewClicked(View view) {
        // Re-read on each click so that a login done elsewhere is seen here. findFirst gives the
        // first stored Session row, or null when there is none.
        mSession = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            case R.id.fragment_pay_indent_fl:
                if (mData != null) {
                    if (!TextUtils.isEmpty(mData.accimg)) {
                        dialog(mData.accimg);
                    }
                }
                break;
            case R.id.fragment_pay_indent_fl_chit:
                if (mData != null) {
                    if (!TextUtils.isEmpty(mData.useimg)) {
                        dialog(mData.useimg);
                    }
                }
                break;

            case R.id.fragment_pay_indent_tv_submit:
                String account = fragmentPayIndentCetAccount.getText().toString().trim();
                String newMoney = fragmentPayIndentCetMoney.getText().toString().trim();

                // Checks run in order and stop at the first failure: empty account, then empty
                // amount, then an amount below 10.
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(UIUtils.getContext(), "游戏账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(newMoney)) {
                    Toast.makeText(UIUtils.getContext(), "购买数量不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }else if (Double.parseDouble(newMoney) < 10) {
                    Toast.makeText(UIUtils.getContext(), "购买数量不能少于10个", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Re-queries the account before leaving. The task runs on a pool thread, so the
                // isftirdPayResult read below still holds an earlier query's result.
                String trim = fragmentPayIndentCetAccount.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    mLoadDataTask = new LoadDataTask(trim);
                    ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
                }


                // Without a game record there is no game id to send, so submit stops here after
                // validation.
                if (mData == null) {
                    return;
                }
                if (mSession != null) {
                    if (isftirdPayResult) {
                        // The charge screen gets the session id and game id as strings, the
                        // account, and the amount as a double. Its reply comes back to
                        // onActivityResult under REQUEST_CODE.
                        Intent intent = new Intent(mActivity, WrChargeActivity.class);
                        intent.putExtra("userID", mSession.sessionId + "");
                        intent.putExtra("gameID", mData._gameid + "");
                        intent.putExtra("account", account);
                        intent.putExtra("newMoney", Double.parseDouble(newMoney));
                        startActivityForResult(intent, REQUEST_CODE);
                    }else {
                        Intent intent = new Intent(mActivity, WrChargeActivity.class);
                        intent.putExtra("userID", mSession.sessionId + "");
                        intent.putExtra("gameID", mData._gameid + "");
                        intent.putExtra("account", account);
                        intent.putExtra("newMoney", Double.parseDouble(newMoney));
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                } else {
                    // Without a session the user is sent to log in. FLAG_ACTIVITY_NEW_TASK is
                    // added because the start goes through the application context rather than the
                    // Activity.
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; any other result code shows nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (data != null) {
                        // A missing status reads as -1 and is treated like any non-zero status: a
                        // contact-support toast, then the account help image. Status 0 shows the
                        // usage image instead.
                        int status = data.getIntExtra("status", -1);
                        if (status == 0) {
                            if (mData != null) {
                                if (!TextUtils.isEmpty(mData.useimg)) {
                                    dialog(mData.useimg);
                                }
                            }
                        } else {
                            Toast.makeText(UIUtils.getContext(), "请及时联系客服处理", Toast.LENGTH_SHORT).show();
                            if (mData != null) {
                                if (!TextUtils.isEmpty(mData.accimg)) {
                                    dialog(mData.accimg);
                                }
                            }
                        }
                    }

                    break;
            }
        }
    }

    private void dialog(String bhref) {
        // Builds a dialog with a transparent background showing one image. Tapping the image or
        // outside the dialog closes it.
        final Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_zhe_kou);

        ImageView dIcon = (ImageView) dialog.findViewById(R.id.item_dialog_mg_gb);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager mWindowManager = getActivity().getWindowManager();
        Display display = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Size comes from the default display: a 1080 x 1920 screen gives an 864 x 1536 dialog.
        // Alpha 0.9 makes the whole window slightly see-through.
        lp.height = (int) (display.getHeight() * 0.8);
        lp.width = (int) (display.getWidth() * 0.8);
        lp.alpha = 0.9f;
        window.setAttributes(lp);

        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), bhref, dIcon, R.drawable.banner1);
        dIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only popup_down gets content: its list shows mDatas and routes clicks to onItemClick.
        switch (layoutResId) {
            case R.layout.popup_down:
                ListView listView = (ListView) view.findViewById(R.id.item_popup_down_lv);
                PopupAdapter adapter = new PopupAdapter(mDatas);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                break;
        }
    }

    private CommonPopupWindow popupWindow;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the popup if it is open, then treats the chosen entry like typed account text and
        // queries its discount status.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        fragmentPayIndentCetAccount.setText(mDatas.get(position));
        String trim = fragmentPayIndentCetAccount.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            mLoadDataTask = new LoadDataTask(trim);
            ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
        }
    }

    /**
     * Replaces the record shared by every instance; a fragment made through newInstance puts its
     * own record back in onResume.
     */
    public static void setData(DetailBean.GetGameInfoResultBean data) {
        mData = data;
    }

    /**
     * 输入框自动提示，保存历史记录
     */

    private void saveHistory(String field, AutoCompleteTextView autoCompleteTextView) {
        // A null view is ignored. The history is one comma-separated string, newest first, with
        // each entry followed by a comma.
        if (autoCompleteTextView != null) {
            String text = autoCompleteTextView.getText().toString();
            SharedPreferences sp = UIUtils.getContext().getSharedPreferences("network_url", 0);
            String longhistory = sp.getString(field, "");
            // Text already stored as a whole entry is not added again.
            if (!("," + longhistory).contains("," + text + ",")) {
                // Example: history "abc,def," with text "def" gives ",abc,def,", which contains
                // ",def,", so nothing changes. Text "de" is not found and the history becomes
                // "de,abc,def,".
                StringBuilder stringBuilder = new StringBuilder(longhistory);
                stringBuilder.insert(0, text + ",");
                sp.edit().putString("history", stringBuilder.toString()).commit();
            }
        }
    }

    /**
     * 输入框自动提示 自动补全
     */
    private void initAutoComplete(String field, AutoCompleteTextView autoCompleteTextView) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("network_url", 0);
        String longhistory = sp.getString("history", "");
        // split drops the trailing empty piece, so "de,abc,def," gives three entries, while an
        // empty history gives one empty entry.
        String[] histories = longhistory.split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(UIUtils.getContext(), R.layout.item_account_record, histories);
        // Only the first five entries are offered, which are the newest since saveHistory
        // prepends. This adapter replaces the full one built above.
        if (histories.length > 5) {
            String[] newHistories = new String[5];
            System.arraycopy(histories, 0, newHistories, 0, 5);
            adapter = new ArrayAdapter<>(UIUtils.getContext(), R.layout.item_account_record, newHistories);

        }
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setAdapter(adapter);
        }
    }

    /**
     * 查询账号是否可以享受首冲折扣
     */
    class LoadDataTask implements Runnable {

        String account;

        public LoadDataTask(String trim) {
            this.account = trim;
        }

        /**
         * Runs on a pool thread: only the network call happens here, and every view change is
         * posted to the main thread.
         */
        @Override
        public void run() {
            final IsftirdPayProtocol isftirdPayProtocol = new IsftirdPayProtocol();
            try {
                // The request path is the game id, a slash and the account, e.g. "1001/abc".
                final IsftirdPayResultBean isftirdPayResultBean = isftirdPayProtocol.loadDataFromNet(mData._gameid + "/" + account);
                //保证主线程中运行，并把数据传递出去
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean counts as false, so a missing reply falls back to _fagio
                        // pricing.
                        isftirdPayResult = isftirdPayResultBean != null && isftirdPayResultBean.IsftirdPayResult;
                        if (mData != null) {
                            if (isftirdPayResultBean != null && isftirdPayResult) {
                                String agio = mData._agio / 10f + " 折";
                                Spannable watcher = new SpannableString(agio);
                                // Here every character but the final 折 gets 16dp, space included:
                                // for "7.5 折" the span covers 0 to 4.
                                watcher.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(16)), 0, agio.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                fragmentPayIndentTvLose.setText(watcher);
                            } else {
                                String fagio = mData._fagio / 10f + " 折";
                                Spannable watcher = new SpannableString(fagio);
                                watcher.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(16)), 0, fagio.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                fragmentPayIndentTvLose.setText(watcher);
                            }
                        }
                        // Reprices the amount already typed, since the rate may have just
                        // switched.
                        setAgio(fragmentPayIndentCetMoney.getText().toString().trim());
                    }
                });
            } catch (final IOException e) {
                // On an I/O failure the flag and labels keep their earlier values and only a
                // timeout toast is shown.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }
            // Reached on both paths, after the UI update has been posted, not necessarily after it
            // has run.
            mLoadDataTask = null;
        }
    }
}
