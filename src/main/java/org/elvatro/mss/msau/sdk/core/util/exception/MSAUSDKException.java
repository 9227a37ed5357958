package org.elvatro.mss.msau.sdk.core.util.exception;

import org.elvatro.mss.msau.sdk.context.Factory;

/**
 * The SDK's checked exception. Its message is the text of its type's StringKey from the
 * factory's string producer, formatted with the given arguments (for example the server name),
 * unless an explicit message was given.
 */
public class MSAUSDKException extends Exception {

    private final MSAUExceptionType exceptionType;
    private final Object[] args;
    private final String message;

    public MSAUSDKException(MSAUExceptionType exceptionType, Object... args) {
        this.exceptionType = exceptionType;
        this.args = args;
        this.message = null;
    }

    public MSAUSDKException(Throwable cause, MSAUExceptionType exceptionType, Object... args) {
        super(cause);
        this.exceptionType = exceptionType;
        this.args = args;
        this.message = null;
    }

    /**
     * message replaces the type's text (for example the text an RA server sent).
     */
    public MSAUSDKException(String message, MSAUExceptionType exceptionType) {
        this.exceptionType = exceptionType;
        this.args = new Object[0];
        this.message = message;
    }

    public MSAUExceptionType getExceptionType() {
        return exceptionType;
    }

    /**
     * Before a factory is registered there is no string producer, and the type's name is
     * returned.
     */
    @Override
    public String getMessage() {
        if (message != null) {
            return message;
        }
        if (Factory.getInstance() == null) {
            return exceptionType.name();
        }
        return Factory.getInstance().createStringProducerInstance().getLocalString(exceptionType.getStringKey(), args);
    }
}
