/*
 * Builds a URI from a string after escaping plus signs; returns null when parsing still fails.
 */
package com.espressif.iot.util;

import java.net.URI;

public class NetUtil
{
    public static URI convertToURIEscapingIllegalCharacters(String string)
    {
        URI uri = null;
        try
        {
            // escape '+' as "%2B" before building the URI
            String urlEncode = string.replace("+", "%2B");
            uri = new URI(urlEncode);
        }
        catch (Exception ex)
        {
            // The failure is only logged, so callers must check the result for null.
            ex.printStackTrace();
        }
        
        return uri;
    }
}
