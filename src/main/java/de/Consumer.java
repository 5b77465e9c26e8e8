package de;

/**
 * Consumer of one value whose callback may throw any exception.
 */
public interface Consumer<T> {
    /**
     * Consume the input value.
     */
    void accept(T t) throws Exception;
}
