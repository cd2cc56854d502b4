/*
 * Legacy implementation of PassportApi that calls the passport server's net-control endpoints
 * directly through OkHttpUtil. Rule upload and stop send a JSON body with the access token in an
 * "x-token" header. The four forbidden checks build GET query strings from URL-encoded parameters.
 * Every URL is the configured server base followed by a relative path, so the base must end with
 * "/". PassportClient guarantees this before it creates this class. setPassportConfig must be
 * called before any request, or the first call fails on the null config.
 */
package cn.com.pc.passport.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.SneakyThrows;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@Deprecated
class PassportApiV0 implements PassportApi {

    /**
     * Set once by PassportClient right after construction and read on every request for the server
     * base address.
     */
    PassportConfig passportConfig;

    public void setPassportConfig(PassportConfig passportConfig) {
        this.passportConfig = passportConfig;
    }

    /**
     * A shared static mapper with default settings, so Date fields use Jackson's default form
     * rather than the "yyyy-MM-dd HH:mm:ss" format set in the Feign client.
     */
    final private static ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Relative endpoint paths, appended to a base address that ends in "/", for example "host/" +
     * "passport3/net/control/api/forbiddenLogin.htm".
     */
    final String uploadForbiddenRuleApi = "passport3/net/control/api/uploadForbiddenRule.htm";
    final String stopForbiddenRule =  "passport3/net/control/api/stopForbiddenRule.htm";
    final String forbiddenWords = "passport3/net/control/api/forbiddenWords.htm";
    final String forbiddenUpdateUserInfo = "passport3/net/control/api/forbiddenUpdateUserInfo.htm";
    final String forbiddenLogin = "passport3/net/control/api/forbiddenLogin.htm";
    final String forbiddenRegister = "passport3/net/control/api/forbiddenRegister.htm";

    /**
     * Makes one query value safe for the URL, for example "a b&c" becomes "a+b%26c", and sends a
     * null value as an empty parameter instead of the text "null".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to happen in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SneakyThrows
    public UploadNetControlRuleResult uploadForbiddenRule(NetControlRule forbiddenRule, String accessToken) {
        Map<String, String> headerMap = new HashMap<>();
        // The access token goes in a header, not the body, so the serialized rule holds only rule
        // fields.
        headerMap.put("x-token", accessToken);
        Object result = OkHttpUtil.post(passportConfig.getPassportServer() + uploadForbiddenRuleApi
                , objectMapper.writeValueAsString(forbiddenRule), UploadNetControlRuleResult.class, headerMap);
        // When the post yields no result, the caller gets null rather than an empty result object.
        if (null == result) {
            return null;
        }
        return (UploadNetControlRuleResult) result;
    }

    @Override
    @SneakyThrows
    public InvalidControlRuleResult stopForbiddenRule(InvalidControlRule invalidForbidden, String accessToken) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("x-token", accessToken);
        Object result = OkHttpUtil.post(passportConfig.getPassportServer() + stopForbiddenRule
                , objectMapper.writeValueAsString(invalidForbidden), InvalidControlRuleResult.class, headerMap);
        if (null == result) {
            return null;
        }
        return (InvalidControlRuleResult) result;
    }

    @Override
    public ForbiddenResult forbiddenWords(String passportId, String userIp, String webSite) {
        String url = passportConfig.getPassportServer()
                + forbiddenWords
                + "?passportId=" + encodeParam(passportId)
                + "&userIp=" + encodeParam(userIp)
                + "&webSite=" + encodeParam(webSite);
        // The query string is built fully before the call, and each value is encoded separately so
        // that "&" or "=" inside a value cannot split the parameters.
        Object result = OkHttpUtil.get(url, ForbiddenResult.class);
        if(null != result) {
            return (ForbiddenResult) result;
        } else {
            // When no result arrives, the user is reported as not forbidden, so the action is
            // allowed to go ahead.
            return ForbiddenResult.builder().forbidden(false).build();
        }
    }

    @Override
    public ForbiddenResult forbiddenUpdateUserInfo(String passportId, String userIp, String webSite) {
        String url = passportConfig.getPassportServer()
                + forbiddenUpdateUserInfo
                + "?passportId=" + encodeParam(passportId)
                + "&userIp=" + encodeParam(userIp)
                + "&webSite=" + encodeParam(webSite);
        Object result = OkHttpUtil.get(url, ForbiddenResult.class);
        if(null != result) {
            return (ForbiddenResult) result;
        } else {
            return ForbiddenResult.builder().forbidden(false).build();
        }
    }

    @Override
    public ForbiddenResult forbiddenLogin(String passportId, String userIp, String webSite) {
        String url = passportConfig.getPassportServer()
                + forbiddenLogin
                + "?passportId=" + encodeParam(passportId)
                + "&userIp=" + encodeParam(userIp)
                + "&webSite=" + encodeParam(webSite);
        Object result = OkHttpUtil.get(url, ForbiddenResult.class);
        if(null != result) {
            return (ForbiddenResult) result;
        } else {
            return ForbiddenResult.builder().forbidden(false).build();
        }
    }

    @Override
    public ForbiddenResult forbiddenRegister(String userIp, String webSite) {
        // Registration has no account yet, so it is checked by IP and website only, with no
        // passportId.
        String url = passportConfig.getPassportServer()
                + forbiddenRegister
                + "?userIp=" + encodeParam(userIp)
                + "&webSite=" + encodeParam(webSite);
        Object result = OkHttpUtil.get(url, ForbiddenResult.class);
        if(null != result) {
            return (ForbiddenResult) result;
        } else {
            return ForbiddenResult.builder().forbidden(false).build();
        }
    }
}
