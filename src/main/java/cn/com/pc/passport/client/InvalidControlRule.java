/*
 * Request body that names, by ruleId, the uploaded rule to stop.
 */
package cn.com.pc.passport.client;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class InvalidControlRule {
    /**
     * 要停止的规则id
     */
    public Long ruleId;
}
