/*
 * Sends one blocking HTTP request per call and parses the reply as a JSON object. The GET and POST
 * overloads only turn their headers into parallel key and value lists. All of them meet in
 * executeSyn, which opens the connection, sets the timeouts and headers, and writes any POST body.
 * It then reads the success or error stream and disconnects on every path. The shared instance
 * keeps nothing but constants, so each call works on its own connection.
 */
package com.espressif.iot.model.manager;

import com.espressif.iot.util.Logger;
import com.espressif.iot.util.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Blocking REST calls that answer JSON, to the device cloud and to the devices. Each returns the
 * JSON body (also of an HTTP error, which carries the cloud's status), or null when no JSON came.
 */
public class Administrator
{
    private static final String TAG = "Administrator";
    
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds. Connecting may wait
     * up to 10 s, and so may each read after that.
     */
    private static final int TIMEOUT = 10000;
    
    private static final Administrator instance = new Administrator();
    
    public static Administrator getInstance()
    {
        return instance;
    }
    
    public JSONObject restGetJSONSyn(String url)
    {
        return restGetJSONSyn(url, Collections.<String> emptyList(), Collections.<String> emptyList());
    }
    
    public JSONObject restGetJSONSyn(String url, String headerKey, String headerValue)
    {
        return restGetJSONSyn(url, Collections.singletonList(headerKey), Collections.singletonList(headerValue));
    }
    
    /**
     * The keys and values are paired by index, so headerValues needs at least as many entries as
     * headerKeys. Otherwise the loop in executeSyn throws, and that error is logged and returned
     * as null.
     */
    public JSONObject restGetJSONSyn(String url, List<String> headerKeys, List<String> headerValues)
    {
        return executeSyn("GET", url, null, headerKeys, headerValues);
    }
    
    public JSONObject restPostJSONSyn(String url, JSONObject json)
    {
        return executeSyn("POST", url, json, Collections.<String> emptyList(), Collections.<String> emptyList());
    }
    
    public JSONObject restPostJSONSyn(String url, JSONObject json, String headerKey, String headerValue)
    {
        return executeSyn("POST", url, json, Collections.singletonList(headerKey),
            Collections.singletonList(headerValue));
    }
    
    /**
     * Every failure, such as a bad URL, a timeout or a body that is not JSON, ends in the catch
     * below as a logged null. Callers therefore cannot tell a network failure from a parse
     * failure.
     */
    private JSONObject executeSyn(String method, String url, JSONObject json, List<String> headerKeys,
        List<String> headerValues)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection)NetUtil.convertToURIEscapingIllegalCharacters(url).toURL().openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            for (int i = 0; i < headerKeys.size(); i++)
            {
                connection.setRequestProperty(headerKeys.get(i), headerValues.get(i));
            }
            // A null json is sent as an empty body of length 0. The body is encoded before
            // anything is written because fixed-length streaming needs the byte count in advance.
            if (method.equals("POST"))
            {
                byte[] body = (json == null ? "" : json.toString()).getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // Codes of 400 and above are read from the error stream, so a 404 that carries a JSON
            // body still returns that JSON. The error stream is null when the server sent no body.
            InputStream in =
                connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null)
            {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads to the end of the stream in 4096-byte chunks and decodes only once at the end.
            // A multi-byte UTF-8 character split across two chunks therefore stays whole.
            for (int n; (n = in.read(buffer)) != -1;)
            {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // A body that is not a JSON object, such as an empty body or an array, throws here and
            // becomes null in the catch.
            return new JSONObject(bytes.toString("UTF-8"));
        }
        catch (Exception e)
        {
            Logger.w(TAG, method + " " + url + " failed: " + e);
            return null;
        }
        finally
        {
            // Runs on every path, including the early null return when there is no stream.
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }
}
