// Stand-in for com.vansuita.pickimage.dialog.PickImageDialog (PickImage).
package com.vansuita.pickimage.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Offers the camera and the gallery; the picked image is copied into the app's cache and handed
 * to the activity, which must implement IPickResult.
 */
public class PickImageDialog extends DialogFragment {

    private static final int REQUEST_CAMERA = 7001;
    private static final int REQUEST_GALLERY = 7002;

    /**
     * The default setup (camera and gallery) is the only one offered.
     */
    public static PickImageDialog build(PickSetup setup) {
        // The setup is ignored, so every dialog offers camera and gallery with fixed text; the
        // library applies the setup's title, sources and other options.
        return new PickImageDialog();
    }

    public PickImageDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), PickImageDialog.class.getSimpleName());
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Own buttons rather than list items: the dialog must stay (and with it this fragment)
        // until the picked image comes back.
        LinearLayout choices = new LinearLayout(getActivity());
        choices.setOrientation(LinearLayout.VERTICAL);
        choices.addView(choice("Camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        choices.addView(choice("Gallery", gallery, REQUEST_GALLERY));
        return new AlertDialog.Builder(requireActivity())
                .setTitle("Choose")
                .setView(choices)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private Button choice(String text, final Intent intent, final int requestCode) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app declares CAMERA, so the camera intent needs that permission granted.
                if (requestCode == REQUEST_CAMERA && ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    startActivityForResult(intent, requestCode);
                }
            }
        });
        return button;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        PickResult result;
        try {
            File file = new File(requireActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            if (requestCode == REQUEST_CAMERA) {
                // Without an output Uri the camera app returns the photo in the "data" extra.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } else {
                copy(requireActivity().getContentResolver().openInputStream(data.getData()), file);
            }
            result = new PickResult(file.getAbsolutePath(), Uri.fromFile(file), null);
        } catch (Exception e) {
            result = new PickResult(null, null, e);
        }
        // The result reaches only an activity that implements IPickResult; the library also takes
        // a listener set on the dialog through setOnPickResult, which this stub does not offer.
        if (getActivity() instanceof IPickResult) {
            ((IPickResult) getActivity()).onPickResult(result);
        }
        dismissAllowingStateLoss();
    }

    private static void copy(InputStream in, File file) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
