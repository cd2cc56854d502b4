/*
 * Sites a rule applies to; each forbidden query names one of them.
 */
package cn.com.pc.passport.client;

public enum WebsiteEnum {
    /** 新闻网 */
    NEWS,
    /** 论坛 */
    FORUM
}
