/*
 * Shows a game's server-opening schedule as a grid and highlights entries that open today.
 * initData loads the list for the "gid" extra and always reports SUCCESS, so after an IOException
 * mdatas stays null, the grid is empty and the empty-view text shows instead. initview stores
 * today's month and day, which getView compares with each entry's "month/day" server date. Tapping
 * that text opens NewDeatialActivity with ID 2 and a fixed URL.
 */
package com.galnelix.app5ksy.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.protocol.DetailKaiFuProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.List;

public class DetailKaiFuFramgent extends BaseFragment {
    public static final String TAG ="DetailKaiFuFramgent";
    @BindView(R.id.item_detail_kaifu_gv)
    GridView itemDetailKaifuGv;
    @BindView(R.id.item_detail_kaifu_tv)
    TextView itemDetailKaifuTv;
    private List<DetailBean.GameOpenServerInfoResultBean> mdatas;
    /**
     * Today's 1-based month and day of month, set in initview; both hold 0 until then.
     */
    private int month;
    private int date;


    /**
     * Bound to the empty-view text; the activity starts from UIUtils.getContext(), and Android
     * needs FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
     */
    @OnClick(R.id.item_detail_kaifu_tv)
    public void onClick() {
        Intent intent = new Intent(UIUtils.getContext(),NewDeatialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID",2);
        intent.putExtra("url","http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=100000000");
        UIUtils.getContext().startActivity(intent);
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        int id = getActivity().getIntent().getIntExtra("gid", 0);
        DetailKaiFuProtocol mDetailKaiFuProtocol = new DetailKaiFuProtocol();
        try {
            DetailBean bean = mDetailKaiFuProtocol.loadData(id + "");
            mdatas = bean.getGameOpenServerInfoResult();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Success is reported even when the load threw, so the screen shows the empty view rather
        // than an error state.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_detail_kaifu, null);
        ButterKnife.bind(this,view);
        initview();
        return view;
    }

    private void initview() {
        // When the adapter count is 0 (mdatas null or empty), the grid is hidden and this text
        // shows in its place.
        itemDetailKaifuGv.setEmptyView(itemDetailKaifuTv);
        itemDetailKaifuGv.setAdapter(new MyAdapter());
        // Time.month is 0-based, hence the +1. For example, March gives t.month 2, so month 3.
        // month and date are compared against server dates in getView.
        // China time, as the server dates its openings (Time knows no "GMT+8" zone and would read GMT).
        Time t = new Time("Asia/Shanghai");
        t.setToNow();
        int year = t.year;
        month = t.month+1;
        date = t.monthDay;
        LogUtils.e(TAG, "当前日期为:"+year+"年-"+month+"月-"+date+"日");
    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            if (mdatas!=null){
                return mdatas.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mdatas!=null){
                return mdatas.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHoler holer=null;
            if (convertView==null){
                holer = new ViewHoler();
                convertView =View.inflate(UIUtils.getContext(), R.layout.item_detail_kaifu_gv, null);
                holer.mTitle=(TextView)convertView.findViewById(R.id.item_detail_kaifu_tv_title);
                // Default colours and background are captured once from the fresh view, so a
                // recycled cell that was highlighted can be restored.
                holer.mDefaultColors=holer.mTitle.getTextColors();
                holer.mDefaultBg=holer.mTitle.getBackground();
                holer.mLl=(LinearLayout)convertView.findViewById(R.id.item_detail_kaifu_tv_ll);
                convertView.setTag(holer);
            }else {
                holer=(ViewHoler)convertView.getTag();
            }
            DetailBean.GameOpenServerInfoResultBean bean = mdatas.get(position);
            int dp2Px = UIUtils.dp2Px(12);
            int dp1Px = UIUtils.dp2Px(6);

            // Even positions get 12 dp left and 6 dp right, odd ones the reverse; in two columns
            // the outer edges get 12 dp and the inner 6 dp sides meet as a 12 dp gap.
            if (position % 2 == 0){
                holer.mLl.setPadding(dp2Px,dp2Px,dp1Px,0);
            }else {
                holer.mLl.setPadding(dp1Px,dp2Px,dp2Px,0);
            }
            // The server date is read as "M/D": "3/15" splits into 3 and 15, which matches month 3
            // and date 15, so the entry shows 今天 instead of the date.
            String[] split = bean.getServerdate().split("/");
            if ((month==Integer.parseInt(split[0]))&&(date==Integer.parseInt(split[1]))){
                holer.mTitle.setText(bean.getTitle()+"  今天  "+ bean.getServertime());
                // Orange text on the highlight background marks today's openings.
                holer.mTitle.setTextColor(Color.rgb(0xff, 0x54, 0x00));
                holer.mTitle.setBackgroundResource(R.drawable.item_kaifu_bg);
            }else {
                holer.mTitle.setText(bean.getTitle()+"  "+bean.getServerdate()+"  "+ bean.getServertime());
                holer.mTitle.setTextColor(holer.mDefaultColors);
                holer.mTitle.setBackgroundDrawable(holer.mDefaultBg);
            }
            return convertView;
        }
        /**
         * Caches the title and layout of one cell along with the title's original styling.
         */
        class ViewHoler{
            LinearLayout mLl;
            TextView mTitle;
            ColorStateList mDefaultColors;
            Drawable mDefaultBg;
        }
    }
}
