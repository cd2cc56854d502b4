/*
 * Stand-in for the passport server, for tests and the example: net control rules in memory, on 127.0.0.1.
 */
package passportserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PassportServerStub {

    private static final String API = "/passport3/net/control/api/";

    static class Rule {
        public Date controlStartTime;
        public Date controlEndTime;
        public String website;
        public String userType;
        public String operationType;
    }

    // dates come as epoch milliseconds (OkHttp) or in this format (Feign)
    private final ObjectMapper objectMapper = new ObjectMapper().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    // one thread serves every exchange
    private final Map<Long, Rule> rules = new HashMap<>();
    private long lastRuleId;
    private final String accessToken;
    private final HttpServer server;
    public final int port;

    public PassportServerStub(int port, String accessToken) throws IOException {
        this.accessToken = accessToken;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, this::handle);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(API.length());
        Map<String, Object> answer = new HashMap<>();
        int status = 200;
        if (name.startsWith("forbidden")) {
            // forbiddenUpdateUserInfo.htm: UPDATE_USER_INFO
            String operationType = name.substring(9, name.length() - 4).replaceAll("(.)([A-Z])", "$1_$2").toUpperCase();
            String query = "&" + exchange.getRequestURI().getQuery() + "&";
            boolean guest = !query.matches(".*&passportId=[^&].*");
            Date now = new Date();
            answer.put("forbidden", rules.values().stream().anyMatch(rule -> operationType.equals(rule.operationType)
                    && query.contains("&webSite=" + rule.website + "&")
                    && !rule.controlStartTime.after(now) && now.before(rule.controlEndTime)
                    && ("ALL".equals(rule.userType) || guest && "GUEST".equals(rule.userType))));
        } else if (!accessToken.equals(exchange.getRequestHeaders().getFirst("x-token"))) {
            status = 401;
        } else if (name.equals("uploadForbiddenRule.htm")) {
            rules.put(++lastRuleId, objectMapper.readValue(exchange.getRequestBody(), Rule.class));
            answer.put("success", true);
            answer.put("message", "uploaded");
            answer.put("ruleId", lastRuleId);
        } else {
            boolean stopped = rules.remove(objectMapper.readTree(exchange.getRequestBody()).path("ruleId").asLong()) != null;
            answer.put("success", stopped);
            answer.put("message", stopped ? "stopped" : "no such rule");
        }
        byte[] body = objectMapper.writeValueAsBytes(answer);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        PassportServerStub stub = new PassportServerStub(Integer.parseInt(args[0]), args[1]);
        System.out.println("listening on http://127.0.0.1:" + stub.port);
    }
}
