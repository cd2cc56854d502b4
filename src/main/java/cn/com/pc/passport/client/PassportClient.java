/*
 * Entry point that turns a PassportConfig into a working PassportApi and forwards every public
 * call to it. The constructor first normalizes the server address, then picks the OkHttp-based
 * PassportApiV0 or a Feign proxy of PassportApiV1. The public methods take WebsiteEnum and pass
 * its constant name as the website string.
 */
package cn.com.pc.passport.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import feign.Feign;
import feign.Request;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;
import feign.okhttp.OkHttpClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class PassportClient {

    private PassportConfig passportConfig;
    private PassportApi passportApi;


    private PassportApiV0 initPassportApiV0() {
        PassportApiV0 passportApiV0 = new PassportApiV0();
        passportApiV0.setPassportConfig(passportConfig);
        return passportApiV0;
    }

    private PassportApiV1 initPassportApiV1() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Dates in JSON request and response bodies use this pattern, for example "2024-01-31
        // 08:00:00".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        objectMapper.setDateFormat(df);
        return Feign.builder()
                .client(new OkHttpClient())
                .encoder(new JacksonEncoder(objectMapper))
                .options(new Request.Options(3000, 12000, true))
                .decoder(new JacksonDecoder(objectMapper))
                .errorDecoder(new PassportExceptionDecoder())
                .target(PassportApiV1.class, passportConfig.getPassportServer());
    }

    public PassportClient(PassportConfig passportConfig) throws PassportException
    {
        this.passportConfig = passportConfig;
        // Changes the caller's config object itself, for example "host" becomes "host/", so the
        // relative endpoint paths join correctly. A null server address throws a
        // NullPointerException here.
        if (!passportConfig.getPassportServer().endsWith("/")) {
            passportConfig.setPassportServer(passportConfig.getPassportServer() + "/");
        }
        // The choice is made once, so changing userOkHttp later has no effect on this client.
        if (this.passportConfig.userOkHttp) {
            this.passportApi = this.initPassportApiV0();
        } else {
            this.passportApi = this.initPassportApiV1();
        }
    }

    public UploadNetControlRuleResult uploadForbiddenRule(NetControlRule forbiddenRule, String accessToken) {
        return this.passportApi.uploadForbiddenRule(forbiddenRule, accessToken);
    }

    public InvalidControlRuleResult stopForbiddenRule(InvalidControlRule invalidForbidden, String accessToken) {
        return this.passportApi.stopForbiddenRule(invalidForbidden, accessToken);
    }

    public ForbiddenResult forbiddenWords(String passportId, String userIp, WebsiteEnum webSite) {
        // Sends the enum constant's name. A null webSite throws a NullPointerException before any
        // request is made.
        return this.passportApi.forbiddenWords(passportId, userIp, webSite.name());
    }

    public ForbiddenResult forbiddenUpdateUserInfo(String passportId, String userIp, WebsiteEnum webSite) {
        return this.passportApi.forbiddenUpdateUserInfo(passportId, userIp, webSite.name());
    }

    public ForbiddenResult forbiddenLogin(String passportId, String userIp, WebsiteEnum webSite) {
        return this.passportApi.forbiddenLogin(passportId, userIp, webSite.name());
    }

    public ForbiddenResult forbiddenRegister(String userIp, WebsiteEnum webSite) {
        return this.passportApi.forbiddenRegister(userIp, webSite.name());
    }


}
