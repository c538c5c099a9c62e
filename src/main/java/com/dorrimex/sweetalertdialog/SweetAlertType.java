/*
 * Integer constants for the four alert kinds; @IntDef with SOURCE retention lets lint flag other
 * ints passed where @SweetAlertType is expected.
 */
package com.dorrimex.sweetalertdialog;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**Types of alert*/
@Retention(RetentionPolicy.SOURCE)
@IntDef({SweetAlertType.ERROR, SweetAlertType.WARNING, SweetAlertType.SUCCESS, SweetAlertType.UPLOADING})
public @interface SweetAlertType {
    int ERROR = 1;
    int WARNING = 2;
    int SUCCESS = 3;
    int UPLOADING = 4;
}
