// Stand-in for Adapty's ErrorCallback: receives a billing call's error, null on success.
package com.adapty.utils;

import com.adapty.errors.AdaptyError;

public interface ErrorCallback {
    void onResult(AdaptyError error);
}
