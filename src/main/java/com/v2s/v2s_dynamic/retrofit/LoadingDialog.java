/*
 * A progress dialog that shows its own layout and keeps the last message it was given, putting
 * that text into the layout's message view once the view exists. onCreate must run before any text
 * can appear. Until then setMessage only stores the text, and a later change in window focus
 * writes the stored text in.
 */
package com.v2s.v2s_dynamic.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.TextView;

import com.v2s.azadmulti.R;

public class LoadingDialog extends ProgressDialog implements Animation.AnimationListener {
    private TextView messageView;
    private String message;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Takes a String, so it overloads ProgressDialog's CharSequence version rather than replacing
     * it. An empty or null message is stored but not shown here.
     */
    public void setMessage(String message)
    {
        this.message=message;
        if(messageView!=null && message!=null && !message.equals(""))
            messageView.setText(message);

    }

    @Override
    public void onAnimationEnd(Animation animation){
    }

    @Override
    public void onAnimationRepeat(Animation animation){
    }

    @Override
    public void onAnimationStart(Animation animation){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_progress_dialog_white);
        messageView = findViewById(R.id.message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        if(message!=null)
            messageView.setText(message);
    }
}
