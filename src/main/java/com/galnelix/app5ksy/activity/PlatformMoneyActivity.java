/*
 * Lets the user choose or type an amount of platform currency to top up, then on confirm opens a
 * web payment screen or the login screen. initSuccessView inflates and binds the layout,
 * preselects the rd_20 radio button and styles the title bar. onClick keeps the chosen amount in
 * the money field. A radio button stores its own label, a tap on the input resets the amount to
 * "0", and the confirm button prefers typed text, validates it and then checks for a stored
 * Session. When the payment screen returns RESULT_OK, this activity closes too.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.litepal.crud.DataSupport;

public class PlatformMoneyActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.money_group)
    RadioGroup moneyGroup;
    @BindView(R.id.act_platform_money_tv)
    TextView actPlatformMoneyTv;
    @BindView(R.id.rd_10)
    RadioButton rd10;
    @BindView(R.id.rd_20)
    RadioButton rd20;
    @BindView(R.id.rd_30)
    RadioButton rd30;
    @BindView(R.id.rd_40)
    RadioButton rd40;
    @BindView(R.id.rd_50)
    RadioButton rd50;
    @BindView(R.id.rd_60)
    RadioButton rd60;
    @BindView(R.id.act_platform_money_et_money)
    EditText actPlatformMoneyEtMoney;
    @BindView(R.id.act_platform_money_tv_watch)
    Button actPlatformMoneyTvWatch;
    /**
     * The amount is kept as text, taken from a radio label or the input field. initSuccessView
     * sets it before any user tap.
     */
    private String money;
    /**
     * Request code for WebChangeActivity, matched again in onActivityResult.
     */
    private static final int REQ_CODE_UPDATE = 0x00;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // There is nothing to fetch, so this returns SUCCESS unconditionally.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_platform_money, null);
        // Binding must happen before the next lines, because they read the bound fields.
        ButterKnife.bind(this, inflate);
        // check only changes the group's selection and does not run the click handler. onClick is
        // therefore called directly so that money starts as rd20's label.
        moneyGroup.check(R.id.rd_20);
        onClick(rd20);
        initActionBar();
        return inflate;
    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatformMoneyActivity.this.finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("平台币充值");
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);

        // When the editor reports IME_ACTION_NONE, this hides the soft keyboard and consumes the
        // event. Any other action id returns false and is left to default handling.
        actPlatformMoneyEtMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @OnClick({R.id.act_platform_money_et_money, R.id.rd_10, R.id.rd_20, R.id.rd_30, R.id.rd_40, R.id.rd_50, R.id.rd_60, R.id.act_platform_money_tv_watch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_platform_money_et_money:
                // A tap on the input clears the preset and resets money to "0". If nothing is then
                // typed, confirm parses 0 and shows the minimum-amount message.
                moneyGroup.clearCheck();
                money = "0";
                break;
            case R.id.rd_10:
                money = rd10.getText().toString().trim();
                // Choosing a preset empties the input, because confirm would otherwise prefer the
                // typed text over the preset.
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_20:
                money = rd20.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_30:
                money = rd30.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_40:
                money = rd40.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_50:
                money = rd50.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_60:
                money = rd60.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.act_platform_money_tv_watch:
                // Typed text replaces the stored amount only when it is non-blank. Blank input
                // leaves the preset or "0" in place.
                if (!TextUtils.isEmpty(actPlatformMoneyEtMoney.getText().toString().trim())) {
                    money = actPlatformMoneyEtMoney.getText().toString().trim();
                }
                int amount;
                try {
                    // Non-numeric text, an empty string or a null money all throw
                    // NumberFormatException here and end with the invalid-amount message.
                    amount = Integer.parseInt(money);
                } catch (NumberFormatException e) {
                    Toast.makeText(UIUtils.getContext(), "金额非法，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The minimum is 5: "4" stops here, while "5" continues.
                if (amount < 5) {
                    Toast.makeText(UIUtils.getContext(), "亲,充值金额不能少于5元", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Leading zeros are refused after parsing. For example, "05" parses to 5 and
                // passes the minimum check, but is stopped here, so the string sent onward never
                // starts with 0.
                if (money.equals("0") || money.startsWith("0")) {
                    Toast.makeText(UIUtils.getContext(), "金额非法，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), "当前选择的金额为:" + money + "元", Toast.LENGTH_SHORT).show();
                    // A stored LitePal Session row decides the route. Without one, the login
                    // screen opens and no payment starts.
                    Session session = DataSupport.findFirst(Session.class);
                    if(session != null){
                        Intent intent = new Intent(UIUtils.getContext(), WebChangeActivity.class);
                        // The extra carries the validated string, not the parsed int.
                        intent.putExtra("amount", money);
                        // The payment screen is started for a result so that onActivityResult can
                        // close this screen afterwards.
                        startActivityForResult(intent, REQ_CODE_UPDATE);
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code closes the screen. A cancel or any other result
        // keeps it open for another try.
        if (requestCode == REQ_CODE_UPDATE && resultCode == Activity.RESULT_OK) {
            this.finish();
        }
    }
}
