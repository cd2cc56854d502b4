/*
 * Declares the six passport calls. Two manage rules and take an access token. Four ask whether one
 * operation is forbidden for a passport id, user IP and site, and the registration query has no
 * passport id.
 */
package cn.com.pc.passport.client;

interface PassportApi {

    UploadNetControlRuleResult uploadForbiddenRule(NetControlRule forbiddenRule, String accessToken);

    InvalidControlRuleResult stopForbiddenRule(InvalidControlRule invalidForbidden, String accessToken);

    ForbiddenResult forbiddenWords(String passportId, String userIp, String webSite);

    ForbiddenResult forbiddenUpdateUserInfo(String passportId, String userIp, String webSite);

    ForbiddenResult forbiddenLogin(String passportId, String userIp, String webSite);

    ForbiddenResult forbiddenRegister(String userIp, String webSite);
}
