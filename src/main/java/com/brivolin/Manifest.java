package com.brivolin;

/** Permissions that need to be explicitly requested from end user. */
@SuppressWarnings("all") // Generated code throws a lot of warnings.
public final class Manifest {
  /**
   * Holds permission name constants; the value is this package name followed by
   * ".permission.C2D_MESSAGE".
   */
  public static final class permission {
    /**
     * Permission to handle GCM messages.
     *
     * <p>com.google.android.c2dm.permission.SEND is a system only permission that can only be held
     * by the GCM Service SDK. This permission ensures that other SDKs can't impersonate the GCM SDK
     * and intercept messages.
     */
    public static final String C2D_MESSAGE = "com.brivolin.permission.C2D_MESSAGE";
  }
}
