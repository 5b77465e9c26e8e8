package de;

/**
 * A functional interface that has no input parameters and
 * returns a primitive boolean result value and can throw any Exception.
 */
public interface BooleanSupplier {
    /**
     * Evaluates and returns the result.
     */
    boolean getAsBoolean() throws Exception;
}
