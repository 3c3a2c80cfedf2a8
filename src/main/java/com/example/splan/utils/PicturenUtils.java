/*
 * Declares a public class that has no fields or methods.
 */
package com.example.splan.utils;

public class PicturenUtils {
}
