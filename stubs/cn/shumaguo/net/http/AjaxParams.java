/*
 * Stand-in for the outside HTTP client cn.shumaguo.net (not served by any registry): the form fields of a request.
 */
package cn.shumaguo.net.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /** The fields form-encoded, k=v&k2=v2: the body that HttpManager posts. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
