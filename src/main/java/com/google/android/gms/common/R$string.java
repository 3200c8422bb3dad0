/*
 * Holds one integer identifier as a compile-time constant that referencing code inlines.
 */
package com.google.android.gms.common;

public final class R$string {
  public static final int common_google_play_services_unknown_issue = 2131689518;
}
