/*
 * A list adapter base class that adds a load-more footer row and routes item clicks. When the
 * footer is bound, triggerLoadMoreData submits a LoadMoreTask to a thread pool. The task calls
 * onLoadMore, sets mState from the result, and posts back through MyApplication's handler to
 * append the data, refresh the list and redraw the footer. mLoadMoreTask stays non-null from
 * submission until that post runs, so only one load is in flight at a time. Subclasses supply
 * hasLoadMore, onLoadMore, row holders and onNormalItemClick.
 */
package com.galnelix.app5ksy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.LoadMoreHolder;
import com.galnelix.app5ksy.uitls.LogUtils;

import java.util.List;

public abstract class SuperBaseAdapter<ITEMBEANTYPE> extends MyBaseAdapter<ITEMBEANTYPE> implements AdapterView.OnItemClickListener {

    /**
     * The footer uses view type 0 and normal rows use type 1; getViewTypeCount adds one to the
     * base count to make room for the footer type.
     */
    private static final int VIEWTYPE_LOADMORE = 0;
    private static final int VIEWTYPE_NORMAL = 1;
    private LoadMoreHolder mloadMoreHolder;
    //加载状态：0 加载中，1 加载失败，2 没有更多
    private int mState;
    private AbsListView mAbsListView;

    public SuperBaseAdapter(AbsListView absListView, List<ITEMBEANTYPE> data,
                            Activity activity) {
        super(data);
        this.activity = activity;
        mAbsListView = absListView;
        // The adapter installs itself as the list's click listener, which replaces any listener
        // set earlier.
        mAbsListView.setOnItemClickListener(this);
    }

    @Override
    public int getViewTypeCount() {   //获取ViewType的总数
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) { //处理加载更多条目的类型
        // Only the last position can be the footer, and only while hasLoadMore is true. For
        // example, 20 items with paging give a count of 21, and position 20 is the footer.
        if (position == getCount() - 1) {
            if (hasLoadMore()) {
                return VIEWTYPE_LOADMORE;
            } else {
                return VIEWTYPE_NORMAL;
            }
        } else {
            return VIEWTYPE_NORMAL;
        }
    }

    @Override
    public int getCount() {
        // When paging is on, the count is one more than the data size, to make room for the footer
        // row.
        if (hasLoadMore()) {
            return super.getCount() + 1;
        } else {
            return super.getCount();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int curItemViewType = getItemViewType(position);
        BaseHodler hodler;
        // A new holder is built only when no recycled view is passed in; footer views all share
        // the single mloadMoreHolder.
        if (convertView == null) {
            //当前条目缓存对象不存在
            if (curItemViewType == VIEWTYPE_LOADMORE) {
                //加载更多条目
                hodler = getLoadMoreHolder();
            } else {
                //普通条目
                hodler = getSpecialBaseHolder(position);
            }
        } else {
            // A recycled view carries its holder in its tag, and ListView recycles views per view
            // type, so the holder found there matches the row kind.
            hodler = (BaseHodler) convertView.getTag();
        }
        if (curItemViewType == VIEWTYPE_LOADMORE) {
            if (hasLoadMore()) {
                // The footer is shown as loading (state 0) and a load is requested on every footer
                // bind; triggerLoadMoreData ignores the request while a task is pending.
                mloadMoreHolder.setDataAndRefreshHolderView(0, activity);
                // 触发加载更多数据
                triggerLoadMoreData();
            } else {
                // 没有加载更多
                mloadMoreHolder.setDataAndRefreshHolderView(2, activity);
            }
        } else {
            //普通条目
            hodler.setDataAndRefreshHolderView(mDataSource.get(position),activity);
        }
        // The same holder view is returned whether it was new or recycled.
        return hodler.mHolderView;
    }

    /**
     * 触发加载更多的数据
     */
    private void triggerLoadMoreData() {
        // Because a load is skipped while a task is pending, footer rebinds during scrolling do
        // not submit duplicate loads.
        if (mLoadMoreTask == null) {
            //初始状态
            mState = 0;
            mloadMoreHolder.setDataAndRefreshHolderView(mState, activity);
            LogUtils.s("###触发加载更多");
            mLoadMoreTask = new LoadMoreTask();
            ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadMoreTask);
        }
    }

