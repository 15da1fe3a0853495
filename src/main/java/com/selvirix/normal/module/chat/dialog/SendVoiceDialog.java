/*
 * Hosts a SendVoiceWrapper in a translucent, centred dialog used for voice recording. initViews
 * sets the layout and builds the wrapper, with its view lookups routed to this dialog and its
 * closeUI mapped to hide. show starts the wrapper, while hide and dismiss stop it. sendVoice and
 * cancelVoice act only when both the listener and the wrapper exist.
 */
package com.selvirix.normal.module.chat.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.selvirix.normal.R;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chatdetail.voice.SendVoiceWrapper;

public class SendVoiceDialog extends AppCompatDialog {
    private static final String TAG = "SendVoiceDialog";
    private Activity parentActivity = null;

    protected SendVoiceWrapper sendVoiceWrapper = null;

    private IHttpListener listener;

    public SendVoiceDialog(Activity parentActivity, IHttpListener listener) {
        super(parentActivity, android.R.style.Theme_Translucent_NoTitleBar);
        this.parentActivity = parentActivity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);

        init();
    }

    private void init() {
        initViews();
        initListeners();
    }

    protected void initViews() {

        setContentView(R.layout.dialog_send_voice);

        setCanceledOnTouchOutside(false);

        // The anonymous subclass lets the wrapper find views in this dialog's content and close
        // the dialog.
        sendVoiceWrapper = new SendVoiceWrapper(parentActivity, this.listener) {
            @Override
            protected View findViewById(int id) {
                return SendVoiceDialog.this.findViewById(id);
            }

            @Override
            public void closeUI() {
                // closeUI hides rather than dismisses, so the same dialog can be shown again, and
                // show restarts the wrapper.
                SendVoiceDialog.this.hide();
            }
        };
    }

    protected void initListeners() {}

    public void sendVoice() {
        if (this.listener != null) {
            if (this.sendVoiceWrapper != null) {
                this.sendVoiceWrapper.sendVoice();
            }
        }
    }

    public void cancelVoice() {
        if (this.listener != null) {
            if (this.sendVoiceWrapper != null) {
                this.sendVoiceWrapper.cancelRecording(true);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The wrapper is already set by this point, because Dialog.show runs onCreate, and so
        // initViews, on the first show.
        sendVoiceWrapper.start();
    }

    @Override
    public void hide() {
        super.hide();
        if (sendVoiceWrapper != null) sendVoiceWrapper.stop(false);
    }

    @Override
    public void dismiss() {
        // Stops the wrapper before super.dismiss removes the window.
        if (sendVoiceWrapper != null) sendVoiceWrapper.stop(false);
        super.dismiss();
    }

}
