/*
 * Shows a list of Video entries as selectable rows, each with a Glide thumbnail loaded from the
 * file's absolute path, a label cut from that path, and an icon that reflects the entry's check
 * flag. The adapter only reads the check flag. A tap on the choose area passes the row position to
 * the listener set through setOnLockListener. Whoever handles that tap must update the Video and
 * notify the adapter before the icon changes.
 */
package com.branolia.boss.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolia.boss.R;
import com.branolia.boss.entity.Video;

import java.io.File;
import java.util.List;

public class PinjieVideoAdapter extends RecyclerView.Adapter<PinjieVideoAdapter.ViewHolder> {

    private OnClickListener listener;
    private Context context;
    private List<Video> mVideoShelfList;

    public PinjieVideoAdapter(Context context, List<Video> mVideoShelfList) {
        this.context = context;
        this.mVideoShelfList = mVideoShelfList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choosevideo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final Video video = mVideoShelfList.get(position);
        String mPath = video.getFile().getAbsolutePath();
        setToImg(mPath, viewHolder.mIV_choosevideo);
        // The label is the second hyphen-separated piece of the whole absolute path, so the path
        // must contain at least one hyphen. For example, "/clips/a-720p-1.mp4" splits into
        // "/clips/a", "720p" and "1.mp4", and the row shows "720p". A hyphen in a directory name
        // also counts as a split point.
        String[] str=mPath.split("-");
        viewHolder.mTvParam.setText(str[1]);
        if (video.isCheck()) {
            viewHolder.mIV_choose.setImageResource(R.drawable.icon_pitchon);
        } else {
            viewHolder.mIV_choose.setImageResource(R.drawable.icon_yuan);
        }
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still gets taps; while it is null, taps are ignored.
        viewHolder.mRl_choose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(position);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mVideoShelfList.size();
    }

    /**
     * Caches the four views of an item_choosevideo row so binding does not repeat the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIV_choosevideo;
        private ImageView mIV_choose;
        private RelativeLayout mRl_choose;
        private TextView mTvParam;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIV_choosevideo = itemView.findViewById(R.id.iv_choose_video);
            mIV_choose = itemView.findViewById(R.id.iv_choose);
            mRl_choose = itemView.findViewById(R.id.rl_item_choose);
            mTvParam=itemView.findViewById(R.id.tv_parmar);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null turns off click forwarding.
     */
    public void setOnLockListener(OnClickListener onLockListener) {
        this.listener = onLockListener;
    }

    /**
     * Returns without loading for an empty path, and loads only when the file exists. Otherwise
     * the view keeps whatever image it already held, which on a recycled row is the previous
     * entry's thumbnail.
     */
    private void setToImg(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        if (file == null) {
            return;
        }
        if (file.exists()) {
            Glide.with(context).load(url).into(imageView);
        }
    }

}
