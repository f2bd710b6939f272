/*
 * Builds a two-section download list from LitePal records, and keeps the list's rows tied to
 * DownloadManager only while the screen is in front. onCreate sets up the adapter once. onResume
 * registers every holder the adapter currently has as an observer, then reloads from the database,
 * and onPause removes those same holders. loadData reads the database and regroup reads the
 * adapter's current beans; both hand two lists to showData, which rebuilds the whole row list with
 * its headers instead of editing rows in place.
 */
package com.galnelix.app5ksy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.app5ksy.adapter.DownloadAdapter;
import com.galnelix.app5ksy.bean.DownInfoBean;
import com.galnelix.app5ksy.holder.DownloadHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.rx.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 下载管理.
 * The saved downloads (DownInfoBean) in two sections, each under a header row: "下载/安装中"
 * (not installed yet) and "历史记录" (installed). A header is a bean with no game name whose
 * packName is "1" (in progress) or "2" (history). The rows' holders observe the DownloadManager
 * while the screen is in front. Row events come back through onItemClick: the close icon cancels
 * and deletes that download, a finished download (code 5) moves to the history, and the history
 * header's clear button deletes the whole history.
 */
public class DownloadManagerActivity extends Activity implements OnItemClickListener {

    private RecyclerView mRecyclerView;
    /**
     * Visible only when showData ends with no rows at all, headers included.
     */
    private TextView mEmpty;
    /**
     * Holds the rows on screen and the holder list that onResume and onPause register with
     * DownloadManager and remove from it.
     */
    private DownloadAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_download_manager);
        mRecyclerView = (RecyclerView) findViewById(R.id.act_download_manager_rv);
        mEmpty = (TextView) findViewById(R.id.act_download_manager_empty);
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.home_tv_sousuo);
        title.setText("下载管理");
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself for both arguments; as the OnItemClickListener it receives
        // the row events in onItemClick.
        mAdapter = new DownloadAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the holders the adapter has at this moment; onPause walks the same list, so
        // each registration is paired with a removal.
        for (DownloadHolder holder : mAdapter.mDownloadHolderData) {
            DownloadManager.getInstance().addObserver(holder);
        }
        loadData();
    }

    @Override
    protected void onPause() {
        // Observers are removed before super.onPause, so holders stop getting DownloadManager
        // updates while the screen is hidden.
        for (DownloadHolder holder : mAdapter.mDownloadHolderData) {
            DownloadManager.getInstance().deleteObserver(holder);
        }
        super.onPause();
    }

    /**
     * 从数据库读取下载记录
     */
    private void loadData() {
        // isInstalled is stored as "0" or "1"; a record matching neither query lands in no section
        // and is not shown.
        List<DownInfoBean> downloading = LitePal.where("isInstalled = ?", "0").find(DownInfoBean.class);
        List<DownInfoBean> installed = LitePal.where("isInstalled = ?", "1").find(DownInfoBean.class);
        showData(downloading, installed);
    }

    /**
     * 按是否已安装重新分组当前列表(下载完成时数据库稍后才更新)
     */
    private void regroup() {
        // Header beans are dropped by their empty game name, so showData can add fresh headers;
        // beans keep their current order within each section.
        List<DownInfoBean> downloading = new ArrayList<>();
        List<DownInfoBean> installed = new ArrayList<>();
        for (DownInfoBean bean : mAdapter.getDatas()) {
            if (TextUtils.isEmpty(bean.getGameName())) {
                continue;
            }
            if (bean.isInstalled()) {
                installed.add(bean);
            } else {
                downloading.add(bean);
            }
        }
        showData(downloading, installed);
    }

    /**
     * Example: two beans downloading and none installed give [header "1", a, b]; zero and zero
     * give an empty list, and the empty text is shown.
     */
    private void showData(List<DownInfoBean> downloading, List<DownInfoBean> installed) {
        List<DownInfoBean> datas = new ArrayList<>();
        if (downloading.size() > 0) {
            datas.add(header("1"));
            datas.addAll(downloading);
        }
        if (installed.size() > 0) {
            datas.add(header("2"));
            datas.addAll(installed);
        }
        mAdapter.setDatas(datas);
        mEmpty.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only packName is set and gameName stays empty, which is what lets regroup's isEmpty check
     * skip headers.
     */
    private DownInfoBean header(String type) {
        DownInfoBean bean = new DownInfoBean();
        bean.setPackName(type);
        return bean;
    }

    @Override
    public void onItemClick(int viewId, int position, Object... values) {
        switch (viewId) {
            case R.id.item_download_game_iv_close:
                // 取消下载, 删除安装包和记录
                DownInfoBean bean = (DownInfoBean) values[0];
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(bean);
                DownloadManager.getInstance().cancel(downLoadInfo);
                // Reloads from the database after the cancel so the removed record's row
                // disappears.
                loadData();
                break;
            case R.id.item_download_explain_tv_clear:
                // 清空历史记录
                LitePal.deleteAll(DownInfoBean.class, "isInstalled =? ", "1");
                loadData();
                break;
            // Unlike the other cases, this value is not a view id; regroup regroups the in-memory
            // beans without querying the database.
            case 5:
                // 下载完成, 移到历史记录
                regroup();
                break;
        }
    }
}
