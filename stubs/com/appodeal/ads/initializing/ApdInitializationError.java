// Stand-in for Appodeal's ApdInitializationError: an initialisation error.
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Exception {
}
