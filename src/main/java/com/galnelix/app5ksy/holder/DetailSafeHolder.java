/*
 * Shows a discount line for a game and opens a centred image dialog when its row is tapped.
 * refreshHolderView formats the text from the first GetGameInfoResultBean. setDatas supplies the
 * DetailActivity that hosts the dialog and the first banner whose small picture fills it. setDatas
 * must run before a tap for the dialog to appear, since dialog() does nothing while activity is
 * null.
 */
package com.galnelix.app5ksy.holder;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.List;

public class DetailSafeHolder extends BaseHodler<List<DetailBean.GetGameInfoResultBean>> {
    @BindView(R.id.item_detail_safe_agio)
    TextView itemDetailSafeAgio;
    @BindView(R.id.item_detail_safe_size)
    TextView itemDetailSafeSize;
    @BindView(R.id.item_detail_safe_ll)
    LinearLayout itemDetailSafeLl;
    /**
     * Set only through setDatas; it also supplies the window manager used to size the dialog.
     */
    private DetailActivity activity;
    /**
     * The first banner from setDatas, left null if that list was null or empty. In that case the
     * dialog image keeps its layout default.
     */
    private HomeBean.GetAPPBannerResultBean bean;

    @Override
    protected void refreshHolderView(List<DetailBean.GetGameInfoResultBean> data) {
        // Only the first entry is read, so the list must hold at least one.
        DetailBean.GetGameInfoResultBean bean = data.get(0);
        // When _fagio is 100 both branches show the same fixed text. Otherwise, a nonzero _qid
        // gives the format _fagio/10 and _agio/10, and a zero _qid gives only _agio/10. For
        // example, _fagio 80 and _agio 65 pass 8.0 and 6.5.
        if (bean._qid != 0) {
            if (bean._fagio == 100) {
                itemDetailSafeAgio.setText(UIUtils.getString(R.string.detail_des_sex));
            } else {
                itemDetailSafeAgio.setText(String.format(UIUtils.getString(R.string.detail_des_mg), (float) bean._fagio / 10, (float) bean._agio / 10));
            }
        } else {
            if (bean._fagio == 100) {
                itemDetailSafeAgio.setText(UIUtils.getString(R.string.detail_des_sex));
            } else {
                itemDetailSafeAgio.setText(String.format(UIUtils.getString(R.string.detail_des_mg), (float) bean._agio / 10));
            }

        }
        // Setting the listener again on each refresh replaces the previous one, so one handler is
        // active.
        itemDetailSafeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
    }

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_safe, null);
        return view;
    }

    public void setDatas(DetailActivity detailActivity, List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult) {
        this.activity = detailActivity;
        if (getAPPBannerResult != null && !getAPPBannerResult.isEmpty()) {
            this.bean = getAPPBannerResult.get(0);
        }
    }

    private void dialog() {
        if(activity!=null){
            final Dialog dialog = new Dialog(activity, R.style.style_dialog);
            dialog.setContentView(R.layout.item_dialog_zhe_kou);
            ImageView dIcon = (ImageView) dialog.findViewById(R.id.item_dialog_mg_gb);
            // dialog以外触摸屏取消dialog
            dialog.setCanceledOnTouchOutside(true);
            // 显示dialog

            try {
                // If show() throws, the exception is printed and the window setup below still
                // runs.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //设置窗口大小
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager m = activity.getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
            //设置dialog宽度
            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes(); //获取dialog当前的布局参数
            // The window is 80% of the display in each dimension; a 1080x1920 display gives
            // 864x1536.
            wl.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
            wl.width = (int) (d.getWidth() * 0.8);// 宽度设置为屏幕的0.8
            //设置dialog透明度
            wl.alpha = 0.9f; //设置窗口透明度为0.9  范围：0~1
            dialogWindow.setAttributes(wl);

            if (bean != null) {
                ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), bean.get_smallpic(), dIcon, R.drawable.banner2);
            }
            // Tapping the image closes the dialog, and touching outside it cancels it too.
            dIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

}
