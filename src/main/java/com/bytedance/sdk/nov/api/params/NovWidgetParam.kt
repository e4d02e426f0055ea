/*
 * Serializable common base for the home and reader widget parameter classes.
 */
package com.bytedance.sdk.nov.api.params

import java.io.Serializable

abstract class NovWidgetParam : Serializable
