/*
 * Unchecked exception with only a message, built by PassportExceptionDecoder for failed calls.
 */
package cn.com.pc.passport.client;

public class PassportException extends RuntimeException {

    public PassportException(String message) {
        super(message);
    }
}
