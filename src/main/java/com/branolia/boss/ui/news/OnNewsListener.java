package com.branolia.boss.ui.news;

import com.branolia.boss.ad.entity.News;

import java.util.List;

/**
 * Receives the result of one news request: the list, or a code and message.
 */
public interface OnNewsListener {

    /**
     * @param news 新闻列表
     */
    void onNewsSuccess(List<News.ResultBean.Data> news);

    /**
     * @param flg 请求码
     * @param msg 错误信息
     */
    void onNewsFail(int flg, String msg);
}
