/*
 * Shows an in-app help screen with a title bar, an expandable list of help topics built from
 * string arrays, and a floating button that opens a contact dialog. onInitData loads two banner
 * results first: the first banner of homeBean feeds the floating button and the dialog, and
 * sharePicBean feeds the share button. initSuccessView then binds the layout, fills datas,
 * attaches CommonNumAdapter and expands one group chosen by the "type" extra. lastPosition records
 * the open group, and onGroupClick uses it so that at most one group stays expanded. Scrolling
 * hides the floating button and coming to rest shows it again.
 */
package com.galnelix.app5ksy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.SelectableTextHelper;
import com.squareup.picasso.Picasso;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.OnlineHelpGroup;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.MyTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线帮助
 *
 */
public class OnlineHelpActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, AbsListView.OnScrollListener {

    /**
     * Left-hand icon per group, read by position in getGroupView. Its six entries match the six
     * cases of initDatas, so the group title array must not have more than six entries.
     */
    private int[] icons = {R.drawable.duow, R.drawable.youw,
            R.drawable.zhjiwtic, R.drawable.fuw,
            R.drawable.zaiw, R.drawable.hew,
    };

    @BindView(R.id.fhmoyx)
    ImageView fhmoyx;
    @BindView(R.id.act_online_help_elv)
    ExpandableListView actOnlineHelpElv;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    /**
     * Help groups, each with its child entries. initDatas builds it and the adapter reads it.
     */
    private List<OnlineHelpGroup> datas;

    private CommonNumAdapter adapter;
    /**
     * Position of the expanded group, or -1 when none is open. initSuccessView sets it and
     * onGroupClick reads and updates it.
     */
    private int lastPosition = -1;
    /**
     * Group position taken from the launching intent's "type" extra, or -1 when the extra is
     * absent.
     */
    private int type;
    /**
     * First banner of homeBean. onInitData sets it only when that list is non-empty; while it is
     * null the floating button and the type-0 auto dialog do nothing.
     */
    private HomeBean.GetAPPBannerResultBean mGetAPPBannerResultBean;
    private HomeBean homeBean;
    /**
     * Second banner result, used only as the source of the picture shared from the title bar.
     */
    private HomeBean sharePicBean;

    /**
     * Opens the contact dialog for the stored banner. Before data has loaded, or when there is no
     * banner, the tap is ignored.
     */
    @OnClick(R.id.fhmoyx)
    public void onClick() {
        if (mGetAPPBannerResultBean!=null){
            showDialog(mGetAPPBannerResultBean);
        }
    }

