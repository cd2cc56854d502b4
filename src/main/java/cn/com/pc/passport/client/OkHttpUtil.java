/*
 * Sends blocking JSON requests over one shared OkHttp client and maps each answer body onto the
 * requested class. get and post only build the request, and call executes it. Any non-2xx status
 * or I/O error comes back as null instead of an exception. Because Jackson's parse errors are
 * IOExceptions, an unreadable body also gives null.
 */
package cn.com.pc.passport.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.*;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class OkHttpUtil {

    final private static ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Shared by every call so connections are reused; connecting gives up after 3 seconds and
     * reading after 12.
     */
    final private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS).readTimeout(12, TimeUnit.SECONDS).build();

    static Object get(String url, Class<?> clazz) {
        return call(new Request.Builder().url(url), clazz);
    }

    static Object post(String url, String json, Class<?> clazz, Map<String, String> headerMap) {
        return call(new Request.Builder().url(url).headers(Headers.of(headerMap))
                .post(RequestBody.create(json, MediaType.get("application/json"))), clazz);
    }

    private static Object call(Request.Builder request, Class<?> clazz) {
        try (Response response = client.newCall(request.build()).execute()) {
            return response.isSuccessful() ? objectMapper.readValue(response.body().string(), clazz) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
