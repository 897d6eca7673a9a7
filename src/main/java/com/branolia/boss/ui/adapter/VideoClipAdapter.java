/*
 * Displays a mixed list in which AdType entries become one of two ad row types, chosen by their
 * type code, and every other entry is treated as a Video. Video rows show a Glide thumbnail of the
 * file, its name, its last-modified date and its formatted size. Binding fills in only these video
 * rows; ad rows are inflated from item_ad. Taps on a video row go to the listener with the
 * position the row was bound at. The list is held by reference, so its owner makes changes to it
 * and must notify the adapter.
 */
package com.branolia.boss.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolia.boss.R;
import com.branolia.boss.ad.entity.AdType;
import com.branolia.boss.ad.util.Tool;
import com.branolia.boss.entity.Video;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoClipAdapter extends RecyclerView.Adapter {
    public static final int ad = 0;
    public static final int normal = 1;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct so each row kind gets its own holder.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD_JRTT = 1;
    static final int TYPE_AD_TENTCENT = 2;
    private final Context ctx;
    private final LayoutInflater inflater;
    private final int w;
    private OnClickListener listener;
    /**
     * Holds Video and AdType entries. Any element that is not an AdType is cast to Video when
     * bound, so an object of another type fails there with a ClassCastException.
     */
    private List<Object> videoList;

    public VideoClipAdapter(Context context, List<Object> videos) {
        ctx = context;
        videoList = videos;
        inflater = LayoutInflater.from(ctx);
        int width = Tool.getScreenWidth(context);
        w = Tool.px2dip(context, width);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = videoList.get(position);
        if (object instanceof AdType) {
            // A type code of 1 yields TYPE_AD_JRTT (1); any other code, such as 0 or 2, yields
            // TYPE_AD_TENTCENT (2).
            if (((AdType) object).getType() == 1) {
                return TYPE_AD_JRTT;
            } else {
                return TYPE_AD_TENTCENT;
            }
        } else {
            return TYPE_DATA;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_AD_JRTT:
                // Both ad kinds inflate the same item_ad layout and differ only in holder class.
                return new AdJRTTViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
            case TYPE_DATA:
                return new NormalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_clip, parent, false));
            case TYPE_AD_TENTCENT:
                return new AdTencentViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder viewHolder = (NormalViewHolder) holder;
            final Video album = (Video)videoList.get(position);
            File file=album.getFile();
            // Glide loads the File object itself. For a missing file, length() below gives 0 and
            // getFileTime returns null.
            Glide.with(ctx).load(file).into(viewHolder.mIvIcon);
            viewHolder.mTvName.setText(file.getName());
            viewHolder.mTvDate.setText(getFileTime(file)); //修改日期
            viewHolder.mTvSize.setText(Tool.getFormatSize(file.length())); //文件大小
            // The thumbnail and the edit label both report the row through onShow with the bound
            // position.
            viewHolder.mIvIcon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onShow(position);
                }
            });
            viewHolder.mTvEdit.setOnClickListener(v -> {

                if (listener != null) {
                    listener.onShow(position);
                }
            });
            // Only the position is passed; removing the entry from the list and notifying the
            // adapter is left to the listener.
            viewHolder.mIvDelete.setOnClickListener(v -> {

                if (listener != null) {
                    listener.onDelete(position);
                }

            });

        }

    }

    /**
     * Opening the stream makes a missing or unreadable file throw, and the catch then logs the
     * error and returns null. Otherwise the last-modified time is formatted as year-month-day
     * joined by hyphens in the default time zone, printed to standard output and returned. The
     * stream is never read and is closed in finally on both paths.
     */
    private String getFileTime(File f) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            String dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(f.lastModified()));
            System.out.println("文件文件创建时间" + dateString);
            return dateString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Replaces any earlier listener. Passing null makes every tap do nothing, since each click
     * handler checks for null at tap time.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onDelete(int i);

        void onEdit(int i);

        void onShow(int i);

    }

    /**
     * Caches the views of an item_clip row so binding does not repeat the lookups.
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvDate;
        private TextView mTvSize;
        private LinearLayout mLayout;
        private TextView mTvEdit;
        private ImageView mIvDelete;

        public NormalViewHolder(View itemView) {
            super(itemView);

            mIvIcon = itemView
                    .findViewById(R.id.iv_data);
            mTvName = itemView
                    .findViewById(R.id.tv_artist);
            mTvDate = itemView
                    .findViewById(R.id.tv_date);
            mTvSize = itemView
                    .findViewById(R.id.tv_size);
            mLayout = itemView
                    .findViewById(R.id.item_album_layout);
            mTvEdit=itemView.findViewById(R.id.tv_edit);
            mIvDelete=itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Holds the item_ad_layout container of a row whose AdType code is 1.
     */
    private class AdJRTTViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mLayout;

        public AdJRTTViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.item_ad_layout);
        }
    }

    /**
     * Holds the same container for rows whose AdType code is anything other than 1.
     */
    private class AdTencentViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mLayout;

        public AdTencentViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.item_ad_layout);
        }
    }
}
