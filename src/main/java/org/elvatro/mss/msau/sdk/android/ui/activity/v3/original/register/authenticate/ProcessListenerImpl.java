/*
 * Switches the method screen between its content and its progress bar by setting the visibility of
 * two views on the activity's binding, which must already be set when either method runs.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate;

import android.view.View;

public final class ProcessListenerImpl implements IssueCertMethodActivity.ProcessListener {

  public final IssueCertMethodActivity activity;

  public ProcessListenerImpl(IssueCertMethodActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void showProgress() {
    activity.binding.details.setVisibility(View.VISIBLE);
    activity.binding.progressBar.setVisibility(View.GONE);
  }

  @Override
  public final void hideProgress() {
    activity.binding.details.setVisibility(View.INVISIBLE);
    activity.binding.progressBar.setVisibility(View.VISIBLE);
  }
}
