// Stand-in for the system's screen-capture consent and the projection it grants (no MediaProjection service under Robolectric).
package com.branolia.boss.device;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Bundle;
import android.os.PermissionEnforcer;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * The projection binder the system would hand out. The app's MediaProjection calls it in
 * process: start registers its callback, stop tells every registered callback.
 */
public class FakeMediaProjection extends IMediaProjection.Stub {
    /** The hidden extra MediaProjectionManager.getMediaProjection reads the binder from. */
    public static final String EXTRA_MEDIA_PROJECTION = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";

    private final List<IMediaProjectionCallback> mCallbacks = new ArrayList<>();

    public FakeMediaProjection() {
        // The no-argument Stub() asks the system context for an enforcer; calls in process
        // never reach it.
        super(new PermissionEnforcer() {
        });
    }

    /**
     * The data Intent of an accepted consent (use with Activity.RESULT_OK), carrying a new
     * projection.
     */
    public static Intent consentResult() {
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_MEDIA_PROJECTION, new FakeMediaProjection().asBinder());
        return new Intent().putExtras(extras);
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void stop() throws RemoteException {
        for (IMediaProjectionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onStop();
        }
    }

    @Override
    public boolean canProjectAudio() {
        return true;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        return flags;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public ActivityOptions.LaunchCookie getLaunchCookie() {
        return null;
    }

    @Override
    public int getTaskId() {
        return -1;
    }

    @Override
    public void setLaunchCookie(ActivityOptions.LaunchCookie launchCookie) {
    }

    @Override
    public void setTaskId(int taskId) {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}
