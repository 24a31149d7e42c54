package com.dalvebex.gaodun.view.activity;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.tutor.MyOrderActivity;
import com.dalvebex.gaodun.view.fragment.TabIndexFragment;
import com.dalvebex.gaodun.web.JsActivityBridge;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A home banner's link opens the web page, the page's script opens my orders through the bridge, and links to other sites open in the browser. */
@RunWith(RobolectricTestRunner.class)
public class BannerWebPageTest {

    @Test
    public void bannerLinkOpensTheWebPageAndItsScriptOpensMyOrders() {
        TestEnv.setUp(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabIndexFragment home = (TabIndexFragment) main.getSupportFragmentManager()
                .findFragmentByTag(TabIndexFragment.class.getName());
        RecyclerView list = home.mRecyclerView;
        TestEnv.waitUntil("the banner row", () -> list.findViewHolderForAdapterPosition(0) != null);
        Banner banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        TestEnv.waitUntil("banner pages", () -> pages.getAdapter() != null && pages.getChildCount() > 0);

        pages.getChildAt(0).performClick();
        BannerImageDetail page = next(main, BannerImageDetail.class);
        String link = TestEnv.server().baseUrl() + "/page/spring-hiring";
        assertEquals(link, page.getIntent().getStringExtra("imageLink"));
        WebView web = page.findViewById(R.id.webview);
        TestEnv.waitUntil("the page is loaded", () -> link.equals(shadowOf(web).getLastLoadedUrl()));

        // what the page's android.openActivity("MyOrderActivity") calls
        ((JsActivityBridge) shadowOf(web).getJavascriptInterface("android")).openActivity("MyOrderActivity");
        assertEquals(MyOrderActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        // a link on the same site stays in the page; a link to another site goes to the browser, away from the bridge
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, TestEnv.server().baseUrl() + "/page/other"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/offer"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/offer", browser.getDataString());

        // an argument with quotes and a line break reaches the script as one string
        page.callJs("showOffer", "say \"hi\"\nnow", "12");
        assertEquals("javascript:showOffer(\"say \\\"hi\\\"\\nnow\" , 12)", shadowOf(web).getLastEvaluatedJavascript());
    }
}
