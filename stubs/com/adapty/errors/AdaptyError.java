// Stand-in for Adapty's AdaptyError: why a billing call failed.
package com.adapty.errors;

public class AdaptyError extends Exception { }
