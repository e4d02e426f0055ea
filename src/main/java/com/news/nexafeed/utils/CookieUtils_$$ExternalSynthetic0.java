/*
 * Empty public class with no fields or methods.
 */
package com.news.nexafeed.utils;

public class CookieUtils_$$ExternalSynthetic0 {
}
