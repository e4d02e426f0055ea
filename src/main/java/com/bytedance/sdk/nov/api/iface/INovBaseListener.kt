package com.bytedance.sdk.nov.api.iface

/**
 * 监听接口
 * 接口返回实现的对应监听器
 */
interface INovBaseListener
