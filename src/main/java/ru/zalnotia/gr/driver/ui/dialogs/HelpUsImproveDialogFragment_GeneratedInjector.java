/*
 * Single method that injects dependencies into the given HelpUsImproveDialogFragment instance.
 */
package ru.zalnotia.gr.driver.ui.dialogs;

public interface HelpUsImproveDialogFragment_GeneratedInjector {
  void injectHelpUsImproveDialogFragment(HelpUsImproveDialogFragment helpUsImproveDialogFragment);
}
