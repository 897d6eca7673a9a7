/*
 * Lets the user pick one saved mp4 and appends it after the video passed in as the "path" extra,
 * writing the joined file to external storage. initData reads the source path. initWidget sets up
 * a three-column grid and starts a background listing of the saving directory, and that listing
 * fills mVideoList on the UI thread. The adapter's lock listener leaves only the tapped entry
 * checked and records its index in position. The confirm dialog behind the start button reads that
 * index to build the two-item list for VideoClip.appendMp4List.
 */
package com.branolia.boss.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseActivity;
import com.branolia.boss.dialog.CommonDialog;
import com.branolia.boss.dialog.HintDialog;
import com.branolia.boss.entity.Video;
import com.branolia.boss.ui.adapter.PinjieVideoAdapter;
import com.branolia.boss.util.Utils;
import com.branolia.boss.util.VideoClip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PinjieActivity extends BaseActivity implements View.OnClickListener {

    TextView mtvBarTitle;
    ImageView mIvOnBack;
    RecyclerView recyclerView;
    TextView skip;
    RelativeLayout rlToolLayout;

    /**
     * Shared between the worker listing and the UI; it is only changed inside runOnUiThread. The
     * adapter holds this same list, so additions show after notifyDataSetChanged.
     */
    private List<Video> mVideoList = new ArrayList<>();
    private PinjieVideoAdapter mPinjieVideoAdapter;
    /**
     * Index into mVideoList of the clip to append. It starts at 0, matching the entry preselected
     * by getFilesAllName.
     */
    public int position;
    /**
     * Path of the clip that goes first in the joined output. It is taken from the launching intent
     * and not checked here.
     */
    private String mDesPath;

    @Override
    protected int getContentId() {
        return R.layout.activity_pinjie;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDesPath = getIntent().getStringExtra("path");
    }

    @Override
    protected void initClick() {
        super.initClick();
        rlToolLayout.setBackgroundResource(R.color.menu_navi_check);
        mIvOnBack.setImageResource(R.drawable.icon_back_white);
        mIvOnBack.setOnClickListener(this);
        mtvBarTitle.setText("请选择要拼接的视频");
        mtvBarTitle.setTextColor(Color.WHITE);
        skip.setVisibility(View.VISIBLE);
        skip.setText("开始拼接");
        skip.setTextColor(Color.WHITE);
        skip.setOnClickListener(v -> {
            new CommonDialog(PinjieActivity.this, PinjieActivity.this, "是否拼接选中的视频", new CommonDialog.OnClickListener() {
                @Override
                public void onSure() {
                    // Nothing to join while the folder holds no mp4 file (or is still being listed).
                    if (mVideoList.isEmpty()) {
                        Toast.makeText(PinjieActivity.this, "请选择要拼接的视频", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<String> mp4PathList = new ArrayList<>();
                    // Order matters: the intent's clip comes first and the picked one is appended
                    // after it.
                    mp4PathList.add(mDesPath);
                    mp4PathList.add(mVideoList.get(position).getFile().getAbsolutePath());
                    // The output name embeds the current time in milliseconds and goes into a
                    // Screenshots folder under the external storage root.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots/" +
                            System.currentTimeMillis() + "_PingJie.mp4";
                    // The join runs synchronously inside the dialog callback, and its boolean
                    // result alone decides which hint dialog appears.
                    boolean isSuccess = VideoClip.appendMp4List(mp4PathList, path);
                    if (isSuccess) {
                        new HintDialog(PinjieActivity.this, PinjieActivity.this, "视频拼接成功，请到剪辑作品库查看！", new HintDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                // Only the success dialog's confirm closes the screen; after a
                                // failure the user stays and can pick another clip.
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else {
                        new HintDialog(PinjieActivity.this, PinjieActivity.this, "视频拼接失败,请选择参数相同的视频进行剪切！", new HintDialog.OnClickListener() {
                            @Override
                            public void onSure() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                }

                @Override
                public void onCancel() {

                }
            }).show();
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        GridLayoutManager grid1LayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(grid1LayoutManager);
        mPinjieVideoAdapter = new PinjieVideoAdapter(this, mVideoList);
        recyclerView.setAdapter(mPinjieVideoAdapter);
        // Tapping an entry records its index, clears the check on every other entry and then
        // redraws the whole grid.
        mPinjieVideoAdapter.setOnLockListener(pos -> {
            position = pos;
            for (int i = 0; i < mVideoList.size(); i++) {
                Video video = mVideoList.get(i);
                if (i == pos) {
                    video.setCheck(true);
                } else {
                    video.setCheck(false);
                }
            }
            mPinjieVideoAdapter.notifyDataSetChanged();
        });
        // The listing starts only after the adapter exists, because getFilesAllName notifies it
        // when done.
        loadFile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_onBack:
                finish();
                break;
        }
    }

    /**
     * Entries are kept by a substring test on the full path, so any path containing ".mp4" passes.
     * A null listing, such as for a missing or unreadable folder, returns without touching the
     * list.
     */
    public void getFilesAllName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        // Filled here, off the UI thread, and handed to mVideoList on the UI thread.
        List<Video> found = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.getAbsolutePath().contains(".mp4")) {
                Video video = new Video();
                video.setFile(f);
                // The first mp4 found is the one preselected, as position starts at 0.
                if (found.isEmpty()) {
                    video.setCheck(true);
                } else {
                    video.setCheck(false);
                }
                found.add(video);
            }
        }
        // called from a worker thread; the list is changed and the adapter notified on the UI thread
        runOnUiThread(() -> {
            mVideoList.addAll(found);
            mPinjieVideoAdapter.notifyDataSetChanged();
        });
    }

    private void loadFile() {
        // The directory scan runs on a new thread, so the screen is not blocked while files are
        // listed.
        new Thread(() -> getFilesAllName(Utils.getSavingDir().getAbsolutePath())).start();
    }
}
