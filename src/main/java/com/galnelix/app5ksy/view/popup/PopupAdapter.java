/*
 * Supplies a list of strings to a list view as plain TextView rows, one row per string. Each row's
 * style is set once when the row is created, and rows are reused through convertView.
 */
package com.galnelix.app5ksy.view.popup;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉弹窗里的列表适配器, 每行一个字符串(如历史账号).
 */
public class PopupAdapter extends BaseAdapter {

    private List<String> mDatas;

    public PopupAdapter(List<String> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and calls neither getItem nor
        // getView for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only TextViews created below come back as convertView, so the cast holds.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            // 10 dp of padding rounded to pixels: at density 2, 10 * 2 + 0.5 = 20.5 becomes 20.
            int padding = (int) (10 * density + 0.5f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            // AbsListView.LayoutParams is the type a list parent expects for its rows.
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Runs for new and reused rows alike, so a reused row always shows the text for the
        // current position.
        textView.setText(mDatas.get(position));
        return textView;
    }
}
