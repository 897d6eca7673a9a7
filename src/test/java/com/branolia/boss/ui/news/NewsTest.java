/*
 * Runs the discover page against a local HTTP server fed with JSON files from a temporary folder.
 * startServer writes the files, starts NewsServer on a free port, points Constants.NEWS_URL at it
 * and turns news on; restore stops the server and puts both changed statics back. The UI tests
 * click tabs and wait for each page's RecyclerView to fill, advancing both real time and the
 * paused main looper, since the HTTP answers come in real time. answer calls RequestManager
 * directly and collects what its callbacks deliver, to check the failure codes.
 */
package com.branolia.boss.ui.news;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.R;
import com.branolia.boss.ad.entity.News;
import com.branolia.boss.ad.https.RequestManager;
import com.branolia.boss.ad.util.Constants;
import com.branolia.boss.stub.NewsServer;
import com.branolia.boss.ui.activity.MainActivity;
import com.branolia.boss.ui.adapter.FragmentAdapter;
import com.by.zhangying.adhelper.util.SharedPreUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover page against the news server stand-in: each tab lists its type's items, a row
 * opens the article, failed requests leave the list empty.
 */
public class NewsTest extends AppTestCase {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The values from before the test, which restore writes back over the changes startServer
     * makes to these shared statics.
     */
    private final String newsUrl = Constants.NEWS_URL;
    private final boolean newsOn = Constants.AD_JRTT_NEWS;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        File data = folder.newFolder();
        // Each file is named after a news type: top gets two items, yule gets one, and bad holds
        // text that is not JSON, which yields the parse-failure code.
        write(data, "top", "[" + item("头条一", "作者甲", "a") + "," + item("头条二", "作者乙", "b") + "]");
        write(data, "yule", "[" + item("娱乐一", "作者丙", "c") + "]");
        write(data, "bad", "oops");
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        server = NewsServer.start(0, data);
        Constants.NEWS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // With this flag on, the first test expects the navigation_faxian item to be visible.
        Constants.AD_JRTT_NEWS = true;
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
    }

    @After
    public void restore() {
        server.stop(0);
        Constants.NEWS_URL = newsUrl;
        Constants.AD_JRTT_NEWS = newsOn;
    }

    @Test
    public void tabsListServedNewsAndRowOpensArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.mViewPager);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The main pager has four pages, and the discover page is the last one, index 3.
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(navigation.getMenu().findItem(R.id.navigation_faxian).isVisible());
        navigation.findViewById(R.id.navigation_faxian).performClick();
        assertEquals(3, pages.getCurrentItem());

        ViewPager news = main.findViewById(R.id.viewPager);
        // Page 0 is the top type, and list waits until its rows are laid out.
        RecyclerView top = list(news, 0);
        assertEquals(2, top.getAdapter().getItemCount());
        // Rows follow the order of the served JSON array, so row 1 is the second item.
        assertEquals("头条二", text(top, 1, R.id.tv_news_title));
        assertEquals("作者乙", text(top, 1, R.id.tv_author_name));

        // Clicking tab 6 moves the inner pager there, so that page's fragment builds its view and
        // loads its type.
        tab(main, 6).performClick();
        RecyclerView yule = list(news, 6);
        assertEquals(1, yule.getAdapter().getItemCount());
        assertEquals("娱乐一", text(yule, 0, R.id.tv_news_title));
        // 社会 has no items on the server: its list stays empty.
        assertNull(recycler(news, 3).getAdapter());

        // Clicking row 1's ll_news layout starts WebNewsActivity with that item's url as the url
        // extra.
        top.getChildAt(1).findViewById(R.id.ll_news).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebNewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://news.test/b", open.getStringExtra("url"));
        // Building the activity from that same intent checks that it loads the passed url into its
        // web_news WebView.
        WebNewsActivity web = Robolectric.buildActivity(WebNewsActivity.class, open).setup().get();
        assertEquals("http://news.test/b", shadowOf((WebView) web.findViewById(R.id.web_news)).getLastLoadedUrl());
    }

    @Test
    public void tabsAndPagerStayInStep() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_tl_indicator);
        ViewPager news = main.findViewById(R.id.viewPager);
        // There are seven tabs, and the inner pager has the same seven pages.
        assertEquals(7, tabs.getTabCount());
        assertEquals(7, news.getAdapter().getCount());
        assertSelected(tabs, 0);

        tab(main, 4).performClick();
        assertEquals(4, news.getCurrentItem());
        assertSelected(tabs, 4);

        // Setting the pager directly must also move the tab selection, the other way round from
        // the click above.
        news.setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertSelected(tabs, 2);
    }

    @Test
    public void failuresReachOnWeatherFail() {
        // A type with no file fails with the server's own code, which reaches onNewsFail
        // unchanged.
        assertEquals(Collections.singletonList(NewsServer.CODE_NO_TYPE), answer("guoji"));
        assertEquals(Collections.singletonList(RequestManager.CODE_PARSE_FAIL), answer("bad"));
        // With the server stopped the request cannot connect, which gives CODE_CONNECT_FAIL.
        server.stop(0);
        assertEquals(Collections.singletonList(RequestManager.CODE_CONNECT_FAIL), answer("top"));
    }

    /**
     * What the request answers: the code it fails with, or the list it delivers.
     */
    private List<Object> answer(String type) {
        // Holds the delivered list or the failure code. A second callback would add a second
        // element and fail the singleton comparisons.
        final List<Object> got = new ArrayList<>();
        RequestManager.getInstance().requestNews(type, new OnNewsListener() {
            @Override
            public void onNewsSuccess(List<News.ResultBean.Data> news) {
                got.add(news);
            }

            @Override
            public void onNewsFail(int flg, String msg) {
                got.add(flg);
            }
        });
        // Waits at most 200 rounds of about 20 ms of sleep plus 20 ms of looper time, and stops
        // once a callback has fired. An empty result means no answer came in time.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            idle();
        }
        return got;
    }

    /**
     * Only the selected tab shows its indicator and the larger text.
     */
    private static void assertSelected(TabLayout tabs, int selected) {
        // A tab that is not selected serves as the baseline: tab 1 when tab 0 is selected,
        // otherwise tab 0.
        float other = textSize(tabs, selected == 0 ? 1 : 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View indicator = tabs.getTabAt(i).getCustomView().findViewById(R.id.indicator);
            assertEquals(i == selected, indicator.getVisibility() == View.VISIBLE);
            // The text must be strictly larger only for the selected tab.
            assertEquals(i == selected, textSize(tabs, i) > other);
        }
    }

    private static float textSize(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text1)).getTextSize();
    }

    /**
     * The list of the page's fragment once its rows are laid out (or after the wait).
     */
    private static RecyclerView list(ViewPager pager, int page) {
        // Up to 250 rounds, ending as soon as the page's view exists and its RecyclerView has at
        // least one child. After the limit the result may still be null or empty.
        for (int i = 0; i < 250 && (recycler(pager, page) == null || recycler(pager, page).getChildCount() == 0); i++) {
            idle();
        }
        return recycler(pager, page);
    }

    private static RecyclerView recycler(ViewPager pager, int page) {
        // The fragment's getView is null until its view is created, and this method then returns
        // null.
        View view = ((FragmentAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    private static View tab(MainActivity main, int i) {
        TabLayout tabs = main.findViewById(R.id.tab_tl_indicator);
        // The TabLayout's first child is the strip holding the tab views, so its child i is tab i.
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        try {
            // Sleeping gives the server thread real time to answer, and idleFor then runs the
            // main-looper tasks due within the next 20 ms.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String item(String title, String author, String page) {
        return "{\"title\":\"" + title + "\",\"author_name\":\"" + author + "\",\"url\":\"http://news.test/" + page + "\"}";
    }

    private static void write(File dir, String type, String json) throws Exception {
        // The file is named after the type plus .json and written as UTF-8, so the Chinese titles
        // keep their bytes.
        Files.write(new File(dir, type + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
