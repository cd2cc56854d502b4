/*
 * Answer to an upload: success, a message and the new rule's ruleId for stopping it.
 */
package cn.com.pc.passport.client;

import lombok.Data;

@Data
public class UploadNetControlRuleResult {
    /**
     * 是否成功
     */
    public boolean success;
    /**
     * 消息
     */
    public String message;
    /**
     * 规则id
     */
    public Long ruleId;
}
