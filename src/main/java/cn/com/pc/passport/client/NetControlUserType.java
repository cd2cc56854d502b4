/*
 * Whom a net control rule covers: every user or only guests.
 */
package cn.com.pc.passport.client;

public enum NetControlUserType {
    /** 全部用户 */
    ALL,
    /** 游客 */
    GUEST
}
