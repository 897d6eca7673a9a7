/*
 * Lists the recorded video files found under Utils.getSavingDir(), mixed with ad placeholders, and
 * lets the user play, edit or delete each one. initData registers for EventBus and starts
 * loadFile, whose background thread walks the folder tree and passes the matching files to
 * mHandler. The handler replaces videoList on the main thread, and initListView inserts AdType
 * entries, builds a new adapter and wires its callbacks. Each NotifyEvent repeats the whole scan,
 * and onDestroy unregisters from EventBus. videoList holds both Video and AdType objects, and the
 * adapter callbacks index into it directly.
 */
package com.branolia.boss.ui.fragment;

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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseFragment;
import com.branolia.boss.ad.entity.AdType;
import com.branolia.boss.ad.util.Constants;
import com.branolia.boss.dialog.CommonDialog;
import com.branolia.boss.entity.Video;
import com.branolia.boss.event.NotifyEvent;
import com.branolia.boss.ui.activity.EditVideoActivity;
import com.branolia.boss.ui.adapter.VideoManageAdapter;
import com.branolia.boss.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZuoPinFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_null)
    TextView tvNull;

    /**
     * Inserting at 1 + 4*i shifts the later items each time, so ads land at indices 1, 5 and 9
     * with three videos between them. Five videos give V A V V V A V: the first ad goes in at 1
     * (size 6), the second at 5 (size 7), and 9 is past the end.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 4;

    private VideoManageAdapter mVideoManageAdapter;

    /**
     * Extensions compared against the text from the last dot on, which includes the dot and is
     * matched case-sensitively: "clip.mp4" gives ".mp4", while ".MP4" matches no entry.
     */
    private String[] video = {".mp4", ".mp4", ".mp4", ".mp4", "mp4", ".mp4", ".mp4", ".mp4", ".mp4", ".mp4", ".mp4", ".mp4", ".mp4"};
    //视频集合
    private List<Object> videoList = new ArrayList<>();
    /**
     * Ad type for the next ad in mode 1. It flips between 1 and 2 with each ad and is never reset,
     * so a rescan carries on the alternation from where the last one stopped.
     */
    private int adFlg = 1;

    @Override
    protected int getContentId() {
        return R.layout.fragment_zuo_pin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        registerEventBus();
        loadFile();
    }

    private void loadFile() {
        // Scans off the main thread into its own list, then message 1 hands it over to mHandler,
        // which runs on the thread that created it, to replace videoList and build the list.
        new Thread(() -> {
            // The scan fills its own list so that videoList is changed only by mHandler, never
            // from this thread.
            List<Object> found = new ArrayList<>();
            File file = Utils.getSavingDir();
            // listFiles returns null when the folder is missing or unreadable; then no message is
            // sent and the current list stays as it is.
            File[] files = file.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    checkFile(f, found);
                }
                if (mHandler != null)
                    mHandler.obtainMessage(1, found).sendToTarget();
            }
        }).start();
    }

    /**
     * Recurses into any entry whose listFiles is non-null, which is how directories are told
     * apart, and adds an unchecked Video for each plain file with a matching extension; an empty
     * folder adds nothing.
     */
    private void checkFile(File file, List<Object> found) {
        File[] files = file.listFiles();
        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                checkFile(f, found);
            }
        } else {
            if (file.isFile()) {
                int dot = file.getName().lastIndexOf(".");
                if ((dot > -1) && (dot < (file.getName().length()))) {
                    String extriName = file.getName().substring(dot, file.getName().length());
                    if (extriName.equals(video[0])
                            || extriName.equals(video[1])
                            || extriName.equals(video[2])
                            || extriName.equals(video[3])
                            || extriName.equals(video[4])
                            || extriName.equals(video[5])
                            || extriName.equals(video[6])
                            || extriName.equals(video[7])
                            || extriName.equals(video[8])
                            || extriName.equals(video[9])
                            || extriName.equals(video[10])
                            || extriName.equals(video[11])
                            || extriName.equals(video[12])) {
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
     * Created with no Looper argument, so it runs on the thread that constructed the fragment;
     * message 1 carries the list found by loadFile.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clearing first makes each scan replace the list rather than append to it, so
                    // rescans do not duplicate entries.
                    videoList.clear();
                    videoList.addAll((List<Object>) msg.obj);
                    initListView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inserts ads by Constants.AD_SHOW_ORDER. Mode 1 adds up to six, alternating their type
     * through adFlg; mode 3 adds up to three of type 2; mode 4 adds up to three of type 1; any
     * other value adds none. The loop bound reads videoList.size() on every pass and grows with
     * the inserts, but i caps the ads at 6 or 3, and each position must stay below the current
     * size.
     */
    private void initListView() {

        //广告和视频混合显示
        switch (Constants.AD_SHOW_ORDER) {
            case 1:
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
                            videoList.add(position/*index : 广告位置*/, adType);
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < videoList.size(); i++) {
                    if (i < 3) {
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < videoList.size()) {
                            AdType adType = new AdType();
                            adType.setType(2);
                            videoList.add(position/*index : 广告位置*/, adType);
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
                            videoList.add(position/*index : 广告位置*/, adType);
                        }
                    }
                }
                break;
        }

        // A new adapter and a new listener are set on every load, replacing those from the
        // previous scan.
        mVideoManageAdapter = new VideoManageAdapter(getContext(), videoList);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mVideoManageAdapter);
        mVideoManageAdapter.notifyDataSetChanged();
        // The list is empty only when no video was found, because ads are inserted only before an
        // existing item.
        if (videoList.size() > 0) {
            tvNull.setVisibility(View.GONE);
        } else {
            tvNull.setVisibility(View.VISIBLE);
        }

        mVideoManageAdapter.setListener(new VideoManageAdapter.OnClickListener() {
            @Override
            public void onShow(int pos) {
                // pos must index a Video entry; the cast does not accept the AdType entries also
                // held in videoList.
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
                    // EditVideoActivity receives the video as an absolute path in the "file"
                    // extra.
                    String absolutePath = video.getFile().getAbsolutePath();
                    Intent intent = new Intent(getContext(), EditVideoActivity.class);
                    intent.putExtra("file", absolutePath);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onDelete(int pos) {
                CommonDialog commonDialog = new CommonDialog(getContext(), getActivity(), "是否删除本次录制作品？", new CommonDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        // pos is read when the user confirms, using the value captured when the
                        // dialog was created.
                        Video video = (Video) videoList.get(pos);
                        if (video != null) {
                            File file = video.getFile();
                            if (file.exists()) {
                                file.delete();
                            }
                            // Only this entry is removed; ad entries stay where they are, and
                            // every item after pos moves up one index.
                            videoList.remove(pos);
                            mVideoManageAdapter.notifyDataSetChanged();
                        }
                        if (videoList.size() > 0) {
                            tvNull.setVisibility(View.GONE);
                        } else {
                            tvNull.setVisibility(View.VISIBLE);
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

    /**
     * Paired with unregisterEventBus in onDestroy, so the fragment stops receiving events once it
     * is destroyed.
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Delivered on the main thread; each event starts a full rescan, which rebuilds the list and
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(NotifyEvent notify) {
        loadFile();
    }

    /**
     * Opens the file in an external player. Below Android 7.0 a file URI is passed. From 7.0 on, a
     * FileProvider content URI is used; its authority is the package name plus ".fileprovider" and
     * must match the provider declared for the app, and read permission is granted to the
     * receiving app.
     */
    private void viewResult(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri videoUri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//7.0以下
            videoUri = Uri.fromFile(file);
            intent.setDataAndType(videoUri, "video/avc");
        } else {//7.0及以上
            // setFlags replaces any flags set so far; the new-task flag is added on top of it
            // below.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            videoUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
            intent.setDataAndType(videoUri, "video/avc");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // When no installed app can handle the video, the exception is caught and only logged.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
