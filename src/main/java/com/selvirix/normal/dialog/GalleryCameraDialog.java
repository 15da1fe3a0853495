/*
 * Shows a full-width dialog anchored to the bottom of the screen, built from an inflated layout
 * whose three rows share one click handler. The type passes through the fragment arguments into
 * mType in onCreate, which runs before onCreateDialog reads it to decide whether the video row is
 * visible. The choice goes to a listener given through setListener. Without a listener, a tap only
 * closes the dialog.
 */
package com.selvirix.normal.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.listener.IGCameraListener;

/**
 * Bottom chooser: gallery, camera and (optionally) video. The picked row goes to the listener as
 * 1 gallery, 2 camera, 3 video, and the dialog closes.
 */
public class GalleryCameraDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.ll_gallery)
    LinearLayout llGallery;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    private IGCameraListener mListener;
    /**
     * This is null when no arguments were given, and null shows the video row.
     */
    private String mType;

    /**
     * type "0" hides the video row; any other value shows it.
     */
    public static GalleryCameraDialog newInstance(String type) {
        GalleryCameraDialog dialog = new GalleryCameraDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is read from the arguments Bundle because fragment arguments are restored when
        // the fragment is recreated.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_gallery_camera, null);
        ButterKnife.bind(this, view);
        llGallery.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        // Only the exact string "0" hides the row. For example, null or "1" leave it visible.
        llVideo.setVisibility("0".equals(mType) ? View.GONE : View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // This stores a width ratio of 1.0, which the base class applies in onStart so the window
        // spans the full screen width.
        setDialogWidth(1.0f);
        setCancelable(true);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Setting gravity BOTTOM on the window attributes pins the dialog to the lower edge.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        return dialog;
    }

    public void setListener(IGCameraListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int type;
        switch (v.getId()) {
            case R.id.ll_gallery:
                type = 1;
                break;
            case R.id.ll_camera:
                type = 2;
                break;
            case R.id.ll_video:
                type = 3;
                break;
            // A click from any other view is ignored and leaves the dialog open.
            default:
                return;
        }
        if (mListener != null) {
            mListener.onConfirm(type);
        }
        // The dialog dismisses after notifying the listener, and also when no listener is set.
        dismiss();
    }
}
