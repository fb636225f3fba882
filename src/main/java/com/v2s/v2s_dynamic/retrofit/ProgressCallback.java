/*
 * A Retrofit callback that puts up a loading dialog the user cannot cancel as soon as it is built,
 * and takes the dialog down when the request succeeds or fails. It then passes the outcome and the
 * request's RequestType to an optional ResultListener. It should therefore be created just before
 * the request it serves is started. It holds one dialog field, so sharing an instance between
 * requests would hide the dialog at the first reply.
 */
package com.v2s.v2s_dynamic.retrofit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProgressCallback<T> implements Callback<T> {

    /**
     * Held as a raw type, so one listener can serve callbacks of any result type and tell them
     * apart by requestType.
     */
    private ResultListener listener;
    private Context context;
    private RequestType requestType;

    /**
     * A non-empty msg replaces this text for this callback only.
     */
    private String defaultMessage = "Please wait...";
    private LoadingDialog dialog;

    public ProgressCallback(Context ctx, ResultListener listener, boolean showProgressDialog, View btn, String msg, RequestType requestType) {
        this.listener = listener;
        this.context = ctx;
        this.requestType=requestType;

        if(msg!=null && !msg.equalsIgnoreCase(""))
            defaultMessage=msg;

        if(btn!=null)
            btn.setClickable(true);

        if (showProgressDialog) {
            showDialog(context, defaultMessage);
        }
    }

    /**
     * Dims the screen behind the dialog to 0.4 and makes it non-cancelable, so back presses leave
     * it up until success or failure calls hideProgress. With a null context nothing is shown and
     * dialog stays null.
     */
    private LoadingDialog showDialog(Context context, String message) {
        dismissDialog(dialog);
        dialog = null;
        if (context == null) {
            return null;
        } else {
            dialog = new LoadingDialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.4f;
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(false);
            dialog.setMessage(message);

            dialog.show();
            return dialog;
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
    }

    @Override
    public void failure(RetrofitError error) {

        hideProgress();
        error.getKind();
        if (listener != null)
            listener.onFailure(error, requestType);

    }

    @Override
    public void success(T result, Response response) {
        // The dialog is already gone by the time the listener runs.
        hideProgress();
        handleResponse(result, response);
        if (listener != null) {
            listener.onRequestSuccess(result, response, requestType);
        }
    }

    public void hideProgress() {
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
    }

    private void handleResponse(T result, Response response)
    {
    }

}
