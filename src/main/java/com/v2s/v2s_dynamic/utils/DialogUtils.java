/*
 * Static helpers with no shared state. Every message variant goes through showMessage into
 * showActionDialog, so all show the same themed, cancelable dialog with one OK button; the focus
 * variants end in focusView and the mobile validators in validateMobileNumber.
 */
package com.v2s.v2s_dynamic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.v2s.azadmulti.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Message dialogs, field focus and keyboard helpers, and small checks shared by the screens.
 * The context passed to the dialog methods must be an Activity.
 */
public class DialogUtils {

    // Dialog with the message and an OK button; OK runs the action, if any.
    public static void showActionDialog(Context context, String message, final Runnable action, boolean cancelable) {
        // Each call builds and shows a new dialog, so two calls in a row stack two dialogs instead
        // of replacing one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setMessage(message);
        // With cancelable false, back and outside taps cannot dismiss it, so OK is the only way
        // out.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (action != null) {
                    action.run();
                }
            }
        });
        builder.show();
    }

    public static void showMessage(Context context, String message) {
        showActionDialog(context, message, null, true);
    }

    public static void showAlert(Context context, String message) {
        showMessage(context, message);
    }

    public static void showError(Context context, String message) {
        showMessage(context, message);
    }

    public static void showErrorDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void showErrorMessage(Context context, String message) {
        showMessage(context, message);
    }

    public static void showMessageDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void showContextMessage(Context context, String message) {
        showMessage(context, message);
    }

    public static void showInfo(Context context, String message) {
        showMessage(context, message);
    }

    public static void showNotice(Context context, String message) {
        showMessage(context, message);
    }

    public static void showWarning(Context context, String message) {
        showMessage(context, message);
    }

    public static void showDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void hideKeyboard(View view, Context context) {
        // The window token tells the input method which window's keyboard to hide, so the view
        // must be attached to a window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void focusView(View view, Context context) {
        view.requestFocus();
    }

    public static void requestFocus(View view, Context context) {
        focusView(view, context);
    }

    public static void focusField(View view, Context context) {
        focusView(view, context);
    }

    public static void highlightField(View view, Context context) {
        focusView(view, context);
    }

    // Short side-to-side shake that draws the eye to the field.
    public static void shakeView(View view, Context context) {
        // CycleInterpolator(5) swings the interpolated value between -1 and 1 five times, so the
        // view moves between 10 pixels left and 10 right, each cycle taking 500 / 5 = 100 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, and the check turns that
        // into false instead of a NullPointerException.
        return networkInfo != null && networkInfo.isConnected();
    }

    // True when every permission is granted; otherwise asks for them and returns false.
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        // The first missing permission triggers a request for the whole array, and the answer
        // arrives later in the activity's onRequestPermissionsResult with requestCode; an empty
        // array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    // The path is the directory BaseActivity.saveToInternalStorage returns; the image in it is
    // profile.jpg.
    public static Bitmap loadBitmap(String path) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(new File(path, "profile.jpg").getAbsolutePath());
    }

    public static String formatDate(Date date) {
        // Day and month are zero-padded, so the fifth day of the seventh month prints as 05/07
        // followed by the four-digit year; each call creates its own formatter.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }

    // Missing or blank values show as "N/A".
    public static String formatValue(Object value) {
        // Blank means empty after trim, so three spaces become N/A, while other text comes back
        // untrimmed: " 42" stays " 42".
        return value == null || value.toString().trim().equals("") ? "N/A" : value.toString();
    }

    public static String toDisplayText(Object value) {
        return formatValue(value);
    }

    // Returns "" for a valid 10 digit mobile number, otherwise the error to show.
    public static String validateMobileNumber(String number) {
        if (number == null || number.trim().equals("")) {
            return "Please enter mobile number.";
        }
        // Length is taken before any trim, so a space plus nine digits is ten characters yet fails
        // isDigitsOnly.
        if (number.length() != 10 || !TextUtils.isDigitsOnly(number)) {
            return "Please enter valid mobile number.";
        }
        // indexOf is -1 unless the first digit is 6, 7, 8 or 9: "5123456789" passes the checks
        // above and fails here.
        if ("6789".indexOf(number.charAt(0)) < 0) {
            return "Number should start with 6, 7, 8 or 9.";
        }
        return "";
    }

    public static String validateMobile(String number) {
        return validateMobileNumber(number);
    }

    public static String getMobileError(String number) {
        return validateMobileNumber(number);
    }

    public static boolean isValidEmail(String email) {
        // matches tests the whole string, so leading or trailing spaces make an address invalid.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
