package cn.com.pc.passport.client;

import static cn.com.pc.passport.client.ControlOperationTypeEnum.*;
import static cn.com.pc.passport.client.NetControlUserType.*;
import static cn.com.pc.passport.client.WebsiteEnum.*;
import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import passportserver.PassportServerStub;

import java.util.Date;

@RunWith(Parameterized.class)
public class PassportClientTest {

    @Parameterized.Parameters
    public static Object[] transports() {
        // Each value gives one full run of the class; it reaches the client through the config
        // builder's userOkHttp.
        return new Object[]{false, true};
    }

    @Parameterized.Parameter
    public boolean userOkHttp;

    private PassportServerStub server;
    private PassportClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the stub reports the real one in server.port,
        // which the client's address uses.
        server = new PassportServerStub(0, "token");
        client = new PassportClient(PassportConfig.builder()
                .passportServer("http://127.0.0.1:" + server.port).userOkHttp(userOkHttp).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UploadNetControlRuleResult upload(ControlOperationTypeEnum type, NetControlUserType userType, int fromMinutes, String token) {
        // The window is [start, start + 2 min). For example, fromMinutes -1 runs it from one
        // minute ago to one minute ahead, so the rule is active now.
        long start = System.currentTimeMillis() + fromMinutes * 60000;
        return client.uploadForbiddenRule(NetControlRule.builder().controlStartTime(new Date(start))
                .controlEndTime(new Date(start + 120000)).website(NEWS).userType(userType).operationType(type).build(), token);
    }

    private InvalidControlRule upload(ControlOperationTypeEnum type, NetControlUserType userType) {
        // Uploads with the right token and a window that is active now, then wraps the new id
        // ready for stopForbiddenRule.
        return InvalidControlRule.builder().ruleId(upload(type, userType, -1, "token").ruleId).build();
    }

    private boolean forbiddenWords(String passportId, WebsiteEnum website) {
        return client.forbiddenWords(passportId, "127.0.0.1", website).forbidden;
    }

    @Test
    public void uploadedRuleForbidsOnItsOwnWebsite() {
        assertNotNull(upload(WORDS, ALL).ruleId);
        assertTrue(forbiddenWords("1", NEWS));
        // The same rule asked about another site: it covers only the site it was uploaded for.
        assertFalse(forbiddenWords("1", FORUM));
    }

    @Test
    public void stoppedRuleForbidsNothing() {
        InvalidControlRule rule = upload(WORDS, ALL);
        assertTrue(client.stopForbiddenRule(rule, "token").success);
        assertFalse(forbiddenWords("1", NEWS));
        // A second stop fails because the first one already removed the rule.
        assertFalse(client.stopForbiddenRule(rule, "token").success);
    }

    @Test
    public void eachForbiddenCallFollowsGuestRulesOfItsOwnOperationType() {
        for (ControlOperationTypeEnum type : ControlOperationTypeEnum.values()) {
            InvalidControlRule rule = upload(type, GUEST);
            // A null passportId is expected to count as a guest, so the GUEST rule applies.
            assertEquals(type == WORDS, forbiddenWords(null, NEWS));
            assertEquals(type == UPDATE_USER_INFO, client.forbiddenUpdateUserInfo(null, "", NEWS).forbidden);
            assertEquals(type == LOGIN, client.forbiddenLogin(null, "", NEWS).forbidden);
            assertEquals(type == REGISTER, client.forbiddenRegister("", NEWS).forbidden);
            // User "1" is not a guest, so a GUEST rule does not forbid them.
            assertFalse(forbiddenWords("1", NEWS));
            // Stopped before the next pass, because a rule left in place would keep its own query
            // forbidden and break that pass's equality checks.
            client.stopForbiddenRule(rule, "token");
        }
    }

    @Test
    public void wrongAccessTokenIsRefused() {
        // With Feign, the 401 is expected as the PassportException from PassportExceptionDecoder.
        // With OkHttp, a null result is expected instead, and assertTrue(userOkHttp) fails a Feign
        // run that returns null without throwing.
        try {
            assertNull(upload(WORDS, ALL, 0, "wrong"));
            assertTrue(userOkHttp);
        } catch (PassportException e) {
            assertTrue(!userOkHttp && e.getMessage().contains("401"));
        }
    }

    @Test
    public void ruleOutsideItsTimeWindowForbidsNothing() {
        // -3 gives [now-3 min, now-1 min), which is already over, and 1 gives [now+1 min, now+3
        // min), which has not begun. Both uploads still succeed.
        assertTrue(upload(WORDS, ALL, -3, "token").success);
        assertTrue(upload(WORDS, ALL, 1, "token").success);
        assertFalse(forbiddenWords("1", NEWS));
    }

    @Test
    public void okHttpAnswersNotForbiddenWhenNoServerAnswers() {
        // Skipped for the Feign transport.
        Assume.assumeTrue(userOkHttp);
        // With the server gone the request cannot connect, and the OkHttp path is expected to
        // answer "not forbidden" rather than throw.
        server.stop();
        assertFalse(forbiddenWords("1", NEWS));
    }
}
