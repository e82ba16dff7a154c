/*
 * Bottom sheet that lists the app's runtime permission groups, shows a tick for each granted group
 * and asks for the missing ones. Callers use haveAll, which checks every group and, if any is
 * missing, opens a non-cancelable sheet through show and stores it in the static
 * permissionsFragment. Tapping the submit button calls requestPerm. EasyPermissions routes the
 * system answer back through onRequestPermissionsResult, and once everything is granted it re-runs
 * requestPerm, which sets hasAllPermission and dismisses the sheets. onResume refreshes the ticks
 * so they match changes the user made while away from the sheet.
 */
package com.bratetra.layout.fragment.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.widget.TransStatusBottomSheetDialog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsFragment extends BottomSheetDialogFragment implements EasyPermissions.PermissionCallbacks {

    private static final int RC = 256;
    /**
     * Static result of the last check. haveAll assigns it either way, requestPerm only sets it to
     * true, so only a later haveAll can turn it back to false.
     */
    public static boolean hasAllPermission;

    /**
     * Last instance created by show(). requestPerm dismisses it together with the calling
     * instance.
     */
    static PermissionsFragment permissionsFragment;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the sheet's dialog as a TransStatusBottomSheetDialog on the fragment's context
        // instead of the default bottom sheet dialog.
        return new TransStatusBottomSheetDialog(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permissions, container, false);
        // Each tap re-checks all nine permissions and asks again for whatever is still missing.
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPerm();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() may be null here, which refreshState tolerates; refreshing on each resume
        // picks up grants made in the settings screen opened by AppSettingsDialog.
        refreshState(getView());
    }

    /**
     * 获取权限
     */
    @AfterPermissionGranted(RC)
    private void requestPerm() {
        // These nine permissions are exactly the union of the six have*Perm groups, so this
        // all-granted check agrees with haveAll; a new permission must be added both here and to a
        // group check.
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA
                ,Manifest.permission.RECORD_AUDIO
        };
        // All granted: report it, update the ticks and the shared flag, then close this sheet
        // and the last one opened by show().
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            App.showToast(R.string.label_permission_ok);
            refreshState(getView());
            hasAllPermission = true;
            dismiss();
            if (permissionsFragment!=null)
                permissionsFragment.dismiss();
        } else {
            // Shows the rationale titled by title_assist_permissions before the system prompt; the
            // answer comes back through onRequestPermissionsResult with code RC.
            EasyPermissions.requestPermissions(this, getString(R.string.title_assist_permissions), RC, permissions);
        }
    }

    private void refreshState(View view) {
        // The view is null before it is created or after it is destroyed, and then nothing is
        // updated.
        if (view == null) return;
        Context context = getContext();
        // A tick is VISIBLE only when its whole group is granted and GONE otherwise; for example,
        // fine location granted with coarse denied hides the location tick.
        view.findViewById(R.id.im_state_permission_network).setVisibility(haveNetworkPerm(context)?View.VISIBLE:View.GONE);
        view.findViewById(R.id.im_state_permission_read).setVisibility(haveReadPerm(context)?View.VISIBLE:View.GONE);
        view.findViewById(R.id.im_state_permission_write).setVisibility(haveWritePerm(context)?View.VISIBLE:View.GONE);
        view.findViewById(R.id.im_state_permission_location).setVisibility(haveLocationPerm(context)?View.VISIBLE:View.GONE);
        view.findViewById(R.id.im_state_permission_camera).setVisibility(haveCameraPerm(context)?View.VISIBLE:View.GONE);
        view.findViewById(R.id.im_state_permission_record_audio).setVisibility(haveRecordAudioPerm(context)?View.VISIBLE:View.GONE);
    }

    private static boolean haveNetworkPerm(Context context) {
        // hasPermissions is true only when every listed permission is granted, so all three must
        // be held.
        return EasyPermissions.hasPermissions(context, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
    }

    private static boolean haveReadPerm(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    private static boolean haveRecordAudioPerm(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO);
    }

    private static boolean haveWritePerm(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean haveLocationPerm(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean haveCameraPerm(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * Creates a new instance on every call and overwrites permissionsFragment, so each haveAll
     * call made while permissions are missing opens another sheet and only the newest is
     * remembered.
     */
    private static void show(FragmentManager manager) {
        permissionsFragment = new PermissionsFragment();
        permissionsFragment.show(manager, PermissionsFragment.class.getName());
        // Called after show: neither the back key nor a tap outside closes the sheet, which is
        // then closed by the dismiss calls in requestPerm.
        permissionsFragment.setCancelable(false);
    }

    /**
     * Stops at the first missing group; if any is missing it opens the sheet on manager and
     * returns false, so the caller gets false while the sheet is up.
     */
    public static boolean haveAll(Context context, FragmentManager manager) {
        hasAllPermission = haveNetworkPerm(context)
                && haveReadPerm(context)
                && haveWritePerm(context)
                && haveLocationPerm(context )
                && haveCameraPerm(context)
                && haveRecordAudioPerm(context)
        ;
        if (!hasAllPermission) {
            show(manager);
        }
        return hasAllPermission;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //判断用户是否勾选了不再询问并且拒绝了权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The dialog leads to the app's system settings, and onResume refreshes the ticks on
            // return. Denials that are not permanent lead to no action here, and the user can tap
            // submit again.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied and re-runs the @AfterPermissionGranted method; without this
        // forward, requestPerm would never be re-run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }
}
