// Stand-in for Android Image Cropper's CropImageView: only its option enums are used.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    private CropImageView() {
    }

    /**
     * The library also has OFF and ON_TOUCH.
     */
    public enum Guidelines { ON }

    public enum CropShape { OVAL }
}
