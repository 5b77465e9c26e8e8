/*
 * Groups fixed integer ID constants in a final class that cannot be instantiated.
 */
package androidx.fragment;

public final class R$id {
  public static final int fragment_container_view_tag = 2131362405;
  public static final int special_effects_controller_view_tag = 2131362969;
  public static final int visible_removing_fragment_view_tag = 2131363317;

  /**
   * Private so the class is only used through its static constants.
   */
  private R$id() {}
}
