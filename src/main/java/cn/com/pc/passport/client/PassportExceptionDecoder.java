/*
 * Turns each non-2xx Feign response into a PassportException naming the method and status, for
 * example "HTTP 401".
 */
package cn.com.pc.passport.client;

import feign.Response;
import feign.codec.ErrorDecoder;

class PassportExceptionDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        return new PassportException(methodKey + " failed: HTTP " + response.status());
    }
}
