// Stand-in for XXPermissions (com.hjq.permissions), written from the app's calls; asks Android's own permission state.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Runtime permission request: permissions already granted are reported at once; the others are
 * requested through the activity (a headless fragment receives the system's answer); without an
 * activity they are reported denied.
 */
public final class XXPermissions {
    private final Context context;
    private final androidx.fragment.app.Fragment fragment;
    private final LinkedHashSet<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context, androidx.fragment.app.Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(androidx.fragment.app.Fragment fragment) {
        return new XXPermissions(null, fragment);
    }

    public XXPermissions permission(String... names) {
        if (names != null) permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * Asks Android. Two names that the running version does not know are mapped: READ_MEDIA_*
     * before API 33 stand for READ_EXTERNAL_STORAGE, and WRITE_EXTERNAL_STORAGE from API 30 on
     * (scoped storage) grants nothing and is counted as granted.
     */
    static boolean isGranted(Context context, String permission) {
        String checked = permission;
        if (permission.startsWith("android.permission.READ_MEDIA_") && Build.VERSION.SDK_INT < 33) {
            checked = Permission.READ_EXTERNAL_STORAGE;
        }
        if (Permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, checked) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permission actually handed to the system for [permission] on this Android version. */
    static String systemName(String permission) {
        if (permission.startsWith("android.permission.READ_MEDIA_") && Build.VERSION.SDK_INT < 33) {
            return Permission.READ_EXTERNAL_STORAGE;
        }
        return permission;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = null;
        Context ctx = context;
        if (fragment != null) {
            activity = fragment.getActivity();
            ctx = fragment.getContext();
        } else {
            Context c = context;
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) {
                    activity = (Activity) c;
                    break;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
        }
        List<String> all = new ArrayList<>(permissions);
        if (ctx == null) {
            deliver(callback, new ArrayList<>(), all, false);
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : all) {
            if (isGranted(ctx, p)) granted.add(p); else denied.add(p);
        }
        if (denied.isEmpty()) {
            deliver(callback, granted, denied, false);
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            deliver(callback, granted, denied, false);
            return;
        }
        RequestFragment.start(activity, all, callback);
    }

    /** Reports on the main thread: onGranted when anything was granted, onDenied when anything was not. */
    static void deliver(OnPermissionCallback callback, List<String> granted, List<String> denied, boolean never) {
        Runnable r = () -> {
            if (callback == null) return;
            if (!granted.isEmpty() || denied.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /** Headless platform fragment that asks the system and hands the answer to the callback. */
    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends android.app.Fragment {
        private static final String KEY = "permissions";
        private static int nextCode = 1;

        private OnPermissionCallback callback;
        private int requestCode;
        private boolean asked;

        public RequestFragment() {
        }

        static void start(Activity activity, List<String> permissions, OnPermissionCallback callback) {
            RequestFragment f = new RequestFragment();
            Bundle args = new Bundle();
            args.putStringArrayList(KEY, new ArrayList<>(permissions));
            f.setArguments(args);
            f.callback = callback;
            f.requestCode = nextCode++ & 0xff;
            activity.getFragmentManager().beginTransaction().add(f, "XXPermissions" + f.requestCode)
                    .commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created by the system after the request's owner was gone: nothing to report to.
                detach();
                return;
            }
            if (!asked) {
                asked = true;
                ArrayList<String> names = getArguments().getStringArrayList(KEY);
                LinkedHashSet<String> system = new LinkedHashSet<>();
                for (String p : names) {
                    if (!isGranted(getActivity(), p)) system.add(systemName(p));
                }
                requestPermissions(system.toArray(new String[0]), requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
            if (code != requestCode) return;
            Activity activity = getActivity();
            ArrayList<String> names = getArguments().getStringArrayList(KEY);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : names) {
                if (activity != null && isGranted(activity, p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    // Denied and no rationale to show any more: the user chose "don't ask again".
                    if (activity != null && !activity.shouldShowRequestPermissionRationale(systemName(p))) {
                        never = true;
                    }
                }
            }
            OnPermissionCallback cb = callback;
            callback = null;
            detach();
            deliver(cb, granted, denied, never);
        }

        private void detach() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
