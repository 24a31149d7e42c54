/*
 * Builds two BaseMainActivity pages under Robolectric and records, in order, which overridden
 * hooks fire on one of them. The test issues a request, a JSON result, an update broadcast sent
 * from the other page and an RxBus post. It then drains the main looper so queued deliveries run
 * before the list is compared.
 */
package com.dalvebex.gaodun.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dalvebex.gaodun.bus.RxBus;
import com.dalvebex.gaodun.bus.holder.IntHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The base hands each request, answer, update broadcast and bus event to the hook a page overrides
 * (each once, also when the page calls super).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {

    public static class Page extends BaseMainActivity {
        /**
         * Each hook adds one entry, so comparing the exact list catches both missing and repeated
         * calls.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            // Subscribes this page to IntHolder posts on the bus; onEventReceived depends on this.
            registerEvent(IntHolder.class);
        }

        @Override
        public void requestData(String tag) {
            // Because super is called, the single expected "request t" entry shows that the base
            // does not enter this hook again.
            super.requestData(tag);
            calls.add("request " + tag);
        }

        @Override
        public void handleResponse(JSONObject response) {
            calls.add("response " + response.optInt("returnCode"));
        }

        @Override
        public void onUpdateBroadcast(Intent intent) {
            calls.add("broadcast " + intent.getAction());
        }

        @Override
        protected void onEventReceived(Object event) {
            calls.add("event " + ((IntHolder) event).getValue());
        }
    }

    @Test
    public void hooksOfThePageReceiveRequestAnswerBroadcastAndEvent() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        Page other = Robolectric.buildActivity(Page.class).setup().get();

        page.startRequest("t", true);
        page.onJsonResult(new JSONObject("{\"returnCode\":0}"));
        // Sent from the other page, so page has to receive a broadcast it did not send itself.
        other.sendUpdateBroadcast();
        RxBus.getInstance().post(new IntHolder(1));
        // Idling runs whatever was queued on the main looper, such as the broadcast and bus
        // deliveries, before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("request t", "response 0", "broadcast all.update.action", "event 1"), page.calls);
    }
}
