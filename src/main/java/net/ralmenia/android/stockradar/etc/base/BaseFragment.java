/*
 * Combines two independent signals, the fragment's resume/pause lifecycle and its menu visibility,
 * into one appear/disappear state. Each setter records its flag and calls updateAppearState. When
 * both flags become true, it fires onAppear and registers with the default EventBus. When either
 * flag turns false, it fires onDisappear and unregisters.
 */
package net.ralmenia.android.stockradar.etc.base;

import androidx.fragment.app.Fragment;

import net.ralmenia.android.stockradar.tracking.Category;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import wings.event.TEvent;

public abstract class BaseFragment extends Fragment {

    protected boolean menuVisibleState = true;
    protected boolean activityRunning = false;
    protected boolean viewVisible = false;

    @Override
    public void onResume() {
        super.onResume();
        setActivityRunning(true);
    }

    @Override
    public void onPause() {
        setActivityRunning(false);
        super.onPause();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        setMenuVisibleState(menuVisible);
    }

    public boolean isViewVisible() {
        return viewVisible;
    }

    private void setActivityRunning(boolean activityRunning) {
        this.activityRunning = activityRunning;
        updateAppearState();
    }

    private void setMenuVisibleState(boolean menuVisible) {
        this.menuVisibleState = menuVisible;
        updateAppearState();
    }

    /**
     * The viewVisible guard makes each transition fire once, so repeated resumes never register
     * twice and an unregister only follows a register.
     */
    private void updateAppearState() {
        if (menuVisibleState && activityRunning) {
            if (!viewVisible) {
                viewVisible = true;
                onAppear();
                EventBus.getDefault().register(this);
            }
        } else {
            if (viewVisible) {
                viewVisible = false;
                onDisappear();
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe
    public void onEvent(TEvent tEvent) {
    }

    public abstract void onAppear();
    public abstract void onDisappear();

    public abstract Category getCategory();

}
