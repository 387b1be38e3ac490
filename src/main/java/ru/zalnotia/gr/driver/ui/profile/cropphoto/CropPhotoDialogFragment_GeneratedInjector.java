/*
 * Member-injection entry point for a CropPhotoDialogFragment instance.
 */
package ru.zalnotia.gr.driver.ui.profile.cropphoto;

public interface CropPhotoDialogFragment_GeneratedInjector {
  void injectCropPhotoDialogFragment(CropPhotoDialogFragment cropPhotoDialogFragment);
}
