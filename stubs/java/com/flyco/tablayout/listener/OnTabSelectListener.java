// Stand-in for FlycoTabLayout's tab listener: told when a tab is clicked (a new one, or the current one again).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
