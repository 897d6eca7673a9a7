/*
 * Loads the "caijing" news channel and shows it as a vertical list. onCreateView keeps the
 * RecyclerView and passes this fragment to RequestManager as its OnNewsListener. onNewsSuccess
 * then installs a new LinearLayoutManager and NewsAdapter, so each successful response replaces
 * the list rather than adding to it.
 */
package com.branolia.boss.ui.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseFragment;
import com.branolia.boss.ad.entity.News;
import com.branolia.boss.ad.https.RequestManager;

import java.util.List;

public class CaijingFragment extends BaseFragment implements OnNewsListener {
    private NewsAdapter newsAdapter;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast below needs the root view from BaseFragment to contain a RecyclerView with the
        // id recyclerView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Each new view starts a fresh request, and the result comes back through onNewsSuccess
        // or onNewsFail. mRecyclerView must be set before this call.
        RequestManager.getInstance().requestNews("caijing", this);
        return rootView;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> beans) {
        // A null list is dropped and any current adapter stays. An empty list still installs an
        // adapter with zero rows. For 20 items, the view cache is set to 20.
        if (beans != null) {
            //创建布局管理器
            LinearLayoutManager layout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            //设置布局管理器
            mRecyclerView.setLayoutManager(layout);
            //创建adapter
            newsAdapter = new NewsAdapter(getContext(), beans);
            //设置adapter
            mRecyclerView.setAdapter(newsAdapter);
            //设置缓存数量为item项个数
            mRecyclerView.setItemViewCacheSize(beans.size());
        }
    }

    /**
     * flg and msg are ignored, so a failed request leaves the list as it was.
     */
    @Override
    public void onNewsFail(int flg, String msg) {

    }

    /**
     * Each channel fragment in this package returns this layout, which must hold the recyclerView
     * id.
     */
    @Override
    public int getContentId() {
        return R.layout.fragment_news_childer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
