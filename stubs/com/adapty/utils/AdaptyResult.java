// Stand-in for Adapty's AdaptyResult: a billing call's value or its error.
package com.adapty.utils;

public abstract sealed class AdaptyResult<T> permits AdaptyResult.Success, AdaptyResult.Error {
    public static final class Success<T> extends AdaptyResult<T> {
        private final T value;

        public Success(T value) { this.value = value; }

        public T getValue() { return value; }
    }

    public static final class Error<T> extends AdaptyResult<T> { }
}
