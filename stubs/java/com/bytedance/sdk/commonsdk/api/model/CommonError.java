// Stand-in for the common SDK's error model.
package com.bytedance.sdk.commonsdk.api.model;

public class CommonError {
}
