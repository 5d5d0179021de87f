/*
 * Base for the REST wrappers: it holds the shared Gson setup, the base URL and Retrofit adapter
 * construction, and the Authorization header helpers. The constructor builds the Gson instance
 * before a subclass constructor calls initRestAdapter, which passes it to the adapter's converter.
 * BaseResponse maps the status and message fields used to check a call's outcome.
 */
package com.melnora.funnycoins.restapi;

import com.melnora.funnycoins.configuration.Settings;
import com.melnora.funnycoins.utils.OauthUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class BaseRestApi {

    /**
     * Status and message are strings as sent by the server; callers compare status to values such
     * as "1".
     */
    public static class BaseResponse {
        @SerializedName("status")
        protected String status;

        @SerializedName("message")
        protected String message;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    protected Gson gson = null;

    /**
     * The URL comes from Settings; subclasses read it through getRestServerApiUrl.
     */
    protected final String baseUrl = Settings.REST_BASE_URL;
    protected final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public BaseRestApi() {
        // Boolean values are written as the JSON strings "true" and "false" rather than JSON
        // literals, and dates use the yyyy-MM-dd HH:mm:ss pattern.
        gson = new GsonBuilder().registerTypeAdapter(Boolean.class, new JsonSerializer<Boolean>() {
            public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive((src.booleanValue() ? "true" : "false"));
            }
        }).setDateFormat(DATE_FORMAT).create();
    }

    /**
     * Timeouts from Settings are in milliseconds. Log level FULL makes Retrofit log the headers
     * and bodies of requests and responses. The interceptor adds nothing to requests, so each call
     * must pass its own Authorization header.
     */
    public RestAdapter initRestAdapter(String url) {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(Settings.REST_API_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(Settings.REST_API_READ_TIMEOUT, TimeUnit.MILLISECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(okHttpClient))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade requestFacade) {
                    }
                })
                .build();
    }

    /**
     * Returns the value of the first header whose name matches paramName exactly, case-sensitive;
     * returns null if no header matches or the header list is null.
     */
    public static String getResponseHeaderParamValue(String paramName, Response response) {

        List<Header> headersList = response.getHeaders();

        if (headersList != null) {

            for (Header header : headersList) {
                if (header.getName() != null && header.getName().equals(paramName)) {
                    return header.getValue();
                }
            }

        }

        return null;

    }

    /**
     * Subclasses can override this to send requests to a different server.
     */
    protected String getRestServerApiUrl() {
        return baseUrl;
    }

    protected String getHeader(String endpoint) {
        return OauthUtils.getAuthorizationHeader(endpoint);
    }

    /**
     * The header is built from both the HTTP method and the endpoint path, so both must match the
     * request actually sent.
     */
    protected String getHeader(OauthUtils.METHOD method, String endpoint) {
        return OauthUtils.getAuthorizationHeader(method, endpoint);

    }

}
