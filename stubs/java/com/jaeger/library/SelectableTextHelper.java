// Stand-in for SelectableTextHelper (com.jaeger.library): a long-press on the TextView selects its text, highlights it, copies it and reports it.
package com.jaeger.library;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A long-press selects the whole text: it is highlighted in the selected colour, put on the
 * clipboard and passed to the listener. A click clears the selection. No cursor handles are
 * drawn, so their size and colour are only kept by the Builder.
 */
public class SelectableTextHelper {

    /**
     * The listener type as nested in the helper; the same as the top-level OnSelectListener.
     */
    public interface OnSelectListener extends com.jaeger.library.OnSelectListener {
    }

    private final Context mContext;
    private final TextView mTextView;
    private final int mSelectedColor;
    private com.jaeger.library.OnSelectListener mSelectListener;
    private BackgroundColorSpan mSpan;

    private SelectableTextHelper(Builder builder) {
        mContext = builder.mContext;
        mTextView = builder.mTextView;
        mSelectedColor = builder.mSelectedColor;
        mTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectAll();
                return true;
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
    }

    public void setSelectListener(com.jaeger.library.OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    private void selectAll() {
        clearSelection();
        CharSequence text = mTextView.getText();
        if (!(text instanceof Spannable)) {
            mTextView.setText(text, TextView.BufferType.SPANNABLE);
            text = mTextView.getText();
        }
        mSpan = new BackgroundColorSpan(mSelectedColor);
        ((Spannable) text).setSpan(mSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        CharSequence selected = text.toString();
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(selected, selected));
        }
        if (mSelectListener != null) {
            mSelectListener.onTextSelected(selected);
        }
    }

    private void clearSelection() {
        CharSequence text = mTextView.getText();
        if (mSpan != null && text instanceof Spannable) {
            ((Spannable) text).removeSpan(mSpan);
        }
        mSpan = null;
    }

    public static class Builder {
        private final Context mContext;
        private final TextView mTextView;
        private int mSelectedColor = 0xFFAFE1F4;
        private float mCursorHandleSizeInDp = 24;
        private int mCursorHandleColor = 0xFF063863;

        public Builder(Context context, TextView textView) {
            mContext = context;
            mTextView = textView;
        }

        public Builder setSelectedColor(int selectedBgColor) {
            mSelectedColor = selectedBgColor;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            mCursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            mCursorHandleColor = cursorHandleColor;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
