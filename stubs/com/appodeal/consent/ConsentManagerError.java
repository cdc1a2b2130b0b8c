// Stand-in for Appodeal's ConsentManagerError: a consent update error.
package com.appodeal.consent;

public class ConsentManagerError extends Exception {
}
