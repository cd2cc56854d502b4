/*
 * Holds one network-control rule (a start and end time, a website, a user type and an operation
 * type), which PassportApiV0 sends as the JSON body when uploading a rule.
 */
package cn.com.pc.passport.client;

import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * The all-args constructor is package-private, so code outside this package builds instances
 * through the builder.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
public class NetControlRule {
    /**
     * 开始时间
     */
    public Date controlStartTime;
    /**
     * 结束时间
     */
    public Date controlEndTime;
    /**
     *  网站
     */
    public WebsiteEnum website;
    /**
     *
     * 用户类型
     */
    public NetControlUserType userType;
    /**
     *
     * 控制类型
     */
    public ControlOperationTypeEnum operationType;
}
