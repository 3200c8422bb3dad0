/*
 * Holds three integer identifiers as compile-time constants, so referencing classes inline their
 * values.
 */
package androidx.fragment;

public final class R$id {
  public static final int fragment_container_view_tag = 2131230849;
  public static final int special_effects_controller_view_tag = 2131230962;
  public static final int visible_removing_fragment_view_tag = 2131231005;
}
