/*
 * Declares the single method through which Hilt injects an AddTipsDialogFragment.
 */
package ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog;

public interface AddTipsDialogFragment_GeneratedInjector {
  void injectAddTipsDialogFragment(AddTipsDialogFragment addTipsDialogFragment);
}
