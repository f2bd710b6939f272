// Stand-in for the Umeng share SDK's share-board settings: the board's title text.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private String mTitleText;

    public ShareBoardConfig setTitleText(String titleText) {
        mTitleText = titleText;
        return this;
    }
}
