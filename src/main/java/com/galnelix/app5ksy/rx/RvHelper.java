/*
 * Attaches an adapter and a vertical, horizontal or grid layout manager to a RecyclerView, and
 * returns the manager so callers can tune it further. Each manager is built from the
 * RecyclerView's own context, and the linear ones never reverse their layout.
 */
package com.galnelix.app5ksy.rx;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RvHelper {

    /*线性布局*/
    public static LinearLayoutManager setRvLinearVertical(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        return linearLayoutManager;
    }

    /*线性布局-横向*/
    public static LinearLayoutManager setRvLinearHorizontal(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        return linearLayoutManager;
    }
    /*表格布局*/
    public static GridLayoutManager setRvGridLayout(RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        // spanCount sets the number of columns in the default vertical grid; GridLayoutManager
        // throws if it is below 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        return gridLayoutManager;
    }

}
