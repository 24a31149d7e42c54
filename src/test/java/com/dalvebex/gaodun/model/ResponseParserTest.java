/*
 * Feeds raw UTF-8 bodies through JsonPostRequest.parseNetworkResponse and then
 * ResponseParser.parse, giving the HttpRes envelope the app works with. One test follows
 * successful data into bean lists. One covers error, missing-code, scalar and empty payloads. One
 * checks how category arrays become lists of choices with one marked as selected.
 */
package com.dalvebex.gaodun.model;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.MajorClassifyBean;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.domain.PositionBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Backend answers as the app receives them: JsonPostRequest's parsing, then ResponseParser. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    private static HttpRes receive(String body) {
        // The URL, empty parameters, no-op listener and null error listener only satisfy the
        // constructor; parseNetworkResponse works on the given response and sends nothing.
        JsonPostRequest request = new JsonPostRequest("http://backend/Post/getList",
                Collections.<String, String>emptyMap(), new JsonResponseListener(json -> { }), null);
        // Status 200 with an explicit charset header, so the Chinese text decodes as UTF-8.
        Response<JSONObject> response = request.parseNetworkResponse(new NetworkResponse(200,
                body.getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"), false));
        return ResponseParser.parse(response.result);
    }

    @Test
    public void okEnvelopeHandsOnItsDataAsJsonTextThatListsParseFrom() throws Exception {
        HttpRes res = receive("{\"returnCode\":0,\"returnDesc\":\"成功\",\"returnData\":{\"count\":\"2\","
                + "\"post\":[{\"pkid\":\"7\",\"title\":\"产品实习生\",\"post_status\":1},{\"pkid\":\"8\"}]}}");
        assertEquals(0, res.getReturnCode());
        assertTrue(res.isGoOn());

        // returnData comes back as JSON text, so it is parsed again before the post array is taken
        // out.
        JSONObject data = new JSONObject(res.getReturnData());
        List<PositionBean> posts = ResponseParser.parseList(data.getString("post"), PositionBean.class);
        assertEquals(2, posts.size());
        assertEquals("产品实习生", posts.get(0).getTitle());
        assertEquals("1", posts.get(0).getPost_status());  // numbers are kept as their text
        // The second post has only pkid, and its missing fields do not stop the list from parsing.
        assertEquals("8", posts.get(1).getPkid());
    }

    @Test
    public void errorAndScalarEnvelopes() {
        HttpRes error = receive("{\"returnCode\":1003,\"returnDesc\":\"ticket无效\",\"returnData\":null}");
        assertEquals(1003, error.getReturnCode());
        assertEquals("ticket无效", error.getReturnDesc());
        // A null returnData becomes an empty string, and a nonzero code makes isGoOn false.
        assertEquals("", error.getReturnData());
        assertFalse(error.isGoOn());

        assertFalse(receive("{\"returnDesc\":\"?\"}").isGoOn());  // no code: not a success
        assertEquals("1", receive("{\"returnCode\":0,\"returnData\":1}").getReturnData());
        HttpRes empty = receive("{\"returnCode\":0,\"returnData\":[]}");
        assertTrue(empty.getReturnData().length() <= 2);  // what the screens test for "no data"
        // Parsing that short text gives an empty list rather than failing.
        assertTrue(ResponseParser.parseBgList(empty.getReturnData()).isEmpty());
    }

    @Test
    public void categoryListsMarkTheCurrentChoice() throws Exception {
        JSONArray categories = new JSONArray(
                "[{\"pkid\":\"1\",\"title\":\"技术\"},{\"pkid\":\"2\",\"title\":\"产品\"}]");
        List<MajorClassifyBean> majors = ResponseParser.parseMajorClassifyList(categories,
                new MajorClassifyBean("2", "产品", true));
        assertFalse(majors.get(0).isIfSelected());
        assertTrue(majors.get(1).isIfSelected());
        // With no current choice, the second entry is left unselected.
        assertFalse(ResponseParser.parseCategoryList(categories, null).get(1).isIfSelected());

        // Each entry's pkid becomes the key and its title the value.
        List<MapFormatBean> filters = ResponseParser.parseMapFormatList(categories, true);
        assertEquals("2", filters.get(1).getKey());
        assertEquals("产品", filters.get(1).getValue());
    }
}
