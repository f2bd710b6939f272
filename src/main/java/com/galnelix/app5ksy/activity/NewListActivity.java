/*
 * Loads news items for the game id passed in the launch intent, lists them, and opens
 * NewDeatialActivity with an item's title, link and brief when it is tapped. `onInitData` fetches
 * and stores the list in `getNewsResult`. `initSuccessView` then inflates the layout, binds the
 * views, attaches the adapter and empty view, and styles the title bar. Both the adapter and
 * `onItemClick` read `getNewsResult`, so `onInitData` must finish before `initSuccessView`. If the
 * list is empty, a tappable text is shown instead, and tapping it opens a contact page.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.MyBaseAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ZiXunBean;
import com.galnelix.app5ksy.protocol.NoticeProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.List;

public class NewListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Game id read from the "gid" extra; it is 0 when the intent carries no such extra.
     */
    private int gid;
    private ZiXunBean ziXunBean;
    /**
     * Shared by `initSuccessView`, the adapter's `getView` and `onItemClick`, which index into it
     * by list position.
     */
    private List<ZiXunBean.GetNewsResultBean> getNewsResult;
    @BindView(R.id.fragment_gl_lv)
    ListView fragmentZxLv;
    @BindView(R.id.fragment_gl_tv)
    TextView fragmentZxtv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    private int type;

    // Tapping the empty-list text opens the contact page
    @OnClick(R.id.fragment_gl_tv)
    public void onClick() {
        // The intent is started from the application context rather than this activity, which is
        // why it needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ID 2 selects the contact-page mode of the detail screen, where item clicks send ID 0.
        intent.putExtra("ID", 2);
        intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=123456789");
        UIUtils.getContext().startActivity(intent);
    }


    @Override
    public LoadingPager.LoadDataResult onInitData() {
        gid = getIntent().getIntExtra("gid", 0);
        NoticeProtocol ziXunProtocol = new NoticeProtocol();
        try {
            // The request path is the game id followed by "/0"; for example, gid 12 gives "12/0".
            ziXunBean = ziXunProtocol.loadData(gid + "/0");
            getNewsResult = ziXunBean.getGetNewsResult();
            // Whether the page shows success, empty or error content is decided by `checkResData`
            // from the loaded bean.
            LoadingPager.LoadDataResult loadResult = checkResData(ziXunBean);
            return loadResult;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from the load becomes the ERROR result instead of propagating.
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_gong_lue, null);
        // Binding must come before any field use below, because the annotated view fields are null
        // until this call fills them.
        ButterKnife.bind(this, view);

        fragmentZxLv.setAdapter(new MyAdapter(getNewsResult));
        // When the adapter has no rows, the ListView hides itself and shows this text, which
        // carries the contact-page click handler.
        fragmentZxLv.setEmptyView(fragmentZxtv);
        initActionBar();
        fragmentZxLv.setOnItemClickListener(this);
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
        // RGB 255, 84, 0 is hex ff5400, the same orange the adapter uses as its default tag
        // colour.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("公告资讯");
        // Resource 0 removes the text view's background so the orange bar shows through.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        // INVISIBLE keeps this icon's layout space, unlike GONE, so the surrounding views stay
        // where they are.
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
        // Each extra reads the bean at the tapped position, so the indexes match the adapter's
        // rows only while `getNewsResult` is the same list the adapter was built with.
        intent.putExtra("title", getNewsResult.get(position).get_ntitle());
        intent.putExtra("ID", 0);
        intent.putExtra("url", getNewsResult.get(position).get_linkurl());
        intent.putExtra("content", getNewsResult.get(position).get_brief());
        startActivity(intent);
    }

    /**
     * The list is passed to the base adapter, but `getView` reads the outer `getNewsResult`
     * directly; both refer to the list given in `initSuccessView`.
     */
    class MyAdapter extends MyBaseAdapter<ZiXunBean.GetNewsResultBean> {
        public MyAdapter(List<ZiXunBean.GetNewsResultBean> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // holder stored as the tag; recycled rows reuse that holder and skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_detail_zixun, null);
                holder.title = (TextView) convertView.findViewById(R.id.item_zixun_title);
                holder.ntimes = (TextView) convertView.findViewById(R.id.item_zixun_ntimes);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ZiXunBean.GetNewsResultBean resultBean = getNewsResult.get(position);
            // A fresh drawable per row keeps one row's tag colour from changing the others.
            GradientDrawable normalBg = new GradientDrawable();
            normalBg.setCornerRadius(UIUtils.dp2Px(3));
            // A null colour falls back to ff5400; a non-null value goes to `Color.parseColor`,
            // which throws IllegalArgumentException for a string it cannot parse.
            if (resultBean.get_ncolor() == null) {
                int normalColor = Color.parseColor("#ff5400");
                normalBg.setColor(normalColor);
            } else {
                int normalColor = Color.parseColor(resultBean.get_ncolor());
                normalBg.setColor(normalColor);
            }
            holder.title.setText(resultBean.get_ntitle());
            // Null or empty tags clear the text, so a recycled view never keeps the text it last showed.
            if (!(resultBean.get_tags() == null || TextUtils.isEmpty(resultBean.get_tags()))) {
                holder.ntimes.setText(resultBean.get_tags());
            } else {
                holder.ntimes.setText("");
            }
            // The background is reset on every call, so recycled rows take the colour of their
            // current item.
            holder.ntimes.setBackground(normalBg);
            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView ntimes;
        }
    }

}
