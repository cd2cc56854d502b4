/*
 * Holds the passport server base address and whether PassportClient uses the OkHttp client instead
 * of Feign.
 */
package cn.com.pc.passport.client;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Data
@Builder
public class PassportConfig {
    public String passportServer;
    /**
     * 是否使用okHttp
     */
    @Builder.Default
    public boolean userOkHttp = false;
}
