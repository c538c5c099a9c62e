/*
 * Robolectric tests that show alerts through SweetAlertDialogBuilder.Builder in a resumed
 * FragmentActivity and inspect the dialog that ShadowDialog.getLatestDialog() reports. Three
 * static helpers read the message or button text, the animation's layer name and the button's
 * visibility; SweetAlertDialogFragmentTest imports them too. The tests cover setters called on a
 * showing builder changing that dialog, dismiss() ending that link, a string taking precedence
 * over a resource id, and the button being hidden only for an UPLOADING alert that is also
 * cancelable.
 */
package com.dorrimex.sweetalertdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.psk.sweetalertdialog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SweetAlertDialogBuilderTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs shown from it
        // get a window and report isShowing().
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static String text(Dialog dialog, int id) {
        // The cast needs the view under id to be a TextView; it is also used on btn_ok, so the
        // button must be a TextView subclass.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The name of the animation's only layer, which is its type's name. */
    static String animation(Dialog dialog) {
        LottieAnimationView view = dialog.findViewById(R.id.animation_view);
        // getComposition() is null while no animation is loaded, so this fails with a
        // NullPointerException rather than returning a wrong name.
        return view.getComposition().getLayers().get(0).getName();
    }

    static int buttonVisibility(Dialog dialog) {
        return dialog.findViewById(R.id.btn_ok).getVisibility();
    }

    @Test
    public void showShowsMessageButtonNameAndTheTypesAnimation() {
        new SweetAlertDialogBuilder.Builder(activity).message("Upload failed").alertType(SweetAlertType.ERROR)
                .OnPositiveButtonClickListener("Retry", null).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Upload failed", text(dialog, R.id.tv_message));
        assertEquals("Retry", text(dialog, R.id.btn_ok));
        // An ERROR alert shows the animation whose layer is named "error".
        assertEquals("error", animation(dialog));
        assertEquals(View.VISIBLE, buttonVisibility(dialog));
    }

    @Test
    public void buttonClickRunsTheListener() {
        // A one-element array lets the lambda increment a count that the test can then read.
        int[] clicks = {0};
        new SweetAlertDialogBuilder.Builder(activity).OnPositiveButtonClickListener(R.string.ok, () -> clicks[0]++).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // R.string.ok resolves to "OK" in this resource set.
        assertEquals("OK", text(dialog, R.id.btn_ok));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void withNoListenerAClickDoesNothingAndTheDialogStays() {
        new SweetAlertDialogBuilder.Builder(activity).message("Saved").show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // With a null listener the click neither throws nor closes the dialog, so the builder does
        // not dismiss on a button press by itself.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void changesThroughTheBuilderReachTheShowingDialog() {
        SweetAlertDialogBuilder.Builder builder = new SweetAlertDialogBuilder.Builder(activity)
                .message("Uploading").alertType(SweetAlertType.UPLOADING).cancelable(true);
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("uploading", animation(dialog));
        // An UPLOADING alert that is cancelable hides the button.
        assertEquals(View.GONE, buttonVisibility(dialog));

        // No second show(): these setters act on the dialog already on screen, and SUCCESS with
        // cancelable(false) brings the button back.
        builder.message("Uploaded").alertType(SweetAlertType.SUCCESS).cancelable(false);
        assertEquals("Uploaded", text(dialog, R.id.tv_message));
        assertEquals("success", animation(dialog));
        assertEquals(View.VISIBLE, buttonVisibility(dialog));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void dismissClosesTheDialog() {
        SweetAlertDialogBuilder.Builder builder = new SweetAlertDialogBuilder.Builder(activity).message("Saved");
        builder.show();
        builder.dismiss();
        // After dismiss() the latest dialog is still the one that was dismissed, only no longer
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second show() while one is up replaces it, so dismiss() leaves none on screen.
        builder.show();
        builder.show();
        builder.dismiss();
        // getShownDialogs() holds every dialog shown in this test, so the replaced dialog and the
        // second one are both checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
    }

    @Test
    public void changesAfterDismissAreKeptOnlyForTheNextShow() {
        SweetAlertDialogBuilder.Builder builder = new SweetAlertDialogBuilder.Builder(activity).message("First");
        builder.show();
        Dialog first = ShadowDialog.getLatestDialog();
        builder.dismiss();

        builder.message("Second").alertType(SweetAlertType.WARNING);
        assertEquals("First", text(first, R.id.tv_message));
        // The animation was never set, yet it reads "success", which is the type the builder shows
        // by default.
        assertEquals("success", animation(first));

        builder.show();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("Second", text(second, R.id.tv_message));
        assertEquals("warning", animation(second));
    }

    @Test
    public void aStringWinsOverAResourceId() {
        // The string is set before the resource id and still wins, so precedence does not depend
        // on call order.
        new SweetAlertDialogBuilder.Builder(activity).message("Saved").message(R.string.ok)
                .OnPositiveButtonClickListener("Close", null).OnPositiveButtonClickListener(R.string.ok, null).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Saved", text(dialog, R.id.tv_message));
        assertEquals("Close", text(dialog, R.id.btn_ok));
    }

    @Test
    public void uploadingKeepsTheButtonWhenNotCancelable() {
        new SweetAlertDialogBuilder.Builder(activity).alertType(SweetAlertType.UPLOADING).cancelable(false).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("uploading", animation(dialog));
        // Unlike the cancelable case in changesThroughTheBuilderReachTheShowingDialog, the button
        // stays visible here.
        assertEquals(View.VISIBLE, buttonVisibility(dialog));
    }

    @Test
    public void uploadingAfterTurningCancelableOnHidesTheButton() {
        SweetAlertDialogBuilder.Builder builder = new SweetAlertDialogBuilder.Builder(activity).message("Saving");
        builder.show();
        // cancelable(true) goes first so that the UPLOADING change meets a cancelable dialog,
        // which is the case that hides the button.
        builder.cancelable(true).alertType(SweetAlertType.UPLOADING);
        assertEquals(View.GONE, buttonVisibility(ShadowDialog.getLatestDialog()));
    }
}
