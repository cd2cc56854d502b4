/*
 * Holds one boolean answer to a forbidden query, built or deserialized through Lombok's
 * constructors or builder.
 */
package cn.com.pc.passport.client;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
public class ForbiddenResult {
    /**
     * 是否禁止
     */
    public boolean forbidden;
}
