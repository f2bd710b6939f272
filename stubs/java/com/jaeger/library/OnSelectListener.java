// Stand-in for SelectableTextHelper's selection listener: told the text a long-press selected.
package com.jaeger.library;

public interface OnSelectListener {

    void onTextSelected(CharSequence content);
}
