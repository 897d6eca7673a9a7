/*
 * Lists the video clips found under the clip directory, with ad entries mixed in, and lets the
 * user play or delete them. initData registers with EventBus, starts a background scan and shows a
 * banner ad. The scan walks the directory tree, keeps files ending in .mp4 as Video items and
 * posts them to mHandler, which replaces videoList and calls initListView. initListView inserts
 * AdType markers according to Constants.AD_SHOW_ORDER, builds a new adapter and wires the play,
 * edit and delete callbacks. A NotifyEvent reruns the scan, and onDestroy unregisters from
 * EventBus.
 */
package com.branolia.boss.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.zhangying.adhelper.ADHelper;
import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseActivity;
import com.branolia.boss.ad.entity.AdType;
import com.branolia.boss.ad.util.Constants;
import com.branolia.boss.dialog.CommonDialog;
import com.branolia.boss.entity.Video;
import com.branolia.boss.event.NotifyEvent;
import com.branolia.boss.ui.adapter.VideoClipAdapter;
import com.branolia.boss.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作用：编辑我的作品
 */


public class ClipActivity extends BaseActivity {


    /**
     * Index of the first inserted ad; later ads follow every ITEMS_PER_AD slots. Both are mutable
     * statics shared by every instance.
     */
    public static int FIRST_AD_POSITION = 1; //起始位置
    public static int ITEMS_PER_AD = 5;  //间隔
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private VideoClipAdapter mVideoClipAdapter;
    /**
     * Accepted extensions, matched against the name from its last dot onward, dot included and
     * case-sensitive, so 'a.MP4' is skipped.
     */
    private String[] video = new String[]{".mp4", ".mp4", ".mp4", ".mp4", "mp4", ".mp4", ".mp4", ".mp4", ".mp4", ".mp4", ".mp4", ".mp4", ".mp4"};
    private List<Object> videoList = new ArrayList<>();
    @BindView(R.id.bannerLayout)
    FrameLayout bannerLayout;
    /**
     * Type of the next ad inserted under show order 1. It flips between 1 and 2 after each insert
     * and, as a field, carries over into the next rescan.
     */
    private int adFlg = 1;


