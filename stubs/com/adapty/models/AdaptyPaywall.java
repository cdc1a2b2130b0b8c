// Stand-in for Adapty's AdaptyPaywall: a loaded paywall (none ever loads).
package com.adapty.models;

public class AdaptyPaywall {
}
