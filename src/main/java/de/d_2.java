package de;

/**
 * Consumer of one value whose callback may throw any exception.
 */
public interface d_2<T> {
    /**
     * Consume the input value.
     */
    void a(T t) throws Exception;
}
