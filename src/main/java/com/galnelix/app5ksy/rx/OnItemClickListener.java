/*
 * Callback for item clicks carrying a position, a type code and extra values.
 */
package com.galnelix.app5ksy.rx;

public interface OnItemClickListener {
    void onItemClick(int position,int type,Object... values);
}
