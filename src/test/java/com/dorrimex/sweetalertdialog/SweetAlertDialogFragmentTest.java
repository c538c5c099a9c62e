/*
 * Robolectric tests for SweetAlertDialogFragment built through getInstance(message, message
 * resource id, type, button text, button resource id, cancelable), reusing the builder tests' view
 * helpers. Each test shows the fragment under the tag "alert", runs the main looper until the
 * transaction is done, then reads the fragment's dialog. They check that the arguments reach the
 * views and that a button click removes the fragment. They also check that UPLOADING hides the
 * button even when not cancelable and that the alert comes back after the activity is recreated.
 */
package com.dorrimex.sweetalertdialog;

import static com.dorrimex.sweetalertdialog.SweetAlertDialogBuilderTest.animation;
import static com.dorrimex.sweetalertdialog.SweetAlertDialogBuilderTest.buttonVisibility;
import static com.dorrimex.sweetalertdialog.SweetAlertDialogBuilderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.psk.sweetalertdialog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SweetAlertDialogFragmentTest {

    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() {
        // The controller is kept, not just the activity, so that a test can call recreate() on it.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    private Dialog show(SweetAlertDialogFragment fragment) {
        fragment.show(controller.get().getSupportFragmentManager(), "alert");
        // DialogFragment.show() only commits a transaction; getDialog() stays null until the main
        // looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    @Test
    public void showsItsArgumentsAndItsButtonClosesIt() {
        SweetAlertDialogFragment fragment = SweetAlertDialogFragment.getInstance("Saved", null, SweetAlertType.SUCCESS,
                "Close", null, true);
        Dialog dialog = show(fragment);

        assertTrue(dialog.isShowing());
        assertEquals("Saved", text(dialog, R.id.tv_message));
        assertEquals("Close", text(dialog, R.id.btn_ok));
        assertEquals("success", animation(dialog));

        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling again lets the dismissal's fragment removal run, after which the tag finds
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("alert"));
    }

    @Test
    public void uploadingHidesTheButtonEvenWhenNotCancelable() {
        Dialog dialog = show(SweetAlertDialogFragment.getInstance("Uploading", null, SweetAlertType.UPLOADING,
                null, null, false));
        assertEquals("uploading", animation(dialog));
        assertEquals(View.GONE, buttonVisibility(dialog));
    }

    @Test
    public void aStringWinsOverAResourceIdAndTheCancelableArgumentIsKept() {
        SweetAlertDialogFragment fragment = SweetAlertDialogFragment.getInstance("Saved", R.string.ok,
                SweetAlertType.ERROR, "Close", R.string.ok, false);
        Dialog dialog = show(fragment);

        assertEquals("Saved", text(dialog, R.id.tv_message));
        assertEquals("Close", text(dialog, R.id.btn_ok));
        assertFalse(fragment.isCancelable());
        // The false flag is checked on both the fragment and the Dialog it created.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void aRecreatedActivityShowsTheSameAlert() {
        // Only the resource id is given for the message, so the restored dialog must resolve
        // R.string.ok again.
        show(SweetAlertDialogFragment.getInstance(null, R.string.ok, SweetAlertType.WARNING, null, null, true));

        controller.recreate();
        // The fragment manager rebuilds the fragment from its saved arguments; idling lets its
        // dialog be created and shown.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragmentManager = controller.get().getSupportFragmentManager();
        // The lookup goes through the new activity's fragment manager, since the old activity was
        // destroyed by recreate().
        Dialog dialog = ((SweetAlertDialogFragment) fragmentManager.findFragmentByTag("alert")).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", text(dialog, R.id.tv_message));
        assertEquals("warning", animation(dialog));
    }
}
