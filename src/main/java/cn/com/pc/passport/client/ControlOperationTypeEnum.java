package cn.com.pc.passport.client;

/**
 * Each value pairs with exactly one forbidden* check of PassportApi.
 */
public enum ControlOperationTypeEnum {
    /** 发言 */
    WORDS,
    /** 修改用户信息 */
    UPDATE_USER_INFO,
    /** 登录 */
    LOGIN,
    /** 注册 */
    REGISTER
}
