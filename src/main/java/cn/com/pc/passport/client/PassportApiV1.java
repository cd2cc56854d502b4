/*
 * Feign turns these annotations into HTTP requests. Each @RequestLine gives the method and a path
 * under the shared API prefix, and its {name} placeholders are filled from the matching @Param
 * arguments, with Feign URL-encoding the values. The two POST calls send their unannotated rule
 * argument as the request body, declare it as JSON and carry the access token in the x-token
 * header. The four GET calls put every argument in the query string.
 */
package cn.com.pc.passport.client;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

interface PassportApiV1 extends PassportApi {

    String API = "passport3/net/control/api/";

    @RequestLine("POST " + API + "uploadForbiddenRule.htm")
    @Headers({"Content-Type: application/json", "x-token: {accessToken}"})
    UploadNetControlRuleResult uploadForbiddenRule(NetControlRule forbiddenRule, @Param("accessToken") String accessToken);

    @RequestLine("POST " + API + "stopForbiddenRule.htm")
    @Headers({"Content-Type: application/json", "x-token: {accessToken}"})
    InvalidControlRuleResult stopForbiddenRule(InvalidControlRule invalidForbidden, @Param("accessToken") String accessToken);

    @RequestLine("GET " + API + "forbiddenWords.htm?passportId={passportId}&userIp={userIp}&webSite={webSite}")
    ForbiddenResult forbiddenWords(@Param("passportId") String passportId, @Param("userIp") String userIp, @Param("webSite") String webSite);

    @RequestLine("GET " + API + "forbiddenUpdateUserInfo.htm?passportId={passportId}&userIp={userIp}&webSite={webSite}")
    ForbiddenResult forbiddenUpdateUserInfo(@Param("passportId") String passportId, @Param("userIp") String userIp, @Param("webSite") String webSite);

    @RequestLine("GET " + API + "forbiddenLogin.htm?passportId={passportId}&userIp={userIp}&webSite={webSite}")
    ForbiddenResult forbiddenLogin(@Param("passportId") String passportId, @Param("userIp") String userIp, @Param("webSite") String webSite);

    /**
     * Only the IP and site go into the query, since this call takes no passport id.
     */
    @RequestLine("GET " + API + "forbiddenRegister.htm?userIp={userIp}&webSite={webSite}")
    ForbiddenResult forbiddenRegister(@Param("userIp") String userIp, @Param("webSite") String webSite);
}
