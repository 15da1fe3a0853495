/*
 * Animates the speaker icon of a quoted voice message while it plays. onStart swaps the icon for
 * an animation drawable and starts it. onStop puts back the still image, but only when the stopped
 * URL is the one this listener was built with.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

import com.selvirix.normal.R;
import com.selvirix.normal.module.chat.listener.IChatDetailShowStatusVoiceListener;

class CDLeftTvStatusVoiceListener implements IChatDetailShowStatusVoiceListener {
    final CDLeftTvViewBinder binder;
    final CDLeftTvViewBinder.ViewHolder holder;
    final String audioUrl;

    CDLeftTvStatusVoiceListener(final CDLeftTvViewBinder binder, final CDLeftTvViewBinder.ViewHolder holder, final String audioUrl) {
        this.binder = binder;
        this.holder = holder;
        this.audioUrl = audioUrl;
    }

    @Override
    public void onStart() {
        holder.ivCiteVoice.setImageResource(R.drawable.chatting_voice_playing_anim_cite);
        // The cast relies on the resource set just above being an animation drawable, since
        // getDrawable returns what setImageResource installed.
        AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivCiteVoice.getDrawable();
        animationDrawable.start();

    }

    @Override
    public void onStop(String audioUrl) {
        if (!TextUtils.isEmpty(audioUrl)) {
            // A stop reported for another message's audio leaves this row's icon as it is.
            if (audioUrl.equals(this.audioUrl)) {
                holder.ivCiteVoice.setImageResource(R.mipmap.chatting_voice_normal_l_3);
            }
        }
    }
}