    /**
     * 返回普通条目类型的viewType
     */
    public int getNormalItemViewType(int position) {
        return VIEWTYPE_NORMAL;
    }

    /**
     * The default returns null, which the task treats as state 2, meaning no more data.
     */
    public List<ITEMBEANTYPE> onLoadMore() throws Exception {
        return null;
    }

    /**
     * Every holder bind in getView receives this activity.
     */
    private Activity activity;

    public boolean hasLoadMore() {
        // With the default of false there is no footer, and getCount equals the data size.
        return false;
    }

    /**
     * 获取加载更多条目的Holder对象
     */
    private BaseHodler getLoadMoreHolder() {
        // The footer holder is created lazily, once, and then reused, because the list has at most
        // one footer row.
        if (mloadMoreHolder == null) {
            mloadMoreHolder = new LoadMoreHolder();
        }
        return mloadMoreHolder;
    }

    class LoadMoreTask implements Runnable {
        private static final int PAGESIZE = 20;

        @Override
        public void run() {
            List<ITEMBEANTYPE> loadMoreList = null;
            try {
                //加载更多数据需要返回数据
                loadMoreList = SuperBaseAdapter.this.onLoadMore();
                // A null result counts as the end of the data and gives state 2.
                if (loadMoreList == null) {
                    //数据为null
                    mState = 2;
                } else {
                    // A full page of 20 or more returned items keeps the footer loading; fewer
                    // ends paging.
                    if (loadMoreList.size() >= PAGESIZE) {
                        //有加载更多数据
                        mState = 0;
                    } else {
                        mState = 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the state becomes 1, the footer shows the error, and a tap on the
                // footer retries the load through onItemClick.
                mState = 1;
            }
            final List<ITEMBEANTYPE> finalLoadMoreList = loadMoreList;
            // The state is captured here so that the posted runnable shows the outcome of this
            // run, even if mState changes before the post runs.
            final int finalState = mState;
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Cleared on the main thread together with the append, so a later footer bind
                    // can start the next load.
                    SuperBaseAdapter.this.mLoadMoreTask = null;
                    // 追加数据
                    if (mDataSource != null && finalLoadMoreList != null && finalLoadMoreList.size() > 0) {
                        //加载更多数据不为空
                        mDataSource.addAll(finalLoadMoreList);
                        //刷新界面
                        notifyDataSetChanged();
                    }
                    // The footer is redrawn even when nothing was appended, so failure and
                    // end-of-data states still show.
                    mloadMoreHolder.setDataAndRefreshHolderView(finalState, activity);
                }
            });
        }
    }

    /**
     * Non-null only while a load is pending; the posted runnable sets it back to null.
     */
    private SuperBaseAdapter<ITEMBEANTYPE>.LoadMoreTask mLoadMoreTask;

    /**
     * 每一个条目点击的事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are subtracted; for example, with one
        // header a click at 3 becomes item 2. Other AbsListView types are not adjusted.
        if (mAbsListView instanceof ListView) {
            //减去头部View的个数
            position = position - ((ListView) mAbsListView).getHeaderViewsCount();
        }
        int curItemViewType = getItemViewType(position);
        if (curItemViewType == VIEWTYPE_LOADMORE)//点击的是加载更多 触发加载更多条目方法
        {
            // A footer tap acts only in the failure state 1, where it retries the load; taps while
            // the footer shows loading or no more data do nothing.
            if (mState == 1) {
                //加载失败时点击重试
                triggerLoadMoreData();
            }
        } else {
            // A negative position after the subtraction means a header was tapped, so it is
            // ignored.
            if (position >= 0)//屏蔽HeaderView
            {
                onNormalItemClick(parent, view, position, id);
            }
        }
    }

    /**
     * No-op by default; subclasses override it to handle taps on data rows.
     */
    public void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Called by getView only when no recycled view is passed in, to build the holder for a normal
     * row.
     */
    protected abstract BaseHodler getSpecialBaseHolder(int position);//new出子类的holder

}
