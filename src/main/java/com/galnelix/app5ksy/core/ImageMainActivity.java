/*
 * Lets the user build a short list of image Uris and hand it back to the caller. initSuccessView
 * inflates and wires the views, computes mLimit and launches the picker. onActivityResult merges
 * the returned Uris into mImages, and refreshCount then redraws the counter and the grid. mImages
 * is the one shared state: the adapter reads it, a grid tap removes from it, and the done button
 * returns it.
 */
package com.galnelix.app5ksy.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 选择图片.
 * Pictures are picked with the system picker (ACTION_GET_CONTENT with multiple selection, or
 * ACTION_PICK where nothing answers that), which opens by itself the first time; more can be
 * added until "max" (default 3) less the "postition" already chosen by the caller, and a tap on a
 * thumbnail removes it. "完成" returns RESULT_OK with the Uris as the "result"
 * ParcelableArrayList extra; back or an empty choice returns nothing.
 */
public class ImageMainActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; results that arrive with any other code are
     * ignored.
     */
    private static final int REQUEST_PICK = 100;

    FrameLayout flBack;
    ImageView back;
    RelativeLayout homeLlTitle;
    TextView homeTvSousuo;
    GridView actImageMainGv;
    TextView actImageMainTvCount;
    TextView actImageMainTvPick;
    TextView actImageMainTvOk;

    /**
     * Keeps the order in which images were chosen; onActivityResult rejects duplicates by
     * comparing Uris with equals.
     */
    private ArrayList<Uri> mImages = new ArrayList<>();
    private ImageAdapter mAdapter;
    /**
     * This is 0 or negative when postition is at least max, and then openPicker refuses straight
     * away.
     */
    private int mLimit;//还能选择的张数

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_image_main, null);
        flBack = (FrameLayout) inflate.findViewById(R.id.fl_back);
        back = (ImageView) inflate.findViewById(R.id.back);
        homeLlTitle = (RelativeLayout) inflate.findViewById(R.id.home_ll_title);
        homeTvSousuo = (TextView) inflate.findViewById(R.id.home_tv_sousuo);
        actImageMainGv = (GridView) inflate.findViewById(R.id.act_image_main_gv);
        actImageMainTvCount = (TextView) inflate.findViewById(R.id.act_image_main_tv_count);
        actImageMainTvPick = (TextView) inflate.findViewById(R.id.act_image_main_tv_pick);
        actImageMainTvOk = (TextView) inflate.findViewById(R.id.act_image_main_tv_ok);
        initActionBar();

        // Example: max 3 and postition 1 give mLimit 2, so at most two more images can be added
        // here.
        int max = getIntent().getIntExtra("max", 3);
        int chosen = getIntent().getIntExtra("postition", 0);
        mLimit = max - chosen;

        mAdapter = new ImageAdapter();
        actImageMainGv.setAdapter(mAdapter);
        // The adapter maps grid positions to mImages indices one to one, so removing by position
        // removes exactly the tapped image.
        actImageMainGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击图片取消选择
                mImages.remove(position);
                refreshCount();
            }
        });
        actImageMainTvPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker();
            }
        });
        actImageMainTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing is chosen no result is set, so the caller receives RESULT_CANCELED
                // with no data.
                if (mImages.size() > 0) {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("result", mImages);
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
            }
        });
        // refreshCount runs before openPicker, so the counter already shows 0/limit behind the
        // picker.
        refreshCount();
        openPicker();
        return inflate;
    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("选择图片");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
    }

    /**
     * 打开系统的图片选择
     */
    private void openPicker() {
        // Checked before launching, so the picker does not open when nothing more may be added.
        if (mImages.size() >= mLimit) {
            Toast.makeText(this, "最多只能选择" + mLimit + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // resolveActivity returns null when no app handles the GET_CONTENT request, and
        // ACTION_PICK on external images is used instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null Intent leaves the current selection
        // unchanged.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        // A multiple selection comes back in ClipData, while a single pick may arrive only through
        // getData, so both are read with ClipData first.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        // Items past the limit are dropped with one toast. Example: limit 3 with one image already
        // chosen and four picked adds two and drops two. A Uri that is already in the list is
        // skipped without counting toward the limit.
        for (Uri uri : picked) {
            if (mImages.size() >= mLimit) {
                Toast.makeText(this, "最多只能选择" + mLimit + "张图片", Toast.LENGTH_SHORT).show();
                break;
            }
            if (!mImages.contains(uri)) {
                mImages.add(uri);
            }
        }
        refreshCount();
    }

    private void refreshCount() {
        actImageMainTvCount.setText("已选择 " + mImages.size() + "/" + mLimit);
        // notifyDataSetChanged makes the grid read mImages again, so each change to the list must
        // pass through here to show on screen.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inner class, so it reads the activity's mImages directly; each item id is just its position.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled ImageView when the grid supplies one; only new views get the
            // 100dp square size and the crop scaling.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ImageMainActivity.this);
                int size = UIUtils.dp2Px(100);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Picasso decodes each image to 200x200 pixels with a center crop, so a large photo is
            // not loaded at full size into a 100dp cell.
            Picasso.with(ImageMainActivity.this).load(mImages.get(position)).resize(200, 200).centerCrop().into(imageView);
            return imageView;
        }
    }
}