    /**
     * Created on the main thread during construction with no looper given, so it binds to the main
     * looper; that is where the scan thread's messages are handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Replaced here, on the main thread, so the shown list never changes under the
                // adapter and a rescan doesn't add duplicates.
                videoList.clear();
                videoList.addAll((List<Object>) msg.obj);
                initListView();
            }

        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_clip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        registerEventBus();
        loadFile();
        ADHelper.getInstance().showBannerAD(ClipActivity.this, bannerLayout);
    }

    /**
     * Scans off the main thread into its own list, which message 1 hands to the main thread. If
     * the directory can't be listed, no message is sent and the list is never built.
     */
    private void loadFile() {
        new Thread(() -> {
            List<Object> found = new ArrayList<>();
            File file = Utils.getClipDir();
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    checkFile(f, found);
                }

                if (mHandler != null) {
                    mHandler.obtainMessage(1, found).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Recurses depth-first: anything listFiles can list counts as a directory, and anything else
     * is a leaf. A leaf is kept only if it is a regular file with an accepted extension.
     */
    private void checkFile(File file, List<Object> found) {
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                checkFile(f, found);
            }
        } else {
            if (file.isFile()) {
                // For 'clip.final.mp4' the last dot gives '.mp4', which matches; a name with no
                // dot gives -1 and is skipped.
                int dot = file.getName().lastIndexOf(".");
                if ((dot > -1) && (dot < (file.getName().length()))) {
                    String extriName = file.getName().substring(dot, file.getName().length());
                    if (extriName.equals(video[0]) || extriName.equals(video[1]) || extriName.equals(video[2]) || extriName.equals(video[3]) || extriName.equals(video[4])
                            || extriName.equals(video[5]) || extriName.equals(video[6]) || extriName.equals(video[7]) || extriName.equals(video[8])
                            || extriName.equals(video[9]) || extriName.equals(video[10]) || extriName.equals(video[11]) || extriName.equals(video[12])) { //如果是这几个类型
                        Video video = new Video();
                        video.setCheck(false);
                        video.setFile(file);
                        found.add(video);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread for each scan result. It inserts ad markers into videoList and then
     * replaces the adapter, so every rescan rebuilds the list.
     */
    private void initListView() {
        switch (Constants.AD_SHOW_ORDER) {
            case 1:
                // The bound is the live size, which grows with each insert. With 12 videos, ads go
                // in at indices 1, 6 and 11 as the size reaches 15, and position 16 is past the
                // end. The i < 6 guard caps it at six ads.
                for (int i = 0; i < videoList.size(); i++) {
                    if (i < 6) {
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < videoList.size()) {
                            AdType adType = new AdType();
                            adType.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            videoList.add(position, adType);
                        }
                    }
                }
                break;
            // Same spacing, but at most three ads, all type 2; case 4 below uses type 1.
            case 3:
                for (int i = 0; i < videoList.size(); i++) {
                    if (i < 3) {
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < videoList.size()) {
                            AdType adType = new AdType();
                            adType.setType(2);
                            videoList.add(position, adType);
                        }
                    }
                }
                break;
            case 4:
                for (int i = 0; i < videoList.size(); i++) {
                    if (i < 3) {
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < videoList.size()) {
                            AdType adType = new AdType();
                            adType.setType(1);
                            videoList.add(position, adType);
                        }
                    }
                }
                break;
        }
        mVideoClipAdapter = new VideoClipAdapter(this, videoList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mVideoClipAdapter);
        mVideoClipAdapter.notifyDataSetChanged();
        mVideoClipAdapter.setListener(new VideoClipAdapter.OnClickListener() {
            @Override
            public void onShow(int pos) {
                // pos is used directly as an index into videoList, which also holds the AdType
                // markers.
                Video video = (Video) videoList.get(pos);
                if (video != null) {
                    File file = video.getFile();
                    if (file != null && file.exists()) {
                        viewResult(video.getFile());
                    }
                }
            }

            @Override
            public void onEdit(int pos) {
                Video video = (Video) videoList.get(pos);
                if (video != null) {
                    File file = video.getFile();
                    if (file != null && file.exists()) {
                        viewResult(video.getFile());
                    }
                }
            }

            @Override
            public void onDelete(int pos) {
                CommonDialog commonDialog = new CommonDialog(ClipActivity.this, ClipActivity.this, "是否删除本次编辑作品？", new CommonDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        Video video = (Video) videoList.get(pos);
                        if (video != null) {
                            File file = video.getFile();
                            // The file is deleted first and then the entry is dropped. Later
                            // entries, ads included, shift down one, and the whole list is
                            // redrawn.
                            if (file.exists()) {
                                file.delete();
                            }
                            videoList.remove(pos);
                            mVideoClipAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonDialog.show();
            }
        });
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData; without it, the default bus keeps delivering
        // to, and referencing, the destroyed activity.
        unregisterEventBus();
    }

    /**
     * Delivered on the main thread, but loadFile still scans on a new thread, and each event ends
     * in a fresh adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(NotifyEvent event) {
        loadFile();
    }

    private void viewResult(File f) {
        Intent intentNew = new Intent(Intent.ACTION_VIEW);
        intentNew.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= 24) { // for >= 7.0
            intentNew.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(ClipActivity.this, getPackageName() + ".fileprovider", f);
            intentNew.setDataAndType(contentUri, "video/avc");
        } else {
            // 文件路径，设置视频格式
            intentNew.setDataAndType(Uri.fromFile(f), "video/avc");
        }
        intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intentNew);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields recycler and bannerLayout to this activity's views.
        ButterKnife.bind(this);
    }
}
