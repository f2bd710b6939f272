/*
 * Lists the packages of one game, whose gid, name and icon come from the host activity's intent.
 * initData loads the packages through LiBaoProtocol and builds strs, one label per package in the
 * same order, restored from a per-session SharedPreferences file when a Session exists. Tapping a
 * row opens LiBaoDetailActivity for a result when logged in, otherwise LoginActivity; the result
 * replaces one label, refreshes the list and saves all labels again. The adapter also writes each
 * shown label as an int code through SPUtils under the package's pmid, and the tap handler reads
 * that code back as the status extra.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.LiBaoDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.adapter.MyBaseAdapter;
import com.galnelix.app5ksy.base.AppManage;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.LiBaoBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.protocol.LiBaoProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LiBaoFramgent extends BaseFragment {


    public static final String TAG = "LiBaoFramgent";
    /**
     * Request code matched in onActivityResult to recognise the detail screen's answer.
     */
    private static final int REQ_CODE_UPDATE = 1;
    @BindView(R.id.fragment_lb_iv)
    TextView fragmentLbIv;
    @BindView(R.id.fragment_lb_lv)
    ListView fragmentLbLv;
    private List<LiBaoBean.GetPackageResultBean> LbData;
    private MyAdapter adapter;
    private int gid;
    private String name;
    private String icon;
    private LiBaoBean.GetPackageResultBean getPackageResultBean;
    /**
     * Status label per package; index i belongs to LbData.get(i) and is what row i shows on its
     * button.
     */
    private List<String> strs = new ArrayList<>();
    private int stauts;
    /**
     * First stored Session, reloaded on every onResume; null is treated as not logged in, so
     * initData sees whatever the last onResume loaded.
     */
    Session mSession;

    @Override
    public LoadingPager.LoadDataResult initData() {
        // A missing gid extra reads as 0.
        gid = getActivity().getIntent().getIntExtra("gid", 0);
        name = getActivity().getIntent().getStringExtra("name");
        icon = getActivity().getIntent().getStringExtra("icon");
        LogUtils.d("游戏的ID:" + name);
        LiBaoProtocol liBaoProtocol = new LiBaoProtocol();
        try {
            LiBaoBean liBaoBean = liBaoProtocol.loadData(gid + "");
            LbData = liBaoBean.getGetPackageResult();
            if(mSession != null){
                // The file name ends in the session id, so each session keeps its own labels; a
                // package with no saved entry starts as "领取".
                SharedPreferences sp = getActivity().getSharedPreferences("lb_list"+mSession.sessionId, Context.MODE_PRIVATE);
                strs.clear();
                for (int i=0;i<LbData.size();i++){
                    strs.add(sp.getString("Status_"+LbData.get(i).get_pmid(),"领取"));
                }
            }else {
                for (int i=0;i<LbData.size();i++){
                    strs.add("领取");
                }
            }

            return checkResData(liBaoBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;

    }
    @Override
    public void onResume() {
        super.onResume();
        mSession = DataSupport.findFirst(Session.class);
    }

    @OnClick({R.id.fragment_lb_grzx})
    public void onClick() {
        Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID", 2);
        intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=123456789");
        UIUtils.getContext().startActivity(intent);
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_libao, null);
        ButterKnife.bind(this, view);

        adapter = new MyAdapter(LbData);
        fragmentLbLv.setAdapter(adapter);

        fragmentLbLv.setEmptyView(fragmentLbIv);
        fragmentLbLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                //跳转到礼包池,进行礼包领取
                getPackageResultBean = LbData.get(position);
                // Reads the int code the adapter last stored for this package's pmid.
                stauts = SPUtils.getInt(UIUtils.getContext(), getPackageResultBean.get_pmid() + "lb_status");

                if(mSession != null){
                    Intent intent = new Intent(UIUtils.getContext(), LiBaoDetailActivity.class);
                    intent.putExtra("id", gid);
                    intent.putExtra("name", name);
                    intent.putExtra("icon", icon);
                    intent.putExtra("status", stauts);
                    intent.putExtra("position", position);
                    intent.putExtra("sessionId", mSession.sessionId);
                    // Called on the fragment, so the result arrives in this fragment's
                    // onActivityResult; position is passed along so the answer can be applied to
                    // the same row.
                    startActivityForResult(intent,REQ_CODE_UPDATE);
                }else {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);

                }
            }
        });

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQ_CODE_UPDATE && resultCode == Activity.RESULT_OK){
            // Maps the returned code to a label: -1 gives "已领完", 0 gives "领取", 1 gives "已领取", and
            // any other code leaves the label as it was. For example, position 2 with code 1 turns
            // strs[2] into "已领取".
            int position = data.getIntExtra("position" , 0);
            stauts = data.getIntExtra("stuats",0);
            //获取所有的item
            for (int j=0;j<strs.size();j++){
                if(j==position){
                    switch (stauts){
                        case -1:
                            // Removing and then adding at the same index replaces the label in
                            // place, so the list keeps its size and order.
                            strs.remove(j);
                            strs.add(j,"已领完");
                            break;
                        case 0:
                            strs.remove(j);
                            strs.add(j,"领取");
                            break;
                        case 1:
                            strs.remove(j);
                            strs.add(j,"已领取");
                            break;
                    }
                }
            }
            // Skipped when the list view has not been bound.
            if(fragmentLbLv != null){
                adapter.notifyDataSetChanged();
                fragmentLbLv.setSelection(position);
            }

            //每次领取后都保存《礼包池》中的状态
            final Activity activity = AppManage.getInstance().currentActivity();
            if(mSession != null) {
                // The preferences are opened through the current activity from AppManage and
                // written under the same per-session name and Status_ keys that initData reads.
                SharedPreferences sp = activity.getSharedPreferences("lb_list"+mSession.sessionId, Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit1 = sp.edit();
                mEdit1.putInt("Status_size", strs.size());
                for (int i=0;i<strs.size();i++){
                    mEdit1.putString("Status_"+LbData.get(i).get_pmid(), strs.get(i));
                }
                // apply writes the edit to disk in the background without blocking this callback.
                mEdit1.apply();
            }
        }
    }

    /**
     * Row adapter over LbData using a cached ViewHolder; binding a row also stores that row's
     * status as an int code.
     */
    class MyAdapter extends MyBaseAdapter<LiBaoBean.GetPackageResultBean> {

        public MyAdapter(List<LiBaoBean.GetPackageResultBean> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Views are inflated and looked up once per new row; a recycled row reuses the holder
            // stored in its tag.
            if (null == convertView) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_detail_libao, null);
                viewHolder = new ViewHolder();
                viewHolder.linqu = (TextView) convertView.findViewById(R.id.item_libao_linqu);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_libao_title);
                viewHolder.content = (TextView) convertView.findViewById(R.id.item_libao_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Writes the shared field that the tap handler also sets, so it holds whichever row
            // was last bound or tapped.
            getPackageResultBean = mDataSource.get(position);

            final int pmid = getPackageResultBean.get_pmid();
            //根据不同的状态,获取不同的图片,加载不同的进度
            if (strs.get(position) != null) {
                if (strs.get(position).equals("已领完")) {
                    SPUtils.putInt(UIUtils.getContext(), pmid + "lb_status", -1);
                    viewHolder.linqu.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                } else if (strs.get(position).equals("已领取")) {
                    SPUtils.putInt(UIUtils.getContext(), pmid + "lb_status", 1);
                    viewHolder.linqu.setBackgroundResource(R.drawable.btn_back_selector);
                } else {
                    SPUtils.putInt(UIUtils.getContext(), pmid + "lb_status", 0);
                    viewHolder.linqu.setBackgroundResource(R.drawable.btn_back_selector);
                }
            }

            viewHolder.linqu.setText(strs.get(position));
            viewHolder.content.setText(getPackageResultBean.get_ptext().trim());
            viewHolder.title.setText(getPackageResultBean.get_title().trim());
            return convertView;
        }

        class ViewHolder {
            TextView linqu;
            TextView title;
            TextView content;
        }
    }
}
