/*
 * Binds a list of news items to RecyclerView rows inflated from item_news. Each row shows the
 * item's title, its author name and three thumbnails loaded through Glide, and a tap opens
 * WebNewsActivity with the item's url. Rows at even positions also ask ADHelper to show an ad
 * inside the row's frame_ad container. The list is kept by reference and read on every bind and
 * count, so the fragment and the adapter share one list object.
 */
package com.branolia.boss.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.zhangying.adhelper.ADHelper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.branolia.boss.R;
import com.branolia.boss.ad.entity.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private Context context;
    private List<News.ResultBean.Data> mNewsList;
    private TTAdNative mTTAdNative;
    private Activity activity;

    /**
     * context serves to inflate rows, load images and start the detail screen. It is also cast to
     * Activity for ads, so it must be an Activity. The list is stored as passed, not copied.
     */
    public NewsAdapter(Context context, List<News.ResultBean.Data> mNewsList) {
        this.context = context;
        this.mNewsList = mNewsList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView adds the row to viewGroup itself. The view
        // type i is unused, so every row gets the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * @param viewHolder 子项实体类
     * @param position   子项位置
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Position 0 and every other even position make the same ad call, and odd positions make
        // none. For 5 items, rows 0, 2 and 4 each request an ad.
        if (position == 0) {
            ADHelper.getInstance().showInfoAD((Activity) context, viewHolder.mADLayout, 0);

        } else if (position % 2 == 0) {
            ADHelper.getInstance().showInfoAD((Activity) context, viewHolder.mADLayout, 0);

        }
        viewHolder.mNews_title.setText(mNewsList.get(position).getTitle());
        viewHolder.mNews_author_name.setText(mNewsList.get(position).getAuthor_name());
        setGlide(viewHolder, position);
        // The listener captures this bind's position, and the url is read from the list when the
        // row is tapped. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
        // an Activity.
        viewHolder.mLl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebNewsActivity.class);
                intent.putExtra("url", mNewsList.get(position).getUrl());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }


    /**
     * @param viewHolder 子项实体类
     * @param position   子项位置
     */
    public void setGlide(@NonNull ViewHolder viewHolder, int position) {
        // The image views are resized to fixed 350 by 350 pixel squares only when all three
        // thumbnail urls are non-null. Otherwise they keep the layout params they already have.
        // Both branches load the same three urls with Glide's disk and memory caches turned off,
        // so each bind fetches the images again.
        if (mNewsList.get(position).getThumbnail_pic_s() != null && mNewsList.get(position).getThumbnail_pic_s02() != null && mNewsList.get(position).getThumbnail_pic_s03() != null) {
            LinearLayout.LayoutParams lp;
            lp = new LinearLayout.LayoutParams(350, 350);  //大小350px
            lp.setMargins(1, 1, 2, 1); //设置四边空白，left, top, right and bottom
            viewHolder.mNews_iv1.setLayoutParams(lp);  //将图片1设置上述大小和边空白
            LinearLayout.LayoutParams lp1;
            lp1 = new LinearLayout.LayoutParams(350, 350);  //大小350px
            lp1.setMargins(1, 1, 2, 1); //设置四边空白，left, top, right and bottom
            viewHolder.mNews_iv2.setLayoutParams(lp1);  //将图片2设置上述大小和边空白
            LinearLayout.LayoutParams lp2;
            lp2 = new LinearLayout.LayoutParams(350, 350);  //大小350px
            lp2.setMargins(1, 1, 2, 1); //设置四边空白，left, top, right and bottom
            viewHolder.mNews_iv3.setLayoutParams(lp2);  //将图片3设置上述大小和边空白

            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(viewHolder.mNews_iv1);
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s02()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(viewHolder.mNews_iv2);
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s03()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(viewHolder.mNews_iv3);
        } else {
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(viewHolder.mNews_iv1);
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s02()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(viewHolder.mNews_iv2);
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s03()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(viewHolder.mNews_iv3);
        }

    }

    @Override
    public int getItemCount() {
        // There is one row per news item. Ads are drawn inside item rows rather than added as
        // extra positions.
        return mNewsList.size();
    }

    /**
     * Looks up each child view once per inflated row so that later binds reuse the references.
     * Every id must exist in item_news.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mNews_title;
        private ImageView mNews_iv1;
        private ImageView mNews_iv2;
        private ImageView mNews_iv3;
        private LinearLayout mLl_news;
        private TextView mNews_author_name;
        private FrameLayout mADLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNews_title = itemView.findViewById(R.id.tv_news_title);
            mNews_author_name = itemView.findViewById(R.id.tv_author_name);
            mNews_iv1 = itemView.findViewById(R.id.iv_news_1);
            mNews_iv2 = itemView.findViewById(R.id.iv_news_2);
            mNews_iv3 = itemView.findViewById(R.id.iv_news_3);
            mLl_news = itemView.findViewById(R.id.ll_news);
            mADLayout = itemView.findViewById(R.id.frame_ad);

        }
    }

}