    /**
     * Builds a dialog that shows the banner title as selectable text above the banner's small
     * picture. Tapping the picture follows the href of homeBean's first banner, not that of bean.
     */
    public void showDialog(HomeBean.GetAPPBannerResultBean bean) {

        Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_kf_weixin);
        // Showing is skipped while the activity is finishing, but the views below are still looked
        // up and filled.
        if (!isFinishing()) {
            dialog.show();
        }
        MyTextView tv = (MyTextView) dialog.findViewById(R.id.item_dialog_wx_name);
        TextView view = dialog.findViewById(R.id.item_dialog_wx_btn);
        ImageView iv = dialog.findViewById(R.id.item_dialog_wx_icon);
        tv.setText(bean.get_btitle());
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.requestFocus();
        tv.requestFocusFromTouch();
        // Adds text selection to the title, with the highlight in selected_blue and 20dp cursor
        // handles in cursor_handle_color. The select listener below ignores the selected text.
        SelectableTextHelper mSelectableTextHelper = new SelectableTextHelper.Builder(this, tv)
                .setSelectedColor(getResources().getColor(R.color.selected_blue))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(getResources().getColor(R.color.cursor_handle_color))
                .build();
        mSelectableTextHelper.setSelectListener(new SelectableTextHelper.OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {

            }
        });
        // Decodes the picture as RGB_565 without a fade, and shows tztpic while it loads and when
        // loading fails.
        Picasso.with(this).load(bean.get_smallpic()).noFade()
                .config(Bitmap.Config.RGB_565)
                .error(R.drawable.tztpic)
                .placeholder(R.drawable.tztpic).into(iv);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A ColorDrawable with colour 0 is fully transparent, so the window adds no background of
        // its own around the layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // Worked example: on a 1080 by 1920 display, height = (int)(1920 * 0.35) = 672 and width =
        // (int)(1080 * 0.7) = 756.
        p.height = (int) (d.getHeight() * 0.35);   //高度设置为屏幕的0.35
        p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7

        window.setAttributes(lp);
        iv.setOnClickListener((v) -> {
            if (homeBean != null) {
                // An href that contains "http" opens inside NewDeatialActivity with ID 2. Any
                // other href is appended as the k parameter of the URI below, which only an app
                // registered for that scheme can handle.
                if (homeBean.getGetAPPBannerResult().get(0).get_bhref().contains("http")) {
                    Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context rather than from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ID", 2);
                    intent.putExtra("url", homeBean.getGetAPPBannerResult().get(0).get_bhref());
                    UIUtils.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setData(Uri
                            .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                                    + homeBean.getGetAPPBannerResult().get(0).get_bhref()));
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the scheme. The catch swallows it, so the tap then has no visible effect.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // 未安装手Q或安装的版本不支持
                    }
                }
            }
        });
    }

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        HomePictureProtocol homePictureProtocol = new HomePictureProtocol();
        try {
            // Only homeBean decides the page state, through checkResData. sharePicBean matters
            // only to the share button.
            homeBean = homePictureProtocol.loadDataFromNet("55");
            sharePicBean = homePictureProtocol.loadData("53");
            // The first banner is kept for the floating button and the dialog. With an empty
            // banner list none is kept, and the floating button does nothing.
            if (!homeBean.getGetAPPBannerResult().isEmpty()) {
                mGetAPPBannerResultBean = homeBean.getGetAPPBannerResult().get(0);
            }
            return checkResData(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only when either load throws IOException, so the page reports ERROR.
        return LoadingPager.LoadDataResult.ERROR;
    }


    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_online_heip, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        type = getIntent().getIntExtra("type", -1);

        initDatas();
        adapter = new CommonNumAdapter();
        actOnlineHelpElv.setAdapter(adapter);
        actOnlineHelpElv.setOnGroupClickListener(this);
        // A null indicator removes the list's default arrow, because getGroupView draws its own up
        // and down arrows.
        actOnlineHelpElv.setGroupIndicator(null);
        actOnlineHelpElv.setOnScrollListener(this);
        // Example: with no "type" extra, group 0 expands; with type 3, group 3 expands. Any
        // supplied type must be a valid group position.
        if (type == -1) {
            actOnlineHelpElv.expandGroup(0);
        } else {
            actOnlineHelpElv.expandGroup(type);
        }

        // Keeps lastPosition in step with the group just expanded, so the first tap on that group
        // collapses it.
        lastPosition = type == -1 ? 0 : type;
        // With type 0 the contact dialog opens at once, provided onInitData stored a banner.
        if (type==0&&mGetAPPBannerResultBean!=null){
            showDialog(mGetAPPBannerResultBean);
        }
        return inflate;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE: // 空闲状态
                if (fhmoyx != null) {
                    fhmoyx.setVisibility(View.VISIBLE);
                }

                break;
            case SCROLL_STATE_TOUCH_SCROLL: // 滚动状态
                if (fhmoyx != null) {
                    fhmoyx.setVisibility(View.GONE);
                }
                break;
            case SCROLL_STATE_FLING: // 飞速滚动
                if (fhmoyx != null) {
                    fhmoyx.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 初始化数据 1.标题 2.每个标题下对应的子内容
     */
    private void initDatas() {
        // Builds one group per entry of online_help_group_titles. Groups 0 to 5 take their
        // children from a pair of arrays, with titles and descriptions matched by index. Each
        // description array must be at least as long as its title array, or the lookup throws
        // ArrayIndexOutOfBoundsException. A group beyond position 5 gets an empty child list.
        datas = new ArrayList<OnlineHelpGroup>();

        String[] strs = UIUtils.getStrings(R.array.online_help_group_titles);

        // 添加具体每个条目中对应的子条目
        for (int i = 0; i < strs.length; i++) {
            OnlineHelpGroup group = new OnlineHelpGroup();
            ArrayList<OnlineHelpGroup.OnlineHelpChild> mDatas = new ArrayList<>();
            // Example: for i = 2, child k takes its title from entry k of online_help_child_deal
            // and its description from entry k of online_help_child_deal_des.
            switch (i) {
                case 0:
                    String[] str1 = UIUtils
                            .getStrings(R.array.online_help_child_game);
                    String[] str2 = UIUtils
                            .getStrings(R.array.online_help_child_game_des);

                    for (int i1 = 0; i1 < str1.length; i1++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setTitle(str1[i1]);
                        child.setDes(str2[i1]);
                        mDatas.add(child);
                    }
                    break;

                case 1:
                    String[] str3 = UIUtils
                            .getStrings(R.array.online_help_child_snatch);
                    String[] str4 = UIUtils
                            .getStrings(R.array.online_help_child_snatch_des);

                    for (int i1 = 0; i1 < str3.length; i1++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setTitle(str3[i1]);
                        child.setDes(str4[i1]);
                        mDatas.add(child);
                    }

                    break;

                case 2:
                    String[] str5 = UIUtils
                            .getStrings(R.array.online_help_child_deal);
                    String[] str6 = UIUtils
                            .getStrings(R.array.online_help_child_deal_des);

                    for (int i1 = 0; i1 < str5.length; i1++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setDes(str6[i1]);
                        child.setTitle(str5[i1]);
                        mDatas.add(child);
                    }

                    break;

                case 3:
                    String[] str7 = UIUtils
                            .getStrings(R.array.online_help_child_task);
                    String[] str8 = UIUtils
                            .getStrings(R.array.online_help_child_task_des);

                    for (int i1 = 0; i1 < str7.length; i1++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setDes(str8[i1]);
                        child.setTitle(str7[i1]);
                        mDatas.add(child);
                    }

                    break;

                case 4:
                    String[] str9 = UIUtils
                            .getStrings(R.array.online_help_child_service);
                    String[] str10 = UIUtils
                            .getStrings(R.array.online_help_child_service_des);

                    for (int i1 = 0; i1 < str9.length; i1++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setDes(str10[i1]);
                        child.setTitle(str9[i1]);
                        mDatas.add(child);
                    }
                    break;

                case 5:
                    String[] str11 = UIUtils
                            .getStrings(R.array.online_help_child_ditch);
                    String[] str12 = UIUtils
                            .getStrings(R.array.online_help_child_ditch_des);

                    for (int i1 = 0; i1 < str11.length; i1++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setDes(str12[i1]);
                        child.setTitle(str11[i1]);
                        mDatas.add(child);
                    }
                    break;
            }

            // The child list is attached even when empty, and the adapter then reports zero
            // children for that group.
            group.setTitle(strs[i]);
            group.setChildren(mDatas);
            datas.add(group);
        }

    }


    /**
     * Keeps at most one group expanded. Example: with group 2 open (lastPosition 2), tapping group
     * 4 collapses 2, expands 4 and sets lastPosition to 4. Tapping 4 again collapses it and sets
     * -1. Returning true consumes the click, so the list's own toggle does not undo these steps.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        if (lastPosition == -1) {
            actOnlineHelpElv.expandGroup(groupPosition);

            lastPosition = groupPosition;
        } else if (lastPosition == groupPosition) {
            actOnlineHelpElv.collapseGroup(groupPosition);

            lastPosition = -1;
        } else {
            actOnlineHelpElv.collapseGroup(lastPosition);
            actOnlineHelpElv.expandGroup(groupPosition);

            lastPosition = groupPosition;
        }

        return true;
    }

    @Override
    public void initActionBar() {
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("在线帮助");
        // Resource id 0 clears the title view's background.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17f);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the first banner picture from sharePicBean; with none the tap does nothing.
                if (sharePicBean != null && sharePicBean.getGetAPPBannerResult() != null && !sharePicBean.getGetAPPBannerResult().isEmpty()) {
                    ShareUtil.sharePic(OnlineHelpActivity.this, sharePicBean.getGetAPPBannerResult().get(0).get_smallpic());
                }
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built with the application context but started through this
                // activity, so no new-task flag is needed.
                Intent intent = new Intent(UIUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 适配器
     */
    class CommonNumAdapter extends BaseExpandableListAdapter {

        /**
         * Reports zero groups until initDatas has assigned datas.
         */
        @Override
        public int getGroupCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Expects datas to be set. A group whose children list is null counts as having no
            // children.
            OnlineHelpGroup group = datas.get(groupPosition);
            return group.children == null ? 0 : group.children.size();
        }

        @Override
        public OnlineHelpGroup getGroup(int groupPosition) {
            // Returns null when there are no groups. Otherwise an out-of-range position throws
            // from List.get.
            if (getGroupCount() == 0) {
                return null;
            } else {
                return datas.get(groupPosition);
            }

        }

        @Override
        public OnlineHelpGroup.OnlineHelpChild getChild(int groupPosition,
                                                        int childPosition) {
            // Returns null for a group without children. Otherwise childPosition must lie within
            // that group's list.
            int childrenCount = getChildrenCount(groupPosition);
            if (childrenCount == 0) {
                return null;
            } else {
                return datas.get(groupPosition).children.get(childPosition);
            }

        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids repeat across groups because only childPosition is returned, and
            // hasStableIds reports false.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Holds one group row's views and is stored as the row's tag, so a recycled row skips
         * findViewById.
         */
        class ViewHolderGroup {
            TextView title;
            ImageView arrow;
            ImageView icon;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            ViewHolderGroup group;

            // A recycled convertView already carries its holder, so only new rows are inflated.
            if (convertView == null) {
                convertView = View.inflate(OnlineHelpActivity.this,
                        R.layout.item_online_help_group, null);

                group = new ViewHolderGroup();
                group.title = convertView.findViewById(R.id.item_online_help_group_tv_tilte);

                group.icon = convertView
                        .findViewById(R.id.item_online_help_group_iv_icon);

                group.arrow = convertView
                        .findViewById(R.id.item_online_help_group_iv_arrow);

                convertView.setTag(group);
            } else {
                group = (ViewHolderGroup) convertView.getTag();
            }

            // 展开时和隐藏时所对应的图片
            if (isExpanded == false) {
                group.arrow.setImageResource(R.drawable.arrow_down);
            } else {
                group.arrow.setImageResource(R.drawable.arrow_up);
            }

            // 前面显示图片的设置
            group.icon.setImageResource(icons[groupPosition]);

            // The title comes from datas, and the icon above comes from icons at the same
            // position.
            OnlineHelpGroup bean = datas.get(groupPosition);
            group.title.setText(bean.getTitle());

            return convertView;
        }

        /**
         * Holds one child row's views. num displays the child's description text.
         */
        class ViewHolderChild {
            TextView title;
            TextView num;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child is reported as selectable.
            return true;
        }

        @Override
        public View getChildView(final int groupPosition,
                                 final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ViewHolderChild child;
            if (convertView == null) {
                convertView = View.inflate(OnlineHelpActivity.this,
                        R.layout.item_online_help_child, null);
                child = new ViewHolderChild();
                child.title = convertView
                        .findViewById(R.id.item_online_help_child_tv_title);
                child.num = convertView.findViewById(R.id.item_online_help_child_tv_des);
                convertView.setTag(child);
            } else {
                child = (ViewHolderChild) convertView.getTag();
            }

            // getChild returns null only for a group without children, and the list requests no
            // child rows for such a group.
            OnlineHelpGroup.OnlineHelpChild bean = getChild(groupPosition, childPosition);
            child.title.setText(bean.getTitle());
            child.num.setText(bean.getDes());

            return convertView;
        }

    }

}
