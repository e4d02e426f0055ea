/*
 * Empty abstract type with no fields or methods, usable only through subclasses.
 */
package com.bytedance.sdk.djx.params;

public abstract class DJXWidgetParam {

}
