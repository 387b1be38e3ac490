/*
 * Declares the single method Hilt calls to inject a CustomSelectionBottomSheetDialogFragment.
 */
package ru.zalnotia.gr.driver.ui.dialogs.customSelection;

public interface CustomSelectionBottomSheetDialogFragment_GeneratedInjector {
  void injectCustomSelectionBottomSheetDialogFragment(
      CustomSelectionBottomSheetDialogFragment customSelectionBottomSheetDialogFragment);
}
