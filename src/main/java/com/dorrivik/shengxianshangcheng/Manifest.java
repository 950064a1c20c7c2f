package com.dorrivik.shengxianshangcheng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name string, prefixed with this application's package name.
     */
    public static final java.lang.String JPUSH_MESSAGE="com.dorrivik.shengxianshangcheng.permission.JPUSH_MESSAGE";
  }
}
