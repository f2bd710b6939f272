/*
 * Loads a notice and a product catalogue, then shows the notice in a holder above a product grid
 * that sits inside a single-row list. initData fills shopNoticeBean and productListResult, and
 * initSuccessView reads both, so initData must run first. The list row flattens every product of
 * every group into the shared mData list, which the grid adapter reads to draw one cell per
 * product. Tapping a cell checks the stored Session and opens the product link, the bind-phone
 * dialog or the login screen.
 */
package com.galnelix.app5ksy.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ShopBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.holder.SnatchShopModuleHolder;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.ShopNoticeProtocol;
import com.galnelix.app5ksy.protocol.ShopProductProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ConvertFramgent extends BaseFragment {
    @BindView(R.id.fragment_convert_lv)
    ListView fragmentConvertLv;


    /**
     * Host for the notice holder's view, filled in initview.
     */
    @BindView(R.id.act_free_snatch_fl_ts)
    FrameLayout actFreeSnatchFlTs;
    /**
     * Notice data from the protocol call with argument "1", handed unchanged to the holder.
     */
    private ShopBean shopNoticeBean;
    /**
     * Product groups from the call with argument "2"; each group carries its own productlist,
     * which getView flattens.
     */
    private List<ShopBean.ProductListResultBean> productListResult;





    @Override
    public LoadingPager.LoadDataResult initData() {
        // Both loads share one try, so an IOException from either returns ERROR and checkResData
        // is never reached.
        try {
            shopNoticeBean = new ShopNoticeProtocol().loadData("1");
            ShopBean shopProductBean = new ShopProductProtocol().loadData("2");
            productListResult = shopProductBean.getProductListResult();
            // Only the group list is checked; the notice bean takes no part in the result.
            return checkResData(productListResult);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_convert, null);
        // Binding must come before initview, which dereferences actFreeSnatchFlTs and
        // fragmentConvertLv.
        ButterKnife.bind(this,view);
        initview();
        return view;
    }

    private void initview() {
        SnatchShopModuleHolder snatchShopModuleHolder = new SnatchShopModuleHolder(0);
        actFreeSnatchFlTs.addView(snatchShopModuleHolder.mHolderView);
        snatchShopModuleHolder.setDataAndRefreshHolderView(shopNoticeBean);
        fragmentConvertLv.setAdapter(new MyListViewAdapter());

    }

    /**
     * Adapter with exactly one row, whose content is a grid holding every product.
     */
    class MyListViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return 1;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so the row and its grid are inflated anew on each call.
            View view = View.inflate(UIUtils.getContext(), R.layout.item_snatch_shop_list, null);
            final MyGridView gridView =(MyGridView)view.findViewById(R.id.gv);
            // mData is rebuilt from scratch on each call, so repeated calls do not duplicate
            // items; groups of 3 and 2 products give a 5-item list in group order.
            mData =new ArrayList<>();
            for (int i=0;i<productListResult.size();i++){
                List<ShopBean.ProductListResultBean.ProductlistBean> productlist = productListResult.get(i).getProductlist();
                for (int j=0;j<productlist.size();j++){
                    mData.add(productlist.get(j));
                }
            }
            // The grid adapter is set only after mData is filled, so its getCount sees the whole
            // list.
            gridView.setAdapter(new MyGvAdapter());
            return view;
        }
    }

    /**
     * Grid adapter over mData; it reports zero cells and null items while mData is still null.
     */
    class MyGvAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            if (mData!=null){
                return mData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mData!=null){
                return mData.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyGvAdapter.ViewHoler holer=null;
            // Fresh cells look up their children once and store them in the tag; recycled cells
            // read them back from the tag.
            if (convertView==null){
                holer = new MyGvAdapter.ViewHoler();
                convertView =View.inflate(UIUtils.getContext(), R.layout.item_snatch_shop_gv, null);
                holer.mIcon=(ImageView)convertView.findViewById(R.id.item_snatch_shop_tv_gv_iv);
                holer.mName=(TextView)convertView.findViewById(R.id.item_snatch_shop_tv_gv_tv);
                holer.ll = (RelativeLayout) convertView.findViewById(R.id.item_snatch_shop_tv_gv_ll);
                holer.rl = (RelativeLayout)convertView.findViewById(R.id.item_snatch_shop_tv_gv_rl);
                holer.mMoney=(TextView)convertView.findViewById(R.id.item_snatch_shop_gv_tv_money);
                holer.mRawMoeny=(TextView)convertView.findViewById(R.id.item_snatch_shop_gv_raw__money);
                holer.mBtn=(TextView)convertView.findViewById(R.id.item_snatch_shop_tv_gv_btn);
                holer.mShopBtn=(TextView)convertView.findViewById(R.id.item_snatch_shop_tv_gv_shop_btn);
                convertView.setTag(holer);
            }else {
                holer=(MyGvAdapter.ViewHoler)convertView.getTag();
            }
            final ShopBean.ProductListResultBean.ProductlistBean productlistBean = mData.get(position);
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(),productlistBean.getPImgUrl(),holer.mIcon, R.drawable.shili);
            // Each bind resets rl and mBtn, so a recycled cell never keeps another layout state.
            holer.rl.setVisibility(View.VISIBLE);
            holer.mBtn.setVisibility(View.GONE);
            // The list price is struck through over its whole text, sign included (span 0 to
            // length); the current price below stays plain.
            SpannableString msp=new SpannableString("￥ "+productlistBean.getPrice());
            msp.setSpan(new StrikethroughSpan(), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holer.mRawMoeny.setText(msp);
            holer.mMoney.setText("￥ "+productlistBean.getPNowPrice());
            holer.mName.setText(productlistBean.getPName());
            // The listener is replaced on each bind so it captures this position's
            // productlistBean, not the one the recycled cell showed first.
            holer.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first stored Session is read on every tap, so a login or phone binding
                    // made since the grid was drawn is honoured.
                    Session mSession = DataSupport.findFirst(Session.class);
                    if(mSession!=null){
                        // With a session and a bound mobile the detail screen opens with ID 1 and
                        // the product link; with a session and no mobile the dialog opens; with no
                        // session the login screen opens.
                        if (!TextUtils.isEmpty(mSession.bindMobile)){
                            Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                            intent.putExtra("ID",1);
                            intent.putExtra("url",productlistBean.getPLink());
                            startActivity(intent);
                        }else {
                            dialog();
                        }
                    }else {
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }

                }
            });
            return convertView;
        }

        /**
         * Caches the child views of one grid cell.
         */
        class ViewHoler{
            ImageView mIcon;
            TextView mName;
            TextView mRawMoeny;
            TextView mMoney;
            RelativeLayout ll;
            RelativeLayout rl;
            TextView mBtn;
            TextView mShopBtn;
            View view;
        }
    }

    /**
     * Shared by both adapters: written by MyListViewAdapter.getView and read by MyGvAdapter.
     */
    private ArrayList<ShopBean.ProductListResultBean.ProductlistBean> mData;

    /**
     * Shows the bind-phone prompt, which closes through the gb image or a touch outside it.
     */
    private void dialog(){
        View v = View.inflate(UIUtils.getContext(),R.layout.item_dialog_bind_phone,null);
        ImageView gb =(ImageView)v.findViewById(R.id.item_dialog_bind_phone_gb);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // One-element array holding the dialog's window; params[0] is that window throughout.
        Window[] params = {dialog.getWindow()};
        params[0].getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams window= params[0].getAttributes();
        // 300 by 400 dp is converted to pixels, and alpha 0.9 makes the whole window slightly
        // translucent.
        window.width=UIUtils.dp2Px(300);
        window.height=UIUtils.dp2Px(400);
        window.alpha=0.9f;
        params[0].setAttributes(window);
        gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
