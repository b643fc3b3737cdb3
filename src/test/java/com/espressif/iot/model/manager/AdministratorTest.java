/*
 * Checks Administrator's synchronous REST calls against a local JDK HttpServer that echoes each
 * request, and checks the private response check in EspInternetActionAbs. The server binds port 0
 * so the system picks a free port. setUp starts a new server for each test and tearDown stops it.
 * The response check is reached by reflection on a stub action whose own methods do nothing.
 */
package com.espressif.iot.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.action.EspInternetActionAbs.JSONResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdministratorTest
{
    private HttpServer server;
    
    private String url;
    
    @Before
    public void setUp()
        throws Exception
    {
        // echoes method, Authorization, query and body; /refused answers 403, /text no JSON
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A single context at "/" handles every path. Only /refused and /text change the reply.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            JSONObject answer = new JSONObject();
            try
            {
                // The JSON status mirrors the HTTP code, so a 403 reply still carries "status":
                // 403 in its body.
                answer.put("status", path.equals("/refused") ? 403 : 200);
                answer.put("method", exchange.getRequestMethod());
                answer.put("auth", exchange.getRequestHeaders().getFirst("Authorization"));
                answer.put("query", exchange.getRequestURI().getRawQuery());
                answer.put("body", body);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            // /text answers with a body that is not JSON, so the client's parse must fail.
            byte[] bytes = (path.equals("/text") ? "not json" : answer.toString()).getBytes("UTF-8");
            // The length sent is the exact byte count, so the client reads the whole body.
            exchange.sendResponseHeaders(path.equals("/refused") ? 403 : 200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort();
    }
    
    @After
    public void tearDown()
    {
        server.stop(0);
    }
    
    @Test
    public void getsAndPostsJSONAndGivesNullOnFailure()
        throws Exception
    {
        Administrator administrator = Administrator.getInstance();
        // The header name and value are passed as a trailing pair. The "+" in the URL arrives at
        // the server as a=1%2B2.
        JSONObject get = administrator.restGetJSONSyn(url + "/v1/device/?a=1+2", "Authorization", "token k");
        assertEquals("GET token k a=1%2B2", get.getString("method") + " " + get.getString("auth") + " "
            + get.getString("query"));
        // Without header arguments, the JSON is posted as the body exactly as given.
        JSONObject post = administrator.restPostJSONSyn(url + "/v1/key/", new JSONObject("{\"token\":\"t\"}"));
        assertEquals("POST {\"token\":\"t\"}", post.getString("method") + " " + post.getString("body"));
        // A null body arrives as an empty body.
        assertEquals("", administrator.restPostJSONSyn(url + "/v1/key/", null, "Authorization", "token k").getString("body"));
        // an HTTP error still hands over the cloud's status
        assertEquals(403, administrator.restPostJSONSyn(url + "/refused", null).getInt("status"));
        // A reply that is not JSON yields null rather than an exception.
        assertNull(administrator.restGetJSONSyn(url + "/text"));
        // With the server stopped, the connection fails and the call again returns null.
        server.stop(0);
        assertNull(administrator.restGetJSONSyn(url + "/v1/device/"));
    }
    
    @Test
    public void checksTheStatusAndTheObjectsOfAResponse()
        throws Exception
    {
        EspInternetActionAbs<Boolean> action = new EspInternetActionAbs<Boolean>()
        {
            public Boolean action()
            {
                return true;
            }
            
            public void actionFailed()
            {
            }
        };
        // The method takes the response, the names of the objects it must contain, and a flag that
        // decides whether the status is checked.
        Method check =
            EspInternetActionAbs.class.getDeclaredMethod("checkRestResponse", JSONObject.class, List.class, boolean.class);
        check.setAccessible(true);
        JSONObject ok = new JSONObject("{\"status\":200,\"key\":{\"token\":\"t\"}}");
        // A 200 response with the named object gives suc true and puts that object in
        // jsonObjectMap under its name.
        JSONResponse response = (JSONResponse)check.invoke(action, ok, Arrays.asList("key"), true);
        assertTrue(response.suc);
        assertEquals("t", response.jsonObjectMap.get("key").getString("token"));
        JSONObject refused = new JSONObject("{\"status\":403,\"key\":{\"token\":\"t\"}}");
        // With the flag true, status 403 fails. With it false, the same response passes, as the
        // next line shows.
        assertFalse(((JSONResponse)check.invoke(action, refused, Arrays.asList("key"), true)).suc);
        assertTrue(((JSONResponse)check.invoke(action, refused, Arrays.asList("key"), false)).suc);
        // A name that is missing from the response makes the check fail.
        assertFalse(((JSONResponse)check.invoke(action, ok, Arrays.asList("device"), true)).suc);
        // A null response fails without throwing.
        assertFalse(((JSONResponse)check.invoke(action, null, Arrays.asList("key"), true)).suc);
    }
}
