/*
 * Stores the given Provider in the fragment's presenterProvider field by direct assignment, with
 * no null check or other processing.
 */
package identityverification.navigation;

import identityverification.presenter.Provider;

import ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment;

public final class IdentityVerificationFormFragmentInjector {
  public static void injectFragment(IdentityVerificationFormFragment fragment,
      Provider<RewardsView> presenterProvider) {
    fragment.presenterProvider = presenterProvider;
  }
}
