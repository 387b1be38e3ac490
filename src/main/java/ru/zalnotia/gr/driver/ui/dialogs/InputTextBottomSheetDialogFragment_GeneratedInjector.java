/*
 * Single method that injects dependencies into the given InputTextBottomSheetDialogFragment
 * instance.
 */
package ru.zalnotia.gr.driver.ui.dialogs;

public interface InputTextBottomSheetDialogFragment_GeneratedInjector {
  void injectInputTextBottomSheetDialogFragment(
      InputTextBottomSheetDialogFragment inputTextBottomSheetDialogFragment);
}
