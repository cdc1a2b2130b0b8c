// Stand-in for Adapty's ResultCallback: receives a billing call's result.
package com.adapty.utils;

public interface ResultCallback<T> {
    void onResult(AdaptyResult<T> result);
}
