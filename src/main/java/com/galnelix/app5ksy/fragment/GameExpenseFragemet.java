/*
 * Loads the stored session's game order records over the network and shows them as an expandable
 * list, with one group row per order and a single detail child under it. initData reads the first
 * stored Session through LitePal and fetches with its sessionId. It copies the orders into
 * getOrderListResult in reverse order and returns the result of checkResData; an IOException
 * yields ERROR instead. initSuccessView then inflates the layout, binds the views with ButterKnife
 * and attaches CommonNumAdapter, which reads the shared getOrderListResult list directly. Group
 * taps go to onGroupClick, which uses lastPosition so that taps keep at most one group expanded.
 */
package com.galnelix.app5ksy.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.GameExpenseBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.protocol.GameExpenseProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * <br>
 *
 * @name包名: 5ksy --> com.galnelix.app5ksy.fragment
 * <p>
 * <br>
 * @name类名: GameExpenseFragemet
 * <p>
 * <br>类描述: 游戏消费记录
 */

public class GameExpenseFragemet extends BaseFragment implements ExpandableListView.OnGroupClickListener {

    /**
     * Filled by the ButterKnife binding in initSuccessView and reset to null when that binding is
     * unbound.
     */
    @BindView(R.id.fragment_game_expense_lvp)
    ExpandableListView fragmentGameExpenseLvp;
    /**
     * Registered in initView as the list's empty view, so it shows whenever the adapter reports
     * zero groups.
     */
    @BindView(R.id.fragment_game_expense_tv)
    TextView fragmentGameExpenseTv;
    /**
     * Created in initView; it reads getOrderListResult on every call, so it always shows the
     * list's current contents.
     */
    private CommonNumAdapter adapter;
    private GameExpenseBean gameExpenseBean;
    /**
     * Written by initData and read by the adapter; it holds the server's orders reversed, e.g.
     * server [A, B, C] becomes [C, B, A].
     */
    private List<GameExpenseBean.GetOrderListResultBean> getOrderListResult = new ArrayList<>();
    private Session mSession;

    @Override
    public LoadingPager.LoadDataResult initData() {
        // Looked up on every load, so each request uses whichever session is stored at that
        // moment.
        mSession = DataSupport.findFirst(Session.class);
        GameExpenseProtocol gameExpenseProtocol = new GameExpenseProtocol();

        // Cleared first so a reload does not append duplicates to earlier results; if the fetch
        // then throws, the list stays empty.
        getOrderListResult.clear();
        try {
            // Appending "" turns sessionId into a String whatever its declared type.
            gameExpenseBean = gameExpenseProtocol.loadDataFromNet(mSession.sessionId + "");
            // Walks backwards so the server's last record becomes group 0.
            for (int i = gameExpenseBean.GetOrderListResult.size() - 1; i >= 0; i--) {
                getOrderListResult.add(gameExpenseBean.GetOrderListResult.get(i));
            }
            // The page state comes from checkResData, applied to the whole response bean rather
            // than to the reversed copy.
            return checkResData(gameExpenseBean);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only when the network load throws an IOException.
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_game_expense, null);
        // Binding must come before initView, which dereferences both bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        adapter = new CommonNumAdapter();

        fragmentGameExpenseLvp.setAdapter(adapter);
        fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        // With this listener the list sends every group tap to onGroupClick instead of toggling
        // the group itself.
        fragmentGameExpenseLvp.setOnGroupClickListener(this);
        //去掉指示器
        fragmentGameExpenseLvp.setGroupIndicator(null);

    }

