/*
 * Lists the apps recorded in the local LitePal table of AppBean rows and lets the user open,
 * install or remove each one. When the success view is built, initDatas prunes rows whose apk file
 * is missing from the "apk" directory and whose package is not installed, then reloads the table
 * into mDatas. initView hands that list to MyAdapter and uses a text view as the empty view. Each
 * row's buttons act on the row's package name: the status icon opens or installs it, the swipe
 * menu's delete removes its table rows and its apk file, and a tap on the row opens
 * DetailActivity.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.adapter.MyBaseAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.AppBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ProgressView;
import com.galnelix.app5ksy.view.SwipeMenuLayout;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/*
            获取管理中的游戏
 */
public class ManageFragment extends BaseFragment {


    @BindView(R.id.manage_iv)
    TextView manageIv;
    @BindView(R.id.manage_lv)
    ListView manageLv;
    /**
     * Set from the Context in onAttach and used as the Activity when opening and installing
     * packages; the cast throws ClassCastException if the fragment is attached to a context that
     * is not an Activity.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    private MyAdapter adapter;

    /**
     * Stores param1 under "BUNDLE_KEY_TYPE" in the arguments; nothing in this class reads it back.
     */
    public static ManageFragment newInstance(String param1) {
        ManageFragment fragment = new ManageFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private List<AppBean> mDatas;

    /**
     * Does no loading and always reports SUCCESS; the table is read later in initSuccessView.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View v = View.inflate(UIUtils.getContext(), R.layout.fragment_manage_success, null);
        // Binding has to come before initView, because it fills manageIv and manageLv, which
        // initView uses.
        ButterKnife.bind(this, v);
        initDatas();
        initView();
        return v;
    }

    public void initDatas() {
        if (mDatas != null) {
            mDatas.clear();
        }
        // 清除数据库里的错误数据：安装包不存在且未安装的记录
        mDatas = DataSupport.findAll(AppBean.class);
        // A record is kept only if dir/pack.apk exists or its package is installed. For example, a
        // row with pack "x.y" is deleted by id when there is no x.y.apk file and no installed x.y.
        for (int i = 0; i < mDatas.size(); i++) {
            AppBean bean = mDatas.get(i);
            String dir = FileUtils.getDir("apk");
            String fileName = bean.getPack() + ".apk";
            File saveFile = new File(dir, fileName);
            if (!saveFile.exists()) {
                if (!CommonUtils.isInstalled(UIUtils.getContext(), bean.getPack())) {
                    DataSupport.delete(AppBean.class, bean.getId());
                }
            }
        }
        // Reloaded so mDatas holds only the rows that survived the pruning; the list read before
        // the loop still contains the deleted rows.
        mDatas = DataSupport.findAll(AppBean.class);
    }

    private void initView() {
        // When mDatas is empty the list shows manageIv instead.
        manageLv.setEmptyView(manageIv);
        adapter = new MyAdapter(mDatas);
        manageLv.setAdapter(adapter);
    }

    class MyAdapter extends MyBaseAdapter<AppBean> {


        public MyAdapter(List<AppBean> datas) {
            super(datas);

        }

        /**
         * Reuses convertView through the ViewHolder stored in its tag, so findViewById runs only
         * when a row view is first inflated. Text, images and listeners are all set again on every
         * call, so a recycled view never keeps another row's data or callbacks.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_manage_list, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_game_iv);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_manage_game);
                holder.sv = (SwipeMenuLayout) convertView.findViewById(R.id.item_manage_list_swipeview);
                holder.gurl = (ImageView) convertView.findViewById(R.id.item_game_iv_gurl);
                holder.name = (TextView) convertView.findViewById(R.id.item_game_name);
                holder.zhe = (TextView) convertView.findViewById(R.id.item_game_zhe);
                holder.pv = (ProgressView) convertView.findViewById(R.id.item_home_pv);
                holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AppBean bean = mDataSource.get(position);
            holder.name.setText(bean.getName());
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), bean
                    .getIcon(), holder.icon, R.drawable.tubiao);
            // agio is shown divided by ten as a discount. 100 uses integer division and gives "10
            // 折"; 85 uses float division and gives "8.5折".
            if (bean.getAgio() == 100) {
                holder.zhe.setText("  " + bean.getAgio() / 10 + " 折");
            } else {
                holder.zhe.setText("  " + bean.getAgio() / 10.0f + "折");
            }
            holder.zhe.setBackgroundResource(R.drawable.zhe);
            String gametypename = bean.get_gametypename();
            String tag = bean.getTag();
            // The pattern "[|]" matches a literal pipe, so "RPG|Action" shows "RPG" after the
            // size. The tag string is split the same way, and all of its parts are passed on.
            if (gametypename != null) {
                holder.pv.setmTvNote_Size(bean.getSize() + "MB  |  " + gametypename.split("[|]")[0]);
            } else {
                holder.pv.setmTvNote_Size(bean.getSize() + "MB");
            }
            if (tag != null) {
                holder.pv.setmTvNote_tag(tag.split("[|]"));
            }
            // Installed packages get the open icon and others the install icon; the click listener
            // below repeats the same check at click time.
            if (CommonUtils.isInstalled(UIUtils.getContext(), bean.getPack())) {
                holder.gurl.setImageResource(R.drawable.dk);
            } else {
                holder.gurl.setImageResource(R.drawable.az);
            }
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", bean.getGameid());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("icon", bean.getIcon());
                    startActivity(intent);
                }
            });
            // A final copy, so the anonymous listener can close this row's swipe menu.
            final ViewHolder holder1 = holder;
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes every row with this package name, not only the one shown. It then
                    // removes the entry at the bound position from mDatas, closes the menu,
                    // deletes the apk file and refreshes the list.
                    DataSupport.deleteAll(AppBean.class, "pack = ?", bean.getPack());
                    mDatas.remove(position);
                    holder1.sv.quickClose();
                    deleteAllFiles(new File(FileUtils.getDir("apk")), bean.getPack() + ".apk");
                    notifyDataSetChanged();
                }
            });
            holder.gurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isInstalled(UIUtils.getContext(), bean.getPack())) {
                        doOpenApk(bean.getPack());
                    } else {
                        doInstallApk(bean.getPack());
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView zhe, name, delete;
            ProgressView pv;
            RelativeLayout rl;
            ImageView gurl;
            SwipeMenuLayout sv;
        }
    }

    /**
     * Looks only at the direct children of root, skips directories, and deletes each file whose
     * name equals name exactly. listFiles returns null when root is not a readable directory, and
     * then nothing happens. The result of delete is ignored.
     */
    private void deleteAllFiles(File root, String name) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                } else {
                    if (f.exists()) { // 判断是否存在
                        String fName = f.getName();
                        if (fName.equals(name)) {
                            try {
                                f.delete();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
    }

    private void doOpenApk(String pack) {
        CommonUtils.openApp(mActivity, pack);
    }

    /**
     * Rebuilds the same dir/name.apk path that initDatas checks and passes it to
     * CommonUtils.installApp.
     */
    private void doInstallApk(String name) {
        String dir = FileUtils.getDir("apk");
        String fileName = name + ".apk";
        File saveFile = new File(dir, fileName);
        CommonUtils.installApp(mActivity, saveFile);
    }
}
