/*
 * Empty abstract base with no members; IDJXDramaHomeListener extends it.
 */
package com.bytedance.sdk.djx.interfaces.listener;

public abstract class IDJXBaseListener {

}