    /**
     * Position of the group currently expanded by a tap, or -1 when none is; only onGroupClick
     * changes it.
     */
    private int lastPosition = -1;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // There are three cases: nothing open expands the tapped group; tapping the open group
        // collapses it and resets to -1; otherwise the open group collapses first. E.g. group 2
        // open, tap 5: collapse 2, expand 5, lastPosition becomes 5.
        if (lastPosition == -1) {
            fragmentGameExpenseLvp.expandGroup(groupPosition);
            lastPosition = groupPosition;
        } else if (lastPosition == groupPosition) {
            fragmentGameExpenseLvp.collapseGroup(groupPosition);
            lastPosition = -1;
        } else {
            fragmentGameExpenseLvp.collapseGroup(lastPosition);
            fragmentGameExpenseLvp.expandGroup(groupPosition);
            lastPosition = groupPosition;
        }
        // Returning true marks the tap as handled, so the list does not toggle the group again and
        // undo the change above.
        return true;
    }


    /**
     * Maps each order in getOrderListResult to one group, and gives every group exactly one child
     * that shows the same order's remark.
     */
    class CommonNumAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return getOrderListResult == null ? 0 : getOrderListResult.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public GameExpenseBean.GetOrderListResultBean getGroup(int groupPosition) {
            // Returns null only for an empty list; an out-of-range position still throws from
            // List.get.
            if (getGroupCount() == 0) return null;
            return getOrderListResult.get(groupPosition);
        }

        @Override
        public GameExpenseBean.GetOrderListResultBean getChild(int groupPosition, int childPosition) {
            // getChildrenCount always returns 1, so the child is always the group's own order and
            // childPosition is ignored.
            int childrenCount = getChildrenCount(groupPosition);
            if (childrenCount == 0) return null;
            return getOrderListResult.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; hasStableIds returns false, so the list does not rely on
            // them across data changes.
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolderGroup viewHolderGroup;
            // Only fresh rows inflate the layout and cache their subviews in a tagged holder;
            // recycled rows reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_expense_calendar, null);
                viewHolderGroup = new ViewHolderGroup();
                viewHolderGroup.time = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_time);
                viewHolderGroup.game = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_game);
                viewHolderGroup.type = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_type);
                viewHolderGroup.money = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_money);
                viewHolderGroup.arrow = (ImageView) convertView.findViewById(R.id.item_expense_calendar_tv_game_arrow);
                viewHolderGroup.view = convertView.findViewById(R.id.item_expense_calendar_tv_game_view);
                convertView.setTag(viewHolderGroup);
            } else {
                viewHolderGroup = (ViewHolderGroup) convertView.getTag();
            }

            // The arrow is set on every call because a recycled row still shows the previous row's
            // icon.
            if (!isExpanded) {
                viewHolderGroup.arrow.setImageResource(R.drawable.arrow_down);
            } else {
                viewHolderGroup.arrow.setImageResource(R.drawable.arrow_up);
            }

            GameExpenseBean.GetOrderListResultBean getOrderListResultBean = getOrderListResult.get(groupPosition);
            // Spaces in Date become line breaks, so a date and a time separated by a space show on
            // two lines.
            String string = getOrderListResultBean.Date.replace(" ", "\n");
            viewHolderGroup.time.setText(string);
            //游戏  支付情况<string> 是否已经成功
            if (getOrderListResultBean.Status.equals("-1")) {
                viewHolderGroup.game.setText("已退款");
                viewHolderGroup.game.setTextColor(Color.RED);
            } else {
                viewHolderGroup.game.setText("已成功");
                viewHolderGroup.game.setTextColor(Color.parseColor("#999999"));
            }
            viewHolderGroup.type.setText(getOrderListResultBean.Charge);

            // Money is turned to text and parsed as a float, then formatted to two decimals; e.g.
            // 12.5 gives "12.50". Multiplying by 1.0f leaves the value unchanged.
            float parseFloat = Float.valueOf(getOrderListResultBean.Money + "");
            String s = String.format("%.2f", parseFloat * 1.0f);
            viewHolderGroup.money.setText(s);

            // The separator view is hidden while the group is expanded and shown when it is
            // collapsed.
            if (isExpanded) {
                viewHolderGroup.view.setVisibility(View.GONE);
            } else {
                viewHolderGroup.view.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderChild viewHolderChild;

            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_game_expense_child, null);
                viewHolderChild = new ViewHolderChild();
                viewHolderChild.title = (TextView)
                        convertView.findViewById(R.id.item_game_expense_child_tv_title);

                convertView.setTag(viewHolderChild);
            } else {
                viewHolderChild = (ViewHolderChild) convertView.getTag();
            }

            // The child is the group's own order bean; only its Bz field is shown.
            GameExpenseBean.GetOrderListResultBean child = getChild(groupPosition, childPosition);
            viewHolderChild.title.setText(child.Bz);

            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows take clicks and selection.
            return true;
        }

        class ViewHolderChild {
            TextView title;
        }

        class ViewHolderGroup {
            TextView time;
            TextView game;
            TextView type;
            TextView money;
            View view;
            ImageView arrow;
        }
    }


}
