/*
 * Volley POST request that yields a JSONObject. Volley reads the form fields from getParams and
 * decodes the body in parseNetworkResponse, then hands the result to deliverResponse, which
 * forwards it through notifyResponse to the success listener. Failures go to the error listener
 * given to the base constructor.
 */
package com.dalvebex.gaodun.model;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest extends Request<JSONObject> {

	private Map<String, String> params;
	private Response.Listener<JSONObject> successListener;
	public JsonPostRequest(String url, Map<String, String> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.params = params;
		this.successListener = listener;
	}
	/**
	 * This constructor leaves params null, so getParams returns null and no form fields are
	 * supplied.
	 */
	public JsonPostRequest(String url,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.successListener = listener;
	}

    @Override
    protected void deliverResponse(JSONObject response) {
        notifyResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
    
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> responseReturn = null;
		try {
			// Decodes the raw bytes using the charset in the Content-Type header, falling back to
			// Volley's default when the header names none.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			// Cache headers from the response are attached so Volley's cache can store the parsed
			// result.
			responseReturn = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			responseReturn = Response.error(new ParseError(e));
		} catch (JSONException e) {
			e.printStackTrace();
			responseReturn = Response.error(new ParseError(e));
		}
		return responseReturn;
	}

	/**
     * Passes the parsed response on to the success listener.
     */
    protected void notifyResponse(JSONObject response) {
        successListener.onResponse(response);
    }
    
}
