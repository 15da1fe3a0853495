/*
 * Connects a KeyBoardFragment to twenty-one views and releases them. These include the text box,
 * the send button, the voice, smile, add and cite views, the chat, smile and official lists, and
 * the keyboard panels. It has no parent binding, so this class alone fills and clears these
 * fields. Build it once with the inflated view, then call unbind once when the views go away.
 */
package com.selvirix.normal.module.chatdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;

public class KeyBoardFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private KeyBoardFragment target;

    public KeyBoardFragment_ViewBinding(KeyBoardFragment target, View source) {
        this.target = target;

        // Every view is required: a missing id or a view of another type throws an error naming
        // the quoted field, and views assigned before that point stay assigned.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivSmile = Utils.findRequiredViewAsType(source, R.id.iv_smile, "field 'ivSmile'", ImageView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.llSmile = Utils.findRequiredViewAsType(source, R.id.ll_smile, "field 'llSmile'", LinearLayout.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.rvSmile = Utils.findRequiredViewAsType(source, R.id.rv_smile, "field 'rvSmile'", RecyclerView.class);
        target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
        target.llOfficial = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'llOfficial'", LinearLayout.class);
        target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
        // llUnChat is read from id ll_unchat; the field and the id differ only in letter case.
        target.llUnChat = Utils.findRequiredViewAsType(source, R.id.ll_unchat, "field 'llUnChat'", LinearLayout.class);
        target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
        target.tvNoBB = Utils.findRequiredViewAsType(source, R.id.tv_no_bb, "field 'tvNoBB'", TextView.class);
        target.ivKeyboardUp = Utils.findRequiredViewAsType(source, R.id.iv_keyboard_up, "field 'ivKeyboardUp'", ImageView.class);
        target.ivKeyboardDown = Utils.findRequiredViewAsType(source, R.id.iv_keyboard_down, "field 'ivKeyboardDown'", ImageView.class);
        target.rvOfficial = Utils.findRequiredViewAsType(source, R.id.rv_official, "field 'rvOfficial'", RecyclerView.class);
        target.llCite = Utils.findRequiredViewAsType(source, R.id.ll_cite, "field 'llCite'", LinearLayout.class);
        target.tvCite = Utils.findRequiredViewAsType(source, R.id.tv_cite, "field 'tvCite'", TextView.class);
        target.ivCite = Utils.findRequiredViewAsType(source, R.id.iv_cite, "field 'ivCite'", ImageView.class);
    }

    @Override
    public void unbind() {
        KeyBoardFragment target = this.target;
        // Calling unbind a second time throws rather than nulling fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference to the fragment is released before its fields are cleared.
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment keeps no views after
        // unbind; any field added above needs a matching line in this list.
        target.ivAdd = null;
        target.ivSmile = null;
        target.ivVoice = null;
        target.tvVoice = null;
        target.et = null;
        target.llSmile = null;
        target.tvSend = null;
        target.rl = null;
        target.rvSmile = null;
        target.rvChat = null;
        target.llOfficial = null;
        target.llChat = null;
        target.llUnChat = null;
        target.llKeyboard = null;
        target.tvNoBB = null;
        target.ivKeyboardUp = null;
        target.ivKeyboardDown = null;
        target.rvOfficial = null;
        target.llCite = null;
        target.tvCite = null;
        target.ivCite = null;
    }
}
