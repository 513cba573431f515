/*
 * Final sign-up screen with two buttons. Each button sets login, false for home and true for
 * login, then runs finishRunnable, which lets the host choose its result code from that flag.
 */
package net.ralmenia.android.stockradar.view.join;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.ralmenia.android.stockradar.databinding.FragmentJoinFinishBinding;
import net.ralmenia.android.stockradar.etc.base.BaseFragment;
import net.ralmenia.android.stockradar.tracking.Category;

public class JoinFinishFragment extends BaseFragment {
    /**
     * The host must assign this before either button is tapped, because the click handlers call it
     * without a null check.
     */
    public Runnable finishRunnable;
    public boolean login;
    private FragmentJoinFinishBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework adds the returned root to the
        // container.
        binding = FragmentJoinFinishBinding.inflate(inflater,container,false);
        binding.joinFinishHome.setOnClickListener(view -> {
            // The flag is set before the Runnable runs because the host reads it inside that
            // Runnable.
            login = false;
            finishRunnable.run();
        });
        binding.joinFinishLogin.setOnClickListener(view -> {
            login = true;
            finishRunnable.run();
        });
        return binding.getRoot();
    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onAppear() {

    }

    @Override
    public Category getCategory() {
        return Category.JOIN_FINISH;
    }
}
