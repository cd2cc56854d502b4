/*
 * Runs one rule life cycle against a live server. args[0] is the server address, args[1] the
 * access token, and args[2] sets userOkHttp, which is true only for "true" in any letter case. The
 * example uploads a WORDS rule for all users on NEWS, prints the forbidden answer for each site,
 * then stops the rule and prints again.
 */
package cn.com.pc.passport.client;

import java.util.Date;

public class PassportClientExample {

    public static void main(String[] args) {
        PassportClient client = new PassportClient(PassportConfig.builder()
                .passportServer(args[0]).userOkHttp(Boolean.parseBoolean(args[2])).build());
        Date now = new Date();
        // 5 * 60 * 1000 = 300000 ms, so the rule is active for five minutes starting now.
        Long ruleId = client.uploadForbiddenRule(NetControlRule.builder()
                .controlStartTime(now).controlEndTime(new Date(now.getTime() + 5 * 60 * 1000))
                .website(WebsiteEnum.NEWS).userType(NetControlUserType.ALL)
                .operationType(ControlOperationTypeEnum.WORDS).build(), args[1]).ruleId;
        printForbiddenWords(client);
        client.stopForbiddenRule(InvalidControlRule.builder().ruleId(ruleId).build(), args[1]);
        printForbiddenWords(client);
    }

    private static void printForbiddenWords(PassportClient client) {
        for (WebsiteEnum website : WebsiteEnum.values()) {
            System.out.println(website + ": " + client.forbiddenWords("1", "127.0.0.1", website).forbidden);
        }
    }
}
